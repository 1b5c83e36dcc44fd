/*
 * Single-choice picker over the app's group categories. onCreate copies them into skills and
 * builds a matching list of their names for a plain ArrayAdapter. Tapping a row returns the
 * SkillVO at that position under "skill" with RESULT_OK and finishes; the back image finishes
 * without a result.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.util.Util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 团体类别单选（extra "type" = "groupCategory"）：点选后以 "skill"（SkillVO）返回
 */
public class SkillSingleClickActivity extends BaseActivity2 {

	private ImageView backImg;
	private TextView title;
	private ListView skillList;

	/**
	 * Separate list holding the categories in row order, so a row position selects its SkillVO
	 * directly.
	 */
	private List<SkillVO> skills = new ArrayList<SkillVO>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_skill_activity);
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setVisibility(View.VISIBLE);
		title.setText("团体类别");

		LinkedList<SkillVO> groupCategorys = Util.getApp().getGroupCategorys();
		// With no categories the list is empty and there is no row to tap.
		if (groupCategorys != null) {
			skills.addAll(groupCategorys);
		}
		List<String> names = new ArrayList<String>();
		for (SkillVO vo : skills) {
			names.add(vo.getName());
		}
		skillList = (ListView) findViewById(R.id.skillList);
		skillList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		skillList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// The position indexes skills directly because names was built from skills in the
				// same order.
				data.putExtra("skill", skills.get(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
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

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
	}
}
