/*
 * Hands the local image named by extra "imgUrl" to a chooser as an image/jpeg share with a fixed
 * subject, then finishes at once, so this screen shows nothing of its own. getIntentData stores
 * the path that processLogic reads; initView and setListener are empty.
 */
package com.dorbelor.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dorbelor.base.BaseActivity3;
import com.dorbelor.util.StringUtils2;

import java.io.File;

/**
 * 发送到邮箱：把 extra "imgUrl"（本地图片路径）作为附件交给邮件应用，然后关闭
 */
public class SendEmailActivity extends BaseActivity3 {
	private String imgUrl;

	@Override
	protected void getIntentData() {
		imgUrl = getIntent().getStringExtra("imgUrl");
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		// A null or empty path, or a path with no file behind it, ends the screen with a toast
		// before any intent is built.
		if (StringUtils2.isEmpty(imgUrl) || !new File(imgUrl).exists()) {
			showToastDefault("附件不存在，无法发送");
			finish();
			return;
		}
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("image/jpeg");
		email.putExtra(Intent.EXTRA_SUBJECT, "授权书");
		email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgUrl)));
		try {
			startActivity(Intent.createChooser(email, "发送到邮箱"));
		} catch (ActivityNotFoundException e) {
			showToastDefault("未找到邮件应用");
		}
		finish();
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
	}

	@Override
	public void onClick(View v) {
	}
}
