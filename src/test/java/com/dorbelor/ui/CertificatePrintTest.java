/*
 * Covers the certificate screen against backend.py: the print history reached from the Me tab, the
 * yearly print limit, a history row opening the detail page, and the description link. Members are
 * logged in by storing their id, then each screen is built with Robolectric and the looper is
 * advanced until the pull-to-refresh footer shows the first load has finished. The static helpers
 * are shared with other screen tests.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.testutil.StandIns;
import com.dorbelor.util.Constant;
import com.dorbelor.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificatePrintTest {

	@Before
	public void setUp() {
		StandIns.backend();
	}

	/**
	 * A stored member with only an id set is enough for the screens to query as that member.
	 */
	static void login(String id) {
		NativeMemberVO m = new NativeMemberVO();
		m.setMemberID(id);
		SPUtils.setMemberInfo(m);
	}

	static <T extends Activity> T start(Class<T> c, Intent intent) {
		// Fails early if the activity started was not the one expected, then builds it from that
		// same intent.
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	private CertificatePrintActivity open(String id) {
		login(id);
		return loaded(Robolectric.setupActivity(CertificatePrintActivity.class));
	}

	private static <T extends Activity> T loaded(T a) {
		TextView foot = a.findViewById(R.id.pullFooterText);
		// The footer text stays empty until the first page request has finished.
		StandIns.idleUntil(() -> foot.getText().length() > 0, 5000);
		return a;
	}

	static int rows(ListView list) {
		// The adapter count includes header and footer views, so these are subtracted to leave
		// data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int i) {
		// Adapter positions start with the headers, so row i sits headerCount + i in.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void historyFromMeTab() {
		login("10001");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.meLayout).performClick();
		// nameTxt exists only once the Me tab is inflated, and the name arrives after the profile
		// request.
		StandIns.idleUntil(() -> main.findViewById(R.id.nameTxt) != null
				&& text(main.getWindow().getDecorView(), R.id.nameTxt).startsWith("张小明"), 5000);
		main.findViewById(R.id.zyzsLIn).performClick();
		CertificatePrintActivity a = loaded(start(CertificatePrintActivity.class, shadowOf(main).getNextStartedActivity()));
		assertEquals(a.getString(R.string.p2refresh_footer_hint_nothing), text(a.getWindow().getDecorView(), R.id.pullFooterText));
		ListView list = a.findViewById(R.id.printHisoryList);
		// Member 10001 has no history, so the footer shows the nothing-loaded hint.
		assertEquals(0, rows(list));

		// 10002 has two certificates from earlier years, the oldest last.
		a = open("10002");
		list = a.findViewById(R.id.printHisoryList);
		int n = rows(list);
		View last = row(list, n - 1);
		// Rows are numbered from 1, so the last row's rank equals the row count.
		assertEquals(String.valueOf(n), text(last, R.id.rankTxt));
		assertEquals("2015-06-18", text(last, R.id.timeTxt));
		assertEquals("ZS2015100020001", text(last, R.id.numberTxt));
	}

	@Test
	public void fourthPrintInAYearIsRefused() {
		CertificatePrintActivity a = open("10002");
		for (int i = 1; i <= 4; i++) {
			a.findViewById(R.id.printTxt).performClick();
			// Each print asks for confirmation in a dialog; the right button confirms.
			ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
			if (i == 4) {
				// The fourth confirmation starts no page, so the wait for an activity is skipped.
				break;
			}
			Intent[] next = new Intent[1];
			StandIns.idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 5000);
			assertEquals(CertificateDetailActivity.class.getName(), next[0].getComponent().getClassName());
			// A new print opens the image from the backend without an sn extra.
			assertTrue(next[0].getStringExtra("url").endsWith("/files/cert_1.png"));
			assertFalse(next[0].hasExtra("sn"));
		}
		// Three prints have now been used this year, so the fourth shows only this toast.
		StandIns.idleUntil(() -> ShadowToast.showedCustomToast("每年只能打印证书3次，今年的打印次数已用完", R.id.toastMessage), 5000);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void historyRowOpensDetail() {
		CertificatePrintActivity a = open("10002");
		ListView list = a.findViewById(R.id.printHisoryList);
		int n = rows(list);
		// The click position includes the header views, the same offset row() uses.
		list.performItemClick(null, list.getHeaderViewsCount() + n - 1, 0);
		CertificateDetailActivity d = start(CertificateDetailActivity.class, shadowOf(a).getNextStartedActivity());
		assertEquals("证书编号：ZS2015100020001", text(d.getWindow().getDecorView(), R.id.snTxt));
		ImageView img = d.findViewById(R.id.certificateImg);
		StandIns.idleUntil(() -> img.getDrawable() instanceof BitmapDrawable, 5000);
		// 300 pixels is the width of the certificate image the backend serves.
		assertEquals(300, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void descriptionOpensPrintDescPage() throws Exception {
		CertificatePrintActivity a = open("10001");
		a.findViewById(R.id.descriptionTxt).performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("生成说明", web.getStringExtra("name"));
		assertEquals(Constant.PRINT_DESC, web.getStringExtra("url"));
		// The description page must exist on the backend, not only be the URL passed on.
		assertEquals(200, ((HttpURLConnection) new URL(Constant.PRINT_DESC).openConnection()).getResponseCode());
	}
}
