/*
 * Two string fields filled by database.getdm; both stay empty when lookup fails.
 */
package com.landerex;

//违法代码的记分和罚款
public class wfdm
{
	public String jf="",fk="";
}
