/*
 * Keeps one SQLite database in a static field: the Context constructor opens it and creates the
 * four tables, after which instances made with the no-argument constructor use that same handle.
 * It serves a key/value table, the newest vehicle row for a plate, and a cache of violation-code
 * values that is filled from http on a miss.
 */
package com.landerex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

//本地数据库
public class database
{
	/**
	 * Null until database(Context) has run; every method here uses it without a check.
	 */
	public static SQLiteDatabase db=null;

	public database()
	{
	}

	//打开或建立数据库和表,保留给无参数的database()使用
	public database(Context ctx)
	{
		db=ctx.openOrCreateDatabase("tywz.db",Context.MODE_PRIVATE,null);
		db.execSQL("create table if not exists r_vehicle(id INTEGER PRIMARY KEY AUTOINCREMENT,d_hpzl,d_sf,d_number,d_eng)");
		db.execSQL("create table if not exists r_value(d_key PRIMARY KEY,d_value)");
		db.execSQL("create table if not exists r_log(id INTEGER PRIMARY KEY AUTOINCREMENT,d_hphm,d_detail,d_time)");
		db.execSQL("create table if not exists r_wfdm(d_dm PRIMARY KEY,d_jf,d_fk)");
	}

	public void exec(String sql)
	{
		db.execSQL(sql);
	}

	//取号牌号码(d_sf||d_number)相同的最新一条记录
	public vehicle getonevehicle(String 号牌号码)
	{
		vehicle veh=new vehicle();
		veh.号牌号码=号牌号码;
		// d_sf||d_number joins prefix and number, so "晋A"+"12345" matches "晋A12345"; when a plate
		// was saved twice, the highest id wins.
		Cursor c=db.rawQuery("select id,d_sf,d_number,d_hpzl,d_eng from r_vehicle where d_sf||d_number=? order by id desc limit 1",
				new String[]{号牌号码});
		if(c.moveToFirst())
		{
			veh.id=c.getString(0);
			veh.sf=c.getString(1);
			veh.hphm=c.getString(2);
			veh.hpzl=c.getString(3);
			veh.engine=c.getString(4);
		}
		c.close();
		return veh;
	}

	public String getValue(String key)
	{
		Cursor c=db.rawQuery("select d_value from r_value where d_key=?",new String[]{key});
		String v=c.moveToFirst()?c.getString(0):"";
		c.close();
		return v;
	}

	public void setValue(String key,String value)
	{
		db.execSQL("insert or replace into r_value(d_key,d_value)values(?,?)",new Object[]{key,value});
	}

	//违法代码的记分和罚款,本地没有时从代码查询页取得并保存
	public wfdm getdm(String code,vehicle veh)
	{
		wfdm dm=new wfdm();
		Cursor c=db.rawQuery("select d_jf,d_fk from r_wfdm where d_dm=?",new String[]{code});
		if(c.moveToFirst())
		{
			dm.jf=c.getString(0);
			dm.fk=c.getString(1);
			c.close();
			return dm;
		}
		c.close();
		//代码,说明,记分,罚款
		List<String> td=new str().getArrayStr(new str().getSimpleStr(new http().getdm(code,veh)),"<td>","</td>");
		// Cells are code, description, points, fine, so four are needed; with fewer, the empty
		// wfdm is returned and nothing is cached, so the next call asks again.
		if(td.size()>3)
		{
			dm.jf=td.get(2);
			dm.fk=td.get(3);
			db.execSQL("insert or replace into r_wfdm(d_dm,d_jf,d_fk)values(?,?,?)",new Object[]{code,dm.jf,dm.fk});
		}
		return dm;
	}
}
