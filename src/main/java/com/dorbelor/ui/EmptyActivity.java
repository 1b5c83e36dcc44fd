/*
 * Shows a titled screen where the back button closes it and both a text line and an arrow image
 * open TransforActivity. It registers with AppManager in onCreate and asks AppManager to finish it
 * in onDestroy. Umeng page timing runs from onResume to onPause.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.util.AppManager;

public class EmptyActivity extends BaseActivity2 {
	private TextView text;
	private ImageView goimg;
	private Intent intent;
	private String name;
    private ImageView backImg;
    private TextView titleTxt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with AppManager before the layout is set, and paired with finishActivity in
		// onDestroy.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.empty);
		init();
	}

	private void init() {
		backImg = (ImageView) findViewById(R.id.vol_back);   //返回按钮事件
		backImg.setOnClickListener(this);
		titleTxt = (TextView) findViewById(R.id.vol_title);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("智慧团建");
		text=(TextView) findViewById(R.id.text_zhtj_gx);
		text.setOnClickListener(this);
		goimg=(ImageView) findViewById(R.id.img_zhtj_gx_go);
		goimg.setOnClickListener(this);
	}
	/**
	 * Empty: nothing on this screen sends a request, so there is no reply to handle.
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
		// The text and the arrow image both lead to the same screen, so either one can be tapped.
		case R.id.text_zhtj_gx:
			intent=new Intent (this,TransforActivity.class);
			startActivity(intent);
			break;
		case R.id.img_zhtj_gx_go:
			intent=new Intent (this,TransforActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page tracking: the name must match the one passed to onPageEnd in onPause.
		MobclickAgent.onPageStart("EmptyActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EmptyActivity"); //统计页面
	    MobclickAgent.onPause(this);
	}
}
