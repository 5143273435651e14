// Stand-in for the outside servers that the app talks to and that cannot be had here: the
// traffic-police query server (vehicle, violation, driver, endorsement, exam and code pages),
// the hbgajg site (token page and check code) and the customer-service address. It answers from
// its data file, stubdata.txt, by looking each request up, in plain HTTP/1.1 over a ServerSocket.
// Run from the project folder: java stubs/stubserver.java [port]
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class stubserver
{
	private final ServerSocket server;
	private final List<String[]> data = new ArrayList<>();
	private final SecureRandom random = new SecureRandom();
	/** What the customer-service address was sent, in order. */
	public final List<String> messages = new ArrayList<>();
	/** The newest check code, token and session cookie that the hbgajg pages made. */
	public volatile String lastcode = "", lasttoken = "", lastcookie = "";

	public stubserver(int port, Path file) throws IOException
	{
		for (String l : Files.readAllLines(file, StandardCharsets.UTF_8))
			if (!l.isBlank() && !l.startsWith("#"))
				data.add(l.split("\\|", -1));
		// The socket binds to the loopback address only, so just clients on the same machine can
		// reach it, unlike the outside servers it stands in for, which are reached over the
		// network.
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public static void main(String[] args) throws IOException
	{
		stubserver s = new stubserver(args.length > 0 ? Integer.parseInt(args[0]) : 8008, Paths.get("stubs", "stubdata.txt"));
		System.out.println("stand-in listening on 127.0.0.1:" + s.port());
		s.serve();
	}

	public int port()
	{
		return server.getLocalPort();
	}

	public void start()
	{
		Thread t = new Thread(this::serve);
		t.setDaemon(true);
		t.start();
	}

	public void close() throws IOException
	{
		server.close();
	}

	private void serve()
	{
		while (!server.isClosed())
		{
			try (Socket s = server.accept())
			{
				answer(s.getInputStream(), s.getOutputStream());
			}
			catch (IOException e)
			{
				// a client that went away: serve the next one
			}
		}
	}

	private static String line(InputStream in) throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != -1 && c != '\n'; )
			if (c != '\r')
				b.write(c);
		return b.toString(StandardCharsets.UTF_8);
	}

	/** The rows of one kind whose fields from 1 on start with the given values. */
	private List<String[]> rows(String kind, String... key)
	{
		List<String[]> found = new ArrayList<>();
		next:
		for (String[] r : data)
		{
			if (!r[0].equals(kind) || r.length <= key.length)
				continue;
			for (int i = 0; i < key.length; i++)
				if (!r[i + 1].equals(key[i]))
					continue next;
			found.add(r);
		}
		return found;
	}

	private static String cells(String[] r, int from, int to, String attr)
	{
		StringBuilder sb = new StringBuilder("<tr>");
		for (int i = from; i < to; i++)
			sb.append("<td" + attr + ">").append(r[i].isEmpty() ? "&nbsp;" : r[i]).append("</td>");
		return sb.append("</tr>\n").toString();
	}

	private static final String[] CARLABELS = {"", "车辆品牌", "车辆型号", "车辆类型", "车身颜色", "使用性质", "车辆状态",
		"初次登记日期", "检验有效期止", "强制报废日期", "保险终止日期"};
	private static final String[] WFLABELS = {"", "违法时间", "违法地点", "违法代码", "记分", "罚款金额", "违法行为", "采集机关",
		"处理标记", "交款标记"};
	private static final String NOCAR = "<div class=\"error\">机动车号牌或者车辆识别代号输入错误！</div>";

	private void answer(InputStream in, OutputStream out) throws IOException
	{
		String[] first = line(in).split(" ");
		int length = 0;
		// Only the Content-Length header is used. The body is then read only up to its first
		// newline, not as exactly that many bytes as HTTP/1.1 requires, and a chunked body is
		// never read.
		for (String h; !(h = line(in)).isEmpty(); )
			if (h.toLowerCase().startsWith("content-length:"))
				length = Integer.parseInt(h.substring(15).trim());
		// http sends the form after the headers as one line
		String body = length > 0 ? line(in) : "";
		if (first.length < 2)
			return;
		String path = first[1].split("\\?", 2)[0];
		Map<String, String> p = new HashMap<>();
		for (String kv : (first[1].contains("?") ? first[1].split("\\?", 2)[1] : "").concat("&" + body).split("&"))
		{
			String[] a = kv.split("=", 2);
			if (a.length == 2)
				p.put(a[0], URLDecoder.decode(a[1], StandardCharsets.UTF_8));
		}
		String page;
		String headers = "";
		Charset cs = StandardCharsets.UTF_8;
		boolean html = true; // the check code and the customer-service answer are plain text
		if (path.endsWith("infoQueryAction!carInquire.action"))
		{
			List<String[]> v = rows("V", p.get("hpzl"), p.get("hphm"), p.get("vehicle.clsbdh"));
			page = v.isEmpty() ? NOCAR : "<table width=\"100%\">\n" + cells(CARLABELS, 1, 11, "")
					+ cells(v.get(0), 4, 14, " class=\"td2\"") + "</table>";
		}
		else if (path.endsWith("illegalAction!carInquire.action"))
		{
			String hpzl = p.get("hpzl"), hphm = p.get("vioViolation.hphm");
			if (rows("V", hpzl, hphm, p.get("clsbdm")).isEmpty())
				page = NOCAR;
			else
			{
				StringBuilder sb = new StringBuilder("<table width=\"100%\">\n" + cells(WFLABELS, 1, 10, ""));
				for (String[] w : rows("W", hpzl, hphm))
					sb.append(cells(w, 3, 12, " align=\"center\""));
				page = sb + "</table>";
			}
		}
		else if (path.endsWith("motoristInquire.action") || path.endsWith("physicalAction!queryPhysical.action"))
		{
			String dabh = p.getOrDefault("dabh", p.getOrDefault("vioViolation.dabh", p.get("drivinglicense.dabh")));
			String jszh = p.getOrDefault("jszh", p.getOrDefault("vioViolation.jszh", p.getOrDefault("drivinglicense.sfzmhm", "")));
			List<String[]> d = rows("D", dabh, jszh);
			if (jszh.length() != 18)
				page = "<script>alert(\"驾驶证号码输入错误，请重新输入！\");</script>";
			else if (d.isEmpty())
				page = "<div>没有查询到相关数据！</div>";
			else if (path.startsWith("/sxwwpt_wai/inquire/infoQueryAction"))
				page = "<table><tr><th>准驾车型</th><th>有效期起</th><th>有效期止</th><th>领证日期</th><th>实习日期</th>"
						+ "<th>累积记分</th><th>清分日期</th><th>状态</th><th>实习有效期止</th></tr>\n"
						+ cells(d.get(0), 5, 14, "").replace("<tr>", "<tr class=\"if_tr\">") + "</table>";
			else if (path.startsWith("/sxwwpt_wai/inquire/illegalAction"))
			{
				StringBuilder sb = new StringBuilder("<table><tr><th>违法时间</th><th>违法地点</th><th>罚款金额</th><th>记分</th>"
						+ "<th>违法行为</th><th>采集机关</th><th>处理标记</th><th>交款标记</th></tr>\n");
				for (String[] e : rows("E", dabh))
					sb.append(cells(e, 2, 10, ""));
				page = sb + "</table>";
			}
			else
			{
				String[] r = d.get(0);
				page = "<!--查询结果 开始-->\n<table>" + cells(new String[]{"姓名", "性别", "准驾车型", "体检医院", "体检日期", "下一体检日期"}, 0, 6, "")
						+ cells(new String[]{r[3], r[4], r[5], r[14], r[15], r[16]}, 0, 6, "") + "</table>";
			}
		}
		else if (path.endsWith("codeInquireAction!illegalInquire.action"))
		{
			StringBuilder sb = new StringBuilder("<table><tr><th>违法代码</th><th>违法内容</th><th>记分</th><th>罚款</th></tr>\n");
			for (String[] c : rows("C", p.get("codewfdm.wfxw")))
				sb.append(cells(c, 1, 5, "").replace("<tr>", "<tr class=\"if_tr\">"));
			page = sb + "</table></body>";
		}
		else if (path.equals("/index.php") && "getcheckcode".equals(p.get("a")))
		{
			lastcode = String.format("%04d", random.nextInt(10000));
			headers = session();
			page = lastcode;
			html = false;
		}
		else if (path.equals("/kf.asp"))
		{
			synchronized (messages)
			{
				messages.add(p.getOrDefault("msg", ""));
				page = "客服已收到：" + messages.get(messages.size() - 1) + "（共" + messages.size() + "条）";
			}
			html = false;
		}
		else if (path.equals("/"))
		{
			cs = Charset.forName("GBK");
			lasttoken = Long.toHexString(random.nextLong()) + "/" + Long.toHexString(random.nextLong());
			headers = session() + "Set-Cookie: visit=" + random.nextInt(1000) + "\r\n";
			page = "<form method=\"post\">\n<input name=\"weifa_troning\" type=\"hidden\" value=\"" + lasttoken + "\"/>\n</form>";
		}
		else
			page = "没有这个页面";
		byte[] b = (html ? "<html><body>\n" + page + "\n</html>\n" : page).getBytes(cs);
		out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=" + cs.name() + "\r\n" + headers
				+ "Content-Length: " + b.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		out.write(b);
		out.flush();
	}

	private String session()
	{
		lastcookie = "PHPSESSID=" + Long.toHexString(random.nextLong());
		return "Set-Cookie: " + lastcookie + "; path=/\r\n";
	}
}
