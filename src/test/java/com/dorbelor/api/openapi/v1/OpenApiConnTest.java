/*
 * Runs every open-platform connection against the HTTPS server on port 443 and checks the return
 * code, the parsed response and the message of each. The first test covers answers that parse,
 * plus the replies whose encrypted fields cannot be read; the second covers refusals, unknown
 * routes, non-JSON bodies and a closed port. The helper at() reuses one connection type with a
 * different URL to reach the failure cases.
 */
package com.dorbelor.api.openapi.v1;

import static com.dorbelor.api.openapi.v1.OpenApiConn.ApiRetCode.*;
import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorbelor.api.openapi.v1.conn.*;
import com.dorbelor.api.openapi.v1.domain.req.*;
import com.dorbelor.api.openapi.v1.domain.res.Response;
import com.dorbelor.testutil.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every connection against stubs/server/op_routes_api.py. */
@RunWith(RobolectricTestRunner.class)
public class OpenApiConnTest {
	/**
	 * Client id and token; the server accepts this token, while "expired-token" is refused with
	 * 1003.
	 */
	private static final String C = "100174", TK = "tk-valid";

	@Before
	public void setUp() {
		// Starts the HTTPS server on 443 once per JVM; later calls find it running.
		StandIns.openPlatform();
	}

	private static <T> T ok(OpenApiConn<T> conn) {
		// The connection's message serves as the failure text, so a failed run shows why.
		assertEquals(conn.getApiRetMsg(), Ok, conn.run4RetCode());
		return conn.getApiResponse();
	}

	private static int ret(OpenApiConn<? extends Response<?>> conn) {
		// The ret code inside a response that parsed; a nonzero ret still counts as Ok at the
		// connection level.
		return ok(conn).getRet();
	}

	private static void fails(OpenApiConn.ApiRetCode code, String msg, OpenApiConn<?> conn) {
		assertEquals(code, conn.run4RetCode());
		// Any failure leaves no response object behind.
		assertNull(conn.getApiResponse());
		assertEquals(msg, conn.getApiRetMsg());
	}

	/** A request of the given type with whichever of these fields it has. */
	private static <T> T req(Class<T> type) {
		// fastjson reads this relaxed JSON, single quotes and unquoted keys included; keys the
		// target type lacks are ignored.
		return JSON.parseObject("{volunteerMobile:'13800000000',volunteerPwd:'123456',groupAdmMobile:'13800000000',"
				+ "groupAdmPwd:'123456',groupAdmIdNo:'110101200001010011',loginMobile:'13800000000',mobile:'13800000000',"
				+ "certificateNo:'110101200001010011',guardianMobile:'13900000000'}", type);
	}

	@Test
	public void connectionsAnswerAsTheirParsersRead() {
		// Only the first character of the result is checked.
		assertEquals("R", ok(new ActivityRecord4UnregConn(C, TK, new ActivityRecord4UnregRequest())).getResult().substring(0, 1));
		assertEquals(2, ok(new InsuranceClaimResultConn(C, TK, new InsuranceClaimResultRequest())).getResult().size());
		assertNotNull(ok(new InsuranceUpdateClaimConn(C, TK, new InsuranceUpdateClaimRequest())).getResult());
		assertEquals(2, ok(new MyRegActivityConn(C, TK, new MyRegActivityRequest())).getResult().getResult().size());
		Object activity = ok(new QRCodeActivityConn(C, TK, new QrcodeActivityInfoRequest())).getResult();
		assertEquals("A001", ((JSONObject) activity).getString("activityId"));
		assertNotNull(ok(new QRCodeGroupConn(C, TK, new QrcodeGroupInfoRequest())).getResult());
		assertNotNull(ok(new QRCodeVolunteerConn(C, TK, new QrcodeVoluteerInfoRequest())).getResult());

		// the stand-in answers 0 only to personal fields in RSA blocks and passwords in MD5
		assertEquals(0, ret(new GroupRegConn(C, TK, req(GroupRegRequest.class))));
		assertEquals(0, ret(new GroupUpdateConn(C, TK, req(GroupUpdateRequest.class))));
		// an update registers no group (group/reg refuses a body without the admin password)
		assertNull(ok(new GroupUpdateConn(C, TK, req(GroupUpdateRequest.class))).getResult());
		assertEquals(0, ret(new VolunteerAccessLogConn(C, TK, req(VolunteerAccessLogRequest.class))));
		assertEquals(0, ret(new VolunteerCheckInfoConn(C, TK, req(VolunteerCheckInfoRequest.class))));
		assertEquals(0, ret(new VolunteerForgotPsdConn(C, TK, req(VolunteerForgetPwdRequest.class))));
		assertEquals(0, ret(new VolunteerRegistryConn(C, TK, req(VolunteerRegisterRequest.class))));
		assertEquals(0, ret(new VolunteerUpdateConn(C, TK, req(VolunteerRegisterRequest.class))));
		AuthVoluteerRequest auth = req(AuthVoluteerRequest.class);
		// The wrong password is refused with ret 1103, which shows the password is checked on the
		// server.
		auth.setVolunteerPwd("654321");
		assertEquals(1103, ret(new LoginConn(C, TK, auth)));
		// fields the platform encrypts cannot be decrypted without its key: no result
		fails(ParseErr, "异常响应", new LoginConn(C, TK, req(AuthVoluteerRequest.class)));
		fails(ParseErr, "异常响应", new VolunteerFindConn(C, TK, new VolunteerFindRequest()));
		fails(ParseErr, "异常响应", new AttendActivityVolunteerConn(C, TK, new AttendActivityVolunteerRequest()));
		fails(ParseErr, "异常响应", new TokenConn(C));
	}

	@Test
	public void rejectionsAndBadReplies() {
		// The same connection with a refused token still parses; the refusal shows up only as ret
		// 1003.
		assertEquals(1003, ret(new QRCodeGroupConn(C, "expired-token", new QrcodeGroupInfoRequest())));
		// no mobile: setReqContent gives null and the empty body is refused
		assertEquals(1001, ret(new VolunteerAccessLogConn(C, TK, new VolunteerAccessLogRequest())));
		// An empty client id fails before any response is parsed.
		fails(Err, "请求不正确", new TokenConn(""));
		// An unknown route on the real host counts as a network error, with the generic reply
		// message.
		fails(NetErr, "异常响应", at(OpenApiBase.PelrivoHOST + "/api/v1/none"));
		// Takes over port 8180 with a server that answers 200 with an HTML body.
		StandIns.serve(exchange -> {
			exchange.sendResponseHeaders(200, 6);
			exchange.getResponseBody().write("<html>".getBytes());
			exchange.close();
		});
		// A 200 reply that is not JSON is a parse error.
		fails(ParseErr, "异常响应", at("http://127.0.0.1:8180/"));
		// With nothing listening on the port, the connection fails, giving 网络错误.
		StandIns.stop(8180);
		fails(NetErr, "网络错误", at("http://127.0.0.1:8180/"));
	}

	private static OpenApiConn<?> at(final String url) {
		// An anonymous subclass changes only the URL; the request body and response parsing stay
		// those of QRCodeGroupConn.
		return new QRCodeGroupConn(C, TK, new QrcodeGroupInfoRequest()) {
			@Override
			protected String setReqUrl() {
				return url;
			}
		};
	}
}
