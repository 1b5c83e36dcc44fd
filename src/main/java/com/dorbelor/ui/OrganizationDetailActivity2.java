/*
 * Shows one organisation together with its activities. onCreate reads the int extra "orgId" (0
 * when absent) and wires the header, the detail views and the activity list. It then sends two
 * independent requests with the same orgId, tagged "detail" (Constant.ORG_DETAIL) and "acts"
 * (Constant.ORG_ACTIVITY_LIST). getAccessNetSuccessData tells the replies apart by tag, so they
 * may arrive in either order. The detail reply fills the name, address, member counts and logo,
 * the acts reply replaces actList, and tapping an activity opens DetailActivity3.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.IndexActivityAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 组织详情: the organisation of the extra "orgId" (int) with its activities.
 */
public class OrganizationDetailActivity2 extends BaseActivity2 {

	private int orgId;
	private ImageView logoImg;
	private TextView nameTxt, addressTxt, membersTxt;
	/**
	 * This list is actAdapter's data; each successful acts reply clears and refills it in place.
	 */
	private LinkedList<ActivityVO> actList = new LinkedList<ActivityVO>();
	private IndexActivityAdapter actAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_organization_detail_activity2);
		orgId = getIntent().getIntExtra("orgId", 0);

		ImageView backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		TextView titleTxt = (TextView) findViewById(R.id.vol_title);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("组织详情");
		logoImg = (ImageView) findViewById(R.id.orgLogoImg);
		nameTxt = (TextView) findViewById(R.id.orgNameTxt);
		addressTxt = (TextView) findViewById(R.id.orgAddressTxt);
		membersTxt = (TextView) findViewById(R.id.orgMembersTxt);

		ListView actListView = (ListView) findViewById(R.id.orgActListView);
		actListView.setEmptyView(findViewById(R.id.orgActEmptyTxt));
		actAdapter = new IndexActivityAdapter(this, actList);
		actListView.setAdapter(actAdapter);
		actListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActivityVO vo = (ActivityVO) parent.getItemAtPosition(position);
				Intent intent = new Intent(OrganizationDetailActivity2.this, DetailActivity3.class);
				// DetailActivity3 receives the activity id as a string under "NOTIFICATION_URI".
				intent.putExtra("NOTIFICATION_URI", String.valueOf(vo.getId()));
				startActivity(intent);
			}
		});

		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("orgId", String.valueOf(orgId));
		sendRequest("detail", params, Constant.ORG_DETAIL);
		// The second request gets its own params object, which carries the same orgId.
		CustomRequestParams actParams = new CustomRequestParams();
		actParams.addQueryStringParameter("orgId", String.valueOf(orgId));
		sendRequest("acts", actParams, Constant.ORG_ACTIVITY_LIST);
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
		// Page and session tracking through MobclickAgent. onPause ends the same page name, so the
		// two strings must match.
		MobclickAgent.onPageStart("OrganizationDetailActivity2");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrganizationDetailActivity2");
		MobclickAgent.onPause(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getAccessNetSuccessData(String message, String result) {
		// An empty reply is ignored for both tags, and the views keep what they showed.
		if (StringUtils2.isEmpty(result)) {
			return;
		}
		if ("detail".equals(message)) {
			HashMap<Object, Object> map = XUtilsUtil.getOrgDetail(result);
			if (map != null) {
				ResultVO rVO = (ResultVO) map.get("result");
				if (rVO.getCode() == 1) {
					OrganizationVO vo = (OrganizationVO) map.get("orgVO");
					nameTxt.setText(vo.getName());
					addressTxt.setText(vo.getAddress());
					// Example: 12 male and 9 female members show as "男 12  女 9".
					membersTxt.setText("男 " + vo.getMemberCountsM() + "  女 " + vo.getMemberCountsF());
					// A new BitmapUtils is created for each reply and loads the logo address into
					// logoImg.
					new BitmapUtils(this).display(logoImg, vo.getLogo());
				} else {
					showToast(rVO.getDesc(), true);
				}
			}
		} else if ("acts".equals(message)) {
			HashMap<Object, Object> map = XUtilsUtil.getActivityList(result);
			// Unlike the detail reply, a failed acts reply shows no toast and keeps the previous
			// list.
			if (map != null && ((ResultVO) map.get("result")).getCode() == 1) {
				actList.clear();
				actList.addAll((LinkedList<ActivityVO>) map.get("lists"));
				actAdapter.notifyDataSetChanged();
			}
		}
	}
}
