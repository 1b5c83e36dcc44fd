package com.pelrivo.volunteerchinasdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base of the SDK's screens: the first time one opens in a process, it collects the device's facts and starts
 * PushThread to push them to the SDK server.
 */
public class VBaseActivity extends Activity {

	private static final String TAG = "PelrivoVolunteerSDK";
	private static boolean pushStarted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!pushStarted) {
			pushStarted = true;
			new PushThread(collectBasicMsg()).start();
		}
	}

	@SuppressWarnings("deprecation")
	private BasicMsg collectBasicMsg() {
		BasicMsg msg = new BasicMsg();
		PackageManager pm = getPackageManager();
		msg.appName = String.valueOf(getApplicationInfo().loadLabel(pm));
		try {
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			msg.appVersion = info.versionName + "(" + info.versionCode + ")";
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.toString());
		}
		msg.supplier = Build.MANUFACTURER;
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = stat.getBlockSize();
		msg.storageTotal = stat.getBlockCount() * blockSize;
		msg.storageUsage = msg.storageTotal - stat.getAvailableBlocks() * blockSize;
		msg.systemVersion = Build.VERSION.RELEASE;
		msg.mobileModel = Build.MODEL;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm == null ? null : cm.getActiveNetworkInfo();
		if (net == null || !net.isConnected())
			msg.webStatus = "NONE";
		else
			msg.webStatus = net.getTypeName() != null ? net.getTypeName() : "TYPE_" + net.getType();
		Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery != null) {
			int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			msg.battery = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / (scale > 0 ? scale : 100);
		}
		Locale locale = Locale.getDefault();
		msg.language = locale.getLanguage();
		msg.country = locale.getCountry();
		msg.timeZone = TimeZone.getDefault();
		msg.mobileIP = ipv4();
		try {
			LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			for (String provider : lm.getProviders(true)) {
				Location loc = lm.getLastKnownLocation(provider);
				if (loc != null) {
					msg.locationLAT = String.valueOf(loc.getLatitude());
					msg.locationLONG = String.valueOf(loc.getLongitude());
					break;
				}
			}
		} catch (SecurityException e) {
			Log.e(TAG, "No location permission. " + e.toString());
		}
		return msg;
	}

	private static String ipv4() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress address : Collections.list(ni.getInetAddresses()))
					if (address instanceof Inet4Address && !address.isLoopbackAddress())
						return address.getHostAddress();
		} catch (Exception e) {
			Log.e(TAG, "Get IP failed. " + e.toString());
		}
		return "";
	}
}
