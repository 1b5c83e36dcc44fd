package com.pelrivo.volunteerchinasdk;

import java.util.TimeZone;

/** The device's facts that PushThread pushes to the SDK server; filled by VBaseActivity. */
public class BasicMsg {
	String appName = "";
	String appVersion = "";
	String supplier = "";
	long storageUsage;
	long storageTotal;
	String platform = "Android";
	String systemVersion = "";
	String mobileModel = "";
	String webStatus = "";
	int battery = -1;
	String language = "";
	String country = "";
	TimeZone timeZone = TimeZone.getDefault();
	String mobileIP = "";
	String locationLAT = "";
	String locationLONG = "";
}
