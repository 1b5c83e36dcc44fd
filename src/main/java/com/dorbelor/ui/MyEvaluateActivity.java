package com.dorbelor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.adapter.MyActAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 待评价：等待会员评价的活动（Constant.WAITE_COMMENT_MEMBER_LIST），评价队员 / 评价组织
 */
public class MyEvaluateActivity extends BaseActivity2 {

	private ImageView backImg;
	private TextView title;
	private ListView listView;

	private LinkedList<ActivityVO> activitys = new LinkedList<ActivityVO>();
	private MyActAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_me_list);
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setVisibility(View.VISIBLE);
		title.setText("待评价");

		listView = (ListView) findViewById(R.id.meList);
		listView.setEmptyView(findViewById(R.id.meListEmpty));
		adapter = new MyActAdapter(this, activitys, false);
		listView.setAdapter(adapter);

		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		sendRequest("WAITE_COMMENT_MEMBER_LIST", params, Constant.WAITE_COMMENT_MEMBER_LIST);
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		if ("WAITE_COMMENT_MEMBER_LIST".equals(msg)) {
			HashMap<Object, Object> map = XUtilsUtil.getMemberActivitys(json);
			if (map == null) {
				return;
			}
			ResultVO rVO = (ResultVO) map.get("result");
			if (rVO.getCode() == 1) {
				activitys.addAll((LinkedList<ActivityVO>) map.get("lists"));
				adapter.notifyDataSetChanged();
			} else {
				showToastDefault(rVO.getDesc());
			}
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
}
