/*
 * Two-character field for the plate prefix; longer input is refused as typed, and getValue returns
 * the text trimmed and upper-cased, e.g. "晋a" gives "晋A".
 */
package com.landerex;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

//号牌前两位:省份简称和城市字母,如晋A
public class sf extends EditText
{
	public sf(Context ctx)
	{
		super(ctx);
		setTextSize(20);
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
	}

	public void setValue(String s)
	{
		setText(s);
	}

	public String getValue()
	{
		return getText().toString().trim().toUpperCase();
	}
}
