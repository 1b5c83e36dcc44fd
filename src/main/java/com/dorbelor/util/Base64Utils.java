package com.dorbelor.util;

import android.util.Base64;

public class Base64Utils {

	/**
	 * Standard Base64 text to bytes.
	 */
	public static byte[] decode(String base64) throws Exception {
		return Base64.decode(base64, Base64.DEFAULT);
	}
}
