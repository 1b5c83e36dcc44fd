/*
 * Shows a certificate image loaded from a URL, with an optional number line. The work is split
 * over the BaseActivity3 hooks: getIntentData reads the extras, initView binds the views,
 * setListener wires the back arrow, and processLogic fills the views from the extras.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity3;
import com.dorbelor.util.StringUtils2;

/**
 * 证书详情：extras "url"（证书图片）与可选的 "sn"（证书编号）
 */
public class CertificateDetailActivity extends BaseActivity3 {
	private ImageView vol_back;
	private TextView vol_title;
	private TextView snTxt;
	private ImageView certificateImg;

	private String url;
	private String sn;

	@Override
	protected void getIntentData() {
		url = getIntent().getStringExtra("url");
		sn = getIntent().getStringExtra("sn");
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.screen_certificate_detail_activity);
		vol_back = getViewById(R.id.vol_back);
		vol_title = getViewById(R.id.vol_title);
		snTxt = getViewById(R.id.snTxt);
		certificateImg = getViewById(R.id.certificateImg);
	}

	@Override
	protected void setListener() {
		vol_back.setOnClickListener(this);
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		vol_title.setVisibility(View.VISIBLE);
		vol_title.setText("证书详情");
		// A missing or empty sn hides the number row instead of showing a bare label.
		if (StringUtils2.isEmpty(sn)) {
			snTxt.setVisibility(View.GONE);
		} else {
			snTxt.setVisibility(View.VISIBLE);
			snTxt.setText("证书编号：" + sn);
		}
		if (!StringUtils2.isEmpty(url)) {
			// xUtils BitmapUtils loads the image into the view asynchronously; with no url the
			// ImageView keeps its layout default.
			new BitmapUtils(this).display(certificateImg, url);
		}
	}

	/**
	 * This screen sends no request, so there is no answer to handle.
	 */
	@Override
	public void getAccessNetSuccessData(String msg, String json) {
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
}
