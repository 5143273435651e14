/*
 * Holds one driver's query inputs, session values and scraped results; strings start empty and
 * state at 0.
 */
package com.landerex;

//驾驶人信息
public class driver
{
	public String dabh="",jszh="",yzm="",cookie="",info="",name="";
	public String zjcx="",yxqs="",yxqz="",lzrq="",syrq="",ljjf="",qfrq="",zt="",syyxqz="";
	public String 性别="",体检医院="",体检日期="",下一体检日期="";
	public int state=0;
}
