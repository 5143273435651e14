/*
 * Checks http's page scraping against the stub: driver details, the endorsement list, the exam
 * page, error texts that leave state 8, the site-root token and cookie, the four-digit check code,
 * and a full customer-service round trip through chat. known() gives the driver whose rows the
 * stub data is expected to hold.
 */
package com.landerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class httpTest extends apptest
{
	static driver known()
	{
		driver d = new driver();
		d.dabh = "140100123456";
		d.jszh = "140102198001011234";
		return d;
	}

	@Test
	public void driverInfoIsRead()
	{
		driver d = known();
		new http().getdriverinfo(d);
		assertEquals(0, d.state);
		assertEquals(Arrays.asList("C1", "2008-06-01", "2014-06-01", "2008-06-01", "2009-06-01", "6", "2013-06-01", "正常", ""),
				Arrays.asList(d.zjcx, d.yxqs, d.yxqz, d.lzrq, d.syrq, d.ljjf, d.qfrq, d.zt, d.syyxqz));
	}

	@Test
	public void driverErrorsSetState8() throws Exception
	{
		driver unknown = known();
		unknown.dabh = "140100999999";
		new http().getdriverinfo(unknown);
		assertEquals(8, unknown.state);
		assertEquals("没有查询到相关数据，请核查！", unknown.info);
		driver wrong = known();
		// Seventeen characters, one short of the eighteen the stub checks, so its page answers
		// with a length alert.
		wrong.jszh = "14010219800101123";
		new http().getdriverwfinfo(wrong);
		assertEquals(8, wrong.state);
		assertEquals("驾驶证号码输入错误，请核查！", wrong.info);
		// Only the third lookup runs after server.jj points at a port with nothing listening.
		System.setProperty("server.jj", nothingListening());
		driver away = known();
		new http().getdrivertjinfo(away);
		assertEquals(8, away.state);
		assertEquals("连接服务器出现错误，请稍候再试。。。", away.info);
	}

	@Test
	public void driverEndorsementsAreRead()
	{
		driver d = known();
		d.name = "张三";
		http h = new http();
		h.getdriverwfinfo(d);
		assertEquals(2, h.driverwfobjs.size());
		driverwfinfo w = h.driverwfobjs.get(0);
		// 号牌号码 holds the driver's name; the stub's endorsement table has no code column, and the
		// code field comes out as a single space.
		assertEquals(Arrays.asList("张三", "2013-02-01 09:00", "滨河东路", " ", "6", "200", "违反禁止标线指示", "太原市交警支队", "未处理", "未交款"),
				Arrays.asList(w.号牌号码, w.违法时间, w.违法地点, w.违法代码, w.记分, w.罚款金额, w.违法行为, w.采集机关, w.处理标记, w.交款标记));
		assertEquals("已交款", h.driverwfobjs.get(1).交款标记);
	}

	@Test
	public void driverExamIsRead()
	{
		driver d = known();
		new http().getdrivertjinfo(d);
		assertEquals(Arrays.asList("张三", "男", "C1", "太原市中心医院", "2012-05-20", "2014-05-20"),
				Arrays.asList(d.name, d.性别, d.zjcx, d.体检医院, d.体检日期, d.下一体检日期));
	}

	@Test
	public void weifaTroningAndCookies()
	{
		vehicle v = new vehicle();
		String token = new http().getweifa_troning(v);
		// The stub's token always holds a slash; http must return it with the slash as %2F and
		// store the same value on the vehicle.
		assertTrue(stub.lasttoken.contains("/"));
		assertEquals(stub.lasttoken.replace("/", "%2F"), token);
		assertEquals(token, v.weifa_troning);
		// Both Set-Cookie values end up in one cookie string, session first, then visit.
		assertTrue(v.cookie.startsWith(stub.lastcookie + "; visit="));
	}

	@Test
	public void checkCodeIsFetched()
	{
		String code = new http().getsslcode();
		assertEquals(4, code.length());
		assertEquals(stub.lastcode, code);
	}

	@Test
	public void chatSendsTheMessage() throws InterruptedException
	{
		vehicleadd a = form(new Intent(), "02", "12345", "ABC123", "");
		button(a.getWindow().getDecorView(), "转至客服").performClick();
		// The started intent carries the form text as "str", which chat puts in its box.
		chat c = Robolectric.buildActivity(chat.class, shadowOf(a).getNextStartedActivity()).setup().get();
		String s = "号牌号码:晋A12345;号牌类别:02;车架号后6位:ABC123";
		assertEquals(s, c.msg.getText().toString());
		c.msg.setText(s + " 请问怎么处理？");
		button(c.getWindow().getDecorView(), "发送").performClick();
		// Sending runs on a worker thread; waitFor idles the main looper until the reply has been
		// set.
		waitFor(() -> c.answer.getText().length() > 0);
		assertEquals(Arrays.asList(s + " 请问怎么处理？"), stub.messages);
		assertEquals("客服已收到：" + s + " 请问怎么处理？（共1条）", c.answer.getText().toString());
	}
}
