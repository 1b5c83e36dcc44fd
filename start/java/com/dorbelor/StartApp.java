/*
 * Drives the app from its first activity to com.dorbelor.ui.MainActivity. If the start.location
 * property is set, it is fed to the location manager before launch; each intent the app starts
 * becomes a newly built activity; and the main looper is advanced in 200 ms steps. After 60 s
 * without reaching MainActivity it stops waiting and captures whatever activity is current. It
 * prints the visible texts, then draws the view tree at 320×470 into a PNG at start.png or
 * target/start-screen.png.
 */
package com.dorbelor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches AppStart under Robolectric (the app's host here), plays the host's part (starting each
 * activity the app asks for, letting the loopers and the stand-in servers answer) until the main screen is up,
 * then prints the texts on screen and writes a PNG of it. Run by start.sh, not by `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		String location = System.getProperty("start.location");
		if (location != null) {
			// The device's fix, "latitude,longitude" (the host's part): answers the app's pending location request.
			String[] latLng = location.split(",");
			Location here = new Location(LocationManager.GPS_PROVIDER);
			here.setLatitude(Double.parseDouble(latLng[0]));
			here.setLongitude(Double.parseDouble(latLng[1]));
			shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
					.simulateLocation(here);
		}
		Activity current = Robolectric.buildActivity(AppStart.class).setup().get();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		long end = System.currentTimeMillis() + 60000;
		while (!(current instanceof com.dorbelor.ui.MainActivity) && System.currentTimeMillis() < end) {
			// idleFor moves the paused main looper's clock 200 ms ahead and runs the posts due in
			// that span; the short real sleep lets worker threads queue their results.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(50);
			// Robolectric does not launch started activities itself, so one intent is taken per
			// pass; an intent without a component is skipped.
			Intent next = app.getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				System.out.println("started: " + cls.getName());
				current = Robolectric.buildActivity(cls, next).setup().get();
			}
		}
		// A further 20 passes (4 s of looper time) let the final screen finish loading.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(50);
		}
		View root = current.getWindow().getDecorView();
		System.out.println("screen: " + current.getClass().getName());
		printTexts(root);
		root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 320, 470);
		Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		// NATIVE graphics mode makes this draw real pixels into the bitmap.
		root.draw(new Canvas(bitmap));
		String png = System.getProperty("start.png", "target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + png);
	}

	private static void printTexts(View v) {
		// A view that is not visible is skipped together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("text: " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
