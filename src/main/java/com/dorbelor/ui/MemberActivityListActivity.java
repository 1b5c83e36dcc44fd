/*
 * Subclasses pass a title and an endpoint to the constructor and supply the adapter. onCreate
 * builds the list and requests the stored member's entries from that endpoint. Answers are
 * appended to activitys before the adapter is notified, so createAdapter must wrap activitys
 * itself for any rows to appear.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 会员的活动列表（志愿记录、待评价、管理中心）：按会员查询 url，用子类的适配器显示
 */
public abstract class MemberActivityListActivity extends BaseActivity2 {

	private final String titleText;
	private final String url;
	/**
	 * Protected so createAdapter can hand this same list to its adapter; the code here only ever
	 * appends to it.
	 */
	protected LinkedList<ActivityVO> activitys = new LinkedList<ActivityVO>();
	private BaseAdapter adapter;

	protected MemberActivityListActivity(String titleText, String url) {
		this.titleText = titleText;
		this.url = url;
	}

	protected abstract BaseAdapter createAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_me_list);
		ImageView backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.vol_title);
		title.setVisibility(View.VISIBLE);
		title.setText(titleText);

		ListView listView = (ListView) findViewById(R.id.meList);
		listView.setEmptyView(findViewById(R.id.meListEmpty));
		// Called from onCreate, after construction has finished, so a subclass's own fields are
		// already set when it builds the adapter.
		adapter = createAdapter();
		listView.setAdapter(adapter);

		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		// The endpoint doubles as the request tag, so the answer's msg is that same url.
		sendRequest(url, params, url);
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		HashMap<Object, Object> map = XUtilsUtil.getActivityList(json);
		if (map == null) {
			return;
		}
		ResultVO rVO = (ResultVO) map.get("result");
		if (rVO.getCode() == 1) {
			// Appended, not replaced. The request is sent once per onCreate, so the list starts
			// empty and holds a single answer.
			activitys.addAll((LinkedList<ActivityVO>) map.get("lists"));
			adapter.notifyDataSetChanged();
		} else {
			showToastDefault(rVO.getDesc());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.vol_back) {
			finish();
		}
	}
}
