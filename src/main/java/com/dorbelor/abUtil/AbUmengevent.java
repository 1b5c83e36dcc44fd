/*
 * Holds the event-name strings reported for user actions as public static fields; each field's
 * Chinese comment names the action that uses it.
 */
package com.dorbelor.abUtil;

public class AbUmengevent {
	
	//广告位
	public static String Poster="Advertisement";
	//筛选活动
	public static String Actseek="SearchActivity";
	//筛选义工组织
	public static String Orgseek="SearchVolunteerOrg";
	//退出义工组织
	public static String Exitseek="ExitMyOrg";
	//首页地图筛选
	public static String front="MapSearch";
	//通讯录拨打电话
	public static String adresscall="MyaddressCall";
	//通讯录群发短信
	public static String adresssms="MyaddressSMS";
	//义工证签到
	public static String Signday="Pualsign";
	

}
