/*
 * Loads the user's registered activities on the OpenApiService thread, starting from the shared
 * token. It sends what 2060 with the inner page result on success. It sends 2061 with the
 * formatted return code and text, or the connection message, on failure.
 */
package com.dorbelor.ui.pelrivo.service.openapi;

import android.os.Handler;
import android.os.Message;

import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.MyRegActivityConn;
import com.dorbelor.api.openapi.v1.domain.conn.MyRegActivityConnRes;
import com.dorbelor.api.openapi.v1.domain.req.MyRegActivityRequest;
import com.dorbelor.ui.pelrivo.service.openapi.domain.OpenApiServiceResult;

public class MyRegActivityService extends
		OpenApiService<MyRegActivityRequest, MyRegActivityConnRes> {

	public MyRegActivityService(MyRegActivityRequest req, Handler handler) {
		super(req, handler);
	}

	@Override
	protected boolean runOpenApiConn(Message msg, MyRegActivityRequest req,
			OpenApiServiceResult<MyRegActivityConnRes> res) {
		MyRegActivityConn conn = new MyRegActivityConn("100174",
				token.getToken(), req);
		if (conn.run4RetCode() == OpenApiConn.ApiRetCode.Ok) {
			MyRegActivityConnRes connRes = conn.getApiResponse();
			if (connRes.getRet() == OpenApiBase.RET_OK) {
				msg.what = 2060;
				// Only the inner result of the PageResult reaches the handler.
				msg.obj = conn.getApiResponse().getResult().getResult();
			} else {
				msg.what = 2061;
				msg.obj = OpenApiBase.formatRetMsg(connRes.getRet(),
						connRes.getMsg());
				// token 过期，交由调用方重新获取后重试
				if (connRes.getRet() == OpenApiBase.RET_TOKEN_INVALID) {
					// Returning false for an invalid token triggers one token refresh and retry in
					// OpenApiService.run.
					return false;
				}
			}
		} else {
			msg.what = 2061;
			msg.obj = conn.getApiRetMsg();
		}
		return true;
	}
}
