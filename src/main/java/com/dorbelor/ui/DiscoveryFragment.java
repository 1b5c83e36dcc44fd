/*
 * Lists the organisations of the current area. loadOrgs picks a city from the stored choice and
 * sends an "orgs" request, and getAccessNetSuccessData refills the shared orgList in place and
 * notifies the adapter that wraps that same list. The host reloads through tabClickRefresh and
 * tabSwitchRefresh, which both just request again. The map button and the search row open their
 * screens through onClick, and a row click opens the organisation's detail by its id.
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

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.adapter.OrganizationAdapter;
import com.dorbelor.base.BaseFragment2;
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 组织 tab (1): the organisations of the chosen area. The title bar opens the map, the search row
 * opens SearchOrgActivity, and a row opens OrganizationDetailActivity2.
 */
public class DiscoveryFragment extends BaseFragment2 implements View.OnClickListener {

	/**
	 * Created once and handed to the adapter, so it must be changed in place with clear and
	 * addAll; replacing it would leave the adapter showing the old list.
	 */
	private ArrayList<OrganizationVO> orgList = new ArrayList<OrganizationVO>();
	private OrganizationAdapter orgAdapter;
	private ListView orgListView;

	public DiscoveryFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.screen_discovery_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ImageView backImg = (ImageView) view.findViewById(R.id.vol_back);
		backImg.setVisibility(View.GONE);
		TextView titleTxt = (TextView) view.findViewById(R.id.vol_title);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("组织");
		TextView mapTxt = (TextView) view.findViewById(R.id.completion_info_btn);
		mapTxt.setVisibility(View.VISIBLE);
		mapTxt.setText("地图");
		mapTxt.setOnClickListener(this);
		view.findViewById(R.id.searchOrgTxt).setOnClickListener(this);

		orgListView = (ListView) view.findViewById(R.id.orgListView);
		// The empty view shows whenever orgList has no items, including before the first answer
		// arrives.
		orgListView.setEmptyView(view.findViewById(R.id.orgEmptyTxt));
		orgAdapter = new OrganizationAdapter(getActivity(), orgList, new BitmapUtils(getActivity()));
		orgListView.setAdapter(orgAdapter);
		orgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrganizationVO vo = (OrganizationVO) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(), OrganizationDetailActivity2.class);
				intent.putExtra("from", "DiscoveryFragment");
				// The detail screen gets the organisation's id as "orgId" and this screen's name
				// as "from".
				intent.putExtra("orgId", vo.getId());
				startActivity(intent);
			}
		});
		loadOrgs();
	}

	/**
	 * Asks for the organisations of the area the activity list uses: the chosen one (the GPS
	 * city for the GPS entry), else the GPS city for client id 100174 and the main city for others.
	 */
	private void loadOrgs() {
		CustomRequestParams params = new CustomRequestParams();
		if (SPUtils.isChooseCity()) {
			// Example: a stored choice containing "GPS" sends the GPS city, while any other stored
			// choice is sent exactly as stored.
			params.addQueryStringParameter("city",
					SPUtils.getChooseArea(null).contains("GPS") ? SPUtils.getGPSCity() : SPUtils.getChooseArea(null));
		} else {
			if ("100174".equals(Util.getApp().getSet().getClientID())) {
				params.addQueryStringParameter("city", SPUtils.getGPSCity());
			} else {
				params.addQueryStringParameter("city", SPUtils.getMainCity(null));
			}
		}
		// The tag "orgs" is what getAccessNetSuccessData matches to recognise this answer.
		sendRequest("orgs", params, Constant.ORG_LIST);
	}

	/**
	 * Both refresh entry points request again in the same way, and nothing is cached between
	 * calls.
	 */
	public void tabClickRefresh() {
		loadOrgs();
	}

	public void tabSwitchRefresh() {
		loadOrgs();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.completion_info_btn:
			startActivity(new Intent(getActivity(), MapOrgActivity2.class));
			break;
		case R.id.searchOrgTxt:
			startActivity(new Intent(getActivity(), SearchOrgActivity.class));
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// Answers with another tag, or with an empty body, change nothing.
		if ("orgs".equals(msg) && !StringUtils2.isEmpty(json)) {
			HashMap<Object, Object> map = XUtilsUtil.getOrganizations(json);
			if (map != null) {
				ResultVO rVO = (ResultVO) map.get("result");
				if (rVO.getCode() == 1) {
					// Cleared before adding, so a refresh replaces the rows instead of appending
					// to them; a failing code keeps the old rows and shows the server's desc
					// instead.
					orgList.clear();
					orgList.addAll((ArrayList<OrganizationVO>) map.get("lists"));
					orgAdapter.notifyDataSetChanged();
				} else {
					showToast(rVO.getDesc(), true);
				}
			}
		}
	}
}
