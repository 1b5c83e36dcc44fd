/*
 * Reuses WebActivity for the welfare page by writing its "name" and "url" extras before
 * super.onCreate reads them.
 */
package com.dorbelor.ui;

import android.os.Bundle;

import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.SPUtils;

/**
 * 福利中心：会员的福利页 Constant.WELFARE
 */
public class WelfareCenterActivity extends WebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String url = Constant.WELFARE;
		NativeMemberVO member = SPUtils.getMemberFromShared();
		if (member != null) {
			// Example: a member id of 42 gives Constant.WELFARE + "?memberId=42". With no stored
			// member, the bare address is loaded.
			url = url + "?memberId=" + member.getMemberID();
		}
		getIntent().putExtra("name", "福利中心").putExtra("url", url);
		super.onCreate(savedInstanceState);
	}
}
