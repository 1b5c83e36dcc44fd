/*
 * Drives the launch screen against answers served by the test's own HTTP server on the backend
 * port: the version check, the festival image with its retry on failure, and the update download
 * and install. Each test fills the path-to-body map, builds the activity, then advances the main
 * looper until an activity start or a dialog appears. The optional hold future pauses the APK
 * download halfway, so a test can cancel while only part of the file has arrived.
 */
package com.dorbelor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelor.testutil.StandIns;
import com.dorbelor.ui.MainActivity;
import com.dorbelor.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** The start (version, festival image) and the update, against the test's own backend answers. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * Backend address the activity calls; the version answer also points the update download here,
	 * so the APK comes from the same handler.
	 */
	private static final String BASE = "http://127.0.0.1:8180/";
	/**
	 * The served update file; its 50000 bytes are why the finished progress text reads
	 * 0.05MB/0.05MB.
	 */
	private static final byte[] APK = new byte[50000];
	/**
	 * Request path to response body; a path missing from the map is answered with status 500 and
	 * no body.
	 */
	private final Map<String, byte[]> answers = new HashMap<>();
	/** When set, the APK's second half waits for it. */
	private volatile CompletableFuture<Void> hold;

	@Before
	public void serve() {
		// The update is saved under external storage, so storage must read as mounted or the
		// download has nowhere to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		answers.put("/app.apk", APK);
		StandIns.serve(ex -> {
			byte[] body = answers.get(ex.getRequestURI().getPath());
			// Length -1 sends headers with no body, so every unknown path fails with status 500;
			// this is how the tests make an image or a whole request fail.
			ex.sendResponseHeaders(body == null ? 500 : 200, body == null ? -1 : body.length);
			if (body != null) {
				OutputStream out = ex.getResponseBody();
				// Only the APK is split, and only while hold is set: 50000 becomes 25000 bytes,
				// flushed so the client sees progress, after which this server thread blocks until
				// the test completes hold.
				int half = hold != null && body == APK ? body.length / 2 : body.length;
				out.write(body, 0, half);
				out.flush();
				if (half < body.length) hold.join();
				out.write(body, half, body.length - half);
			}
			ex.close();
		});
	}

	/**
	 * Version code, update message and APK URL for the version check, and the festival answer with
	 * img as a raw JSON literal: either a quoted URL or null.
	 */
	private void answer(int version, String img) {
		answers.put("/services/search-android-version.action", ("{\"code\":1,\"update\":{\"code\":" + version
				+ ",\"content\":\"修复若干问题\",\"url\":\"" + BASE + "app.apk\"}}").getBytes());
		answers.put("/services/festival-list.action", ("{\"code\":1,\"city\":\"湖北省-武汉市\",\"img\":" + img + "}").getBytes());
	}

	private static AppStart start() {
		return Robolectric.buildActivity(AppStart.class).setup().get();
	}

	private static Intent started(AppStart a) {
		// getNextStartedActivity removes the intent it returns, so each call yields the next start
		// rather than the same one again.
		StandIns.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10000);
		return shadowOf(a).getNextStartedActivity();
	}

	private static void assertMainStarted(AppStart a) {
		assertEquals(MainActivity.class.getName(), started(a).getComponent().getClassName());
	}

	private static Dialog newDialog(Dialog old) {
		// getLatestDialog keeps returning the last dialog shown, so the wait requires one that
		// differs from old.
		StandIns.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != old, 10000);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void festivalImageIsShownThenMain() throws Exception {
		answer(1, "\"" + BASE + "f.png\"");
		answers.put("/f.png", Files.readAllBytes(Paths.get("stubs/server/files/festival.png")));
		// Cleared so that the city from the festival answer, the part after the hyphen, is what
		// gets stored.
		SPUtils.setMainCity("");
		AppStart a = start();
		ImageView img = a.findViewById(R.id.showImg);
		StandIns.idleUntil(() -> img.getDrawable() != null, 10000);
		assertEquals(View.GONE, a.findViewById(R.id.progressWheel).getVisibility());
		assertEquals("武汉市", SPUtils.getMainCity("last"));
		// While the festival image is on screen nothing has started yet; MainActivity only follows
		// once the looper runs further.
		assertNull(shadowOf(a).peekNextStartedActivity());
		assertMainStarted(a);
	}

	@Test
	public void aFailedFestivalImageLoadsAgainOnATapThenMain() throws Exception {
		answer(1, "\"" + BASE + "g.png\"");
		AppStart a = start();
		// g.png is not in the map yet, so the image request gets a 500 and the failure toast
		// appears.
		StandIns.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000);
		assertEquals("图片加载失败，点击重新加载！", ((TextView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.toastMessage)).getText().toString());
		// The image is added only after the failure, so the tap on the progress wheel reloads it
		// successfully.
		answers.put("/g.png", Files.readAllBytes(Paths.get("stubs/server/files/festival.png")));
		a.findViewById(R.id.progressWheel).performClick();
		assertMainStarted(a);
	}

	@Test
	public void noImageFailedRequestOrNoNetworkGoToMainAtOnce() {
		// An img of null means there is no image to show.
		answer(1, "null");
		AppStart a = start();
		assertMainStarted(a);
		assertNull(((ImageView) a.findViewById(R.id.showImg)).getDrawable());
		// With an empty map, the version and festival requests both fail with 500.
		answers.clear();
		assertMainStarted(start());
		answer(1, "\"" + BASE + "f.png\"");
		// A null active network stands for being offline; the festival answer is restored, so only
		// the missing network can send the app straight on.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertMainStarted(start());
	}

	@Test
	public void updateNowDownloadsAndInstalls() throws Exception {
		// Version 2 here brings up the update notice, which the other tests' version 1 never does.
		answer(2, "null");
		AppStart a = start();
		Dialog notice = newDialog(null);
		assertEquals("修复若干问题", ((TextView) notice.findViewById(R.id.dialogMessage)).getText().toString());
		notice.findViewById(R.id.dialogRightBtn).performClick();
		Dialog down = newDialog(notice);
		Intent install = started(a);
		// Read after the install intent, when all 50000 bytes have arrived.
		assertEquals("0.05MB/0.05MB", ((TextView) down.findViewById(R.id.update_progress_text)).getText().toString());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The download goes into a zyzg folder at the root of external storage.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "zyzg"), apk.getParentFile());
		assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void updateLaterOrCancelGoesOn() {
		answer(2, "null");
		AppStart a = start();
		Dialog notice = newDialog(null);
		notice.findViewById(R.id.dialogLeftBtn).performClick();
		assertMainStarted(a);

		// From here on, the APK download stalls halfway until hold completes.
		hold = new CompletableFuture<>();
		a = start();
		notice = newDialog(notice);
		notice.findViewById(R.id.dialogRightBtn).performClick();
		Dialog down = newDialog(notice);
		TextView progress = down.findViewById(R.id.update_progress_text);
		// Non-empty progress text shows the first half has arrived while the server still holds
		// the second.
		StandIns.idleUntil(() -> progress.length() > 0, 10000);
		down.findViewById(R.id.dialogLeftBtn).performClick();
		// Releases the server thread only after the cancel, so the client has stopped reading
		// before the rest is written.
		hold.complete(null);
		assertMainStarted(a);
		File[] saved = new File(Environment.getExternalStorageDirectory(), "zyzg").listFiles();
		// Only the partial download remains, still named .tmp and shorter than the full APK; no
		// install was started for it.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".tmp") && saved[0].length() < APK.length);
	}
}
