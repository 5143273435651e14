/*
 * Scraping helpers: getSimpleStr reduces a table to bare <tr> and <td> tags, after which getStr
 * and getArrayStr cut out the text between markers.
 */
package com.landerex;

import java.util.ArrayList;
import java.util.List;

//字符串处理
public class str
{
	//取第一个begin与其后第一个end之间的文字,找不到时为""
	public String getStr(String s,String begin,String end)
	{
		int b=s.indexOf(begin);
		if(b<0)
			return "";
		b+=begin.length();
		int e=s.indexOf(end,b);
		if(e<0)
			return "";
		return s.substring(b,e);
	}

	//依次取出所有begin与end之间的文字
	public List<String> getArrayStr(String s,String begin,String end)
	{
		List<String> list=new ArrayList<String>();
		int b=s.indexOf(begin);
		while(b>-1)
		{
			b+=begin.length();
			int e=s.indexOf(end,b);
			if(e<0)
				break;
			list.add(s.substring(b,e));
			// The next search starts after the end marker, so pairs never overlap.
			b=s.indexOf(begin,e+end.length());
		}
		return list;
	}

	//简化表格:只留下不带属性的<tr>、<td>,去掉&nbsp;、单元格内的其它标记和标记两侧的空白
	public String getSimpleStr(String s)
	{
		s=s.replace("&nbsp;","");
		// Other tags go first, then attributes: <td class="a"><b>50</b></td> becomes <td>50</td>.
		s=s.replaceAll("<(?!/?(tr|td)\\b)[^>]*>","");
		s=s.replaceAll("<(/?)(tr|td)\\b[^>]*>","<$1$2>");
		// A cell holding only spaces, like <td> </td>, ends up empty.
		return s.replaceAll("\\s*(</?t[rd]>)\\s*","$1");
	}

	public String getdriverinfoSimple(String s)
	{
		return getSimpleStr(s);
	}

	public String getSimpleStrtj(String s)
	{
		return getSimpleStr(s);
	}
}
