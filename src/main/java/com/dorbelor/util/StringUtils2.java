package com.dorbelor.util;

public class StringUtils2 {

	/** null 或 "" */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** null、"" 或文字 "null" */
	public static boolean isEmpty2(String str) {
		return isEmpty(str) || "null".equals(str);
	}
}
