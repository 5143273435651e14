/*
 * Queries traffic-police web services for a vehicle's or driver's records and parses the returned
 * HTML into the shared vehicle and driver objects and the record lists. Most queries write a
 * hand-built HTTP request onto a raw socket to the host:port in jjserver or hbserver, read the
 * reply line by line, stop at a marker such as </html>, and pass the joined text to a parse method
 * (driverwfinforead, driverinforead, basedo, wfdo, drivertjinforead); getdm, post, getsslcode and
 * getcookie use the Apache HttpClient instead. Each socket query first stores its argument in
 * vehicle or currentDriver, which the matching parse method then fills, and on failure the socket
 * queries set state 8 with a message in info. Cookies and authCode values are sent as-is from the
 * caller's object; getweifa_troning is the only method here that fills vehicle.cookie. Parsed
 * records pile up in driverwfobjs and bswfs across calls.
 */
package com.landerex;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class http {
	private int xh = 0 ; //序号
	private int retest = 0;// 重新查询次数
	/**
	 * Vehicle being queried: replaced by the argument of getweifa_troning, getbaseinfo and
	 * getwfinfo, filled by basedo, read by wfdo for the plate number, and used by getsslcode and
	 * getcookie to report their errors.
	 */
	private vehicle vehicle = new vehicle();
	public String updateDataTime = ""; // 记录更新数据时间
	/**
	 * Set by each driver query so that its parse method writes into the same object the caller
	 * passed in; driverwfinforead also reads its name.
	 */
	private driver currentDriver = new driver(); // 当前查询的司机
	List<wfinfo> wdwfs = new ArrayList<wfinfo>();
	/**
	 * Grows across calls, since no method in this class clears it.
	 */
	List<driverwfinfo> driverwfobjs  = new ArrayList<driverwfinfo>(); // 驾驶人未处理的违法签注记录
	/**
	 * Violation records parsed by wfdo, kept across calls like driverwfobjs; getbswfs returns this
	 * same list.
	 */
	List<wfinfo> bswfs = new ArrayList<wfinfo>();
	List<NameValuePair> nvpsref = new ArrayList<NameValuePair>(); // 查询参数
	// 服务器地址(主机:端口)为设置项(系统属性),默认为今日的地址;运行和测试时指向本机的替身
	private String jjserver = System.getProperty("server.jj", "59.49.18.116:8008");
	/**
	 * Host and port for getweifa_troning, read from a system property with a fallback, in the
	 * host:port form that connect expects.
	 */
	private String hbserver = System.getProperty("server.hbgajg", "m.hbgajg.com:80");
	/**
	 * Host only, with no port, used to build the getsslcode URL.
	 */
	private String hbwww = System.getProperty("server.hbgajg.www", "www.hbgajg.com");
	
	/**
	 * Splits at the last colon, so the text after it is the port; a value with no colon makes
	 * substring throw, and a non-numeric port throws NumberFormatException, both landing in the
	 * caller's catch.
	 */
	private Socket connect(String server) throws IOException {
		int i = server.lastIndexOf(':');
		return new Socket(server.substring(0, i), Integer.parseInt(server.substring(i + 1)));
	}
	
	
	/**
	 * Looks up one code dm with a GET to jjserver using the caller's vehicle.yzm and cookie, and
	 * returns what str.getStr yields for the if_tr row markers. Lines are joined without their
	 * breaks and reading stops after the line holding </body>, so nothing past it is read; any
	 * exception, timeouts included, returns an empty string.
	 */
	public String getdm(String dm, vehicle vehicle) {
		StringBuilder sbtmp = new StringBuilder();
		String strUrl = "http://" + jjserver + "/sxwwpt_wai/inquire/codeInquireAction!illegalInquire.action?type=1&codewfdm.wfxw="
						+ dm +"&codewfdm.wfms=&authCode=" + vehicle.yzm +"&x=41&y=35" ;
		try {
			HttpGet request = new HttpGet(strUrl);
			request.setHeader("Referer","http://59.49.18.116:8008/sxwwpt_wai/inquire/codeInquireAction!");
			request.setHeader("Cookie",vehicle.cookie);
			
			HttpClient httpclient = new DefaultHttpClient();
			
			HttpParams httpParams = httpclient.getParams();//获取系统参数
			// Both connecting and reading give up after 10 s, so a stalled server ends in the
			// catch instead of blocking the caller.
			HttpConnectionParams.setConnectionTimeout(httpParams, 10*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 10*1000);
			HttpResponse response = httpclient.execute(request);
			// 返回的所有内容,对HttpEntity的操作相当于对输入流的操作
			HttpEntity httpentity = response.getEntity();
			// 读返回的内容
			InputStream inputstream =httpentity.getContent();	
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputstream, "UTF-8"));	
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {
				sbtmp.append(tempString);
				if (tempString.indexOf("</body>") > -1) {
					break;
				}
			}
			return new str().getStr(sbtmp.toString(), "<tr class=\"if_tr\">","</tr>");  //获取代码
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		
	}

	/**
	 * Sends a POST with no body to strUrl and returns the whole reply with line breaks removed;
	 * any exception returns an empty string, so a failure looks the same as an empty page.
	 */
	public String post(String strUrl,String gb) {
		StringBuilder sbtmp = new StringBuilder();
		try {
			HttpPost request  = new HttpPost(strUrl);
			HttpClient httpClient = new DefaultHttpClient();	
			HttpParams httpParams = httpClient.getParams();//获取系统参数
			HttpConnectionParams.setConnectionTimeout(httpParams, 20*1000);
			HttpConnectionParams.setSoTimeout(httpParams, 20*1000);
			HttpResponse response = httpClient.execute(request);
			// 返回的所有内容
			HttpEntity httpentity = response.getEntity();
			// 读返回的内容
			InputStream inputstream =httpentity.getContent();	
			// No charset is given, so the platform default decodes the reply, unlike the UTF-8 and
			// GBK readers elsewhere in this class.
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputstream));
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {
				sbtmp.append(tempString);
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return sbtmp.toString();
	}

	/**
	 * Fetches the check code from the hbwww host and returns the body decoded as UTF-8 with line
	 * breaks dropped. The millisecond timestamp in nocache makes every URL differ, so no cached
	 * reply is reused. On failure it sets state 8 on the vehicle field, not on a parameter, and
	 * returns whatever was read before the error, possibly nothing.
	 */
	public String getsslcode() {
		String strUrl = "http://" + hbwww + "/index.php?m=service&c=index&a=getcheckcode&nocache="	+ new Date().getTime(); 
		StringBuilder sbtmp = new StringBuilder();
		String cookie = "";
		try {
			HttpGet request = new HttpGet(strUrl);
			request.setHeader("Referer", "http://m.hbgajg.com/");
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(request);
			// 返回的所有内容
			HttpEntity httpentity = response.getEntity();
			InputStream inputstream =httpentity.getContent();	//验证码
			// The cast relies on DefaultHttpClient being an AbstractHttpClient, which exposes the
			// cookies stored from the response.
			CookieStore mCookieStore = ((AbstractHttpClient) httpclient).getCookieStore();
			List<Cookie> cookies = mCookieStore.getCookies();
			// Each cookie is put in front of those already joined, so cookies a then b give "b=..;
			// a=..; ".
			for (int i = 0; i < cookies.size(); i++) 
			{
				cookie = cookies.get(i).getName() +"="+cookies.get(i).getValue() +"; " + cookie;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputstream,"utf-8"));
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {
				sbtmp.append(tempString);
			}

		} catch (Exception e) {
			vehicle.state = 8;
			vehicle.info = "连接服务器出现错误，请稍候再试。。。";
			e.printStackTrace();
		}

		
		return sbtmp.toString();
	}

	/**
	 * Posts the driver's dabh, jszh and yzm as a form to jjserver over a raw socket and, when the
	 * page arrives complete, parses its unprocessed-record table into driverwfobjs.
	 */
	public void getdriverwfinfo(driver driver) { // 获取驾驶人未处理的签注
		this.currentDriver = driver; // 获取传过来的司机
		StringBuilder sbtmp = new StringBuilder();
		StringBuilder sb = new StringBuilder();
		String ref = "vioViolation.dabh=" + driver.dabh + "&vioViolation.jszh=" + driver.jszh + "&authCode="
				+ driver.yzm + "&x=40&y=26" ;
		//socket 传输 
		try {
			Socket socket = connect(jjserver);
			OutputStream socketOut = socket.getOutputStream();// 获取字节输出流
			PrintWriter pw = new PrintWriter(socketOut,true);// 将输出流包装为打印流
			sbtmp.append("POST /sxwwpt_wai/inquire/illegalAction!motoristInquire.action?type=1 HTTP/1.1\r\n");
			sbtmp.append("Host: 59.49.18.116:8008\r\n");
			sbtmp.append("Connection: keep-alive\r\n");
			// Content-Length is the char count of ref: with dabh A1, jszh B2 and yzm c3 the body
			// is vioViolation.dabh=A1&vioViolation.jszh=B2&authCode=c3&x=40&y=26, 63 chars. This
			// equals the byte count only while every field is ASCII.
			sbtmp.append("Content-Length: "+ref.length() +"\r\n");	
			sbtmp.append("Accept: text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8\r\n");
			sbtmp.append("User-Agent: Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.27 (KHTML, like Gecko) Chrome/26.0.1386.0 Safari/537.27\r\n");
			sbtmp.append("Content-Type: application/x-www-form-urlencoded\r\n");
			sbtmp.append("Referer: http://59.49.18.116:8008/sxwwpt_wai/inquire/illegalAction!motoristInquire.action?type=1\r\n");
			sbtmp.append("Accept-Encoding: gzip,deflate,sdch\r\n");
			sbtmp.append("Accept-Language: zh-CN,zh;q=0.8\r\n");
			// The trailing \r\n\r\n on this header is the blank line that ends the headers, so the
			// form body follows directly.
			sbtmp.append("Cookie: "+driver.cookie +"\r\n\r\n");
			sbtmp.append(ref);
			// The PrintWriter was built with autoflush, so println sends the request at once; it
			// also adds a line separator after the body.
			pw.println(sbtmp.toString());
			new system().p(sbtmp.toString());
			//get response
			String charset = "UTF-8";
			BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream(),charset));
			String tempString = null;
			// Each line is appended before the checks, so the </html> line is part of the parsed
			// text. Reading ends at </html> or at end of stream; the two server messages instead
			// set state 8 and return without parsing.
			while( (tempString = br.readLine()) != null){
					new system().p(tempString);
					sb.append(tempString); // 拼凑字符串
					if (tempString.indexOf("</html>") > -1)
					{
						br.close();
						socket.close();		
						break;
					}
					if (tempString.indexOf("没有查询到相关数据") > -1) // 查询不到相关信息
					{
						br.close();
						socket.close();	
						driver.state  =  8;
						driver.info = "没有查询到相关数据，请核查！";
						return ;						
					}		
					if (tempString.indexOf("alert(\"驾驶证号码输入错误") > -1) 
					{
						br.close();
						socket.close();
						driver.state = 8;
						driver.info = "驾驶证号码输入错误，请核查！";
						return ;
					}
				}
			//取出需要的数据
			driverwfinforead(sb.toString());
			
		} catch (UnknownHostException e1) {
			// A failed host lookup gets its own message asking the user to check the network.
			e1.printStackTrace();
			driver.state = 8;
			driver.info = "连接服务器出现错误，请确认手机联网是否正常。";
			return ;
		}
		catch (Exception e) {
			// Catches everything else, including failures inside driverwfinforead such as a row
			// with fewer than eight cells.
			e.printStackTrace();
			driver.state = 8;
			driver.info = "连接服务器出现错误，请稍候再试。。。";
			return ;
		}	
	
		
		
		
	}

	/**
	 * Takes what str.getStr returns for the 交款标记 and </table> markers, splits it into rows and
	 * cells, and builds one <#>-separated record per row. Every row needs at least eight cells, or
	 * get throws IndexOutOfBoundsException to the caller. Rows that driverwfinfo.setvalue accepts
	 * are added to driverwfobjs.
	 */
	public void driverwfinforead(String valStr) { //解析 驾驶人违法信息
		String arr =new str().getStr(valStr, "交款标记", "</table>"); //获取想要的 数据
		arr = new str().getdriverinfoSimple(arr);
		List<String> tr = new str().getArrayStr(arr, "<tr>", "</tr>");
		for (int i =0;i < tr.size();i++)
		{
			new system().p(i+":"+tr.get(i));
			//取出td
			List<String> td = new str().getArrayStr(tr.get(i), "<td>", "</td>");
			for (int j =0;j < td.size();j++)
			{
				new system().p(j+":"+td.get(j));
			}
			String record = "";
			// Field order is driver name, cells 0 and 1, a field holding one space, then cell 3
			// before cell 2, then cells 4 to 7; cells c0..c7 give "name<#>c0<#>c1<#>
			// <#>c3<#>c2<#>c4<#>c5<#>c6<#>c7<#>", and any cell past 7 is dropped.
			record = currentDriver.name + "<#>";         //司机姓名
			record = record +  td.get(0)+"<#>";
			record = record +  td.get(1)+"<#>";
			record = record +  " <#>";
			record = record +  td.get(3)+"<#>";
			record = record +  td.get(2)+"<#>";
			record = record +  td.get(4)+"<#>";
			record = record +  td.get(5)+"<#>";
			record = record +  td.get(6)+"<#>";
			record = record +  td.get(7)+"<#>";
			driverwfinfo driverwf = new driverwfinfo();
			// Only rows that setvalue accepts are kept.
			if (driverwf.setvalue(record)) {
				driverwfobjs.add(driverwf);
			}
		}
	}

	/**
	 * Same socket exchange as getdriverwfinfo, sent to the info query action with form fields
	 * dabh, jszh and authCode; the reply goes to driverinforead, which fills the licence fields of
	 * the driver passed in.
	 */
	public void getdriverinfo(driver driver) { //采集驾驶人信息
		this.currentDriver = driver; // 获取传过来的司机
		StringBuilder sbtmp = new StringBuilder();
		StringBuilder sb = new StringBuilder();
		String ref = "dabh=" + driver.dabh + "&jszh=" + driver.jszh + "&authCode=" + driver.yzm + "&x=23&y=19" ;
		//socket 传输 
		try {
			Socket socket = connect(jjserver);
			OutputStream socketOut = socket.getOutputStream();// 获取字节输出流
			PrintWriter pw = new PrintWriter(socketOut,true);// 将输出流包装为打印流
			sbtmp.append("POST /sxwwpt_wai/inquire/infoQueryAction!motoristInquire.action?type=1 HTTP/1.1\r\n");
			sbtmp.append("Host: 59.49.18.116:8008\r\n");
			sbtmp.append("Connection: keep-alive\r\n");
			sbtmp.append("Content-Length: "+ref.length() +"\r\n");	
			sbtmp.append("Accept: text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8\r\n");
			sbtmp.append("User-Agent: Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.27 (KHTML, like Gecko) Chrome/26.0.1386.0 Safari/537.27\r\n");
			sbtmp.append("Content-Type: application/x-www-form-urlencoded\r\n");
			sbtmp.append("Referer: http://59.49.18.116:8008/sxwwpt_wai/inquire/infoQueryAction!motoristInquire.action?type=1\r\n");
			sbtmp.append("Accept-Encoding: gzip,deflate,sdch\r\n");
			sbtmp.append("Accept-Language: zh-CN,zh;q=0.8\r\n");
			sbtmp.append("Accept-Charset: GBK,utf-8;q=0.7,*;q=0.3\r\n");
			sbtmp.append("Cookie: "+driver.cookie +"\r\n\r\n");
			sbtmp.append(ref);
			pw.println(sbtmp.toString());
			new system().p(sbtmp.toString());
			//get response
			String charset = "UTF-8";
			BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream(),charset));
			String tempString = null;
			while( (tempString = br.readLine()) != null){
					// Logs every reply line under tag test1; as in getdriverwfinfo, the line is
					// kept before the end and error checks run.
					Log.d("test1", tempString);
					sb.append(tempString); // 拼凑字符串
					if (tempString.indexOf("</html>") > -1)
					{
						br.close();
						socket.close();		
						break;
					}
					if (tempString.indexOf("没有查询到相关数据") > -1) // 查询不到相关信息
					{
						br.close();
						socket.close();	
						driver.state  =  8;
						driver.info = "没有查询到相关数据，请核查！";
						return ;						
					}		
					if (tempString.indexOf("alert(\"驾驶证号码输入错误") > -1) 
					{
						br.close();
						socket.close();
						driver.state = 8;
						driver.info = "驾驶证号码输入错误，请核查！";
						return ;
					}
				}
			//取出需要的数据
			driverinforead(sb.toString());
			
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
			driver.state = 8;
			driver.info = "连接服务器出现错误，请确认手机联网是否正常。";
			return ;
		}
		catch (Exception e) {
			e.printStackTrace();
			driver.state = 8;
			driver.info = "连接服务器出现错误，请稍候再试。。。";
			return ;
		}	
	}
	
	/**
	 * Needs exactly nine cells in the if_tr row; any other count leaves the licence fields
	 * untouched and sets state 8 with a retry message.
	 */
	public void driverinforead(String valStr) {   //解析  驾驶人
		String arr =new str().getStr(valStr, "<tr class=\"if_tr\">", "</tr>"); //获取想要的 数据
		arr = new str().getdriverinfoSimple(arr);
		Log.d("test1" , "数据:"+arr);
		
		List<String> tr = new str().getArrayStr(arr, "<td>", "</td>");
		if (tr.size() == 9){
			
			// Cells map purely by position, so a change in the server's column order moves values
			// into the wrong fields with no error.
			this.currentDriver.zjcx = tr.get(0);        //准驾车型
			this.currentDriver.yxqs = tr.get(1);        //有效期起
			this.currentDriver.yxqz = tr.get(2);        //有效期止
			this.currentDriver.lzrq = tr.get(3);        //领证日期
			this.currentDriver.syrq = tr.get(4);        //实习日期
			this.currentDriver.ljjf = tr.get(5);        //累积积分
			this.currentDriver.qfrq = tr.get(6);        //清分日期
			this.currentDriver.zt = tr.get(7);        //状态
			this.currentDriver.syyxqz = tr.get(8);        //实习有效期止
		}
		else {
			this.currentDriver.state = 8;
			this.currentDriver.info = "服务器返回数据有误,请重新查询..";
		}
		
	}

	
	/**
	 * Opens the hbserver home page with a raw GET, gathers each Set-Cookie value seen into
	 * veh.cookie, and returns the hidden weifa_troning input value with / written as %2F.
	 */
	public String getweifa_troning(vehicle veh) {
		this.vehicle = veh;
		// this.vehicle and veh are the same object here, so the cookie is emptied before new
		// values are added; without this, cookies from an earlier call would pile up.
		vehicle.cookie = "" ;
		StringBuilder sb = new StringBuilder();
		try {
			sb.append("GET / HTTP/1.1\r\n");
			sb.append("Host: m.hbgajg.com\r\n");
			sb.append("Connection: keep-alive\r\n");
			sb.append("Content-Length: 0\r\n");	
			sb.append("Accept: text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8\r\n");
			sb.append("Origin: http://m.hbgajg.com/\r\n");
			sb.append("User-Agent: Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.27 (KHTML, like Gecko) Chrome/26.0.1386.0 Safari/537.27\r\n");
			sb.append("Content-Type: application/x-www-form-urlencoded\r\n");
			sb.append("Referer: http://m.hbgajg.com/\r\n");
			sb.append("Accept-Encoding: sdch\r\n");
			sb.append("Accept-Language: zh-CN,zh;q=0.8\r\n");
			sb.append("Accept-Charset: GBK,utf-8;q=0.7,*;q=0.3\r\n\r\n");
			Socket socket = connect(hbserver);
			OutputStream socketOut = socket.getOutputStream();// 获取字节输出流
			PrintWriter pw = new PrintWriter(socketOut,true);// 将输出流包装为打印流
			pw.println(sb.toString());
			// This page is read as GBK, while the jjserver replies are read as UTF-8.
			String charset = "GBK";			
			BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream(),charset));
			String line = null;
			String tempString;
			while (( tempString = br.readLine()) != null )	{
				if (tempString.indexOf("Set-Cookie:") > -1) {
					// Appending ; means indexOf always finds one, and substring(12) drops the 12
					// characters of Set-Cookie: and its space; for "Set-Cookie: a=1; path=/" it
					// keeps a=1 and veh.cookie gains "a=1; ". This requires the header to start
					// the line.
					tempString = tempString + ";";
					String cookie = tempString.substring(12,tempString.indexOf(";")); // 去掉 Set-Cookie: 前缀
					veh.cookie = veh.cookie+cookie + "; ";				
				}
				// The loop stops at the first line that mentions weifa_troning, so any Set-Cookie
				// line after it is not collected.
				if (tempString.indexOf("weifa_troning") > -1) {
					line = tempString;
					break;
				}
			}
			
			// 读到结尾仍未找到时保留原值
			if (line != null) {
				// Reads from the matched line alone, so the whole input tag has to sit on that one
				// line.
				veh.weifa_troning= new str().getStr(line, "<input name=\"weifa_troning\" type=\"hidden\" value=\"", "\"/>");
				// 把weifa_troning的 / 编码为 %2F
				veh.weifa_troning = veh.weifa_troning.replace("/", "%2F");
				br.close();
				socket.close();
			}
		}
		catch (UnknownHostException e1) {
			// On error the old weifa_troning is still returned, so success is judged by state, not
			// by the return value.
			e1.printStackTrace();
			vehicle.state = 8;
			vehicle.info = "连接服务器出现错误，请确认手机联网是否正常。";
		}
		catch (Exception e0)
		{
			e0.printStackTrace();
			vehicle.state = 8;
			vehicle.info = "连接服务器出现错误，请稍候再试。。。";
		}
		return veh.weifa_troning;
	}
	
	/**
	 * GETs a fixed site's home page and returns its first cookie as name=value;, or an empty
	 * string when there is none or the request fails; a failure also sets state 8 on the vehicle
	 * field.
	 */
	private String getcookie(){
		String cookie = "" ;
		
		String strUrl = "http://www.xianjj.com/" ;

		try {
			HttpGet get = new HttpGet(strUrl);
			get.setHeader("Referer", "http://www.xianjj.com/");
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(get);
			
			// 返回的所有内容
			HttpEntity httpentity = response.getEntity();
			// The content stream is fetched but not read; only the cookies the client stored are
			// used.
			httpentity.getContent();

			// 获取COOKIE值，只取第一个
			CookieStore mCookieStore = ((AbstractHttpClient) client).getCookieStore();
			List<Cookie> cookies = mCookieStore.getCookies();					
			int i = 0;
			// An if rather than a loop: only index 0 is taken, and the test only guards against an
			// empty store.
			if (i < cookies.size()) 
			{				
				cookie = cookies.get(i).getName() +"="+cookies.get(i).getValue()+";";
				Log.d("test1" , cookies.get(i).getName());
			}
		} catch (Exception e) {
			vehicle.state = 8;
			vehicle.info = "连接查询服务器出现错误，请稍候再试。";
			e.printStackTrace();
			cookie = "";
		}
		return cookie;
	}
	/**
	 * Posts hpzl, the plate, engine and yzm of veh to jjserver's vehicle info action and passes
	 * the reply to basedo, which fills the vehicle's detail fields. veh.sf must hold at least two
	 * characters: the substring calls sit outside the socket try, so a shorter value throws
	 * StringIndexOutOfBoundsException to the caller instead of setting state 8.
	 */
	public void  getbaseinfo(vehicle veh) { //采集车辆基本信息
		this.vehicle = veh;
		StringBuilder sb = new StringBuilder();
		String ref = "hpzl=[HPZL]&hphm=[HPHM]&vehicle.clsbdh=[ENGINE]&authCode=[YZM]&x=34&y=35" ;
		try {
			URLEncoder.encode(veh.sf.substring(0,1),"GBK");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// Removes every 挂 and 学 before sending; the plate field is the second character of veh.sf
		// followed by this, so sf 晋A with hphm 12345学 sends A12345.
		String hp = veh.hphm.replace("挂", "").replace("学", "");
		ref = ref.replace("[HPZL]"  , veh.hpzl);
		ref = ref.replace("[HPHM]"  , veh.sf.substring(1,2) + hp); 
		ref = ref.replace("[ENGINE]"  , veh.engine);
		ref = ref.replace("[YZM]"  , veh.yzm);		
		Log.d("test1", ref);
		
		//get response
		try {
			Socket socket = connect(jjserver);
			OutputStream socketOut = socket.getOutputStream();// 获取字节输出流
			PrintWriter pw = new PrintWriter(socketOut,true);// 将输出流包装为打印流
			sb.append("POST /sxwwpt_wai/inquire/infoQueryAction!carInquire.action?type=1 HTTP/1.1\r\n");
			sb.append("Host: 59.49.18.116:8008\r\n");
			sb.append("Connection: keep-alive\r\n");
			sb.append("Content-Length: "+ref.length() +"\r\n");	
			sb.append("Accept: text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8\r\n");
			sb.append("Origin: http://59.49.18.116:8008/\r\n");	
			sb.append("User-Agent: Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.27 (KHTML, like Gecko) Chrome/26.0.1386.0 Safari/537.27\r\n");
			sb.append("Content-Type: application/x-www-form-urlencoded\r\n");
			sb.append("Referer: http://59.49.18.116:8008/sxwwpt_wai/inquire/infoQueryAction!carInquire.action?type=1\r\n");
			sb.append("Accept-Encoding: gzip,deflate,sdch\r\n");
			sb.append("Accept-Language: zh-CN,zh;q=0.8\r\n");
			sb.append("Accept-Charset: utf-8;q=0.7,*;q=0.3\r\n");
			sb.append("Cookie: "+veh.cookie +"\r\n\r\n");
			sb.append(ref);
			
			pw.println(sb.toString());
			Log.d("test1", sb.toString());
			String charset = "UTF-8";
			BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream(),charset));
			String tempString = null;
			// Unlike the driver queries, the </html> check comes before the append, so that line
			// is left out; sb still holds the request text, so basedo gets the request followed by
			// the reply lines.
			while ((tempString = br.readLine()) != null) {
				new system().p(tempString);
				if (tempString.indexOf("</html>") > -1)	{
					br.close();
					socket.close();		
					break;
				}
				sb.append(tempString); // 拼凑字符串	
			}		
			basedo(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
			vehicle.state = 8;
			vehicle.info = "连接服务器出现错误，请稍候再试。。。";
			return ;
		}	
	
			
	}

	

	/**
	 * Needs more than 19 cells, at least 20, in the first table marked width 100%; cells 10 to 19
	 * go into the vehicle fields in order, and cells 0 to 9 are not used. With fewer cells the
	 * fields keep their old values and no state is set.
	 */
	public void basedo(String userStr) {
		String tempstr = new str().getStr(userStr, "<table width=\"100%\">", "</table>");
		tempstr = new str().getSimpleStr(tempstr);
		Log.d("test1",tempstr);
		
		List<String> td = new str().getArrayStr(tempstr, "<td>", "</td>");
		if (td.size() > 19) {
			
			vehicle.车辆品牌 = td.get(10) ;
			vehicle.车辆型号= td.get(11) ;
			vehicle.车辆类型 = td.get(12) ;
			vehicle.车身颜色  = td.get(13) ;
			vehicle.使用性质  = td.get(14) ;
			vehicle.车辆状态  = td.get(15) ;
			vehicle.初次登记日期  = td.get(16) ;
			vehicle.检验有效期止  = td.get(17) ;
			vehicle.强制报废日期  = td.get(18) ;
			vehicle.保险终止日期  = td.get(19) ;
		}
	}

	
	/**
	 * Posts a violation query for veh, with the map giving csjcKey from the first character of
	 * veh.sf, and passes the reply to wfdo, which adds rows to bswfs. The request asks for page 1
	 * with 50 rows, so only that page is parsed.
	 */
	public void getwfinfo(vehicle veh) {
		Map<String,String> map=new HashMap<String, String>();
		map.put("津", "120000");
		map.put("桂", "450000");
		map.put("晋", "140000");
		map.put("青", "630000");
		map.put("粤", "440000");
		map.put("湘", "430000");
		map.put("甘", "620000");
		map.put("海", "700009");
		map.put("宁", "640000");
		map.put("沈", "700008");
		map.put("南", "700007");
		map.put("黑", "230000");
		map.put("豫", "410000");
		map.put("浙", "330000");
		map.put("川", "510000");
		map.put("辽", "210000");
		map.put("云", "530000");
		map.put("冀", "130000");
		map.put("皖", "340000");
		map.put("渝", "500000");
		map.put("闽", "350000");
		map.put("苏", "320000");
		map.put("吉", "220000");
		map.put("沪", "310000");
		map.put("新", "650000");
		map.put("济", "700003");
		map.put("蒙", "150000");
		map.put("广", "700004");
		map.put("陕", "610000");
		map.put("成", "700005");
		map.put("藏", "540000");
		map.put("赣", "360000");
		map.put("兰", "700006");
		map.put("鄂", "420000");
		map.put("贵", "520000");
		map.put("鲁", "370000");
		map.put("京", "110000");
		map.put("琼", "460000");
		this.vehicle = veh;
		StringBuilder sbtmp = new StringBuilder();
		StringBuilder sb = new StringBuilder();
		// A first character missing from the map makes get return null, which concatenation writes
		// as the text null; sf 晋A gives csjcKey=140000.
		String ref = "hpzl=[HPZL]&csjcKey=" + map.get(veh.sf.substring(0, 1)) + "&vioViolation.hphm=[HPHM]&clsbdm=[ENGINE]&authCode=[YZM]&x=32&y=29&pagination.currentPage=1&pagination.pageSize=50";
		
		try	{
			URLEncoder.encode(veh.sf.substring(0,1),"GBK");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// Only 挂 is removed here, whereas getbaseinfo also drops 学.
		String hp = veh.hphm.replace("挂", "");
		ref = ref.replace("[HPZL]"  , veh.hpzl);
		ref = ref.replace("[HPHM]"  , veh.sf.substring(1,2) + hp); 
		ref = ref.replace("[ENGINE]"  , veh.engine);
		ref = ref.replace("[YZM]"  , veh.yzm);		
		Log.d("test1", ref);
		
		//get response
		try {
			Socket socket = connect(jjserver);
			OutputStream socketOut = socket.getOutputStream();// 获取字节输出流
			PrintWriter pw = new PrintWriter(socketOut,true);// 将输出流包装为打印流
			sbtmp.append("POST /sxwwpt_wai/inquire/illegalAction!carInquire.action?type=1 HTTP/1.1\r\n");
			sbtmp.append("Host: 59.49.18.116:8008\r\n");
			sbtmp.append("Connection: keep-alive\r\n");
			sbtmp.append("Content-Length: "+ref.length() +"\r\n");	
			sbtmp.append("Accept: text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8\r\n");
			sbtmp.append("Origin: http://59.49.18.116:8008/\r\n");	
			sbtmp.append("User-Agent: Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.27 (KHTML, like Gecko) Chrome/26.0.1386.0 Safari/537.27\r\n");
			sbtmp.append("Content-Type: application/x-www-form-urlencoded\r\n");
			sbtmp.append("Referer: http://59.49.18.116:8008/sxwwpt_wai/inquire/illegalAction!carInquire.action?type=1\r\n");
			sbtmp.append("Accept-Encoding: gzip,deflate,sdch\r\n");
			sbtmp.append("Accept-Language: zh-CN,zh;q=0.8\r\n");
			sbtmp.append("Accept-Charset: utf-8;q=0.7,*;q=0.3\r\n");
			sbtmp.append("Cookie: "+veh.cookie +"\r\n\r\n");
			sbtmp.append(ref);
			
			pw.println(sbtmp.toString());
			Log.d("test1", sbtmp.toString());
			String charset = "UTF-8";
			BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream(),charset));
			String tempString = null;
			// Each line is checked for the two error pages before </html>; each sets state 8 with
			// its own message and returns without calling wfdo.
			while ((tempString = br.readLine()) != null) {
				new system().p(tempString);
				if (tempString.indexOf(">机动车号牌或者车辆识别代号输入错误！</div>") > -1) {
					vehicle.state = 8;
					vehicle.info = "机动车号牌或者车辆识别代号输入错误！请根据车辆行驶证重新输入.";
					Log.d("test1", "验证码错误");
					br.close();
					socket.close();	
					return ;
				}
				if (tempString.indexOf(">验证码错误！</div>") > -1) {
					vehicle.state = 8;
					vehicle.info = "验证码输入错误，请输入正确图片验证码! 或者更换验证码．";
					Log.d("test1", "验证码错误");
					br.close();
					socket.close();	
					return ;
				}
				if (tempString.indexOf("</html>") > -1)	{
					br.close();
					socket.close();		
					break;
				}
				// Lines go to sb, which unlike in getbaseinfo holds no request, so wfdo sees only
				// the reply, without the </html> line.
				sb.append(tempString); // 拼凑字符串	
			}		
			wfdo(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
			vehicle.state = 8;
			vehicle.info = "连接服务器出现错误，请稍候再试。。。";
			return ;
		}	

		
	}
	public List<wfinfo> getwdwfs (){
		return wdwfs;
	}
	/**
	 * Returns the same list wfdo appends to, so later queries show up in a list a caller already
	 * holds.
	 */
	public List<wfinfo> getbswfs (){
		return bswfs;
	}
	/**
	 * Returns the object last passed to a vehicle query, or the initial empty one if none has run.
	 */
	public vehicle getvehicle(){
		return vehicle;
	}
	/**
	 * Row 0 is skipped as the header; each later row with exactly nine cells becomes a
	 * <#>-separated record: vehicle.号牌号码, cells 0 to 2, score, fine, then cells 5 to 8. Rows with
	 * any other cell count are dropped with no error. setvalue's result is not checked, so every
	 * nine-cell row is added to bswfs.
	 */
	public void wfdo(String tmp) {
		String tempstr = new str().getStr(tmp, "<table width=\"100%\">", "</table>");
		tempstr = new str().getSimpleStr(tempstr);
		Log.d("test1",tempstr);
		
		List<String> tr = new str().getArrayStr(tempstr, "<tr>", "</tr>");
		for ( int i = 1 ;i <tr.size();i++) {
			List<String> td = new str().getArrayStr(tr.get(i), "<td>", "</td>");
			for ( int j=0;j < td.size() ; j++) {
				Log.d("test1", td.size()+":"+j+":"+td.get(j) );
				
			}
			if (td.size() == 9) {
				wfinfo wf = new wfinfo();
				StringBuilder sb = new StringBuilder();
				sb.append(vehicle.号牌号码 + "<#>");                     //号牌号码
				sb.append(td.get(0) + "<#>");
				sb.append(td.get(1) + "<#>");
				// The code lookup runs for every kept row, even when both the score and fine cells
				// are filled and dm goes unused.
				wfdm dm  = new database().getdm(td.get(2), vehicle);
				sb.append(td.get(2) + "<#>");
				// 页面未给出记分或罚款时，用本地代码库的值并加 * 标记
				if (td.get(3).length() > 0 ) {
					sb.append(td.get(3) + "<#>");
				}	
				else
				{
					// Example: an empty score cell with dm.jf "3" writes "3*<#>".
					sb.append(dm.jf + "*<#>");
				}
				// Same fallback for the fine: an empty cell writes dm.fk followed by *.
				if (td.get(4).length() > 0 ) {
					sb.append(td.get(4) + "<#>");					
				}
				else {
					sb.append(dm.fk + "*<#>");
				}		
				
				sb.append(td.get(5) + "<#>");
				sb.append(td.get(6) + "<#>");
				sb.append(td.get(7) + "<#>");
				sb.append(td.get(8) + "<#>");
				
				wf.setvalue(sb.toString());
				bswfs.add(wf);
			}
			

		}

	}

	/**
	 * Same exchange as getdriverinfo, sent to the physical-exam action; driver.jszh is sent as the
	 * sfzmhm field, and the reply goes to drivertjinforead.
	 */
	public void getdrivertjinfo(driver driver) {
		this.currentDriver = driver; // 获取传过来的司机
		StringBuilder sbtmp = new StringBuilder();
		StringBuilder sb = new StringBuilder();
		String ref = "drivinglicense.dabh=" + driver.dabh + "&drivinglicense.sfzmhm=" + driver.jszh + "&authCode="
				+ driver.yzm + "&x=31&y=9" ;
		//socket 传输 
		try {
			Socket socket = connect(jjserver);
			OutputStream socketOut = socket.getOutputStream();// 获取字节输出流
			PrintWriter pw = new PrintWriter(socketOut,true);// 将输出流包装为打印流
			sbtmp.append("POST /sxwwpt_wai/inquire/physicalAction!queryPhysical.action?type=1 HTTP/1.1\r\n");
			sbtmp.append("Host: 59.49.18.116:8008\r\n");
			sbtmp.append("Connection: keep-alive\r\n");
			sbtmp.append("Content-Length: "+ref.length() +"\r\n");	
			sbtmp.append("Accept: text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8\r\n");
			sbtmp.append("User-Agent: Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.27 (KHTML, like Gecko) Chrome/26.0.1386.0 Safari/537.27\r\n");
			sbtmp.append("Content-Type: application/x-www-form-urlencoded\r\n");
			sbtmp.append("Referer: http://59.49.18.116:8008/sxwwpt_wai/inquire/physicalAction!queryPhysical.action?type=1\r\n");
			sbtmp.append("Accept-Encoding: gzip,deflate,sdch\r\n");
			sbtmp.append("Accept-Language: zh-CN,zh;q=0.8\r\n");
			sbtmp.append("Accept-Charset: GBK,utf-8;q=0.7,*;q=0.3\r\n");
			sbtmp.append("Cookie: "+driver.cookie +"\r\n\r\n");
			sbtmp.append(ref);
			pw.println(sbtmp.toString());
			new system().p(sbtmp.toString());
			//get response
			String charset = "UTF-8";
			BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream(),charset));
			String tempString = null;
			while( (tempString = br.readLine()) != null){
					new system().p(tempString);
					sb.append(tempString); // 拼凑字符串
					if (tempString.indexOf("</html>") > -1)
					{
						br.close();
						socket.close();		
						break;
					}
					if (tempString.indexOf("没有查询到相关数据") > -1) // 查询不到相关信息
					{
						br.close();
						socket.close();	
						driver.state  =  8;
						driver.info = "没有查询到相关数据，请核查！";
						return ;						
					}		
					if (tempString.indexOf("alert(\"驾驶证号码输入错误") > -1) 
					{
						br.close();
						socket.close();
						driver.state = 8;
						driver.info = "驾驶证号码输入错误，请核查！";
						return ;
					}
				}
			//取出需要的数据
			drivertjinforead(sb.toString());
			
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
			driver.state = 8;
			driver.info = "连接服务器出现错误，请确认手机联网是否正常。";
			return ;
		}
		catch (Exception e) {
			e.printStackTrace();
			driver.state = 8;
			driver.info = "连接服务器出现错误，请稍候再试。。。";
			return ;
		}	
	}

	/**
	 * Needs exactly 12 cells from the section that starts at the 查询结果 开始 comment; cells 6 to 11,
	 * trimmed, fill name, 性别, zjcx, 体检医院, 体检日期 and 下一体检日期, and cells 0 to 5 are skipped. Any other
	 * count changes nothing and sets no state, so the caller sees the driver unchanged.
	 */
	private void drivertjinforead(String valStr) { //驾驶人体检信息采集解析
		String arr =new str().getStr(valStr, "<!--查询结果 开始-->", "</table>"); //获取想要的 数据
		arr = new str().getSimpleStrtj(arr);
		
		List<String> td = new str().getArrayStr(arr, "<td>", "</td>");
		if (td.size() == 12){
			this.currentDriver.name = td.get(6).trim();        //司机姓名
			this.currentDriver.性别 = td.get(7).trim();
			this.currentDriver.zjcx = td.get(8).trim();
			this.currentDriver.体检医院 = td.get(9).trim();
			this.currentDriver.体检日期 = td.get(10).trim();
			this.currentDriver.下一体检日期 = td.get(11).trim();
		}
		
	}



}
