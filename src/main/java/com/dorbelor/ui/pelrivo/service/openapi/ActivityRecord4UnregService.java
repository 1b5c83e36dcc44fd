/*
 * Runs the activity-record call for unregistered users on the OpenApiService thread, using the
 * token given at construction or a refreshed one. On success the message carries what 2030 and the
 * whole response object. On failure it carries 2031 and either the formatted return code and text
 * or the connection's own message.
 */
package com.dorbelor.ui.pelrivo.service.openapi;

import android.os.Handler;
import android.os.Message;

import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.ActivityRecord4UnregConn;
import com.dorbelor.api.openapi.v1.domain.conn.ActivityRecord4UnregConnRes;
import com.dorbelor.api.openapi.v1.domain.req.ActivityRecord4UnregRequest;
import com.dorbelor.api.openapi.v1.domain.res.Response;
import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;
import com.dorbelor.ui.pelrivo.service.openapi.domain.OpenApiServiceResult;

public class ActivityRecord4UnregService
		extends
		OpenApiService<ActivityRecord4UnregRequest, Response<String>> {

	public ActivityRecord4UnregService(TokenResponse token,
			ActivityRecord4UnregRequest req, Handler handler) {
		super(token, req, handler);
	}

	@Override
	protected boolean runOpenApiConn(Message msg,
			ActivityRecord4UnregRequest req,
			OpenApiServiceResult<Response<String>> res) {
		ActivityRecord4UnregConn conn = new ActivityRecord4UnregConn(
				"100174", token.getToken(), req);
		if (conn.run4RetCode() == OpenApiConn.ApiRetCode.Ok) {
			ActivityRecord4UnregConnRes connRes = conn.getApiResponse();

			// Returning false only for an invalid token makes OpenApiService clear the token,
			// fetch a new one and call once more. Every other outcome returns true, and the
			// message is sent as filled here.
			if (connRes.getRet() == OpenApiBase.RET_OK) {
				msg.what = 2030;
				msg.obj = conn.getApiResponse();
			} else {
				msg.what = 2031;
				msg.obj = OpenApiBase.formatRetMsg(connRes.getRet(),
						connRes.getMsg());
				// token 过期，交由调用方重新获取后重试
				if (connRes.getRet() == OpenApiBase.RET_TOKEN_INVALID) {
					return false;
				}
			}
		} else {
			msg.what = 2031;
			msg.obj = conn.getApiRetMsg();
		}

		return true;
	}
}
