/*
 * Plain black 18sp label showing the text it is given.
 */
package com.landerex;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

//标签
public class t extends TextView
{
	public t(Context ctx,String s)
	{
		super(ctx);
		setText(s);
		setTextSize(18);
		setTextColor(Color.BLACK);
	}
}
