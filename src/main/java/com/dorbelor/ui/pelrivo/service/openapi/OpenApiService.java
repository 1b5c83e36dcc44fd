/*
 * Base thread for OpenAPI calls. run obtains a usable token, lets the subclass's runOpenApiConn
 * fill a Message, and then sends that message to the handler once. The static tokenResponse is
 * shared by all instances, so services built without an explicit token start from the latest one
 * seen. A subclass returns false to ask for a new token and one more attempt.
 */
package com.dorbelor.ui.pelrivo.service.openapi;

import android.os.Handler;
import android.os.Message;

import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.TokenConn;
import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;
import com.dorbelor.api.openapi.v1.engine.TokenParser;
import com.dorbelor.ui.pelrivo.service.openapi.domain.OpenApiServiceResult;

public abstract class OpenApiService<ReqType, ResType> extends Thread {
	protected ReqType req;
	private Handler handler;
	protected OpenApiServiceResult<ResType> res = new OpenApiServiceResult<ResType>();

	protected abstract boolean runOpenApiConn(Message msg, ReqType req,
			OpenApiServiceResult<ResType> res);

	protected TokenResponse token;

	/**
	 * Shared by every service instance. It is updated on each pass of run, and cleared when a
	 * token fetch fails or a subclass reports the token invalid.
	 */
	private static TokenResponse tokenResponse;

	/**
	 * 各服务共用的最近一次 token
	 */
	public static TokenResponse getTokenResponse() {
		return tokenResponse;
	}

	public OpenApiService(TokenResponse token, ReqType req, Handler handler) {
		this.req = req;
		this.handler = handler;
		this.token = token;
	}

	public OpenApiService(ReqType req, Handler handler) {
		this.req = req;
		this.handler = handler;
		this.token = tokenResponse;
	}

	@Override
	public void run() {
		Message msg = new Message();
		// Two passes at most. Example: runOpenApiConn returns false at i = 0, the token is
		// cleared, i = 1 fetches a new token, calls again, and then breaks whatever the call
		// returns.
		int CONN_RETRY = 2;
		for (int i = 0; i < CONN_RETRY; i++) {
			// 先判断内存中的tonken是否存在
			if (token == null || !TokenParser.isTokenValid(token)) {
				// 如果取到的token无效，则重新获取
				TokenConn conn = new TokenConn("100174");
				if (conn.run4RetCode() != OpenApiConn.ApiRetCode.Ok) {
					token = null;
					tokenResponse = null;
					// A failed fetch on the first pass retries. A failure on the last pass sends
					// what 1001 with the GetTokenFailed text and returns without calling the
					// subclass.
					if (i < CONN_RETRY - 1)
						continue;
					msg.what = 1001;
					msg.obj = OpenApiBase.MsgStr[OpenApiBase.MsgCode.GetTokenFailed
							.ordinal()];
					this.handler.sendMessage(msg);
					return;
				}
				token = conn.getApiResponse();
				res.token = token;
				tokenResponse = token;
				// Tells the receiver that this result came with a newly fetched token.
				res.isTokenRefresh = true;
			} else {
				res.token = token;
				tokenResponse = token;
			}
			if (this.runOpenApiConn(msg, req, res) || i >= CONN_RETRY - 1) {
				break;
			}
			token = null;
			tokenResponse = null;
			res.token = null;
		}
		this.handler.sendMessage(msg);
	}
}
