/*
 * Dark-gray 14sp text with 8px padding on every side; chat shows replies in it.
 */
package com.landerex;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

//一段文字
public class text extends TextView
{
	public text(Context ctx,String s)
	{
		super(ctx);
		setText(s);
		setTextSize(14);
		setTextColor(Color.DKGRAY);
		setPadding(8,8,8,8);
	}
}
