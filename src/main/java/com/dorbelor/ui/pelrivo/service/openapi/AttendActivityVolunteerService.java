/*
 * Fetches the volunteer attendance result on the OpenApiService thread. It starts from the shared
 * token taken at construction, because it uses the two-argument base constructor. On success it
 * sends what 2070 with the nested page result. On failure it sends 2071 with either the formatted
 * return code and text or the connection message.
 */
package com.dorbelor.ui.pelrivo.service.openapi;

import android.os.Handler;
import android.os.Message;

import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.AttendActivityVolunteerConn;
import com.dorbelor.api.openapi.v1.domain.conn.AttendActivityVolunteerConnRes;
import com.dorbelor.api.openapi.v1.domain.req.AttendActivityVolunteerRequest;
import com.dorbelor.ui.pelrivo.service.openapi.domain.OpenApiServiceResult;

public class AttendActivityVolunteerService
		extends
		OpenApiService<AttendActivityVolunteerRequest, AttendActivityVolunteerConnRes> {

	public AttendActivityVolunteerService(
			AttendActivityVolunteerRequest req, Handler handler) {
		super(req, handler);
	}

	@Override
	protected boolean runOpenApiConn(Message msg,
			AttendActivityVolunteerRequest req,
			OpenApiServiceResult<AttendActivityVolunteerConnRes> res) {
		// token is assigned by OpenApiService.run before this method is called, either the shared
		// token or a freshly fetched one.
		AttendActivityVolunteerConn conn = new AttendActivityVolunteerConn(
				"100174", token.getToken(), req);
		if (conn.run4RetCode() == OpenApiConn.ApiRetCode.Ok) {
			AttendActivityVolunteerConnRes connRes = conn.getApiResponse();
			if (connRes.getRet() == OpenApiBase.RET_OK) {
				msg.what = 2070;
				// The handler gets only the page's inner result, not the paging wrapper.
				msg.obj = connRes.getResult().getResult();
			} else {
				msg.what = 2071;
				msg.obj = OpenApiBase.formatRetMsg(connRes.getRet(),
						connRes.getMsg());
				// token 过期，交由调用方重新获取后重试
				if (connRes.getRet() == OpenApiBase.RET_TOKEN_INVALID) {
					// false asks the base run loop for a token refresh and a second attempt; any
					// other failure still returns true and is reported as 2071.
					return false;
				}
			}
		} else {
			msg.what = 2071;
			msg.obj = conn.getApiRetMsg();
		}

		return true;
	}
}
