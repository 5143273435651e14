/*
 * Base for the Robolectric tests: before each test it starts a stubserver on a free loopback port,
 * points the four server properties at it, and closes it afterwards. Helpers find views by class
 * or a button by its label, join all texts, wait for background work, and open vehicleadd with a
 * filled form.
 */
package com.landerex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import stubs.stubserver;

//测试共用:替身服务器、查找视图、等待后台线程
public abstract class apptest
{
	protected stubserver stub;

	@Before
	public void startStub() throws IOException
	{
		stub = new stubserver(0, Paths.get("stubs", "stubdata.txt"));
		stub.start();
		// Reset before every test, so a test that moves one of them elsewhere affects only itself.
		for (String k : new String[]{"server.jj", "server.hbgajg", "server.hbgajg.www", "server.kf"})
			System.setProperty(k, "127.0.0.1:" + stub.port());
	}

	@After
	public void stopStub() throws IOException
	{
		stub.close();
	}

	//一个没有服务在听的本机地址
	static String nothingListening() throws IOException
	{
		// Port 0 gets a free port; closing it at once leaves an address that refuses connections.
		try (ServerSocket free = new ServerSocket(0))
		{
			return "127.0.0.1:" + free.getLocalPort();
		}
	}

	/**
	 * Parents come before children, in child order, so list indexes follow layout order.
	 */
	static <T> List<T> views(View v, Class<T> c)
	{
		List<T> found = new ArrayList<>();
		if (c.isInstance(v))
			found.add(c.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				found.addAll(views(((ViewGroup) v).getChildAt(i), c));
		return found;
	}

	static Button button(View root, String s)
	{
		for (Button b : views(root, Button.class))
			if (b.getText().toString().equals(s))
				return b;
		throw new AssertionError("no button " + s);
	}

	static String texts(View root)
	{
		StringBuilder sb = new StringBuilder();
		for (TextView t : views(root, TextView.class))
			sb.append(t.getText()).append('\n');
		return sb.toString();
	}

	static void waitFor(BooleanSupplier ok) throws InterruptedException
	{
		// Up to 200 rounds of 50 ms, about 10 s; idle() runs work queued for the main thread, such
		// as runOnUiThread calls, and the last assert fails the test on timeout.
		for (int i = 0; i < 200 && !ok.getAsBoolean(); i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(ok.getAsBoolean());
	}

	//启动添加页面并填写:号牌种类,号码,车架号,手机号码
	static vehicleadd form(Intent it, String code, String number, String vin, String mobile)
	{
		vehicleadd a = Robolectric.buildActivity(vehicleadd.class, it).setup().get();
		View root = a.getWindow().getDecorView();
		views(root, hpzl.class).get(0).setValue(code);
		List<EditText> e = views(root, EditText.class); // 号牌前两位, 号码, 车架号, 手机号码
		e.get(1).setText(number);
		e.get(2).setText(vin);
		e.get(3).setText(mobile);
		return a;
	}
}
