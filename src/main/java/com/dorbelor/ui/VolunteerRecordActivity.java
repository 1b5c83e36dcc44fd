/*
 * Volunteer-record list that passes its title and Constant.MY_ACTIVITY_RECORD to
 * MemberActivityListActivity and renders the inherited activitys list with
 * All_activitiesListviewAdapter.
 */
package com.dorbelor.ui;

import android.widget.BaseAdapter;

import com.dorbelor.adapter.All_activitiesListviewAdapter;
import com.dorbelor.util.Constant;

/**
 * 志愿记录：会员的活动记录
 */
public class VolunteerRecordActivity extends MemberActivityListActivity {

	public VolunteerRecordActivity() {
		super("志愿记录", Constant.MY_ACTIVITY_RECORD);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new All_activitiesListviewAdapter(this, activitys);
	}
}
