/*
 * Runs each open-platform service thread and checks the single message it posts to a main-looper
 * handler. post() starts the thread, joins it, idles the looper until a message arrives, then
 * idles a little longer so a second post would be caught. The message's what code tells success
 * from failure, and obj carries the result. Tokens are built with expiry offsets, so tests can
 * pass valid, rejected or already expired ones. ActivityRecord4UnregService keeps its token for
 * the services that take none.
 */
package com.dorbelor.ui.pelrivo.service.openapi;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.dorbelor.api.openapi.v1.domain.conn.ActivityRecord4UnregConnRes;
import com.dorbelor.api.openapi.v1.domain.req.*;
import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;
import com.dorbelor.testutil.StandIns;
import com.dorbelor.ui.pelrivo.service.openapi.domain.InsuranceClaimResultMsgObj;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.*;

/** Each service posts exactly one message, against stubs/server/op_routes_api.py. */
@RunWith(RobolectricTestRunner.class)
public class OpenApiServicesTest {
	private final List<Message> got = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Copied with Message.obtain, because the looper recycles the original once
			// handleMessage returns.
			got.add(Message.obtain(msg));
		}
	};

	@Before
	public void setUp() {
		StandIns.openPlatform();
	}

	/**
	 * Joining first ensures the thread is done, and the extra idle lets a duplicate post show up
	 * before the size is asserted.
	 */
	private Object post(int what, Thread service) throws InterruptedException {
		got.clear();
		service.start();
		service.join(20000);
		StandIns.idleUntil(() -> !got.isEmpty(), 2000);
		StandIns.idle(100);
		assertEquals(1, got.size());
		assertEquals(what, got.get(0).what);
		return got.get(0).obj;
	}

	/**
	 * A negative expiresIn makes a token that has already expired, such as -60000 for one minute
	 * ago.
	 */
	private static TokenResponse token(String value, long expiresIn) {
		TokenResponse t = new TokenResponse();
		t.setToken(value);
		t.setExpireTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + expiresIn)));
		return t;
	}

	@Test
	public void openApiServicesPostTheirResult() throws Exception {
		TokenResponse tk = token("tk-valid", 3600000);
		Object res = post(2030, new ActivityRecord4UnregService(tk, new ActivityRecord4UnregRequest(), handler));
		assertEquals(0, ((ActivityRecord4UnregConnRes) res).getRet());
		// the token is kept for the services that take none
		assertSame(tk, OpenApiService.getTokenResponse());
		InsuranceClaimResultMsgObj claims = (InsuranceClaimResultMsgObj) post(2050,
				new InsuranceClaimResultService(new InsuranceClaimResultRequest(), handler, 3));
		assertEquals(3, claims.position);
		assertEquals(2, claims.responseList.size());
		post(2040, new InsuranceUpdateClaimService(new InsuranceUpdateClaimRequest(), handler));
		assertEquals(2, ((List<?>) post(2060, new MyRegActivityService(new MyRegActivityRequest(), handler))).size());
		res = post(2020, new QRCodeActivityService(new QrcodeActivityInfoRequest(), handler));
		assertEquals("社区环境清洁", ((JSONObject) res).getString("name"));
		// the volunteers' mobiles cannot be decrypted without the platform's key
		assertEquals("异常响应", post(2071, new AttendActivityVolunteerService(new AttendActivityVolunteerRequest(), handler)));
	}

	@Test
	public void rejectedTokenIsDroppedAndANewOneAskedFor() throws Exception {
		// ret 1003 drops the token; a new one cannot be had from the stand-in (WORKING.md "RSA")
		Object res = post(1001, new ActivityRecord4UnregService(token("expired-token", 3600000), new ActivityRecord4UnregRequest(), handler));
		assertEquals("获取服务令牌失败", res);
		assertNull(OpenApiService.getTokenResponse());
		// The rejected token was dropped, so a service that takes no token also fails with 1001.
		post(1001, new MyRegActivityService(new MyRegActivityRequest(), handler));
	}

	@Test
	public void qrCodeServicesUseTheCallersToken() throws Exception {
		TokenResponse tk = token("tk-valid", 3600000);
		QRCodeGroupService.QRCodeGroupServiceResult group = (QRCodeGroupService.QRCodeGroupServiceResult) post(2000,
				new QRCodeGroupService(tk, new QrcodeGroupInfoRequest(), handler));
		assertSame(tk, group.token);
		assertFalse(group.isTokenRefresh);
		assertNotNull(group.info);
		Object res = post(2010, new QRCodeVolunteerService(tk, new QrcodeVoluteerInfoRequest(), handler));
		assertSame(tk, ((QRCodeVolunteerService.QRCodeVolunteerServiceResult) res).token);

		// Both QR services fail with 1001 for a token the platform rejects and for one that
		// expired a minute ago.
		post(1001, new QRCodeGroupService(token("expired-token", 3600000), new QrcodeGroupInfoRequest(), handler));
		post(1001, new QRCodeVolunteerService(token("tk-valid", -60000), new QrcodeVoluteerInfoRequest(), handler));
	}
}
