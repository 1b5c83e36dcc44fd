package com.dorbelor.ui.pelrivo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.ui.pelrivo.adapter.ContactsAdapter;
import com.dorbelor.ui.pelrivo.domain.Content;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的通讯录：会员所在团体的成员（extra "GROUP_CODE"，Constant.ORG_MEMBER_LIST）
 */
public class MyContactsActivity extends BaseActivity2 {

	private ImageView backImg;
	private TextView title;
	private ListView listView;

	private List<Content> contents = new ArrayList<Content>();
	private ContactsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_me_list);
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setVisibility(View.VISIBLE);
		title.setText("我的通讯录");

		listView = (ListView) findViewById(R.id.meList);
		listView.setEmptyView(findViewById(R.id.meListEmpty));
		adapter = new ContactsAdapter(this, contents);
		listView.setAdapter(adapter);

		// A member outside any group has no contacts to load.
		String groupCode = getIntent().getStringExtra("GROUP_CODE");
		if (!StringUtils2.isEmpty(groupCode)) {
			CustomRequestParams params = new CustomRequestParams();
			params.addQueryStringParameter("groupCode", groupCode);
			sendRequest("ORG_MEMBER_LIST", params, Constant.ORG_MEMBER_LIST);
		}
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		if ("ORG_MEMBER_LIST".equals(msg)) {
			HashMap<Object, Object> map = XUtilsUtil.getOrgMembers(json);
			if (map == null) {
				return;
			}
			ResultVO rVO = (ResultVO) map.get("result");
			if (rVO.getCode() == 1) {
				contents.addAll(ContactsAdapter.SortContentList((List<Content>) map.get("lists")));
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
