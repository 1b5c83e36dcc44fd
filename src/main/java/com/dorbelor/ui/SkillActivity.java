/*
 * Multi-choice picker over the app's specialty map. onCreate copies each map entry into the
 * parallel lists keys and names, in the map's iteration order, and shows names with
 * CHOICE_MODE_MULTIPLE. The OK button walks the positions, joins the keys of checked rows with
 * commas and returns them as "keys" with RESULT_OK. With nothing checked, the screen stays open
 * and shows a toast.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务领域多选（extra "type" = "area"）：确定后以 "keys"（逗号分隔的 getSpecialtys() 键）返回
 */
public class SkillActivity extends BaseActivity2 {

	private ImageView backImg;
	private TextView title;
	private TextView okBtn;
	private ListView skillList;

	/**
	 * Parallel to names: index i in both lists is the same map entry and the same list row.
	 */
	private List<String> keys = new ArrayList<String>();
	private List<String> names = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_skill_activity);
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setVisibility(View.VISIBLE);
		title.setText("服务领域");
		okBtn = (TextView) findViewById(R.id.completion_info_btn);
		okBtn.setText("确定");
		okBtn.setVisibility(View.VISIBLE);
		okBtn.setOnClickListener(this);

		Map<String, String> specialtys = Util.getApp().getSpecialtys();
		// With no map both lists stay empty, so OK can only show the at-least-one toast.
		if (specialtys != null) {
			for (Map.Entry<String, String> entry : specialtys.entrySet()) {
				keys.add(entry.getKey());
				names.add(entry.getValue());
			}
		}
		skillList = (ListView) findViewById(R.id.skillList);
		skillList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		skillList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, names));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.completion_info_btn:
			StringBuilder chosen = new StringBuilder();
			SparseBooleanArray checked = skillList.getCheckedItemPositions();
			for (int i = 0; i < keys.size(); i++) {
				// A null checked array counts as nothing chosen. Example: with keys "a", "b" and
				// "c" and rows 0 and 2 checked, the result is "a,c".
				if (checked != null && checked.get(i)) {
					if (chosen.length() > 0) {
						chosen.append(",");
					}
					chosen.append(keys.get(i));
				}
			}
			if (chosen.length() == 0) {
				showToastDefault("请至少选择一项");
				// This break leaves the switch without setResult or finish, so the picker stays
				// open.
				break;
			}
			Intent data = new Intent();
			data.putExtra("keys", chosen.toString());
			setResult(RESULT_OK, data);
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
