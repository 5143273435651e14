/*
 * Black 16sp row reading key, colon and space, then value, e.g. "记分: 6", with 4px above and below.
 */
package com.landerex;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

//一行"名称: 值"
public class showview extends TextView
{
	public showview(Context ctx,String key,String value)
	{
		super(ctx);
		setText(key+": "+value);
		setTextSize(16);
		setTextColor(Color.BLACK);
		setPadding(0,4,0,4);
	}
}
