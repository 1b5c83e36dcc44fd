/*
 * Pending-evaluation list that passes its title and Constant.WAITE_COMMENT_MEMBER_LIST to
 * MemberActivityListActivity and renders the inherited activitys list with MyActAdapter.
 */
package com.dorbelor.ui;

import android.widget.BaseAdapter;

import com.dorbelor.adapter.MyActAdapter;
import com.dorbelor.util.Constant;

/**
 * 待评价：等待会员评价的活动，评价队员 / 评价组织
 */
public class MyEvaluateActivity extends MemberActivityListActivity {

	public MyEvaluateActivity() {
		super("待评价", Constant.WAITE_COMMENT_MEMBER_LIST);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new MyActAdapter(this, activitys, false);
	}
}
