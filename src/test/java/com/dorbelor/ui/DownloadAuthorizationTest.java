/*
 * Covers the authorization letters reached from the certificate screen: paging until the last
 * page, a failed page being asked for again, and the popup that opens, saves and mails a letter.
 * Paging is driven through the list footer and refresh through a touch drag on the list; each step
 * then waits on the row count and footer text. Letters are saved under BitmapSaveDD's directory on
 * mounted external storage.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.testutil.StandIns;
import com.dorbelor.util.BitmapSaveSD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadAuthorizationTest {
	/**
	 * Set by open() for each test.
	 */
	private DownloadAuthorizationActivity a;
	private ListView list;
	private TextView foot;

	@Before
	public void setUp() {
		StandIns.backend();
		// Saving a letter needs external storage to read as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Opens the letters from the certificate screen's 证书下载 and waits for the first page. */
	private void open() {
		CertificatePrintTest.login("10001");
		CertificatePrintActivity c = Robolectric.setupActivity(CertificatePrintActivity.class);
		c.findViewById(R.id.downloadTxt).performClick();
		a = CertificatePrintTest.start(DownloadAuthorizationActivity.class, shadowOf(c).getNextStartedActivity());
		list = a.findViewById(R.id.downloadList);
		foot = a.findViewById(R.id.pullFooterText);
		// The first page holds two letters.
		StandIns.idleUntil(() -> rows() == 2, 5000);
	}

	private int rows() {
		return CertificatePrintTest.rows(list);
	}

	private String name(int i) {
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
		return ((TextView) row.findViewById(R.id.authorName)).getText().toString();
	}

	private void loadMore(int expectedRows) {
		((View) foot.getParent().getParent()).performClick();
		// Waiting for the count alone is not enough; the footer must also have left its loading
		// text.
		StandIns.idleUntil(() -> rows() == expectedRows && !"正在加载...".contentEquals(foot.getText()), 5000);
	}

	private PopupWindow tap(int i) {
		list.performItemClick(null, list.getHeaderViewsCount() + i, 0);
		// A tap on a row shows a popup, tracked by the application's shadow.
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pw.isShowing());
		return pw;
	}

	private Intent next() {
		Intent[] next = new Intent[1];
		// Records the intent inside the condition, since getNextStartedActivity consumes it.
		StandIns.idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 5000);
		return next[0];
	}

	@Test
	public void pagesLoadUntilTotalPageAndRefreshReplaces() {
		open();
		assertEquals("点击加载更多", foot.getText().toString());
		// Pages go 2, 4, 5 rows; after the last page the footer says all are loaded and another
		// click adds none.
		loadMore(4);
		loadMore(5);
		assertEquals("番禺区志愿者协会授权书", name(4));
		assertEquals("已加载全部", foot.getText().toString());
		loadMore(5);
		assertEquals("已加载全部", foot.getText().toString());
		// A drag from y 10 to 200 pulls the list down, which reloads the first page and replaces
		// the loaded rows.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_UP, 200}}) {
			list.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
		}
		StandIns.idleUntil(() -> rows() == 2, 5000);
		assertEquals("广州市志愿者协会授权书", name(0));
	}

	@Test
	public void pageNotLoadedIsAskedForAgain() {
		open();
		ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, the click loads nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		loadMore(2);
		shadowOf(cm).setActiveNetworkInfo(info);
		// With the network back but the server down, the page still fails.
		StandIns.stop(8180);
		loadMore(2);
		StandIns.backend();
		// Once the server is back, the same second page loads, so a failed page is requested again
		// rather than skipped.
		loadMore(4);
		assertEquals("海珠区青年志愿者协会授权书", name(2));
	}

	@Test
	public void letterPopupVisitsSavesAndEmails() {
		open();
		PopupWindow pw = tap(0);
		ImageView pic = pw.getContentView().findViewById(R.id.pictureImg);
		StandIns.idleUntil(() -> pic.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 200, 5000);
		pw.getContentView().findViewById(R.id.visitWebSiteTxt).performClick();
		// Choosing an action closes the popup first.
		assertFalse(pw.isShowing());
		Intent web = next();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").endsWith("/wap/author.html?id=1"));

		tap(0).getContentView().findViewById(R.id.saveToPhoneTxt).performClick();
		// The saved file is named after the letter title, with .jpg appended.
		File saved = new File(BitmapSaveSD.getDirectory() + "广州市志愿者协会授权书.jpg");
		StandIns.idleUntil(() -> ("保存路径:" + saved.getPath()).equals(ShadowToast.getTextOfLatestToast()), 5000);
		// Same length as the server file, so the bytes are stored without re-encoding.
		assertEquals(new File("stubs/server/files/letter_1.png").length(), saved.length());
		// The broadcast asks the media scanner to pick up exactly the saved file.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(saved).equals(i.getData())));

		// Another letter is downloaded before it is mailed; once saved, it is mailed at once.
		String second = BitmapSaveSD.getDirectory() + "越秀区志愿者联合会授权书.jpg";
		for (int i = 0; i < 2; i++) {
			tap(1).getContentView().findViewById(R.id.sendToEmailTxt).performClick();
			// The first mail waits for the download; the second finds the file saved and starts at
			// once, with no looper run needed.
			Intent email = i == 0 ? next() : shadowOf(a).getNextStartedActivity();
			assertEquals(SendEmailActivity.class.getName(), email.getComponent().getClassName());
			assertEquals("DownloadAuthorizationActivity", email.getStringExtra("from"));
			assertEquals(second, email.getStringExtra("imgUrl"));
			assertTrue(new File(second).exists());
		}
	}

	@Test
	public void sendEmailOffersTheFileAndFinishes() throws Exception {
		File f = new File(BitmapSaveSD.getDirectory() + "letter.jpg");
		// An empty file is enough, since only its path is passed on.
		new FileOutputStream(f).close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendEmailActivity.class)
				.putExtra("from", "DownloadAuthorizationActivity").putExtra("imgUrl", f.getPath());
		SendEmailActivity s = Robolectric.buildActivity(SendEmailActivity.class, intent).setup().get();
		Intent chooser = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(f), send.getParcelableExtra(Intent.EXTRA_STREAM));
		// The activity hands the file to a chooser and finishes at once.
		assertTrue(s.isFinishing());
	}
}
