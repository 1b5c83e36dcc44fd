/*
 * Static helpers start a service with one serializable value object attached, and each call is
 * tied to one fixed package through setPackage. The three publish methods differ only in the
 * action string and the extra key, and the receiving service must read the same key.
 * createExplicitFromImplicitIntent is a separate helper that resolves an implicit service intent
 * to the one component that handles it.
 */
package com.dorbelor.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.domain.WeiVolVO;

import java.util.List;

public class ServerTaskUtils {
	public static void publicActivity(Context context, ActivityVO vo){
		Intent intent = new Intent("com.dorbelor.ACTION_PUBLIC_ACTIVITY");
		// Android 5.0 and later reject implicit intents passed to startService, and naming a
		// package is what makes this intent acceptable there.
		intent.setPackage("volunteer.zynd");
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity", vo);
        intent.putExtras(bundle);
		context.startService(intent);
	}
	
	public static void publicNote(Context context, SceneSetVO vo){
		Intent intent = new Intent("com.dorbelor.ACTION_PUBLIC_NOTE");
		intent.setPackage("volunteer.zynd");
        Bundle bundle = new Bundle();
        bundle.putSerializable("note", vo);
        intent.putExtras(bundle);
		context.startService(intent);
	}
	
	public static void publicWeiVol(Context context, WeiVolVO vo){
		Intent intent = new Intent("com.dorbelor.ACTION_PUBLIC_WEIVOL");
		intent.setPackage("volunteer.zynd");
        Bundle bundle = new Bundle();
        bundle.putSerializable("weivol", vo);
        intent.putExtras(bundle);
		context.startService(intent);
	}
	
	/**
	 * The result is null unless exactly one service matches, so zero or two matches both give null
	 * and callers must check before using it. The copy keeps the original action and extras and
	 * only adds the component.
	 */
	public static Intent createExplicitFromImplicitIntent(Context context,
			Intent implicitIntent) {
		// Retrieve all services that can match the given intent
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);

		Intent explicitIntent = null;
		// Make sure only one match was found
		if (resolveInfo == null || resolveInfo.size() != 1) {
		    return explicitIntent;
		}
		// Get component info and create ComponentName
		ResolveInfo serviceInfo = resolveInfo.get(0);
		String packageName = serviceInfo.serviceInfo.packageName;
		String className = serviceInfo.serviceInfo.name;
		ComponentName component = new ComponentName(packageName, className);

		// Create a new intent. Use the old one for extras and such reuse
		explicitIntent = new Intent(implicitIntent);

		// Set the component to be explicit
		explicitIntent.setComponent(component);

		return explicitIntent;
	}
}
