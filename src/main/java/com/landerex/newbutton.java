/*
 * Button showing the given text; nothing else is set here.
 */
package com.landerex;

import android.content.Context;
import android.widget.Button;

//整行按钮
public class newbutton extends Button
{
	public newbutton(Context ctx,String s)
	{
		super(ctx);
		setText(s);
	}
}
