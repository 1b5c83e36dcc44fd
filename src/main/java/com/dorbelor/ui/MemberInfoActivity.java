/*
 * Shows the member record returned by SPUtils.getMemberFromShared() as read-only text fields under
 * a titled header, and the header's back image closes the screen. Nothing is fetched from the
 * network, so getAccessNetSuccessData stays empty. Every field is filled once in onCreate: null
 * strings become blank through text, and the party code becomes a label through partyName.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.util.SPUtils;

/**
 * 个人详细信息：本地保存的会员资料
 */
public class MemberInfoActivity extends BaseActivity2 {

	private ImageView backImg;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_member_info_activity);
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setVisibility(View.VISIBLE);
		title.setText("个人信息");

		NativeMemberVO member = SPUtils.getMemberFromShared();
		// With no stored member, none of the fields below is set.
		if (member != null) {
			((TextView) findViewById(R.id.realNameTxt)).setText(text(member.getRealName()));
			((TextView) findViewById(R.id.nickNameTxt)).setText(text(member.getNickName()));
			((TextView) findViewById(R.id.sexTxt)).setText(text(member.getSex()));
			((TextView) findViewById(R.id.volunteerCodeTxt)).setText(text(member.getVolunteerCode()));
			((TextView) findViewById(R.id.groupCodeTxt)).setText(text(member.getGroupCode()));
			((TextView) findViewById(R.id.partyTxt)).setText(partyName(member.getParty()));
		}
	}

	/**
	 * Keeps null away from setText; any non-null value passes through unchanged.
	 */
	private static String text(String s) {
		return s == null ? "" : s;
	}

	/**
	 * As the me tab's badges read it: "0" League member, "1", "2" and "4" Party member.
	 */
	private static String partyName(String party) {
		if (party == null) {
			return "";
		}
		if ("0".equals(party)) {
			return "共青团员";
		}
		// Example: "2" gives 中共党员 and "3" gives 群众, because any code other than 0, 1, 2 and 4
		// falls through to the last return.
		if ("1".equals(party) || "2".equals(party) || "4".equals(party)) {
			return "中共党员";
		}
		return "群众";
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
