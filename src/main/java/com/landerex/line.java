/*
 * A view at least one pixel high in solid gray, separating rows.
 */
package com.landerex;

import android.content.Context;
import android.view.View;

//分隔线
public class line extends View
{
	public line(Context ctx)
	{
		super(ctx);
		setMinimumHeight(1);
		setBackgroundColor(0xffa8a9a8);
	}
}
