/*
 * Shows a form that adds a new vehicle record or edits an existing one. onCreate fixes the window
 * and calls init, which builds a title bar with back, help and save buttons and an input panel
 * with a plate type, a prefix box plus plate number, a six-character field and a mobile number. An
 * "id" extra in the intent switches the form to edit mode and fills the fields. save() checks the
 * input, runs an update or an insert on r_vehicle, stores the mobile number under the full plate,
 * and logs the result. The query and save listeners both call save(). The share and
 * customer-service listeners build a summary text from the current fields.
 */
package com.landerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.tywz.R;
import com.wz.newb;
import com.wz.openurl;

//今日交通信息之添加页面
public class vehicleadd extends Activity
{
	/**
	 * id is "" for a new record and the row id when editing; save() chooses update or insert by
	 * its length.
	 */
	private String id="",hphm="",engine="",zs="";
	private ScrollView scrollview = null;
	private LinearLayout rootLayout = null;
	private hpzl hpzlBox=null;
	private sf sfBox = null;
	private String type1="";
	private String type2="";
	/**
	 * Inner listener classes use act to start activities.
	 */
	private Activity act=this;
	private EditText hphm_text = null,text2=null,text3=null;
	private String type7="手机号码";
	private EditText text7=null;
	/**
	 * save() fills veh. After an insert, veh is replaced by the row read back, and the query
	 * listener reads it.
	 */
	private vehicle veh=new vehicle();
	/**
	 * labelParams and fillParams both have weight 1.0, so in each row the label and its field
	 * split the width equally.
	 */
	private LinearLayout.LayoutParams fillParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT,1.0f);
	private LinearLayout.LayoutParams labelParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT,1.0f);
	private LinearLayout.LayoutParams lpLineAdd=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The margins must be set before init passes lpLineAdd to addView.
		lpLineAdd.setMargins(4,4,4,4);
		//不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vehicleadd);
		// rootLayout must be set before init, which adds every view to it.
		rootLayout = this.findViewById(R.id.lnvehicleadd);
		new database(this);
		init();
	}
	
	/**
	 * 数据预处理
	 */
	public void predo()
	{
		// Validation and the share strings read the fields after this pass; text2 alone goes
		// through strpre2.
		new system().strpre(hphm_text);
		new system().strpre2(text2);
		new system().strpre(text3);
		new system().strpre(text7);
	}
	
	public  void init()
	{		
		// type1 is the label of text2 and also appears in save()'s alert and in the share and
		// customer-service strings.
		type1="车架号后6位";
		type2="";
		
		RelativeLayout rltitle=findViewById(R.id.rlvehicleaddmaintitle);
		// In the title bar, back and help each take a quarter of the screen width at the left and
		// right edges, and save takes half the width in the center.
		android.widget.RelativeLayout.LayoutParams rlp =new RelativeLayout.LayoutParams(
				new system().getScreenWidth(act)/4, LayoutParams.FILL_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		newb btback=new newb(act,"返回",1);
		rltitle.addView(btback,rlp);
		btback.setOnClickListener(new onclickexit());
		
		android.widget.RelativeLayout.LayoutParams rlpright =new RelativeLayout.LayoutParams(
				new system().getScreenWidth(act)/4, LayoutParams.FILL_PARENT);
		rlpright.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlpright.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		newb bthelp=new newb(act,"帮助",2);
		rltitle.addView(bthelp,rlpright);
		bthelp.setOnClickListener(new onclickhelp());
		
		android.widget.RelativeLayout.LayoutParams rlpcenter =new RelativeLayout.LayoutParams(
				new system().getScreenWidth(act)/2, LayoutParams.FILL_PARENT);
		rlpcenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlpcenter.addRule(RelativeLayout.CENTER_VERTICAL);
		newb btsave=new newb(act,"保存",3);
		rltitle.addView(btsave,rlpcenter);
		btsave.setOnClickListener(new onclicksave());
		fillParams.setMargins(0, 0, 0, 0);

		//line
		LinearLayout line1=new LinearLayout(this);
		line1.setBackgroundColor(0xffa8a9a8);
		rootLayout.addView(new addgg(act));
		
		LinearLayout lnhpzl=new LinearLayout(this);
		lnhpzl.addView(new t(act, "号牌类别"),labelParams);
		hpzlBox=new hpzl(act);
		
		
		// sfBox is created here but placed in the plate row further down, next to hphm_text.
		sfBox = new sf(act);
		lnhpzl.addView(hpzlBox, fillParams);
		
		LinearLayout ln2=new LinearLayout(this);
		hphm_text=new EditText(this);
		hphm_text.setTextSize(20);
		LinearLayout lnhp=new LinearLayout(act);
		lnhp.addView(sfBox,labelParams);
		hphm_text.setText("");
		lnhp.addView(hphm_text,fillParams);
		ln2.addView(lnhp,fillParams);
		
		text2=new EditText(this);
		text2.setTextSize(20);
		LinearLayout ln4=new LinearLayout(this);
		ln4.addView(new t(act,type1),labelParams);
		ln4.addView(text2,fillParams);
		
		text3=new EditText(this);
		text3.setTextSize(20);
		LinearLayout ln6=new LinearLayout(this);
		ln6.addView(new t(act,type2),labelParams);
		ln6.addView(text3,fillParams);
		
		text7=new EditText(this);
		text7.setTextSize(20);
		// The numeric keyboard matches save(), which accepts either 11 digits or an empty field.
		text7.setInputType(InputType.TYPE_CLASS_NUMBER);
		LinearLayout ln5=new LinearLayout(this);
		
		
 
		LinearLayout ln7=new LinearLayout(this);
		ln7.addView(new t(act, type7),labelParams);
		ln7.addView(text7,fillParams);
		
		Intent it=act.getIntent();
		// getStringExtra returns null when the extra is absent, and that null selects add mode
		// below.
		id=it.getStringExtra("id");
		
		if(id!=null)
		{//如果有值就是修改 
			hphm=it.getStringExtra("hphm");
			engine=it.getStringExtra("engine");
			zs=it.getStringExtra("zs");
			text2.setText(engine);
			text3.setText(zs);
			// The prefix and plate are joined, then split at index 2; for example, sf "晋A" and
			// hphm "12345" give "晋A12345", which splits into "晋A" and "12345". The joined text
			// needs at least two characters, or substring throws.
			String hphm1=it.getStringExtra("sf")+hphm;
			sfBox.setValue(hphm1.substring(0, 2));
			hphm_text.setText(hphm1.substring(2));
			hpzlBox.setValue(it.getStringExtra("hpzl"));
			// Reads the mobile number with the same full-plate key that save() writes with
			// setValue.
			text7.setText(new database().getValue(hphm1));
		}
		else
		{
			// Replacing null with "" lets save() test id.length() without a null check.
			id="";
			sfBox.setValue("晋A");
		}
		
		LinearLayout lninputLayout = new LinearLayout(act);
		lninputLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.addbg));
		lninputLayout.setOrientation(LinearLayout.VERTICAL);

		// The panel order is plate type, plate, the type1 field, and mobile, with a line view
		// after each.
		lninputLayout.addView(lnhpzl, fillParams);
		lninputLayout.addView(new line(act), lpLineAdd);
		lninputLayout.addView(ln2, fillParams);
		lninputLayout.addView(new line(act), lpLineAdd);

		lninputLayout.addView(ln4);
		lninputLayout.addView(new line(act), lpLineAdd);

		lninputLayout.addView(ln7);
		lninputLayout.addView(new line(act), lpLineAdd);

		rootLayout.addView(lninputLayout, lpLineAdd);

		rootLayout.addView(ln5, lpLineAdd);


		newbutton button_query = new newbutton(this, "立即查询");
		rootLayout.addView(button_query, lpLineAdd);
		button_query.setOnClickListener(new onclickquery());

		newbutton button_save = new newbutton(this, "保存信息");
		rootLayout.addView(button_save, lpLineAdd);
		button_save.setOnClickListener(new onclicksave());
		
		newbutton tjbutton = new newbutton(this, "车辆信息转发");
		rootLayout.addView(tjbutton, lpLineAdd);
		tjbutton.setOnClickListener(new onclickTj());

 
		newbutton button_kf=new newbutton(this, "转至客服");
		rootLayout.addView(button_kf, lpLineAdd);
		button_kf.setOnClickListener(new onclickconvertkf());
		
		rootLayout.addView(new text(act,getResources().getString(R.string.addinfo)),lpLineAdd);
	}
	//bend init
	
	//转义单引号,用于拼入SQL字符串
	private static String sqlText(String s)
	{
		// String.valueOf turns null into "null". Each ' is doubled so the value stays inside a SQL
		// string literal; for example, O'B becomes O''B.
		return String.valueOf(s).replace("'", "''");
	}
	
	//记录id须为整数,用于拼入SQL语句
	private static boolean isRowId(String s)
	{
		try
		{
			// Any value that parses as a long passes, including negative numbers.
			Long.parseLong(s);
			return true;
		}
		catch(NumberFormatException e)
		{
			return false;
		}
	}
	
	/**
	 * 保存信息,同时处理验证信息
	 * @return true 成功保存,false 失败
	 */
	public boolean save()
	{
		boolean  reto=false;
		predo();
		// The checks run in order and the first failure alerts and returns false: the plate must
		// be exactly 5 characters, text2 exactly 6, the mobile 11 or 0, and, when editing, id must
		// be numeric.
		if(hphm_text.getText().length()!=5 )
			new system().alert(act,"号牌号码填写不正确.");
		else if(text2.getText().length()!=6)
			new system().alert(act,type1+"填写不正确，重新填写。");
		else if(text7.getText().length()!=11 &&text7.getText().length()!=0)
			new system().alert(act,type7+"填写不正确，重新填写。");
		else if(id.length()>0 && !isRowId(id))
			new system().alert(act,"修改失败");
		else
		{
			//为了降低代码而帮助容易维护把从页面上得到的值先放入中间值进行处理
			String d_number=hphm_text.getText().toString().trim().toUpperCase();
			String d_engine=text2.getText().toString().trim().toUpperCase();
			String d_no=text3.getText().toString().trim().toUpperCase();
			String d_mobile = text7.getText().toString().trim().toUpperCase();
			String d_sf=sfBox.getValue();
			String d_hpzl=hpzlBox.getValue();
			//将中间变量的值赋值给监听变量
			veh.hphm=d_number;
			veh.sf=d_sf;
			veh.engine=d_engine;
			veh.hpzl=d_hpzl;
			veh.id=id;
			// The full plate, for example "晋A12345", is the key for getonevehicle, setValue and
			// the mobile lookup in init.
			veh.号牌号码=veh.sf+veh.hphm;
			//已经修改数据则做是否同条data的识别
			if(id.length()>0)
			{
				// id goes in as a parsed long; the isRowId check above ensures parseLong succeeds
				// here.
				String sql="update r_vehicle set d_sf='"+sqlText(d_sf)+"',d_hpzl='"+sqlText(d_hpzl)+"',d_number='"+
				sqlText(d_number.toUpperCase())+"',d_eng='"+sqlText(d_engine)+"' where id="+Long.parseLong(id);
				new database().exec(sql);
				new system().alert(act, "修改成功");
			}
			else
			{
				String sql="insert into r_vehicle(d_hpzl,d_sf,d_number,d_eng)values('"+
						sqlText(d_hpzl)+"','"+sqlText(d_sf)+"','"+sqlText(d_number.toUpperCase())+"','"+sqlText(d_engine)+"')";
				new database().exec(sql);
				//更新id
				veh=new database().getonevehicle(veh.号牌号码);
				new system().alert(act, "保存成功");
			}
			// Runs for both update and insert; an empty mobile is stored as "".
			new database().setValue(veh.号牌号码,d_mobile);
			reto=true;
			//保存log
			veh.detail="save";
			new system().saveLog(veh);
		}
		return reto;
	}
	
	
	
	
	/**
	 * 取消查询。只是退出
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	class onclickCancle implements OnClickListener
	{
		public void onClick(View v) {
			finish();
		}
	}
	
	class onclickTj implements OnClickListener
	{
		public void onClick(View v) {
			predo();
			// Builds text such as "号牌号码:晋A12345;号牌类别:<value>;<type1>:<text2>", and the app name
			// and updateurl string are appended after it.
			String s="号牌号码:"+sfBox.getValue()+hphm_text.getText()
			+";号牌类别:"+hpzlBox.getValue()
			+";"+type1+":"+text2.getText();
			
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "");
			intent.putExtra(Intent.EXTRA_TEXT, s+getResources().getString(R.string.app_name)+
					getResources().getString(R.string.updateurl));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			startActivity(Intent.createChooser(intent, getTitle()));
		}
	}
	//选择客服
	class onclickconvertkf implements OnClickListener
	{
		public void onClick(View v) {
			predo();
			String s="号牌号码:"+sfBox.getValue()+hphm_text.getText()
			+";号牌类别:"+hpzlBox.getValue()
			+";"+type1+":"+text2.getText();
			
			Intent it=new Intent();
			it.putExtra("str",s);
			// chat receives the same summary text in the "str" extra.
			it.setClass(act, chat.class);
			act.startActivity(it);
		}
	}

	/**
	 * 取消查询。只是退出
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	class onclickexit  implements OnClickListener
	{
		public void onClick(View arg0) {
			finish();
		}
	}
	class onclickquery implements OnClickListener
	{
		public void onClick(View v) {
			if(save())
			{
				//设置返回结果
				Intent it1 =new Intent();
				// The result is set before finish so the calling activity receives code 1.
				setResult(1, it1);  //第一个参数是Activity的结果,第二个参数是数据
				Intent it=new Intent();
				// The extras use the same keys that init reads in edit mode.
				it.putExtra("id",veh.id);
				it.putExtra("sf", veh.sf);
				it.putExtra("hpzl", veh.hpzl);
				it.putExtra("zs", veh.zs);
				it.putExtra("hphm", veh.hphm);
				it.putExtra("engine", veh.engine);
				//跳转
				it.setClass(act, infolist.class);
				act.startActivity(it);
				finish();
			}
		}
	}
	
	/**
	 * 保存车辆信息
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	class onclicksave  implements OnClickListener
	{
		public void onClick(View v) {
			if(save())
			{
				//设置返回结果
				Intent it =new Intent();
				setResult(1, it);  //第一个参数是Activity的结果,第二个参数是数据
				finish();
			}
		}
	}
	
	
	/**
	 * 打开帮助页面
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	class onclickhelp  implements OnClickListener
	{
		public void onClick(View v) {
			Intent intent3 =new Intent();
        	intent3.setClass(act,openurl.class);
        	intent3.putExtra("url", "http://m.vehicle-help.example/help/add.asp");
			// Opens openurl with a "url" extra and request code 1.
			act.startActivityForResult(intent3, 1);
		}
	}
}
//end class vehicleadd
