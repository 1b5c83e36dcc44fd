/*
 * Shows one activity's name, dates, place and organisation. onCreate sends a "detail" request with
 * the id taken from the intent, and the base class hands the answer to getAccessNetSuccessData,
 * which fills the text views. Umeng page tracking starts in onResume and ends in onPause, so each
 * visit counts as one page view.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;

/**
 * 活动详情. The activity id comes as a String in the extra "NOTIFICATION_URI".
 */
public class DetailActivity3 extends BaseActivity2 {

	private String actId;
	private TextView nameTxt, timeTxt, addressTxt, orgTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_detail_activity3);
		// Read with getStringExtra, so an id put in the intent as a number gives null here.
		actId = getIntent().getStringExtra("NOTIFICATION_URI");

		ImageView backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		TextView titleTxt = (TextView) findViewById(R.id.vol_title);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("活动详情");
		nameTxt = (TextView) findViewById(R.id.actNameTxt);
		timeTxt = (TextView) findViewById(R.id.actTimeTxt);
		addressTxt = (TextView) findViewById(R.id.actAddressTxt);
		orgTxt = (TextView) findViewById(R.id.actOrgTxt);

		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("id", actId);
		// The tag "detail" is what getAccessNetSuccessData matches to recognise this answer.
		sendRequest("detail", params, Constant.ACTIVITY_DETAIL);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DetailActivity3");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DetailActivity3");
		MobclickAgent.onPause(this);
	}

	@Override
	public void getAccessNetSuccessData(String message, String result) {
		// Answers with another tag, or with an empty body, are ignored.
		if ("detail".equals(message) && !StringUtils2.isEmpty(result)) {
			HashMap<Object, Object> map = XUtilsUtil.getActivityDetail(result);
			if (map != null) {
				ResultVO rVO = (ResultVO) map.get("result");
				// Code 1 fills the views; any other code shows the server's desc as a toast and
				// leaves the views as laid out.
				if (rVO.getCode() == 1) {
					ActivityVO vo = (ActivityVO) map.get("activityVO");
					nameTxt.setText(vo.getName());
					timeTxt.setText("时间：" + vo.getStartDay() + " 至 " + vo.getEndDay());
					// Province, city and address are joined with no separator between them.
					addressTxt.setText("地点：" + vo.getProvince() + vo.getCity() + vo.getAddress());
					// A null organisation name shows the bare label instead of the text "null".
					orgTxt.setText("组织：" + (vo.getOrgName() == null ? "" : vo.getOrgName()));
				} else {
					showToast(rVO.getDesc(), true);
				}
			}
		}
	}
}
