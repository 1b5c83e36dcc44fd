/*
 * Names of statistics events kept as literal string constants; javac inlines their values into
 * every reading class, so changes need those classes recompiled.
 */
package com.dorbelor.util;

/**
 * 统计事件名
 *
 */
public class Event {
	
	
	public static final String SEARCHORGACTIVITY = "SearchOrgActivity";
	public static final String ACTIVITYSEARCHACTIVITY = "ActivitySearchActivity";
	
	public static final String CERTIFICATEDOWNLOAD = "CertificateDownload";//保存文档
	public static final String CERTIFICATEPRINT = "CertificatePrint";//打印
	
	public static final String SENDWEIVOLUNTEERACTIVITY = "SendWeiVolunteerActivity";
	public static final String BANNER = "banner";//banner照片点击事件
	

}
