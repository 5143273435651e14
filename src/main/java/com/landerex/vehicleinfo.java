/*
 * Shows a vehicle's fields as rows, with a share button and a copy button. addinfo puts ten fields
 * of a vehicle into a HashMap, clears this layout, adds one showview per map entry, and then adds
 * a button row. getallvalue joins the same map into "key:value;" text, which both buttons use.
 * Rows and text follow HashMap iteration order, not the order the keys are put.
 */
package com.landerex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tywz.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

//车辆信息类
public class vehicleinfo extends LinearLayout
{
	//渲染容器
	private LinearLayout container = null;
	/**
	 * The map is never cleared, but each addinfo call overwrites the same ten keys, so only the
	 * latest vehicle's values remain.
	 */
	private Map<String, String> map =new HashMap<String, String>();
	private Context ctx=null;
	private android.widget.LinearLayout.LayoutParams  lpstop=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
	private android.widget.LinearLayout.LayoutParams  lpsend =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);  
	public vehicleinfo(Context ctx0)
	{
		super(ctx0);
		lpstop.setMargins(0, 10, 0, 0);
		lpsend.setMargins(0, 0, 0, 10);
		setOrientation(VERTICAL);
		ctx=ctx0;
		// container is this view itself.
		container = vehicleinfo.this;
	}
	//解析车辆信息
	public void addinfo(vehicle veh)
	{
		map.put("车辆品牌", veh.车辆品牌);
		map.put("车辆型号", veh.车辆型号);
		map.put("车辆类型", veh.车辆类型);
		map.put("车身颜色", veh.车身颜色);
		map.put("使用性质", veh.使用性质);
		map.put("车辆状态", veh.车辆状态);
		map.put("初次登记日期", veh.初次登记日期);
		
		map.put("检验有效期止", veh.检验有效期止);
		map.put("强制报废日期", veh.强制报废日期);
		map.put("保险终止日期", veh.保险终止日期);
		this.setPadding(8, 4, 8, 4);
		android.widget.LinearLayout.LayoutParams lps = 
			new LayoutParams(LayoutParams.FILL_PARENT,
			LayoutParams.WRAP_CONTENT, 1.0f); 
		this.setOrientation(LinearLayout.VERTICAL);
		
		// Clearing first keeps repeated calls from stacking rows and button rows.
		this.removeAllViews();//清空
		//设置车辆信息
		Set<Map.Entry<String, String>> s = map.entrySet();
		Iterator<Map.Entry<String, String>> ite = s.iterator();
		while(ite.hasNext())
		{
			Map.Entry<String, String> entry = ite.next();
			//得到key值
			String key = entry.getKey();
			String value = entry.getValue();
			showview tinfo = new showview(ctx,key,value);
			this.addView(tinfo);
		}
		
		
		LinearLayout lnbutton=new	LinearLayout(ctx);
		lnbutton.setBackgroundColor(Color.WHITE);
	        
		Button bt1=new Button(ctx);
    	bt1.setText("信息分享");
    	bt1.setOnClickListener(new onclickbt());
    	
    	Button bt3=new Button(ctx);
    	bt3.setText("复制");
    	bt3.setOnClickListener(new onclickcopy());
    	lnbutton.addView(bt1,lps);
    	lnbutton.addView(bt3,lps);
 
    	 this.addView(lnbutton,lps);
	}
	//返回所有地map
	public String getallvalue(   )
	{
		   Set<Map.Entry<String, String>> s = map.entrySet();
		   Iterator<Map.Entry<String, String>> ite = s.iterator();
			StringBuilder sb=new StringBuilder(  ); 
			while(ite.hasNext())
			{
				Map.Entry<String, String> entry = ite.next();
				//得到key值
				String key = entry.getKey();
				String value = entry.getValue();
				// For example, the output is "车辆品牌:X;车辆型号:Y;". A null value is appended as the
				// text "null".
				sb.append(key+":");
				sb.append(value+";");
			}
			return sb.toString();
	}
	class onclickbt implements OnClickListener
	{
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "车辆信息");
			intent.putExtra(Intent.EXTRA_TEXT, getallvalue());
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when ctx is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			ctx.startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
		}
	}
	//拷贝
	class onclickcopy implements OnClickListener
	{
		public void onClick(View v) {
			// Copies the same text that the share button sends.
			new system().copy(ctx,getallvalue());
		}
	}
}
//end class
