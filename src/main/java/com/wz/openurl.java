/*
 * Shows the page named by the "url" extra in a WebView filling the screen; the plain WebViewClient
 * keeps followed links inside this WebView.
 */
package com.wz;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//在WebView中显示"url"的页面
public class openurl extends Activity
{
	public WebView web=null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		web=new WebView(this);
		web.setWebViewClient(new WebViewClient());
		setContentView(web);
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}
