/*
 * Drives the add and edit vehicle screen through its buttons. Saving writes one r_vehicle row, the
 * mobile number in r_value under the full plate, and one r_log row, then finishes with result 1;
 * editing keeps the row id; bad input only raises an alert. The other buttons start infolist, a
 * share chooser, chat or the help page, or just close.
 */
package com.landerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import com.wz.openurl;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class vehicleaddTest extends apptest
{
	static String alert()
	{
		// Message of the newest dialog, such as those system.alert shows.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static int count(String table)
	{
		// Reads through the static handle the screen opened.
		Cursor c = database.db.rawQuery("select count(*) from " + table, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	static vehicleadd saved()
	{
		vehicleadd a = form(new Intent(), "02", "12345", "ABC123", "13800000000");
		button(a.getWindow().getDecorView(), "保存").performClick();
		return a;
	}

	@Test
	public void newVehicleIsSaved()
	{
		// 空白和小写被整理,完整车架号只留后6位
		vehicleadd a = form(new Intent(), "02", "123 45", "lsvag2180e2abc123", "13800000000");
		button(a.getWindow().getDecorView(), "保存").performClick();
		assertEquals("保存成功", alert());
		// The prefix field was left untouched, yet the plate reads 晋A12345, so vehicleadd fills in
		// 晋A.
		vehicle v = new database().getonevehicle("晋A12345");
		assertEquals("02", v.hpzl);
		assertEquals("12345", v.hphm);
		assertEquals("ABC123", v.engine);
		assertEquals(1, count("r_vehicle"));
		assertEquals("13800000000", new database().getValue("晋A12345"));
		assertEquals(1, count("r_log"));
		assertEquals(1, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void editUpdatesTheRow()
	{
		saved();
		vehicle v = new database().getonevehicle("晋A12345");
		// An edit starts with the row's values as extras; the form shows them plus the saved
		// mobile number, which the extras do not carry.
		Intent it = new Intent().putExtra("id", v.id).putExtra("sf", v.sf).putExtra("hphm", v.hphm)
				.putExtra("hpzl", v.hpzl).putExtra("engine", v.engine).putExtra("zs", v.zs);
		vehicleadd b = Robolectric.buildActivity(vehicleadd.class, it).setup().get();
		View root = b.getWindow().getDecorView();
		List<EditText> e = views(root, EditText.class);
		assertEquals("晋A", e.get(0).getText().toString());
		assertEquals("12345", e.get(1).getText().toString());
		assertEquals("ABC123", e.get(2).getText().toString());
		assertEquals("13800000000", e.get(3).getText().toString());
		assertEquals("02", views(root, hpzl.class).get(0).getValue());
		e.get(2).setText("XYZ789");
		// In edit mode the save button reads 保存信息 instead of 保存.
		button(root, "保存信息").performClick();
		assertEquals("修改成功", alert());
		// Still one row with the same id, so the row was updated, not added.
		assertEquals(1, count("r_vehicle"));
		vehicle after = new database().getonevehicle("晋A12345");
		assertEquals(v.id, after.id);
		assertEquals("XYZ789", after.engine);
	}

	@Test
	public void wrongInputIsRefused()
	{
		// Each case breaks one field: a four-character number, a five-character VIN, a seven-digit
		// mobile.
		String[][] cases = {{"1234", "ABC123", "", "号牌号码填写不正确."},
			{"12345", "ABC12", "", "车架号后6位填写不正确，重新填写。"},
			{"12345", "ABC123", "1380000", "手机号码填写不正确，重新填写。"}};
		for (String[] c : cases)
		{
			vehicleadd a = form(new Intent(), "02", c[0], c[1], c[2]);
			button(a.getWindow().getDecorView(), "保存").performClick();
			assertEquals(c[3], alert());
			assertFalse(a.isFinishing());
		}
		// Refused input writes to none of the three tables.
		assertEquals(0, count("r_vehicle"));
		assertEquals(0, count("r_value"));
		assertEquals(0, count("r_log"));
	}

	@Test
	public void queryStartsInfolist()
	{
		saved();
		vehicleadd a = form(new Intent(), "16", "6789学", "XYZ789", "");
		button(a.getWindow().getDecorView(), "立即查询").performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(infolist.class.getName(), it.getComponent().getClassName());
		// 同一号牌保存两次时,取最新的一行
		assertEquals(new database().getonevehicle("晋A6789学").id, it.getStringExtra("id"));
		assertEquals("2", it.getStringExtra("id"));
		assertEquals("晋A", it.getStringExtra("sf"));
		assertEquals("6789学", it.getStringExtra("hphm"));
		assertEquals("16", it.getStringExtra("hpzl"));
		assertEquals("XYZ789", it.getStringExtra("engine"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void shareSendsTheVehicle()
	{
		vehicleadd a = form(new Intent(), "02", "12345", "ABC123", "");
		button(a.getWindow().getDecorView(), "车辆信息转发").performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The share text is the plate, type code and VIN, followed by fixed trailing text.
		assertEquals("号牌号码:晋A12345;号牌类别:02;车架号后6位:ABC123车辆违法查询http://m.vehicle-help.example/",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void customerServiceStartsChat()
	{
		vehicleadd a = form(new Intent(), "02", "12345", "ABC123", "");
		button(a.getWindow().getDecorView(), "转至客服").performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(chat.class.getName(), it.getComponent().getClassName());
		// Chat gets the same text without the trailing part.
		assertEquals("号牌号码:晋A12345;号牌类别:02;车架号后6位:ABC123", it.getStringExtra("str"));
	}

	@Test
	public void helpOpensThePage()
	{
		vehicleadd a = Robolectric.buildActivity(vehicleadd.class).setup().get();
		button(a.getWindow().getDecorView(), "帮助").performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(openurl.class.getName(), it.getComponent().getClassName());
		openurl o = Robolectric.buildActivity(openurl.class, it).setup().get();
		// The help address ignores the server.kf setting made in apptest, so it names the default
		// host, not the stub.
		assertEquals("http://m.vehicle-help.example/help/add.asp", shadowOf(o.web).getLastLoadedUrl());
	}

	@Test
	public void backCloses()
	{
		vehicleadd a = Robolectric.buildActivity(vehicleadd.class).setup().get();
		button(a.getWindow().getDecorView(), "返回").performClick();
		assertTrue(a.isFinishing());
		// Leaving saves nothing.
		assertEquals(0, count("r_vehicle"));
	}
}
