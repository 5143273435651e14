/*
 * Customer-service screen: the edit box starts with the "str" extra, and the send button posts
 * that box's text, URL-encoded as msg, to kf.asp on the kfserver host, then puts the reply in the
 * text view below it. The request runs on a new thread and the reply comes back through
 * runOnUiThread.
 */
package com.landerex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

//客服:把"str"的内容发给客服,并显示回复
public class chat extends Activity
{
	//客服地址为设置项,默认为帮助站点
	private String kfserver=System.getProperty("server.kf","m.vehicle-help.example");
	public EditText msg=null;
	public text answer=null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout rootLayout=new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		msg=new EditText(this);
		msg.setText(getIntent().getStringExtra("str"));
		rootLayout.addView(msg);
		newbutton bt=new newbutton(this,"发送");
		bt.setOnClickListener(new onclicksend());
		rootLayout.addView(bt);
		answer=new text(this,"");
		rootLayout.addView(answer);
		setContentView(rootLayout);
	}

	class onclicksend implements OnClickListener
	{
		public void onClick(View v)
		{
			// Read on the UI thread before the worker starts, so the worker never touches the
			// view.
			final String s=msg.getText().toString();
			new Thread()
			{
				public void run()
				{
					String url="";
					try
					{
						url="http://"+kfserver+"/kf.asp?msg="+URLEncoder.encode(s,"UTF-8");
					}
					catch(UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}
					final String back=new http().post(url,"");
					// Views may only be changed on the UI thread, hence the hop back before
					// setText.
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							answer.setText(back);
						}
					});
				}
			}.start();
		}
	}
}
