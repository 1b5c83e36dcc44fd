package com.dorbelor.util;

import com.lidroid.xutils.HttpUtils;

/**
 * 应用访问自己后台所用的 HttpUtils
 */
public class MyHttpUtils extends HttpUtils {

	public MyHttpUtils() {
		super();
	}
}
