/*
 * Tests the me tab (MeFragment2) and the screens it opens, against the HTTP backend that
 * StandIns.backend() starts. meTab stores a member id, shows the tab and waits until the header
 * request has stored the member's real name through SPUtils; most tests start from there. Helpers
 * open a screen by clicking a view, then building the started activity from the queued intent, and
 * wait on list adapters. setUp clears user data, so login flows start logged out.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbelor.AppStart;
import com.dorbelor.R;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.testutil.StandIns;
import com.dorbelor.ui.pelrivo.MyContactsActivity;
import com.dorbelor.util.Constant;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab, its login, header, settings and the screens it opens, against backend.py. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

	@Before
	public void setUp() {
		StandIns.backend();
		// Clearing user data gives every test a logged-out start, unless meTab stores a member.
		SPUtils.clearUserData();
	}

	/**
	 * The stored member has only an id, so getRealName() stays null until the header load has
	 * written the full member back. That is what the wait detects.
	 */
	private static MainActivity meTab(String id) {
		NativeMemberVO m = new NativeMemberVO();
		m.setMemberID(id);
		SPUtils.setMemberInfo(m);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.meLayout).performClick();
		StandIns.idleUntil(() -> SPUtils.getMemberFromShared().getRealName() != null, 5000);
		return main;
	}

	/**
	 * Clicks the view, checks that the next started intent targets class c, and builds that
	 * activity through setup().
	 */
	private static <T extends Activity> T open(Activity from, int id, Class<T> c) {
		from.findViewById(id).performClick();
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/**
	 * Accepts either an Activity, using its decor view, or a View; anything else throws
	 * ClassCastException.
	 */
	private static String text(Object v, int id) {
		View root = v instanceof Activity ? ((Activity) v).getWindow().getDecorView() : (View) v;
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void assertShown(Activity a, int visibility, int... ids) {
		for (int id : ids) {
			assertEquals(visibility, a.findViewById(id).getVisibility());
		}
	}

	/**
	 * Gives the resource id the drawable was created from, so a test can compare it with R.mipmap
	 * values.
	 */
	private static int res(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Every list screen tested here uses the id meList. The helper waits, with a limit of 5000,
	 * until exactly n rows are present.
	 */
	private static ListView list(Activity a, int n) {
		ListView l = a.findViewById(R.id.meList);
		StandIns.idleUntil(() -> l.getAdapter().getCount() == n, 5000);
		return l;
	}

	private static View row(ListView l, int i) {
		return l.getAdapter().getView(i, null, l);
	}

	/**
	 * Takes the first MeFragment2 whether hidden or not. get() throws if no such fragment was ever
	 * added.
	 */
	private static MeFragment2 me(MainActivity main) {
		return (MeFragment2) main.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof MeFragment2).findFirst().get();
	}

	/**
	 * While logged out, the me tab shows the login dialog. Its right button starts LoginActivity
	 * for result with request code 301, and the test checks that code.
	 */
	private static Intent loginDialog(MainActivity main) {
		main.findViewById(R.id.meLayout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		ShadowActivity.IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(301, r.requestCode);
		return r.intent;
	}

	@Test
	public void loginFromStartShowsServerDescThenLoadsHeader() {
		AppStart s = Robolectric.setupActivity(AppStart.class);
		// AppStart moves on to MainActivity only after its start-up work, so the test waits until
		// an intent is queued.
		StandIns.idleUntil(() -> shadowOf(s).peekNextStartedActivity() != null, 10000);
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				shadowOf(s).getNextStartedActivity()).setup();
		MainActivity main = c.get();
		Intent i = loginDialog(main);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
		((EditText) login.findViewById(R.id.mobileEdit)).setText("13800000001");
		((EditText) login.findViewById(R.id.passwordEdit)).setText("654321");
		login.findViewById(R.id.loginBtn).performClick();
		StandIns.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
		// A wrong password leaves the login screen open and the app logged out.
		assertFalse(login.isFinishing() || Util.getApp().isLogin());
		((EditText) login.findViewById(R.id.passwordEdit)).setText("123456");
		login.findViewById(R.id.loginBtn).performClick();
		StandIns.idleUntil(login::isFinishing, 5000);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(Util.getApp().isLogin());
		shadowOf(main).receiveResult(i, Activity.RESULT_OK, null);
		// Pausing and resuming the activity is what makes the header load again after the login
		// result.
		c.pause().resume();
		StandIns.idleUntil(() -> text(main, R.id.nameTxt).equals("张小明  "), 5000);
		// A successful login leaves the me tab shown.
		assertFalse(me(main).isHidden());
	}

	@Test
	public void leavingLoginReturns404AndTheTabBefore() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Intent i = loginDialog(main);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
		login.onBackPressed();
		// Back on the login screen sets result 404. Fed back, it hides the me tab again.
		assertEquals(404, shadowOf(login).getResultCode());
		shadowOf(main).receiveResult(i, 404, null);
		StandIns.idle(500);
		assertTrue(me(main).isHidden());
	}

	@Test
	public void headerShowsMemberAndStoresIt() {
		MainActivity main = meTab("10001");
		// The name is followed by two spaces.
		assertEquals("张小明  ", text(main, R.id.nameTxt));
		assertEquals("2个待评价", text(main, R.id.evaluateCountTxt));
		// Member 10001 maps to the star_03 image and the boy icon; the visibility sets below come
		// from the same member record.
		assertEquals(R.mipmap.star_03, res(main, R.id.stars));
		assertEquals(R.mipmap.icon_boy, shadowOf(main.findViewById(R.id.sexImg).getBackground()).getCreatedFromResId());
		assertShown(main, View.VISIBLE, R.id.tuanImg, R.id.actApplyHintImg, R.id.managerLin, R.id.zhtjLinear);
		assertShown(main, View.GONE, R.id.dangImg, R.id.zhzyLinear, R.id.communityDialyHintImg);
		// The header load also writes back fields such as the volunteer code to the stored member.
		assertEquals("V4401000001", SPUtils.getMemberFromShared().getVolunteerCode());
	}

	@Test
	public void headerBranchesAdminPartyCommenterAndFailure() {
		MainActivity main = meTab("10002");
		assertEquals(R.mipmap.star_05, res(main, R.id.stars));
		assertShown(main, View.VISIBLE, R.id.dangImg, R.id.zhzyLinear, R.id.communityDialyHintImg);
		assertShown(main, View.GONE, R.id.tuanImg, R.id.actApplyHintImg);
		// Opening the diary hides its hint at once. Showing the me tab again reloads the header,
		// and the hint comes back.
		main.findViewById(R.id.communityDialyLinear).performClick();
		assertShown(main, View.GONE, R.id.communityDialyHintImg);
		main.findViewById(R.id.meLayout).performClick();
		StandIns.idleUntil(() -> main.findViewById(R.id.communityDialyHintImg).isShown(), 5000);

		NativeMemberVO gone = new NativeMemberVO();
		gone.setMemberID("99999");
		// Member 99999 makes the header request fail with the server's message, shown as a custom
		// toast.
		SPUtils.setMemberInfo(gone);
		main.findViewById(R.id.meLayout).performClick();
		StandIns.idleUntil(() -> ShadowToast.getLatestToast() != null, 5000);
		assertEquals("该志愿者不存在", text(ShadowToast.getLatestToast().getView(), R.id.toastMessage));
		// The failure leaves the earlier header in place, so 10002's name 李华 stays.
		assertEquals("李华  ", text(main, R.id.nameTxt));
	}

	@Test
	public void logoutReturns800ClearsHeaderAndGoesToTab0() {
		MainActivity main = meTab("10001");
		// completion_info_btn in the fragment's view opens SetActivity.
		me(main).getView().findViewById(R.id.completion_info_btn).performClick();
		SetActivity set = Robolectric.buildActivity(SetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		set.findViewById(R.id.logoutBtn).performClick();
		// Logout sets result 800 and clears the login state before the result is passed back.
		assertEquals(800, shadowOf(set).getResultCode());
		assertFalse(Util.getApp().isLogin());
		shadowOf(main).receiveResult(set.getIntent(), 800, null);
		StandIns.idle(500);
		// The 800 result clears the name and switches away from the me tab.
		assertEquals("", text(main, R.id.nameTxt));
		assertTrue(me(main).isHidden());
	}

	@Test
	public void memberDetails() {
		MemberInfoActivity a = open(meTab("10001"), R.id.memberImg, MemberInfoActivity.class);
		assertEquals("张小明", text(a, R.id.realNameTxt));
		assertEquals("G4401001", text(a, R.id.groupCodeTxt));
		assertEquals("共青团员", text(a, R.id.partyTxt));
	}

	@Test
	public void starExplanationAndWelfarePages() {
		MainActivity main = meTab("10001");
		WebActivity web = open(main, R.id.starExplainLinear, WebActivity.class);
		assertEquals("评级说明", text(web, R.id.vol_title));
		assertEquals(Constant.STAR, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		WelfareCenterActivity w = open(main, R.id.scoresLin, WelfareCenterActivity.class);
		// The welfare page URL is Constant.WELFARE with the stored member id as a query parameter.
		assertEquals(Constant.WELFARE + "?memberId=10001", shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void qrCodeImage() {
		QrSHowActivity a = open(meTab("10001"), R.id.userQRImg, QrSHowActivity.class);
		// The QR image is drawn asynchronously, so the test only waits for a drawable to exist.
		StandIns.idleUntil(() -> ((ImageView) a.findViewById(R.id.qrImg)).getDrawable() != null, 5000);
	}

	@Test
	public void communityDiary() {
		ListView l = list(open(meTab("10001"), R.id.communityDialyLinear, MyCommunityDialyActivity.class), 1);
		// A diary row shows time, two spaces and title, then the body on a second line.
		assertEquals("2024-03-02 16:20  社区敬老院探访\n陪老人聊天，一起包饺子。", text(row(l, 0), android.R.id.text1));
	}

	@Test
	public void volunteerRecord() {
		ListView l = list(open(meTab("10001"), R.id.communityTimeLin, VolunteerRecordActivity.class), 2);
		assertEquals("文明引导", text(row(l, 1), R.id.activities_name));
		// A record row gives the start and end dates on separate lines, with "--" between them.
		assertEquals("04月10日\n--\n04月12日", text(row(l, 1), R.id.activities_time));
	}

	@Test
	public void pendingEvaluationsByType() {
		ListView l = list(open(meTab("10001"), R.id.evaluateLin, MyEvaluateActivity.class), 2);
		// The comment type labels put a space between characters and split them over two lines,
		// one label per pending evaluation type.
		assertEquals("评 价\n组 织", text(row(l, 0), R.id.commentTypeTxt));
		assertEquals("评 价\n队 员", text(row(l, 1), R.id.commentTypeTxt));
	}

	@Test
	public void managementCentreSignCountsAndDot() {
		ListView l = list(open(meTab("10002"), R.id.zhzyLinear, ManagerActivity.class), 2);
		// Manager rows show the sign-up count. The dot is VISIBLE on the first row and INVISIBLE,
		// not GONE, on the second.
		assertEquals("12", text(row(l, 0), R.id.signCountTxt));
		assertEquals(View.VISIBLE, row(l, 0).findViewById(R.id.diandianImg).getVisibility());
		assertEquals(View.INVISIBLE, row(l, 1).findViewById(R.id.diandianImg).getVisibility());
	}

	@Test
	public void contactsByPinyinLetterWithSmsAndCall() {
		MyContactsActivity a = open(meTab("10001"), R.id.addressListLinear, MyContactsActivity.class);
		ListView l = list(a, 4);
		StringBuilder s = new StringBuilder();
		// The catalog letter is shown only on the first contact of each letter group, so 李明 has no
		// "L" of its own. That yields "C陈晨 L李华 李明 Z张小明 ".
		for (int i = 0; i < 4; i++) {
			View r = row(l, i);
			s.append(r.findViewById(R.id.tv_catalog).getVisibility() == View.VISIBLE ? text(r, R.id.tv_catalog) : "")
					.append(text(r, R.id.tv_contacts_name)).append(' ');
		}
		assertEquals("C陈晨 L李华 李明 Z张小明 ", s.toString());
		View first = row(l, 0);
		first.findViewById(R.id.iv_contacts_sms).performClick();
		// SMS and call both use the first row's number, through smsto: and ACTION_DIAL with tel:.
		assertEquals("smsto:13800000003", shadowOf(a).getNextStartedActivity().getDataString());
		first.findViewById(R.id.iv_contacts_call).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:13800000003", call.getAction() + " " + call.getDataString());
	}

	@Test
	public void certificatePrintAndOrganisationStatisticsOpen() {
		MainActivity main = meTab("10001");
		// The two entries only have to open their target screens.
		assertNotNull(open(main, R.id.zyzsLIn, CertificatePrintActivity.class));
		assertNotNull(open(main, R.id.zhtjLinear, EmptyActivity.class));
	}
}
