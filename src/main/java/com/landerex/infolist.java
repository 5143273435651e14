/*
 * Result screen: it rebuilds a vehicle from the intent extras, runs the base-info and violation
 * queries through one http instance on a background thread, then on the UI thread adds a vehinfo
 * panel and nine labelled rows per violation. The http object carries the results across threads,
 * so show must run only after both calls return.
 */
package com.landerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

//查询结果:车辆信息和违法记录
public class infolist extends Activity
{
	public vehicle veh=new vehicle();
	public http ht=new http();
	private LinearLayout rootLayout=null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent it=getIntent();
		veh.id=it.getStringExtra("id");
		veh.sf=it.getStringExtra("sf");
		veh.hpzl=it.getStringExtra("hpzl");
		veh.zs=it.getStringExtra("zs");
		veh.hphm=it.getStringExtra("hphm");
		veh.engine=it.getStringExtra("engine");
		// Prefix plus number, e.g. "晋A"+"12345" gives "晋A12345", the same key the database uses.
		veh.号牌号码=veh.sf+veh.hphm;
		ScrollView scrollview=new ScrollView(this);
		rootLayout=new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		scrollview.addView(rootLayout);
		setContentView(scrollview);
		//联网查询不能在主线程中进行
		new Thread()
		{
			public void run()
			{
				ht.getbaseinfo(veh);
				ht.getwfinfo(veh);
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						show();
					}
				});
			}
		}.start();
	}

	private void show()
	{
		// Set before setvalue so the panel can show the count, e.g. "违法记录: 2条".
		veh.wfs=ht.getbswfs().size();
		vehinfo vi=new vehinfo(this);
		vi.setvalue(veh);
		rootLayout.addView(vi);
		for(wfinfo wf:ht.getbswfs())
		{
			rootLayout.addView(new line(this));
			rootLayout.addView(new showview(this,"违法时间",wf.违法时间));
			rootLayout.addView(new showview(this,"违法地点",wf.违法地点));
			rootLayout.addView(new showview(this,"违法代码",wf.违法代码));
			rootLayout.addView(new showview(this,"记分",wf.记分));
			rootLayout.addView(new showview(this,"罚款金额",wf.罚款金额));
			rootLayout.addView(new showview(this,"违法行为",wf.违法行为));
			rootLayout.addView(new showview(this,"采集机关",wf.采集机关));
			rootLayout.addView(new showview(this,"处理标记",wf.处理标记));
			rootLayout.addView(new showview(this,"交款标记",wf.交款标记));
		}
	}
}
