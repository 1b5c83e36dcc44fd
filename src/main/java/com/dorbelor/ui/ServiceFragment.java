/*
 * Service tab that lists the logged-in member's recent activities and links to
 * RegisterOrgActivity. onViewCreated builds the header without a back image and binds actAdapter
 * to actList. loadRecentActs sends the stored member id to Constant.MY_RECENT_ACTS under the tag
 * "recent", and getAccessNetSuccessData refills actList in place from the reply. Tapping an
 * activity opens DetailActivity3 with its id.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.adapter.All_activitiesListviewAdapter;
import com.dorbelor.base.BaseFragment2;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 服务 tab (2): the member's recent activities, and the entry 创建团体 (RegisterOrgActivity).
 * Like MeFragment2 it loads on resume and on a tab click, only when logged in.
 */
public class ServiceFragment extends BaseFragment2 implements View.OnClickListener {

	/**
	 * This list is the adapter's own data, so it is cleared and refilled rather than replaced,
	 * which keeps actAdapter reading it.
	 */
	private LinkedList<ActivityVO> actList = new LinkedList<ActivityVO>();
	private All_activitiesListviewAdapter actAdapter;

	public ServiceFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.screen_service_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ImageView backImg = (ImageView) view.findViewById(R.id.vol_back);
		// As a top-level tab it has nowhere to go back to, so the shared header's back image is
		// hidden.
		backImg.setVisibility(View.GONE);
		TextView titleTxt = (TextView) view.findViewById(R.id.vol_title);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("服务");
		view.findViewById(R.id.createOrgTxt).setOnClickListener(this);

		ListView actListView = (ListView) view.findViewById(R.id.recentActListView);
		actListView.setEmptyView(view.findViewById(R.id.recentActEmptyTxt));
		actAdapter = new All_activitiesListviewAdapter(getActivity(), actList);
		actListView.setAdapter(actAdapter);
		actListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActivityVO vo = (ActivityVO) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(), DetailActivity3.class);
				// DetailActivity3 receives the activity id as a string under "NOTIFICATION_URI".
				intent.putExtra("NOTIFICATION_URI", String.valueOf(vo.getId()));
				startActivity(intent);
			}
		});
	}

	private void loadRecentActs() {
		// When logged out no request is sent, and the list keeps what it last showed, which is
		// empty on first display.
		if (!Util.getApp().isLogin()) {
			return;
		}
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		sendRequest("recent", params, Constant.MY_RECENT_ACTS);
	}

	/**
	 * Public hook the host calls when this tab is clicked; it goes through the same login check as
	 * onResume.
	 */
	public void tabClickRefresh() {
		loadRecentActs();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from DetailActivity3 or RegisterOrgActivity reloads
		// the list.
		loadRecentActs();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.createOrgTxt:
			startActivity(new Intent(getActivity(), RegisterOrgActivity.class));
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// Other tags and empty replies are ignored.
		if ("recent".equals(msg) && !StringUtils2.isEmpty(json)) {
			HashMap<Object, Object> map = XUtilsUtil.getActivityList(json);
			if (map != null) {
				ResultVO rVO = (ResultVO) map.get("result");
				if (rVO.getCode() == 1) {
					actList.clear();
					actList.addAll((LinkedList<ActivityVO>) map.get("lists"));
					actAdapter.notifyDataSetChanged();
				} else {
					// A failure code shows the server's description and keeps the previous rows.
					showToast(rVO.getDesc(), true);
				}
			}
		}
	}
}
