/*
 * Checks that each ServerTaskUtils publish helper starts a service and that, once the service
 * runs, the backend lists the published object under the member's lists. The host's part is played
 * by hand: the started intent is taken from the application, resolved through the manifest,
 * created and started, then waited for until it stops itself. The lists are fetched straight from
 * the backend URLs the app uses for each kind.
 */
package com.dorbelor.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.domain.WeiVolVO;
import com.dorbelor.testutil.StandIns;
import com.dorbelor.util.Constant;
import com.dorbelor.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.TreeSet;

/** Each ServerTaskUtils helper leads to the backend storing its object where that kind is listed. */
@RunWith(RobolectricTestRunner.class)
public class PublishServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void eachHelperLeadsToTheBackendStoringIt() throws Exception {
		StandIns.backend();
		NativeMemberVO member = new NativeMemberVO();
		member.setMemberID("10001");
		// The member id stored here is the one the list URLs below query with.
		SPUtils.setMemberInfo(member);
		ActivityVO act = new ActivityVO();
		act.setName("河道清洁");
		ServerTaskUtils.publicActivity(app, act);
		// Each helper only starts a service; nothing reaches the backend until that service is run
		// here.
		runStartedService();
		assertEquals("河道清洁", last(Constant.MEMBER_PUB_ACTIVITY_LIST + "?memberId=10001").getString("name"));

		SceneSetVO note = new SceneSetVO();
		note.setActivityName("河道清洁");
		note.setContent("清理了三公里河道");
		ServerTaskUtils.publicNote(app, note);
		runStartedService();
		assertEquals("清理了三公里河道", last(Constant.MY_ACTIVITY_SCENE + "?memberId=10001").getString("content"));

		ServerTaskUtils.publicWeiVol(app, new WeiVolVO());
		runStartedService();
		// The probe request publishes an item of its own, so the object published by the helper is
		// the second-to-last item.
		JSONArray weivols = lists(Constant.PUB_SMALL_REQUIRE + "?probe=1");
		// An empty WeiVolVO sends only the identity fields; TreeSet sorts the keys so the string
		// comparison does not depend on map order.
		assertEquals("[clientID, memberId, token]", new TreeSet<>(weivols.getJSONObject(weivols.size() - 2).keySet()).toString());
	}

	/** As the host would: the service the manifest names for the started intent, created and started. */
	private void runStartedService() throws Exception {
		// Consumes the start request, so each call handles the next service started.
		Intent intent = shadowOf(app).getNextStartedService();
		String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
		Service service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent)
				.create().startCommand(0, 1).get();
		// Finished means the service called stopSelf, which it does once its upload is done.
		StandIns.idleUntil(() -> shadowOf(service).isStoppedBySelf(), 10000);
	}

	/** Where the app lists that kind: the last item. */
	private static JSONObject last(String url) throws Exception {
		JSONArray lists = lists(url);
		return lists.getJSONObject(lists.size() - 1);
	}

	/** The micro-volunteering route answers a probe publication with its whole store. */
	private static JSONArray lists(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			// The \A delimiter makes next() return the whole body as one token.
			return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("lists");
		}
	}
}
