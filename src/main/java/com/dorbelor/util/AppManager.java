package com.dorbelor.util;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

/**
 * 打开的Activity栈
 */
public class AppManager {

	private static AppManager instance;

	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 移出栈并结束，可重复调用
	 */
	public void finishActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		activityStack.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	public void getSize(String label) {
		Log.i("AppManager", label + ":" + activityStack.size());
	}
}
