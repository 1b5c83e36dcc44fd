/*
 * Fetches activity information for a QR code request on the OpenApiService thread. On success it
 * sends what 2020 with the response's result. A non-OK return sends 2021 with a fixed not-found
 * text whatever the code, and a failed connection sends 2021 with the connection message.
 */
package com.dorbelor.ui.pelrivo.service.openapi;

import android.os.Handler;
import android.os.Message;

import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.QRCodeActivityConn;
import com.dorbelor.api.openapi.v1.domain.conn.QRCodeActivityInfoConnRes;
import com.dorbelor.api.openapi.v1.domain.req.QrcodeActivityInfoRequest;
import com.dorbelor.ui.pelrivo.service.openapi.domain.OpenApiServiceResult;

public class QRCodeActivityService
		extends
		OpenApiService<QrcodeActivityInfoRequest, QRCodeActivityInfoConnRes> {

	private QrcodeActivityInfoRequest req;

	@Override
	protected boolean runOpenApiConn(Message msg,
			QrcodeActivityInfoRequest req,
			OpenApiServiceResult<QRCodeActivityInfoConnRes> res) {

		// Reads the token from res.token, which the base run sets to the same token as the token
		// field before each call.
		QRCodeActivityConn conn = new QRCodeActivityConn("100174",
				res.token.getToken(), req);
		OpenApiConn.ApiRetCode ret = conn.run4RetCode();
		if (ret == OpenApiConn.ApiRetCode.Ok) {
			QRCodeActivityInfoConnRes apiRes = conn.getApiResponse();

			if (apiRes.getRet() == OpenApiBase.RET_OK) {
				msg.what = 2020;
				msg.obj = conn.getApiResponse().getResult();
			} else {
				msg.what = 2021;
				msg.obj = "没有该活动信息";
				// token 过期，清空后交由调用方重试
				if (apiRes.getRet() == OpenApiBase.RET_TOKEN_INVALID) {
					// Clearing the token here and returning false makes the base loop fetch a new
					// token and try once more.
					token = null;
					return false;
				}
			}
		} else {
			msg.what = 2021;
			msg.obj = conn.getApiRetMsg();
		}
		return true;
	}

	public QRCodeActivityService(QrcodeActivityInfoRequest req, Handler handler) {
		super(req, handler);
	}
}
