/*
 * Lets the user edit a text handed in by the caller and returns it on confirm. The back arrow
 * finishes without setting a result, so the caller receives RESULT_CANCELED and no "content"
 * extra, and should keep its previous text.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;

/**
 * 简介输入：编辑 extra "content"，确定后以 "content" 返回
 */
public class ContentInputActivity extends BaseActivity2 {

	private ImageView backImg;
	private TextView title;
	private TextView okBtn;
	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_content_input_activity);
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setVisibility(View.VISIBLE);
		title.setText("简介");
		okBtn = (TextView) findViewById(R.id.completion_info_btn);
		okBtn.setText("确定");
		okBtn.setVisibility(View.VISIBLE);
		okBtn.setOnClickListener(this);

		contentEdit = (EditText) findViewById(R.id.contentEdit);
		String content = getIntent().getStringExtra("content");
		if (content != null) {
			contentEdit.setText(content);
			// Moves the cursor to the end of the prefilled text so typing continues it.
			contentEdit.setSelection(content.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.completion_info_btn:
			Intent data = new Intent();
			// Trimmed, so input of only spaces comes back as an empty string rather than as null.
			data.putExtra("content", contentEdit.getText().toString().trim());
			setResult(RESULT_OK, data);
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
