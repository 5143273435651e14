/*
 * Tests the result screen and the parsers behind it. query fills the add form, presses 立即查询,
 * builds infolist from the intent that was started, and waits until its vehinfo panel appears, so
 * the stub's answers have been shown. Other tests call http.wfdo, http.basedo, database.getdm,
 * vehinfo and vehicleinfo directly with hand-made input.
 */
package com.landerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class infolistTest extends apptest
{
	//在添加页面填写并点立即查询,打开查询结果并等待其显示
	infolist query(String vin) throws InterruptedException
	{
		vehicleadd a = form(new Intent(), "02", "12345", vin, "");
		button(a.getWindow().getDecorView(), "立即查询").performClick();
		infolist l = Robolectric.buildActivity(infolist.class, shadowOf(a).getNextStartedActivity()).setup().get();
		waitFor(() -> !views(l.getWindow().getDecorView(), vehinfo.class).isEmpty());
		return l;
	}

	static String sent(Activity a)
	{
		// Sharing starts a chooser whose EXTRA_INTENT is the plain-text send intent; this returns
		// that intent's text.
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void knownVehicleShowsDataAndViolations() throws InterruptedException
	{
		String s = texts(query("ABC123").getWindow().getDecorView());
		// Rows ending in "\n" must match the whole value, since texts puts one view per line; the
		// second record's 3* and 150* come from the code cache.
		for (String row : new String[]{"号牌号码: 晋A12345", "号牌类型: 小型汽车", "车辆品牌: 大众", "车辆型号: FV7160",
			"车辆类型: 小型轿车", "车身颜色: 白", "使用性质: 非营运", "初次登记日期: 2010-05-01", "检验有效期止: 2014-05-31",
			"强制报废日期: 2025-05-01", "保险终止日期: 2014-04-30", "违法记录: 2条",
			"违法时间: 2013-03-01 08:15", "违法地点: 迎泽大街与新建路口", "违法代码: 1625", "记分: 6\n", "罚款金额: 200\n",
			"违法代码: 1352", "记分: 3*", "罚款金额: 150*", "采集机关: 太原市交警支队", "处理标记: 未处理", "交款标记: 未交款"})
			assertTrue(row, s.contains(row));
	}

	@Test
	public void wrongVinShowsTheReason() throws InterruptedException
	{
		// The app adds its own hint after the page's error text; neither vehicle nor violation
		// rows appear.
		String s = texts(query("ABC999").getWindow().getDecorView());
		assertTrue(s.contains("机动车号牌或者车辆识别代号输入错误！请根据车辆行驶证重新输入."));
		assertFalse(s.contains("车辆品牌"));
		assertFalse(s.contains("违法时间"));
	}

	@Test
	public void noServerShowsTheReason() throws Exception
	{
		System.setProperty("server.jj", nothingListening());
		// query still finds a vehinfo, so the panel is added, but without even the 号牌号码 row.
		String s = texts(query("ABC123").getWindow().getDecorView());
		assertTrue(s.contains("连接服务器出现错误，请稍候再试。。。"));
		assertFalse(s.contains("号牌号码"));
	}

	@Test
	public void shareAndCopyHoldEveryRow() throws InterruptedException
	{
		infolist l = query("ABC123");
		vehinfo vi = views(l.getWindow().getDecorView(), vehinfo.class).get(0);
		button(vi, "信息分享").performClick();
		String s = sent(l);
		for (showview row : views(vi, showview.class))
			assertTrue(s.contains(row.getText().toString().replace(": ", ":") + ";"));
		assertTrue(s.contains("车辆品牌:大众;"));
		button(vi, "复制").performClick();
		ClipboardManager cm = (ClipboardManager) l.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copy puts exactly the shared text on the clipboard.
		assertEquals(s, cm.getPrimaryClip().getItemAt(0).getText().toString());
	}

	//同一vehinfo再次setvalue时,不留上一辆车的违法记录
	@Test
	public void setvalueAgainDropsTheOldCount()
	{
		vehinfo vi = new vehinfo(Robolectric.buildActivity(vehicleadd.class).setup().get());
		vehicle v = new vehicle();
		v.wfs = 2;
		vi.setvalue(v);
		assertTrue(vi.getallvalue().contains("违法记录:2条;"));
		// wfs is still 2 here; only 车辆状态 changes, and the second call must leave 违法记录 out.
		v.车辆状态 = "正常";
		vi.setvalue(v);
		assertFalse(vi.getallvalue().contains("违法记录"));
	}

	@Test
	public void vehicleinfoShowsTenRows()
	{
		Activity a = Robolectric.buildActivity(vehicleadd.class).setup().get();
		vehicle v = new vehicle();
		v.车辆品牌 = "大众";
		v.保险终止日期 = "2014-04-30";
		vehicleinfo vi = new vehicleinfo(a);
		vi.addinfo(v);
		// One row per field from 车辆品牌 to 保险终止日期, empty ones included, as "车辆型号:;" shows.
		assertEquals(10, views(vi, showview.class).size());
		String all = vi.getallvalue();
		assertTrue(all.contains("车辆品牌:大众;") && all.contains("保险终止日期:2014-04-30;") && all.contains("车辆型号:;"));
		button(vi, "信息分享").performClick();
		assertEquals(all, sent(a));
		button(vi, "复制").performClick();
		ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(all, cm.getPrimaryClip().getItemAt(0).getText().toString());
	}

	//wfdo:首行为表头;只有9格的行成为记录;页面缺记分或罚款时用代码库的值加*
	@Test
	public void wfdoRowRules()
	{
		// Opens the static database first; rows without points or fines are looked up through the
		// code cache.
		new database(RuntimeEnvironment.getApplication());
		http h = new http();
		h.getvehicle().号牌号码 = "晋A12345";
		// Header row skipped; row two's class and <b> are stripped to "50"; row three's &nbsp; and
		// space cells become empty and are filled as "3*" and "150*"; the 8-cell row is dropped.
		h.wfdo("<table width=\"100%\"><tr><td>1</td><td>2</td><td>3</td><td>4</td><td>5</td><td>6</td><td>7</td><td>8</td><td>9</td></tr>"
				+ "<tr><td class=\"a\">2013-01-01</td><td>路口</td><td>1625</td><td>2</td><td><b>50</b></td><td>闯红灯</td><td>一大队</td><td>未处理</td><td>未交款</td></tr>"
				+ "<tr><td>2013-01-02</td><td>街道</td><td>1352</td><td>&nbsp;</td><td> </td><td>超速</td><td>二大队</td><td>已处理</td><td>已交款</td></tr>"
				+ "<tr><td>少一格</td><td>2</td><td>3</td><td>4</td><td>5</td><td>6</td><td>7</td><td>8</td></tr></table>");
		assertEquals(2, h.getbswfs().size());
		wfinfo a = h.getbswfs().get(0), b = h.getbswfs().get(1);
		assertEquals("晋A12345", a.号牌号码);
		assertEquals("2013-01-01", a.违法时间);
		assertEquals("2", a.记分);
		assertEquals("50", a.罚款金额);
		assertEquals("1352", b.违法代码);
		assertEquals("3*", b.记分);
		assertEquals("150*", b.罚款金额);
		assertEquals("已交款", b.交款标记);
	}

	//basedo:少于20格时车辆信息不变,20格时取第11到20格
	@Test
	public void basedoNeedsTwentyCells()
	{
		// Cells c0 to c18 make 19; the second call adds c19, and cells 10 to 19 map onto 车辆品牌
		// through 保险终止日期.
		StringBuilder cells = new StringBuilder();
		for (int i = 0; i < 19; i++)
			cells.append("<td>c" + i + "</td>");
		http h = new http();
		h.basedo("<table width=\"100%\"><tr>" + cells + "</tr></table>");
		assertEquals("", h.getvehicle().车辆品牌);
		h.basedo("<table width=\"100%\"><tr>" + cells + "<td>c19</td></tr></table>");
		assertEquals("c10", h.getvehicle().车辆品牌);
		assertEquals("c19", h.getvehicle().保险终止日期);
	}

	//getdm:未知代码为空;已查到的代码保存在本地,之后不再联网
	@Test
	public void getdmKeepsFoundCodes() throws Exception
	{
		new database(RuntimeEnvironment.getApplication());
		// The stub has no row for 9999, so its table has only <th> headers, no <td> cells, and
		// nothing gets cached.
		wfdm unknown = new database().getdm("9999", new vehicle());
		assertEquals("", unknown.jf + unknown.fk);
		assertEquals("3", new database().getdm("1352", new vehicle()).jf);
		// With the stub closed, 1352 can only come from r_wfdm.
		stub.close();
		wfdm again = new database().getdm("1352", new vehicle());
		assertEquals("3", again.jf);
		assertEquals("150", again.fk);
	}
}
