package com.landerex;

//驾驶人的一条违法签注记录,记录格式同wfinfo(首字段为驾驶人姓名)
public class driverwfinfo extends wfinfo
{
}
