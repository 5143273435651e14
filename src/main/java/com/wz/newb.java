/*
 * A plain button showing the given text, created from an Activity.
 */
package com.wz;

import android.app.Activity;
import android.widget.Button;

//标题栏按钮,kind:1 返回,2 帮助,3 保存
public class newb extends Button
{
	public newb(Activity act,String s,int kind)
	{
		super(act);
		setText(s);
	}
}
