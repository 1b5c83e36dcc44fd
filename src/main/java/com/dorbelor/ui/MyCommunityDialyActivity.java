/*
 * Lists the logged-in member's scene records as plain text rows. onCreate binds an ArrayAdapter to
 * the scenes list, then requests Constant.MY_ACTIVITY_SCENE with the stored member's id. The reply
 * comes back to getAccessNetSuccessData under the tag "MY_ACTIVITY_SCENE", which parses it,
 * appends one formatted line per record to that same list and notifies the adapter. The adapter
 * reads the scenes list itself, so new rows must go into that list for them to appear.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 我的社区日志：会员发布的现场记录（Constant.MY_ACTIVITY_SCENE）
 */
public class MyCommunityDialyActivity extends BaseActivity2 {

	private ImageView backImg;
	private TextView title;
	private ListView listView;

	/**
	 * Backing list shared with the adapter; each entry is one rendered row.
	 */
	private LinkedList<String> scenes = new LinkedList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_me_list);
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setVisibility(View.VISIBLE);
		title.setText("我的社区日志");

		listView = (ListView) findViewById(R.id.meList);
		// ListView shows this view while the adapter is empty, that is, before the reply arrives
		// or when it holds no records.
		listView.setEmptyView(findViewById(R.id.meListEmpty));
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, scenes);
		listView.setAdapter(adapter);

		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		sendRequest("MY_ACTIVITY_SCENE", params, Constant.MY_ACTIVITY_SCENE);
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		if ("MY_ACTIVITY_SCENE".equals(msg)) {
			HashMap<Object, Object> map = XUtilsUtil.getMyScenes(json);
			if (map == null) {
				return;
			}
			ResultVO rVO = (ResultVO) map.get("result");
			if (rVO.getCode() == 1) {
				for (SceneSetVO scene : (LinkedList<SceneSetVO>) map.get("lists")) {
					// Row text is the creation time, two spaces and the activity name, then the
					// content on a second line.
					scenes.add(scene.getCreateTime() + "  " + scene.getActivityName() + "\n" + scene.getContent());
				}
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
