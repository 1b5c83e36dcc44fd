/*
 * Reuses the member activity list with the 管理中心 title and the published-activity endpoint; only
 * the adapter differs, built over the shared activitys list with the flag true.
 */
package com.dorbelor.ui;

import android.widget.BaseAdapter;

import com.dorbelor.adapter.MyActAdapter;
import com.dorbelor.util.Constant;

/**
 * 管理中心：会员发布的活动及报名人数，有待审核报名的显示红点
 */
public class ManagerActivity extends MemberActivityListActivity {

	public ManagerActivity() {
		super("管理中心", Constant.MEMBER_PUB_ACTIVITY_LIST);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new MyActAdapter(this, activitys, true);
	}
}
