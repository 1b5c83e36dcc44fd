/*
 * Collects a mobile number and password, sends them as a "login" request and, on code 1, stores
 * the returned member through SPUtils before finishing with RESULT_OK. The back arrow and the
 * system back button both finish with 404, so every exit other than a successful login reports
 * that code. A progress dialog covers the request and is closed on every answer, or at once when
 * sendRequest returns false.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 登录。登录成功返回 RESULT_OK；未登录离开返回 404（MainActivity 据此回到之前的 tab）
 */
public class LoginActivity extends BaseActivity2 {

	private ImageView backImg;
	private TextView title;
	private EditText mobileEdit;
	private EditText passwordEdit;
	private TextView loginBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_login_activity);
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setVisibility(View.VISIBLE);
		title.setText("登录");
		mobileEdit = (EditText) findViewById(R.id.mobileEdit);
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);
		loginBtn = (TextView) findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			setResult(404);
			finish();
			break;
		case R.id.loginBtn:
			login();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		setResult(404);
		finish();
	}

	private void login() {
		String mobile = mobileEdit.getText().toString().trim();
		// The password is not trimmed, so surrounding spaces are sent as typed; only an empty
		// value is refused.
		String password = passwordEdit.getText().toString();
		if (StringUtils2.isEmpty(mobile)) {
			showToastDefault("请输入手机号");
			return;
		}
		if (StringUtils2.isEmpty(password)) {
			showToastDefault("请输入密码");
			return;
		}
		CustomRequestParams params = new CustomRequestParams("login");
		params.addQueryStringParameter("mobile", mobile);
		params.addQueryStringParameter("password", password);
		showProgress("登录中...", true, false, null);
		// When sendRequest returns false no answer will come, so the dialog is closed here instead
		// of in getAccessNetSuccessData.
		if (!sendRequest("login", params, Constant.MOBILE_LOGIN)) {
			cancelProgress();
		}
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		if ("login".equals(msg)) {
			// Closed first, so the dialog goes away on every path below, failures included.
			cancelProgress();
			// A failed request has already shown its toast and brings a null json.
			if (StringUtils2.isEmpty(json)) {
				return;
			}
			try {
				HashMap<Object, Object> map = XUtilsUtil.getMemberInfo(json);
				// A null map gets the same generic failure toast as a parse error.
				if (map == null) {
					showToastDefault("登录失败，请稍后再试");
					return;
				}
				ResultVO rVO = (ResultVO) map.get("result");
				if (rVO.getCode() == 1) {
					// The member is stored before setResult and finish, so the caller finds it
					// stored when it handles RESULT_OK.
					SPUtils.setMemberInfo((NativeMemberVO) map.get("nativeMemberVO"));
					setResult(RESULT_OK);
					finish();
				} else {
					showToastDefault(rVO.getDesc());
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToastDefault("登录失败，请稍后再试");
			}
		}
	}
}
