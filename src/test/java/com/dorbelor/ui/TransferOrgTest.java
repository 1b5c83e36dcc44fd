/*
 * Drives the organisation-transfer screens end to end under Robolectric, one screen after another.
 * member() stores a member and opens EmptyActivity, and entry() clicks through to the records
 * list. next() turns each started intent into a live activity, so a test can follow the app from
 * screen to screen. Every screen loads its data from the platform asynchronously, so tests poll
 * with StandIns.idleUntil and do not assert at once. Results are read from views, toasts, the
 * latest dialog and the log, with text(), icon(), toast() and loading() as the shared readers.
 */
package com.dorbelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbelor.R;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.testutil.StandIns;
import com.dorbelor.ui.pelrivo.adapter.OrgseekAdapter;
import com.dorbelor.ui.pelrivo.adapter.TransseekAdapter;
import com.dorbelor.ui.pelrivo.tools.TransReq;
import com.dorbelor.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * League organisation transfer (智慧团建) against stubs/server/openplatform_server.py and op_routes_org.json.
 * V4401000001 has a passed and a pending record; V4401000002 none until applyFromAddButton applies; V4401000003 a
 * passed record whose out-org check date is in another pattern.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferOrgTest {

	@Before
	public void setUp() {
		StandIns.openPlatform();
		// The token expires an hour from now, so SPUtils.isTokenBefore() is true and entry() waits
		// for the list adapter. The expiry must use this exact pattern, because SPUtilsTest shows
		// that a slash-separated date counts as expired.
		SPUtils.setToken("stored-token", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600000)));
	}

	@Test
	public void recordsListedWithStatusIcons() {
		ListView list = (ListView) records("V4401000001").findViewById(R.id.list_zhtj_gxout);
		// Row 0 is the passed record and row 1 the pending one, so the out-side icon differs
		// between the two rows.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("共青团天河区五山街道工作委员会", text(row, R.id.item_text_in));
		assertEquals("共青团天河区石牌街道工作委员会", text(row, R.id.item_text_out));
		// Each drawable is compared by the resource id it was created from, so this checks which
		// icon the adapter chose, not how it looks.
		assertEquals(R.drawable.pass_transferm_btn, icon(row, R.id.item_img_out));
		assertEquals(R.drawable.auditing_transferm_btn, icon(list.getAdapter().getView(1, null, list), R.id.item_img_out));
	}

	@Test
	public void recordDetailShowsBothSides() {
		ListView list = (ListView) records("V4401000001").findViewById(R.id.list_zhtj_gxout);
		// Clicking position 1 opens the pending record, and next() asserts that the started intent
		// targets TransferxqActivity before building it.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Activity detail = next((Activity) list.getContext(), TransferxqActivity.class);
		assertEquals("2025年06月10日", text(detail, R.id.text_transxq_date));
		assertEquals("迁居北京", text(detail, R.id.text_transxq_cause));
		// Each code and name sit in separate views, joined here with a space so one assertion
		// covers both. The label check below shows that the pair with plain ids is the in-org
		// side.
		assertEquals("440106001 共青团天河区石牌街道工作委员会", text(detail, R.id.text_transxq_codes) + " " + text(detail, R.id.text_transxq_names));
		assertEquals("110101001 共青团东城区东华门街道工作委员会", text(detail, R.id.text_transxq_code) + " " + text(detail, R.id.text_transxq_name));
		// The caption is found by layout: take the row that holds the code view, then the sibling
		// just before that row in its parent.
		View codeRow = (View) detail.findViewById(R.id.text_transxq_code).getParent();
		ViewGroup block = (ViewGroup) codeRow.getParent();
		assertEquals("转入团组织", ((TextView) block.getChildAt(block.indexOfChild(codeRow) - 1)).getText().toString());
		assertEquals("审核通过 2025年06月12日 陈刚 同意转出", text(detail, R.id.text_auditor_types) + " " + text(detail, R.id.text_auditor_dates)
				+ " " + text(detail, R.id.text_transxq_outadmin) + " " + text(detail, R.id.text_transxq_outadvice));
		// The out side has been approved, so its status, date, auditor and advice are filled and
		// its block is visible. The in side is still under review, so its block stays hidden.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.lin_rexq_out).getVisibility());
		assertEquals("审核中", text(detail, R.id.text_auditor_type));
		assertEquals(View.GONE, detail.findViewById(R.id.lin_rexq_in).getVisibility());
	}

	@Test
	public void applyFromAddButton() {
		Activity records = records("V4401000002");
		// This volunteer has no records, so the records screen shows a toast instead of rows.
		waitToast("暂无团组织转移记录");
		records.findViewById(R.id.addBtn).performClick();
		Activity change = next(records, TransferChange.class);
		// TransferChange loads the member's current organisation asynchronously. Waiting for its
		// code to appear keeps the later steps from racing that load.
		StandIns.idleUntil(() -> "110101002".equals(text(change, R.id.text_relacode)), 10000);
		change.findViewById(R.id.img_relaseek).performClick();
		// The search screen is started for a result, so it is built from that intent and its
		// result is handed back through receiveResult.
		Intent seekIntent = shadowOf(change).getNextStartedActivityForResult().intent;
		TranseekActivity seek = Robolectric.buildActivity(TranseekActivity.class, seekIntent).setup().get();
		search(seek, "东华门");
		ListView found = (ListView) seek.findViewById(R.id.list_transeek);
		assertEquals(1, found.getAdapter().getCount());
		// Choosing the only match sets the search screen's result, which fills the code and name
		// fields on TransferChange.
		found.performItemClick(null, 0, 0);
		shadowOf(change).receiveResult(seekIntent, Activity.RESULT_OK, shadowOf(seek).getResultIntent());
		assertEquals("110101001 共青团东城区东华门街道工作委员会", text(change, R.id.edit_relacode) + " " + text(change, R.id.edit_relaorganize));
		((TextView) change.findViewById(R.id.edit_transcause)).setText("工作调动");
		// The first submit succeeds. The second, made while that application is pending, is
		// refused, and its toast is read without waiting.
		change.findViewById(R.id.upBtn).performClick();
		waitToast("申请成功");
		change.findViewById(R.id.upBtn).performClick();
		assertEquals("已有关系转移申请请稍后再试", toast());
		change.findViewById(R.id.vol_back).performClick();
		// Back leads to EmptyActivity, and re-entering shows the new application first, marked as
		// pending.
		ListView list = (ListView) entry(next(change, EmptyActivity.class)).findViewById(R.id.list_zhtj_gxout);
		assertEquals("共青团东城区东华门街道工作委员会", text(list.getAdapter().getView(0, null, list), R.id.item_text_out));
		assertEquals(R.drawable.auditing_transferm_btn, icon(list.getAdapter().getView(0, null, list), R.id.item_img_out));
	}

	@Test
	public void pendingAndDuplicateApplicationsRefused() {
		Activity records = records("V4401000001");
		// A volunteer with a pending record is stopped at the add button: a toast appears and no
		// activity is started.
		records.findViewById(R.id.addBtn).performClick();
		assertEquals("转入团组织正在审核中", toast());
		assertNull(shadowOf(records).getNextStartedActivity());
		// TransferChange is built directly, without an intent, because the refusal above never
		// starts it.
		Activity change = Robolectric.buildActivity(TransferChange.class).setup().get();
		StandIns.idleUntil(() -> "440106001".equals(text(change, R.id.text_relacode)), 10000);
		change.findViewById(R.id.upBtn).performClick();
		// With an empty cause and no target code, the form is rejected before any request is made.
		assertEquals("请填写完整信息", toast());
		((TextView) change.findViewById(R.id.edit_transcause)).setText("迁居");
		((TextView) change.findViewById(R.id.edit_relacode)).setText(" 440106001 ");
		change.findViewById(R.id.upBtn).performClick();
		// The target code has surrounding spaces yet still matches the current organisation, so
		// the comparison ignores that whitespace.
		assertEquals("转入团组织与当前团组织重复", toast());
		((TextView) change.findViewById(R.id.edit_relacode)).setText("110101002");
		change.findViewById(R.id.upBtn).performClick();
		// A different code passes the local checks, so this refusal comes back from the platform
		// asynchronously, hence waitToast.
		waitToast("已有团组织转移申请正在审核中");
	}

	@Test
	public void searchByChosenLocationAndByParentOrg() {
		// "Transeek" mode searches organisations with TransseekAdapter. "NewOrg" mode, used below,
		// searches with OrgseekAdapter and returns the chosen organisation's leadercode.
		TranseekActivity seek = seek("Transeek");
		seek.findViewById(R.id.text_location).performClick();
		Intent city = shadowOf(seek).getNextStartedActivityForResult().intent;
		assertEquals(CityChooseActivity.class.getName(), city.getComponent().getClassName());
		// The city screen's province, city and district extras come back through receiveResult and
		// narrow the search that follows.
		shadowOf(seek).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("province", "广东省").putExtra("city", "广州市").putExtra("district", "天河区"));
		search(seek, "石牌");
		ListView list = (ListView) seek.findViewById(R.id.list_transeek);
		assertTrue(list.getAdapter() instanceof TransseekAdapter);
		assertEquals("共青团天河区石牌街道工作委员会 440106001", text(list.getAdapter().getView(0, null, list), R.id.item_seek_name) + " "
				+ text(list.getAdapter().getView(0, null, list), R.id.item_seek_code));
		assertEquals(1, list.getAdapter().getCount());

		TranseekActivity newOrg = seek("NewOrg");
		search(newOrg, "东城区委员会");
		ListView orgs = (ListView) newOrg.findViewById(R.id.list_transeek);
		assertTrue(orgs.getAdapter() instanceof OrgseekAdapter);
		assertEquals(2, orgs.getAdapter().getCount());
		orgs.performItemClick(null, 0, 0);
		// Clicking the first of the two matches sets a result whose leadercode is that
		// organisation's parent code.
		assertEquals("110101000", shadowOf(newOrg).getResultIntent().getStringExtra("leadercode"));
	}

	@Test
	public void searchWithoutMatchFails() {
		TranseekActivity seek = seek("Transeek");
		((TextView) seek.findViewById(R.id.edit_orgname)).setText("西城区");
		seek.findViewById(R.id.img_tseek).performClick();
		waitToast("查询失败");
		// A search with no match shows a failure toast and never sets an adapter on the list.
		assertNull(((ListView) seek.findViewById(R.id.list_transeek)).getAdapter());
	}

	@Test
	public void checkDateOutOfPatternShownBlank() {
		ListView list = (ListView) records("V4401000003").findViewById(R.id.list_zhtj_gxout);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Activity detail = next((Activity) list.getContext(), TransferxqActivity.class);
		// The out-org date cannot be formatted, so its view is empty and only the status and the
		// joining space remain. The in-org date below is formatted normally.
		assertEquals("审核通过 ", text(detail, R.id.text_auditor_types) + " " + text(detail, R.id.text_auditor_dates));
		assertEquals("审核通过 2024年03月08日", text(detail, R.id.text_auditor_type) + " " + text(detail, R.id.text_auditor_date));
	}

	@Test
	public void unreachablePlatformClosesTheDialogsAndTellsTheFailedApply() {
		StandIns.stop(443);
		EmptyActivity empty = member("V4401000001");
		empty.findViewById(R.id.text_zhtj_gx).performClick();
		Activity records = next(empty, TransforActivity.class);
		// Each screen shows a loading dialog while it calls the platform. Waiting for the latest
		// dialog to close shows that failures close it too.
		StandIns.idleUntil(() -> !loading(), 10000);
		records.findViewById(R.id.addBtn).performClick();
		Activity change = next(records, TransferChange.class);
		StandIns.idleUntil(() -> !loading(), 10000);
		((TextView) change.findViewById(R.id.edit_transcause)).setText("迁居");
		((TextView) change.findViewById(R.id.edit_relacode)).setText("110101002");
		change.findViewById(R.id.upBtn).performClick();
		waitToast("申请失败，请稍后再试");
		// The failed submit also closes its dialog, not only the screens' initial loads.
		assertTrue(!loading());
	}

	@Test
	public void withoutStoredTokenTheUnsignedTokenIsNotStored() {
		// With no stored token, isTokenBefore() is false, so entry() returns without waiting for
		// an adapter.
		SPUtils.setToken(null, null);
		ShadowLog.clear();
		ListView list = (ListView) entry(member("V4401000001")).findViewById(R.id.list_zhtj_gxout);
		StandIns.idleUntil(() -> !ShadowLog.getLogsForTag("团组织记录列表token").isEmpty(), 10000);
		// The records screen logs the token reply under this tag, which shows the request was made
		// and answered.
		assertTrue(ShadowLog.getLogsForTag("团组织记录列表token").get(0).msg.startsWith("{\"ret\": 0"));
		// The fixed idle gives any late store of the token a chance to happen before the null
		// checks.
		StandIns.idle(500);
		assertNull(SPUtils.getToken());
		assertNull(list.getAdapter());
	}

	@Test
	public void transReqReturnsBodyOf200Only() {
		TransReq req = new TransReq();
		String body = req.getTransfer("https://open.volunteer.example/api/v1/zggqty/getTyOrg?client=CLIENT_ID&token=t", "{\"volunteerCode\":\"V4401000002\"}");
		// On success the body comes back prefixed with "0000", followed by the platform's JSON.
		assertTrue(body, body.startsWith("0000{\"ret\": 0") && body.contains("110101002"));
		assertNull(new TransReq().getTransfer("https://open.volunteer.example/api/v1/none", "{}"));
		// A reused instance that has already succeeded still returns null for an unknown route.
		assertNull(req.getTransfer("https://open.volunteer.example/api/v1/none", "{}"));
		// An unreachable host yields null instead of an exception.
		assertNull(new TransReq().getTransfer("https://127.0.0.1:1/api/v1/org/getTurnOrgRecord", "{}"));
	}

	/**
	 * Stores a member with a fixed member id and the given volunteer code, then builds
	 * EmptyActivity, which reads that member.
	 */
	private static EmptyActivity member(String volunteerCode) {
		NativeMemberVO member = new NativeMemberVO();
		member.setMemberID("10001");
		member.setVolunteerCode(volunteerCode);
		SPUtils.setMemberInfo(member);
		return Robolectric.buildActivity(EmptyActivity.class).setup().get();
	}

	/**
	 * Waits for the list adapter only when a valid token is stored. Without one the list is never
	 * filled, so waiting would only run into the timeout.
	 */
	private static Activity entry(Activity empty) {
		empty.findViewById(R.id.text_zhtj_gx).performClick();
		Activity records = next(empty, TransforActivity.class);
		ListView list = (ListView) records.findViewById(R.id.list_zhtj_gxout);
		if (SPUtils.isTokenBefore()) {
			StandIns.idleUntil(() -> list.getAdapter() != null, 10000);
		}
		return records;
	}

	private static Activity records(String volunteerCode) {
		return entry(member(volunteerCode));
	}

	private static TranseekActivity seek(String mode) {
		return Robolectric.buildActivity(TranseekActivity.class, new Intent().putExtra("Orglist", mode)).setup().get();
	}

	private static void search(TranseekActivity seek, String name) {
		((TextView) seek.findViewById(R.id.edit_orgname)).setText(name);
		seek.findViewById(R.id.img_tseek).performClick();
		StandIns.idleUntil(() -> ((ListView) seek.findViewById(R.id.list_transeek)).getAdapter() != null, 10000);
	}

	/**
	 * Consumes the next started intent, asserts its target class, and builds the activity from it
	 * through setup(), so onCreate to onResume run first.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Accepts either an Activity or a View, because assertions read both list rows and whole
	 * screens.
	 */
	private static String text(Object in, int id) {
		View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	private static int icon(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Reads the message from the toast's custom view, and returns null when no toast has been
	 * shown yet.
	 */
	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : text(toast.getView(), R.id.toastMessage);
	}

	/**
	 * True only while the most recent dialog is still showing.
	 */
	private static boolean loading() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing();
	}

	/**
	 * Polls for up to ten seconds until the latest toast carries exactly this message.
	 */
	private static void waitToast(String message) {
		StandIns.idleUntil(() -> message.equals(toast()), 10000);
	}
}
