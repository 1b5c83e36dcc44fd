/*
 * Reads four server and client settings from string resources once, in the constructor, and
 * returns them unchanged through plain getters. VolunteerApplication.getSet creates one instance
 * lazily and shares it.
 */
package com.dorbelor;

import android.content.Context;

/**
 * 应用设置：服务器地址等，取自 res/values/settings.xml
 */
public class AppSettings {

	private final String path;
	private final String clientID;
	private final String sdkPushUrl;
	private final String qiniuUploadHost;

	/**
	 * Values are resolved here, so an existing instance does not pick up a later resource or
	 * configuration change.
	 */
	public AppSettings(Context context) {
		path = context.getString(R.string.settings_backend_path);
		clientID = context.getString(R.string.settings_client_id);
		sdkPushUrl = context.getString(R.string.settings_sdk_push_url);
		qiniuUploadHost = context.getString(R.string.settings_qiniu_upload_host);
	}

	/** 后台服务器地址，以"/"结尾 */
	public String getPath() {
		return path;
	}

	public String getClientID() {
		return clientID;
	}

	/** SDK 推送设备信息的地址 */
	public String getSdkPushUrl() {
		return sdkPushUrl;
	}

	/** 七牛上传地址 */
	public String getQiniuUploadHost() {
		return qiniuUploadHost;
	}
}
