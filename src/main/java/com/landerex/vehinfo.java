/*
 * Shows one vehicle as label and value rows, with share and copy buttons, or shows only a message.
 * setvalue chooses between them by veh.state. For a normal state it rebuilds the map with the
 * plate, the plate type converted by hpzl.getValuezhw, and ten more fields, plus a violation count
 * when 车辆状态 is empty. Empty values are left out both from the rows and from the "key:value;" text
 * that getallvalue builds for sharing and copying.
 */
package com.landerex;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tywz.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class vehinfo extends LinearLayout
{
	private int id=0;
	public boolean rom = false;
	private Map<String, String> map =new HashMap<String, String>();
	private Context ctx=null;
	public vehinfo(Context ctx0)
	{
		super(ctx0);
		ctx=ctx0;
		this.setPadding(8, 4, 8, 4);
		this.setBackgroundDrawable(getResources().getDrawable(R.drawable.wfbg));
		this.setOrientation(LinearLayout.VERTICAL);
		
		// The view is new at this point, so there is nothing to clear yet.
		this.removeAllViews();//清空
	}

	//解析车辆信息
	public void setvalue(vehicle veh)
	{
		this.setPadding(8, 4, 8, 4);
		android.widget.LinearLayout.LayoutParams lps = 
			new LayoutParams(LayoutParams.FILL_PARENT,
			LayoutParams.WRAP_CONTENT, 1.0f); 
		this.setOrientation(LinearLayout.VERTICAL);
		
		// Clearing makes each call replace the previous rows. The map is cleared below before
		// it is filled, so no key from an earlier call stays.
		this.removeAllViews();//清空
		// Any state other than 8 shows the field rows. State 8, which http sets on every error,
		// shows only veh.info and leaves the map unchanged.
		if(veh.state!=8 )
		{
			map.clear();
			//设置车辆信息
			map.put("号牌号码", veh.号牌号码);
			// A new hpzl converts the stored plate-type value into display text.
			map.put("号牌类型", new hpzl(ctx).getValuezhw(veh.hpzl));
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
			// Adds the violation row, for example wfs 3 becomes "3条", only when 车辆状态 is empty.
			// 车辆状态 must not be null, or length() throws.
			if(veh.车辆状态.length()==0)
				map.put("违法记录",veh.wfs+"条");
			
			
			Set<Map.Entry<String, String>> s = map.entrySet();
			Iterator<Map.Entry<String, String>> ite = s.iterator();
			while(ite.hasNext())
			{
				Map.Entry<String, String> entry = ite.next();
				//得到key值
				String key = entry.getKey();
				// Every value must be non-null. Empty values get no row.
				if(entry.getValue().length()>0)
				{
					showview tinfo = new showview(ctx,key,entry.getValue());
					this.addView(tinfo);
				}
			}
			
			//设置按钮
			LinearLayout lnbutton=new	LinearLayout(ctx);
			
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
		else//没有车辆信息直接显示返回原因
		{
			// Only the message is shown, with no buttons.
			t tinfo = new t(ctx,veh.info);
			this.addView(tinfo);
		}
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
					// Skips empty values, like the row loop in setvalue, so the shared text
					// matches the rows shown.
					if(value.length()>0)
					{
						sb.append(key+":");
						sb.append(value+";");
					}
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
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				ctx.startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
			}
		}
		//拷贝
		class onclickcopy implements OnClickListener
		{
			public void onClick(View v) {
				new system().copy(ctx,getallvalue());
			}
		}
}
//end class
