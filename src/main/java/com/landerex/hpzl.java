/*
 * Plate-type spinner whose dm and zhw arrays are parallel: position i shows name zhw[i] and stands
 * for code dm[i], so getValue, setValue and getValuezhw all translate through the index.
 */
package com.landerex;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

//号牌种类选择框
public class hpzl extends Spinner
{
	private static final String[] dm={"01","02","03","04","05","06","07","08","13","14","15","16","17","22","23"};
	private static final String[] zhw={"大型汽车","小型汽车","使馆汽车","领馆汽车","境外汽车","外籍汽车","两、三轮摩托车",
		"轻便摩托车","农用运输车","拖拉机","挂车","教练汽车","教练摩托车","临时行驶车","警用汽车"};

	public hpzl(Context ctx)
	{
		super(ctx);
		ArrayAdapter<String> ad=new ArrayAdapter<String>(ctx,android.R.layout.simple_spinner_item,zhw);
		ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setAdapter(ad);
	}

	//选中的号牌种类代码,如"02"
	public String getValue()
	{
		return dm[getSelectedItemPosition()];
	}

	public void setValue(String code)
	{
		// An unknown code leaves the current selection as it is.
		for(int i=0;i<dm.length;i++)
			if(dm[i].equals(code))
				setSelection(i);
	}

	//号牌种类的中文名称
	public String getValuezhw(String code)
	{
		for(int i=0;i<dm.length;i++)
			if(dm[i].equals(code))
				return zhw[i];
		// Unknown codes give an empty name.
		return "";
	}
}
