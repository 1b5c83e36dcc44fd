/*
 * Tests RegisterOrgActivity: opening it from the services tab, filling each field through its
 * picker, choosing a logo from the album or camera, checking fields, and submitting, which uploads
 * the logo and then registers. Pickers mostly run only up to the request: the test feeds their
 * result straight back with receiveResult, and then reads the form text. open() waits for the
 * title that appears once start-up data has loaded; fill() fills the whole form through typing and
 * results. setUp stores member 10001 with a token that has a far expiry.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorbelor.R;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.testutil.StandIns;
import com.dorbelor.util.Constant;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register an organisation, against backend.py (routes_register.py) and qiniu_server.py. */
@RunWith(RobolectricTestRunner.class)
public class RegisterOrgTest {

	@Before
	public void setUp() {
		StandIns.backend();
		NativeMemberVO m = new NativeMemberVO();
		m.setMemberID("10001");
		m.setVolunteerCode("V4401000001");
		SPUtils.setMemberInfo(m);
		// With a token already stored, the activity does not need to fetch one before it loads.
		SPUtils.setToken("stored-token", "2099-01-01 00:00:00");
	}

	@Test
	public void opensFromServicesTabAfterLoadingSkills() {
		StandIns.openPlatform();
		// Clearing the token forces the activity to request one while it starts.
		SPUtils.setToken("", "");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.serviceLayout).performClick();
		StandIns.idle(10);
		main.findViewById(R.id.createOrgTxt).performClick();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		// stderr is captured so the test can see the logged token failure. The finally block
		// restores it even if an assertion fails.
		System.setErr(new PrintStream(err, true));
		try {
			RegisterOrgActivity a = started(main, RegisterOrgActivity.class);
			Dialog progress = ShadowDialog.getLatestDialog();
			// A progress dialog with a loading message covers the screen until the title is set.
			assertEquals("正在加载数据...", ((TextView) progress.findViewById(R.id.progressMessage)).getText().toString());
			StandIns.idleUntil(() -> "创建团体".equals(text(a, R.id.vol_title)), 5000);
			assertFalse(progress.isShowing());
			// Loading stores four group categories in the application object.
			assertEquals(4, Util.getApp().getGroupCategorys().size());
			// the stand-in's token cannot be decrypted: only logged, nothing stored
			StandIns.idleUntil(() -> err.toString().contains("RegisterOrgActivity.getAccessNetSuccessData"), 8000);
			// The token request's answer is only logged, so the stored token stays empty.
			assertEquals("", SPUtils.getToken());
		} finally {
			System.setErr(stderr);
		}
	}

	@Test
	public void pickersFillTheForm() {
		RegisterOrgActivity a = open();
		Intent req = tap(a, R.id.locationText, CityChooseActivity.class);
		shadowOf(a).receiveResult(req, Activity.RESULT_OK, place("广州市", "天河区"));
		// Province, city and district are joined with '-', and a space follows the district.
		assertEquals("广东省-广州市-天河区 ", text(a, R.id.locationText));

		req = tap(a, R.id.serviceAreaText, SkillActivity.class);
		assertEquals("area", req.getStringExtra("type"));
		SkillActivity s = Robolectric.buildActivity(SkillActivity.class, req).setup().get();
		ListView list = s.findViewById(R.id.skillList);
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 2, 2);
		s.findViewById(R.id.completion_info_btn).performClick();
		// Clicking positions 0 and 2 selects keys 1 and 3. The completion button returns them
		// comma-joined as "1,3", and the form shows their names.
		assertEquals("1,3", shadowOf(s).getResultIntent().getStringExtra("keys"));
		shadowOf(a).receiveResult(req, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		assertEquals("社区服务,环境保护", text(a, R.id.serviceAreaText));

		req = tap(a, R.id.groupTypeText, SkillSingleClickActivity.class);
		assertEquals("groupCategory", req.getStringExtra("type"));
		SkillSingleClickActivity g = Robolectric.buildActivity(SkillSingleClickActivity.class, req).setup().get();
		((ListView) g.findViewById(R.id.skillList)).performItemClick(null, 1, 1);
		shadowOf(a).receiveResult(req, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
		assertEquals("高校志愿服务团体", text(a, R.id.groupTypeText));

		req = tap(a, R.id.contentText, ContentInputActivity.class);
		ContentInputActivity c = Robolectric.buildActivity(ContentInputActivity.class, req).setup().get();
		((EditText) c.findViewById(R.id.contentEdit)).setText("为社区老人提供服务");
		c.findViewById(R.id.completion_info_btn).performClick();
		shadowOf(a).receiveResult(req, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		// The nine-character text is shortened on the form to its first four characters plus
		// "...".
		assertEquals("为社区老...", text(a, R.id.contentText));

		req = tap(a, R.id.LeaderTypeText, TranseekActivity.class);
		// The leader picker is started with Orglist set to NewOrg, and the returned leadercode is
		// shown as it is.
		assertEquals("NewOrg", req.getStringExtra("Orglist"));
		shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("leadercode", "440106001"));
		assertEquals("440106001", text(a, R.id.LeaderTypeText));

		setDate(a);
		// updateDate takes a zero-based month, so (2020, 2, 5) becomes "2020-03-05".
		assertEquals("2020-03-05", text(a, R.id.createTimeText));
	}

	@Test
	public void logoFromAlbumOrCamera() throws Exception {
		RegisterOrgActivity a = open();
		ImageView logo = a.findViewById(R.id.logoImg);
		pickLogo(a, Uri.fromFile(png(7)));
		// png(7) makes a 7-pixel-wide image, so a width of 7 proves the album image was decoded
		// and shown.
		StandIns.idleUntil(() -> logo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 7, 5000);

		// The camera choice needs mounted external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		a.findViewById(R.id.logoLinear).performClick();
		popup().getContentView().findViewById(R.id.btn_take_photo).performClick();
		Intent req = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.getAction());
		File shot = new File(((Uri) req.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The test writes an 8-wide PNG to the EXTRA_OUTPUT path and returns null data. The
		// activity must then read the file it asked the camera to write.
		assertTrue(png(8).renameTo(shot));
		shadowOf(a).receiveResult(req, Activity.RESULT_OK, null);
		StandIns.idleUntil(() -> ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 8, 5000);
	}

	@Test
	public void albumImageWithoutPathIsNotFound() {
		RegisterOrgActivity a = open();
		Uri picked = Uri.parse("content://gallery.example/images/7");
		// no row, or a row without the DATA column
		for (Object[][] rows : new Object[][][] {{}, {{"7"}}}) {
			ShadowToast.reset();
			RoboCursor cursor = new RoboCursor();
			cursor.setColumnNames(Arrays.asList(rows.length == 0 ? MediaStore.Images.Media.DATA : "_id"));
			cursor.setResults(rows);
			shadowOf(a.getContentResolver()).setCursor(picked, cursor);
			pickLogo(a, picked);
			assertTrue(ShadowToast.showedCustomToast("图片没找到", R.id.toastMessage));
			// The cursor must be closed in both cases, including the early exits.
			assertTrue(cursor.isClosed());
		}
	}

	@Test
	public void emptyOrTooLongFieldIsRefused() throws Exception {
		RegisterOrgActivity a = open();
		// An empty form stops at the full-name check first.
		a.findViewById(R.id.regBtn).performClick();
		assertTrue(ShadowToast.showedCustomToast("全称为空", R.id.toastMessage));
		fill(a, png(5), "");
		a.findViewById(R.id.regBtn).performClick();
		assertTrue(ShadowToast.showedCustomToast("简介内容为空", R.id.toastMessage));
		// A short name of seven characters is refused with the six-character limit message.
		edit(a, R.id.groupShortNameEdit, "七个字的简称啊");
		a.findViewById(R.id.regBtn).performClick();
		assertTrue(ShadowToast.showedCustomToast("简称不能超过六个字", R.id.toastMessage));
		// nothing was sent: the submit progress was never shown
		assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
	}

	@Test
	public void submitUploadsLogoAndRegisters() throws Exception {
		StandIns.qiniuUpload();
		RegisterOrgActivity a = open();
		File logo = png(6);
		fill(a, logo, "为社区老人提供服务");
		a.findViewById(R.id.regBtn).performClick();
		// Success finishes the activity after the logo upload and the registration request.
		StandIns.idleUntil(a::isFinishing, 10000);
		assertTrue(ShadowToast.showedCustomToast("团体注册成功", R.id.toastMessage));
		// After registering, the stored member becomes a group admin, written asynchronously.
		StandIns.idleUntil(() -> SPUtils.getMemberFromShared().getGROUPADMIN() == 1, 5000);

		// no district chosen: the code sends province, province, city; the org is listed under the city
		JSONArray orgs = JSON.parseObject(get(Constant.ORG_LIST + "?city=" + URLEncoder.encode("深圳市", "UTF-8"))).getJSONArray("lists");
		// The new organisation is taken as the last entry in the city listing.
		JSONObject org = orgs.getJSONObject(orgs.size() - 1);
		assertEquals("深圳蓝天志愿队", org.getString("name"));
		// The logo URL returned in the listing serves exactly the uploaded file's bytes.
		assertArrayEquals(Files.readAllBytes(logo.toPath()), read(org.getString("logo")));
	}

	@Test
	public void unreadableLogoOrFailedUpload() throws Exception {
		RegisterOrgActivity a = open();
		File logo = png(5);
		fill(a, logo, "简介");
		// Deleting the picked file makes the submit fail when it reads the logo, before anything
		// is sent.
		logo.delete();
		a.findViewById(R.id.regBtn).performClick();
		assertTrue(ShadowToast.showedCustomToast("请重新选择Logo", R.id.toastMessage));

		// With StandIns.stop(8181) called, the submit now fails at the logo upload. The logo file
		// is put back first, so the read check passes.
		StandIns.stop(8181);
		Files.copy(png(5).toPath(), logo.toPath());
		a.findViewById(R.id.regBtn).performClick();
		StandIns.idleUntil(() -> ShadowToast.showedCustomToast("Logo上传失败,请重试.", R.id.toastMessage), 5000);
		// After the failed upload the progress is dismissed and the form stays open for another
		// try.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(a.isFinishing());
	}

	private static RegisterOrgActivity open() {
		RegisterOrgActivity a = Robolectric.setupActivity(RegisterOrgActivity.class);
		// The title is set only when start-up loading has ended, so waiting for it means the form
		// is ready.
		StandIns.idleUntil(() -> "创建团体".equals(text(a, R.id.vol_title)), 5000);
		return a;
	}

	/**
	 * The district is left empty, and every picker result is fed in directly. The content is a
	 * parameter so tests can leave it empty.
	 */
	private static void fill(RegisterOrgActivity a, File logo, String content) {
		edit(a, R.id.groupNameEdit, "深圳蓝天志愿队");
		edit(a, R.id.groupShortNameEdit, "蓝天队");
		edit(a, R.id.linkPersonEdit, "张小明");
		edit(a, R.id.linkPhoneEdit, "13800000001");
		edit(a, R.id.addressEdit, "深南大道1号");
		edit(a, R.id.postEdit, "518000");
		shadowOf(a).receiveResult(tap(a, R.id.locationText, CityChooseActivity.class), Activity.RESULT_OK,
				place("深圳市", ""));
		setDate(a);
		shadowOf(a).receiveResult(tap(a, R.id.serviceAreaText, SkillActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("keys", "4"));
		shadowOf(a).receiveResult(tap(a, R.id.groupTypeText, SkillSingleClickActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("skill", new SkillVO("社区志愿服务团体", "1")));
		shadowOf(a).receiveResult(tap(a, R.id.contentText, ContentInputActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("content", content));
		pickLogo(a, Uri.fromFile(logo));
	}

	/**
	 * Choosing from the album hides the popup and starts ACTION_PICK. The picked Uri is returned
	 * as the result data.
	 */
	private static void pickLogo(RegisterOrgActivity a, Uri picked) {
		a.findViewById(R.id.logoLinear).performClick();
		PopupWindow w = popup();
		assertTrue(w.isShowing());
		w.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		assertFalse(w.isShowing());
		Intent req = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, req.getAction());
		shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().setData(picked));
	}

	/**
	 * The date dialog stays the latest dialog afterwards, which emptyOrTooLongFieldIsRefused
	 * relies on.
	 */
	private static void setDate(RegisterOrgActivity a) {
		a.findViewById(R.id.createTimeText).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(2020, 2, 5);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIns.idle(10);
	}

	/**
	 * Each picker is started for result. The returned request intent is the one passed back to
	 * receiveResult.
	 */
	private static Intent tap(Activity a, int id, Class<?> target) {
		a.findViewById(id).performClick();
		Intent req = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(target.getName(), req.getComponent().getClassName());
		return req;
	}

	private static <T extends Activity> T started(Activity from, Class<T> c) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/**
	 * The province is always 广东省; only the city and district vary.
	 */
	private static Intent place(String city, String district) {
		return new Intent().putExtra("province", "广东省").putExtra("city", city).putExtra("district", district);
	}

	private static PopupWindow popup() {
		// Popups are tracked by the application shadow, not by the activity.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void edit(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static File png(int width) throws Exception {
		// Creates a temp PNG that is width pixels wide and 4 high, so tests can tell images apart
		// by width.
		File f = File.createTempFile("logo", ".png");
		ImageIO.write(new BufferedImage(width, 4, BufferedImage.TYPE_INT_RGB), "png", f);
		return f;
	}

	private static String get(String url) throws Exception {
		// Decodes the whole response as UTF-8.
		return new String(read(url), "UTF-8");
	}

	private static byte[] read(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1 at end of stream. The
			// try-with-resources closes the stream.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}
}
