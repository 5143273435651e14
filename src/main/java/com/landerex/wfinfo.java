/*
 * One violation record, filled in order by setvalue from a "<#>"-joined string.
 */
package com.landerex;

//一条违法记录
public class wfinfo
{
	public String 号牌号码="",违法时间="",违法地点="",违法代码="",记分="",罚款金额="";
	public String 违法行为="",采集机关="",处理标记="",交款标记="";

	/**
	 * 解析以"<#>"连接的记录:号牌号码,违法时间,违法地点,违法代码,记分,罚款金额,违法行为,采集机关,处理标记,交款标记
	 * @return false 字段不足
	 */
	public boolean setvalue(String s)
	{
		// Limit -1 keeps trailing empty fields; under ten returns false with fields unchanged, and
		// extra ones are ignored.
		String[] v=s.split("<#>",-1);
		if(v.length<10)
			return false;
		号牌号码=v[0];
		违法时间=v[1];
		违法地点=v[2];
		违法代码=v[3];
		记分=v[4];
		罚款金额=v[5];
		违法行为=v[6];
		采集机关=v[7];
		处理标记=v[8];
		交款标记=v[9];
		return true;
	}
}
