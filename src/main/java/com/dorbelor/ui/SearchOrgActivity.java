/*
 * Searches organisations by keyword and lists the matches. The search button calls search(), which
 * trims the input, rejects an empty keyword with a toast, shows a progress dialog and sends the
 * keyword to Constant.SEARCH_ORG under the tag "search". getAccessNetSuccessData closes that
 * dialog and, on code 1, replaces orgList in place so that orgAdapter redraws. Tapping a result
 * opens OrganizationDetailActivity2 with the organisation's id in "orgId".
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.OrganizationAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索组织: a keyword sent to Constant.SEARCH_ORG; a result opens OrganizationDetailActivity2.
 */
public class SearchOrgActivity extends BaseActivity2 {

	private EditText keywordEdit;
	/**
	 * Shared with orgAdapter; each successful search replaces its whole content and never appends
	 * to it.
	 */
	private ArrayList<OrganizationVO> orgList = new ArrayList<OrganizationVO>();
	private OrganizationAdapter orgAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_search_org_activity);

		ImageView backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		TextView titleTxt = (TextView) findViewById(R.id.vol_title);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("搜索组织");
		keywordEdit = (EditText) findViewById(R.id.keywordEdit);
		// The back image and the search button both route to onClick, which branches on the view
		// id.
		findViewById(R.id.searchBtn).setOnClickListener(this);

		ListView resultListView = (ListView) findViewById(R.id.orgResultListView);
		orgAdapter = new OrganizationAdapter(this, orgList, new BitmapUtils(this));
		resultListView.setAdapter(orgAdapter);
		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrganizationVO vo = (OrganizationVO) parent.getItemAtPosition(position);
				Intent intent = new Intent(SearchOrgActivity.this, OrganizationDetailActivity2.class);
				intent.putExtra("from", "SearchOrgActivity");
				intent.putExtra("orgId", vo.getId());
				startActivity(intent);
			}
		});
	}

	private void search() {
		// Because the text is trimmed first, a keyword made only of spaces counts as empty and is
		// rejected.
		String keyword = keywordEdit.getText().toString().trim();
		if (StringUtils2.isEmpty(keyword)) {
			showToast("请输入组织名称", true);
			return;
		}
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("keyword", keyword);
		showProgress("正在搜索...", true, false, null);
		// When sendRequest returns false the dialog is closed here, since otherwise only the
		// "search" reply closes it.
		if (!sendRequest("search", params, Constant.SEARCH_ORG)) {
			cancelProgress();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.searchBtn:
			search();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchOrgActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchOrgActivity");
		MobclickAgent.onPause(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getAccessNetSuccessData(String message, String result) {
		if ("search".equals(message)) {
			// The dialog is closed before any check, so an empty or unparsable reply still
			// dismisses it.
			cancelProgress();
			if (!StringUtils2.isEmpty(result)) {
				HashMap<Object, Object> map = XUtilsUtil.getOrganizations(result);
				if (map != null) {
					ResultVO rVO = (ResultVO) map.get("result");
					if (rVO.getCode() == 1) {
						orgList.clear();
						orgList.addAll((ArrayList<OrganizationVO>) map.get("lists"));
						orgAdapter.notifyDataSetChanged();
						// A successful but empty result still clears the old rows, then shows a
						// toast saying nothing was found.
						if (orgList.isEmpty()) {
							showToast("没有找到相关组织", true);
						}
					} else {
						showToast(rVO.getDesc(), true);
					}
				}
			}
		}
	}
}
