package com.dorbelor.util;

import android.os.Environment;

import java.io.File;

/**
 * 图片保存到SD卡
 */
public class BitmapSaveSD {

	/**
	 * 保存目录（已创建），以"/"结尾
	 */
	public static String getDirectory() {
		File base = SPUtils.getAppContext().getExternalFilesDir(null);
		if (base == null) {
			base = Environment.getExternalStorageDirectory();
		}
		File dir = new File(base, "volunteer");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + "/";
	}

	public static boolean checkSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
