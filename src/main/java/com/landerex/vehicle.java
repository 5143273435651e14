/*
 * Mutable record of one vehicle's query inputs, session values and scraped fields; strings start
 * empty, counters at 0.
 */
package com.landerex;

//车辆信息
public class vehicle
{
	public String id="",sf="",hphm="",hpzl="",engine="",zs="",yzm="",cookie="",info="",detail="",weifa_troning="";
	public String 号牌号码="",车辆品牌="",车辆型号="",车辆类型="",车身颜色="",使用性质="",车辆状态="";
	public String 初次登记日期="",检验有效期止="",强制报废日期="",保险终止日期="";
	public int state=0;
	public int wfs=0;//违法记录条数
}
