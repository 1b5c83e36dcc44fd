/*
 * Shows a web page in a WebView, taking the header title from extra "name" and the page from extra
 * "url". Everything is set up once in onCreate; the back image finishes, and the network callback
 * stays empty.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;

/**
 * 网页：extras "name"（标题）与 "url"
 */
public class WebActivity extends BaseActivity2 {

	private ImageView backImg;
	private TextView title;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_web_activity);
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setVisibility(View.VISIBLE);
		// A missing "name" extra passes null here, which TextView shows as empty text.
		title.setText(getIntent().getStringExtra("name"));

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this screen rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// A missing url leaves the WebView blank rather than passing null to loadUrl.
		if (url != null) {
			webView.loadUrl(url);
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
