/*
 * A paged, pull-to-refresh list shows activities with status 0 for the current city and member,
 * and tapping an item opens its detail screen. The view is inflated once in onCreate and returned
 * again by onCreateView. Requests go out through sendRequest tagged "refresh" or "more", and
 * replies come back to getAccessNetSuccessData. That method replaces or extends activityVOList,
 * the list backing the adapter, and sets the footer text. pageNumber returns to 1 on
 * pull-to-refresh and grows only through a successful load-more.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.ActByStatusAdapter;
import com.dorbelor.base.BaseFragment2;
import com.dorbelor.domain.ActivityVoEntity;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

public class ApplyActFragment extends BaseFragment2 {
	/**
	 * The adapter holds this same instance, so it is only ever changed in place; assigning a new
	 * list here would stop the adapter from seeing updates.
	 */
	private LinkedList<ActivityVoEntity> activityVOList = new LinkedList<ActivityVoEntity>();
	private SingleLayoutListView appliedList;
	private ActByStatusAdapter appliedAdapter;
	private int pageNumber = 1;
	private Activity activity;
	private View mMainView;

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflating in onCreate lets the same view and its loaded items survive view recreation.
		// The viewpager parent is used with attach false, so only its layout params apply.
		mMainView = inflater.inflate(R.layout.usually_listview_no_title,
				(ViewGroup) getActivity().findViewById(R.id.viewpager), false);
		appliedList = (SingleLayoutListView) mMainView
				.findViewById(R.id.listView);
		appliedList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageNumber = 1;
				// The request starts 500 ms after the pull.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadActData(pageNumber);
					}
				}, 500);
			}
		});
		appliedList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The next page is asked for; pageNumber advances only when it arrives (code 1), so a
				// failed load-more asks for the same page again.
				loadActMoreData(pageNumber + 1);
			}
		});
		appliedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActivityVoEntity actVoEntity = (ActivityVoEntity) parent.getItemAtPosition(position);
				// A negative id means the item belongs to another platform, so a toast is shown
				// and no detail screen opens.
				if(actVoEntity.getActVo().getId()<0){
					showToast("非本平台用户，请到其他平台查看", true);
				}else{
					Intent intent_detail = new Intent(activity, DetailActivity3.class);
					intent_detail.putExtra("NOTIFICATION_URI", String.valueOf(actVoEntity.getActVo().getId()));
					startActivity(intent_detail);
				}
			}
		});
		if (appliedAdapter == null) {
			appliedAdapter = new ActByStatusAdapter(activity, activityVOList);
			appliedList.setAdapter(appliedAdapter);
		}
		refresh();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// When the fragment is the visible tab but its list is not showing yet, the list is
		// refreshed once more here.
		if (this.getUserVisibleHint() && appliedList.getVisibility() != View.VISIBLE) {
			refresh();
		}
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// A refresh happens only on becoming visible while the fragment is shown and its list is
		// not visible; every path still passes the hint to super.
		if (!isVisibleToUser || !isVisible() || appliedList.getVisibility() == View.VISIBLE) {
			super.setUserVisibleHint(isVisibleToUser);
			return;
		}
		refresh();
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	private void refresh() {
		appliedList.pull2RefreshManually();
	}
	
	private void loadActData(int page) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(page));
		// City choice: if the user picked an area, that area is sent, but a pick containing "GPS"
		// sends the GPS city instead. Without a pick, client id "100174" uses the GPS city and
		// every other client uses the main city.
		if(SPUtils.isChooseCity()){
			params.addQueryStringParameter("city",
					SPUtils.getChooseArea(null).contains("GPS")?SPUtils.getGPSCity():SPUtils.getChooseArea(null));
		}else{
			if ("100174".equals(Util.getApp().getSet()
					.getClientID())) {
				params.addQueryStringParameter("city",
						SPUtils.getGPSCity());
			} else {
				params.addQueryStringParameter("city",
						SPUtils.getMainCity(null));
			}
		}
		params.addQueryStringParameter("status", String.valueOf(0));
		// A logged-out user sends an empty memberId rather than leaving the parameter out.
		if (!Util.getApp().isLogin()) {
			params.addQueryStringParameter("memberId", "");
		} else {
			params.addQueryStringParameter("memberId", SPUtils
					.getMemberFromShared().getMemberID());
		}
		// A false result ends the refresh indicator here; otherwise getAccessNetSuccessData ends
		// it when the reply arrives.
		if(!sendRequest("refresh", params,Constant.CITY_ALL_ACTIVITY_BY_STATUS)){
			appliedList.onRefreshComplete();
		}
		
	}

	/**
	 * The parameters match loadActData exactly, and only the tag and the indicator being stopped
	 * differ, so changes must be made to both methods.
	 */
	private void loadActMoreData(int page) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(page));
		if(SPUtils.isChooseCity()){
			params.addQueryStringParameter("city",
					SPUtils.getChooseArea(null).contains("GPS")?SPUtils.getGPSCity():SPUtils.getChooseArea(null));
		}else{
			if ("100174".equals(Util.getApp().getSet()
					.getClientID())) {
				params.addQueryStringParameter("city",
						SPUtils.getGPSCity());
			} else {
				params.addQueryStringParameter("city",
						SPUtils.getMainCity(null));
			}
		}
		params.addQueryStringParameter("status", String.valueOf(0));
		if (!Util.getApp().isLogin()) {
			params.addQueryStringParameter("memberId", "");
		} else {
			params.addQueryStringParameter("memberId", SPUtils
					.getMemberFromShared().getMemberID());
		}
		if(!sendRequest("more", params,Constant.CITY_ALL_ACTIVITY_BY_STATUS)){
			appliedList.onLoadMoreComplete();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The same view is returned every time, so it is first detached from any earlier parent,
		// which would otherwise refuse to let it be added again.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return mMainView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one given to onPageStart in onResume.
		MobclickAgent.onPageEnd("ApplyActFragment");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ApplyActFragment");
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		if ("refresh".equals(msg)) {
			// The indicator stops before parsing, so it ends even when the reply is empty, though
			// an empty reply leaves the footer unchanged.
			appliedList.onRefreshComplete();
			if (!StringUtils2.isEmpty(json)) {
				HashMap<Object, Object> map = XUtilsUtil	.getActsByStatusList(json);
				if (map != null) {
					ResultVO rVO = (ResultVO) map.get("result");
					// Only code 1 replaces the items. Other codes or an unparsable reply show the
					// "nothing" footer even if old items are still listed.
					if (rVO.getCode() == 1) {
						if (!activityVOList.isEmpty()) {
							activityVOList.clear();
						}
						activityVOList.addAll((LinkedList<ActivityVoEntity>) map.get("lists"));
						appliedAdapter.notifyDataSetChanged();
						if (activityVOList.isEmpty()) {
							appliedList.setFootContent(activity.getResources()
									.getString(R.string.p2refresh_footer_hint_nothing));
						} else {
							appliedList.setFootContent(activity.getResources().getString(
											R.string.p2refresh_end_click_load_more));
						}
					} else{
						appliedList.setFootContent(activity.getResources()
								.getString(R.string.p2refresh_footer_hint_nothing));
					}
				} else {
					appliedList.setFootContent(activity.getResources().getString(
									R.string.p2refresh_footer_hint_nothing));
				}
			}
		} else if ("more".equals(msg)) {
			appliedList.onLoadMoreComplete();
			if (!StringUtils2.isEmpty(json)) {
				HashMap<Object, Object> map = XUtilsUtil.getActsByStatusList(json);
				if (map != null) {
					ResultVO rVO = (ResultVO) map.get("result");
					int code = rVO.getCode();
					if (code == 1) {
						// pageNumber advances even when the page comes back empty. For example,
						// with pageNumber 2, load-more asks for page 3, and an empty page 3 still
						// makes pageNumber 3, so the next request is page 4.
						pageNumber++;
						LinkedList<ActivityVoEntity> list = (LinkedList<ActivityVoEntity>) map.get("lists");
						for (ActivityVoEntity vo : list) {
							activityVOList.add(vo);
						}
						appliedAdapter.notifyDataSetChanged();
						if (list.isEmpty()) {
							appliedList.setFootContent(activity.getResources().getString(
											R.string.p2refresh_footer_hint_over));
						} else {
							appliedList.setFootContent(activity.getResources().getString(
											R.string.p2refresh_end_click_load_more));
						}
					} else {
						// A failed load-more keeps the current items, and the footer depends on
						// whether any were loaded before.
						if (activityVOList.isEmpty()) {
							appliedList.setFootContent(activity.getResources().getString(
											R.string.p2refresh_footer_hint_nothing));
						} else {
							appliedList.setFootContent(activity.getResources().getString(
											R.string.p2refresh_footer_hint_over));
						}
					}
				} else {
					if (activityVOList.isEmpty()) {
						appliedList.setFootContent(activity.getResources().getString(
										R.string.p2refresh_footer_hint_nothing));
					} else {
						appliedList.setFootContent(activity.getResources().getString(
										R.string.p2refresh_footer_hint_over));
					}
				}
			}
		}
	}
	
	/**
	 * A tab reselect reloads only when the list is still empty, so a populated list keeps its
	 * items.
	 */
	public void tabRefresh(){
		if(activityVOList.isEmpty()){
			refresh();
		}
	}
}
