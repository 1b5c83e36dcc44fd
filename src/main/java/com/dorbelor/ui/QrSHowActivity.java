package com.dorbelor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;

/**
 * 我的二维码：extra "userQR" 为二维码图片地址
 */
public class QrSHowActivity extends BaseActivity2 {

	private ImageView backImg;
	private TextView title;
	private ImageView qrImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_qr_show_activity);
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setVisibility(View.VISIBLE);
		title.setText("我的二维码");

		qrImg = (ImageView) findViewById(R.id.qrImg);
		String userQR = getIntent().getStringExtra("userQR");
		if (userQR != null && !"".equals(userQR)) {
			new BitmapUtils(this).display(qrImg, userQR);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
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
