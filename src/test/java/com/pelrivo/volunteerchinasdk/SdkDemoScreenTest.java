/*
 * Builds MainActivity through create, start and resume under Robolectric, then checks the screen
 * end to end. It checks that the button and the output text are visible and that a click raises
 * the latest toast. It also checks that the options menu gets exactly one item, and that the
 * activity reports selecting that item as handled.
 */
package com.pelrivo.volunteerchinasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dorbelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** The SDK demo screen shows its button and text, toasts "haha", and handles its menu item. */
@RunWith(RobolectricTestRunner.class)
public class SdkDemoScreenTest {

	@Test
	public void demoScreenShowsButtonToastAndMenu() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View button = activity.findViewById(R.id.btnGetMsg);
		assertTrue(button.isShown());
		assertTrue(activity.findViewById(R.id.tvOutput).isShown());
		button.performClick();
		assertEquals("haha", ShadowToast.getTextOfLatestToast());
		// A fresh empty RoboMenu, so the size check counts only what onCreateOptionsMenu adds.
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(1, menu.size());
		MenuItem item = menu.findItem(R.id.action_settings);
		assertNotNull(item);
		assertTrue(activity.onOptionsItemSelected(item));
	}
}
