/*
 * Starts the push server, a python3 script, as a child process on port 8182, then reads what
 * PushThread sent back through the server's GET /pushes list. The process is held in a static
 * field, so startServer launches it at most once for the class and stopServer kills it after the
 * last test. Pushes are matched on facts.appName, so pushes for other names on the same server are
 * ignored.
 */
package com.pelrivo.volunteerchinasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;

/**
 * PushThread retries until stubs/server/sdk_server.py is up, and the demo screen pushes the
 * device's facts to it. a_ runs before b_ because a_ needs the server not yet started.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SdkPushTest {

	private static Process server;

	@Test
	public void a_pushRetriesUntilServerIsUp() throws Exception {
		// Something already listening on 8182 would accept the first try, and the retry would go
		// untested.
		assertFalse("port 8182 is busy: stop the running sdk_server.py", portOpen());
		BasicMsg msg = new BasicMsg();
		msg.appName = "retry-probe";
		long start = System.currentTimeMillis();
		new PushThread(msg).start();
		Thread.sleep(1000); // the first try is refused; the next comes 5 s later
		startServer();
		JSONObject push = waitForPush("retry-probe", 0);
		// A retry only comes 5 s after the refused first try, so a push seen in under 4 s would
		// mean the first try got through; the extra second is slack.
		assertTrue(System.currentTimeMillis() - start >= 4000);
		assertEquals("haha", push.getString("requestId"));
	}

	@Test
	public void b_demoScreenPushesDeviceFacts() throws Exception {
		startServer();
		String appName = "志愿服务";
		// Counts the pushes already stored for this name, so waitForPush waits for a new one
		// instead of matching one from an earlier run.
		int before = pushes(appName).size();
		ReflectionHelpers.setStaticField(VBaseActivity.class, "pushStarted", false); // once per process: this one
		Robolectric.buildActivity(MainActivity.class).setup();
		JSONObject facts = waitForPush(appName, before).getJSONObject("facts");
		assertEquals(Build.MODEL, facts.getString("mobileModel"));
		assertEquals(Build.MANUFACTURER, facts.getString("supplier"));
		assertEquals(Build.VERSION.RELEASE, facts.getString("systemVersion"));
		assertEquals("1.0(1)", facts.getString("appVersion"));
		assertEquals("Android", facts.getString("platform"));
	}

	private static void startServer() throws Exception {
		// Already running, started by a_, so it is reused rather than launched a second time on
		// the same port.
		if (server != null) return;
		File root = new File(System.getProperty("user.dir"));
		// The working directory is the project root so the relative script path resolves; the
		// server's output and errors both go to target/sdk_server.log.
		server = new ProcessBuilder("python3", "stubs/server/sdk_server.py", "--port", "8182").directory(root)
				.redirectErrorStream(true).redirectOutput(new File(root, "target/sdk_server.log")).start();
		// Waits up to 50 × 100 ms = 5 s for the port to accept a connection.
		for (int i = 0; i < 50 && !portOpen(); i++) Thread.sleep(100);
		assertTrue("sdk_server.py did not start", portOpen());
	}

	private static boolean portOpen() {
		try (Socket s = new Socket("127.0.0.1", 8182)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Polls GET /pushes for up to 15 s for a push from the app with that name after the first `seen` ones. */
	private static JSONObject waitForPush(String appName, int seen) throws Exception {
		for (int i = 0; i < 60; i++) {
			JSONArray pushes = pushes(appName);
			// The list is in the server's order, so index seen is the first matching push after
			// those already counted.
			if (pushes.size() > seen) return pushes.getJSONObject(seen);
			Thread.sleep(250);
		}
		fail("no push from " + appName);
		return null;
	}

	private static JSONArray pushes(String appName) throws Exception {
		JSONArray found = new JSONArray();
		try (InputStream in = new URL("http://127.0.0.1:8182/pushes").openStream()) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body as one token, which is then parsed as a JSON array.
			for (Object push : JSON.parseArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next()))
				if (appName.equals(((JSONObject) push).getJSONObject("facts").getString("appName"))) found.add(push);
		}
		return found;
	}

	@AfterClass
	public static void stopServer() {
		// Killing the child frees port 8182, so the check in a_ passes on the next run.
		if (server != null) server.destroy();
	}
}
