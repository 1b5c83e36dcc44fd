/*
 * Settings screen whose only actions are going back and logging out. Logging out clears the stored
 * user data through SPUtils, sets result code 800 and finishes; the back image finishes without
 * setting a result.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.util.SPUtils;

/**
 * 设置。退出登录清除本地会员并返回 800（MeFragment2 据此清空头部并回到 tab 0）
 */
public class SetActivity extends BaseActivity2 {

	private ImageView backImg;
	private TextView title;
	private TextView logoutBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_set_activity);
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setVisibility(View.VISIBLE);
		title.setText("设置");
		logoutBtn = (TextView) findViewById(R.id.logoutBtn);
		logoutBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.logoutBtn:
			SPUtils.clearUserData();
			// The result must be set before finish() so that the caller receives it; pressing back
			// leaves the default result.
			setResult(800);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
	}
}
