/*
 * Stateless helpers for the screens: debug logging, cleaning EditText input, screen width, an OK
 * dialog, a timestamped r_log row and clipboard copy with a toast. saveLog uses database.db
 * directly, so database(Context) must have opened it first.
 */
package com.landerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

//公用方法
public class system
{
	//输出调试信息
	public void p(String s)
	{
		Log.d("tywz",s);
	}

	//去掉空白并转为大写
	public void strpre(EditText et)
	{
		et.setText(et.getText().toString().replaceAll("\\s","").toUpperCase());
	}

	//同strpre,多于6位时只留后6位
	public void strpre2(EditText et)
	{
		strpre(et);
		String s=et.getText().toString();
		// E.g. "lsvag2180e2abc123" becomes "LSVAG2180E2ABC123" and then its last six, "ABC123".
		if(s.length()>6)
			et.setText(s.substring(s.length()-6));
	}

	public int getScreenWidth(Activity act)
	{
		DisplayMetrics dm=new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	//提示框
	public void alert(Activity act,String msg)
	{
		// With a null listener the button only closes the dialog.
		new AlertDialog.Builder(act).setMessage(msg).setPositiveButton("确定",null).show();
	}

	//记录日志
	public void saveLog(vehicle veh)
	{
		// The time is SQLite's current local time when the row is inserted.
		database.db.execSQL("insert into r_log(d_hphm,d_detail,d_time)values(?,?,datetime('now','localtime'))",
				new Object[]{veh.号牌号码,veh.detail});
	}

	//复制到剪贴板
	public void copy(Context ctx,String s)
	{
		ClipboardManager cm=(ClipboardManager)ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("tywz",s));
		Toast.makeText(ctx,"已复制",Toast.LENGTH_SHORT).show();
	}
}
