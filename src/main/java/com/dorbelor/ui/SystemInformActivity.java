/*
 * Lists system messages fetched once in onCreate. The request to Constant.MESSAGE_LIST, tagged
 * "messages", carries the stored member's id, or an empty memberId when logged out. On code 1,
 * getAccessNetSuccessData installs a new two-line ArrayAdapter over the returned list each time a
 * reply arrives. Until then, or when the list is empty, the empty view stays visible.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.MessageVO;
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
 * 系统消息: the messages of Constant.MESSAGE_LIST in a list. Opened from a system-message
 * notification through MainActivity.
 */
public class SystemInformActivity extends BaseActivity2 {

	private ListView messageListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_system_inform_activity);

		ImageView backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		TextView titleTxt = (TextView) findViewById(R.id.vol_title);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("系统消息");
		messageListView = (ListView) findViewById(R.id.messageListView);
		messageListView.setEmptyView(findViewById(R.id.messageEmptyTxt));

		CustomRequestParams params = new CustomRequestParams();
		// Logged-out users send an empty memberId, as the activity list does.
		if (!Util.getApp().isLogin()) {
			params.addQueryStringParameter("memberId", "");
		} else {
			params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		}
		sendRequest("messages", params, Constant.MESSAGE_LIST);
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
		MobclickAgent.onPageStart("SystemInformActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		// Ends the page started in onResume; both calls must use the same name.
		super.onPause();
		MobclickAgent.onPageEnd("SystemInformActivity");
		MobclickAgent.onPause(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getAccessNetSuccessData(String message, String result) {
		// Empty replies and other tags are ignored, so the empty view stays in place.
		if ("messages".equals(message) && !StringUtils2.isEmpty(result)) {
			HashMap<Object, Object> map = XUtilsUtil.getMessages(result);
			if (map != null) {
				ResultVO rVO = (ResultVO) map.get("result");
				if (rVO.getCode() == 1) {
					// The adapter uses simple_list_item_2 with text1 as the field the base class
					// fills; getView then overwrites both text views.
					messageListView.setAdapter(new ArrayAdapter<MessageVO>(this, android.R.layout.simple_list_item_2,
							android.R.id.text1, (ArrayList<MessageVO>) map.get("lists")) {
						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							// super.getView inflates or reuses the row and writes the item's
							// toString into text1; the lines below replace it.
							View view = super.getView(position, convertView, parent);
							// text1 then receives the title, and text2 the creation time, two
							// spaces and the content.
							MessageVO vo = getItem(position);
							((TextView) view.findViewById(android.R.id.text1)).setText(vo.getTitle());
							((TextView) view.findViewById(android.R.id.text2)).setText(vo.getCreateTime() + "  " + vo.getContent());
							return view;
						}
					});
				} else {
					// A failure code shows the server's description and leaves any earlier adapter
					// installed.
					showToast(rVO.getDesc(), true);
				}
			}
		}
	}
}
