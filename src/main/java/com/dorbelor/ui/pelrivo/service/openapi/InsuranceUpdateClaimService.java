/*
 * Submits an insurance claim update on the OpenApiService thread. On success it sends what 2040
 * with the full connection response object. On failure it sends 2041 with the formatted return
 * code and text, or with the connection's message when the call itself did not succeed.
 */
package com.dorbelor.ui.pelrivo.service.openapi;

import android.os.Handler;
import android.os.Message;

import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.InsuranceUpdateClaimConn;
import com.dorbelor.api.openapi.v1.domain.conn.InsuranceUpdateClaimConnRes;
import com.dorbelor.api.openapi.v1.domain.req.InsuranceUpdateClaimRequest;
import com.dorbelor.api.openapi.v1.domain.res.InsuranceUpdateClaimResponse;
import com.dorbelor.ui.pelrivo.service.openapi.domain.OpenApiServiceResult;

public class InsuranceUpdateClaimService
		extends
		OpenApiService<InsuranceUpdateClaimRequest, InsuranceUpdateClaimResponse> {

	public InsuranceUpdateClaimService(InsuranceUpdateClaimRequest req,
			Handler handler) {
		super(req, handler);
	}

	@Override
	protected boolean runOpenApiConn(Message msg,
			InsuranceUpdateClaimRequest req,
			OpenApiServiceResult<InsuranceUpdateClaimResponse> res) {
		InsuranceUpdateClaimConn conn = new InsuranceUpdateClaimConn(
				"100174", token.getToken(), req);
		if (conn.run4RetCode() == OpenApiConn.ApiRetCode.Ok) {
			InsuranceUpdateClaimConnRes connRes = conn.getApiResponse();
			if (connRes.getRet() == OpenApiBase.RET_OK) {
				msg.what = 2040;
				msg.obj = conn.getApiResponse();
			} else {
				msg.what = 2041;
				msg.obj = OpenApiBase.formatRetMsg(connRes.getRet(),
						connRes.getMsg());
				// token 过期，交由调用方重新获取后重试
				if (connRes.getRet() == OpenApiBase.RET_TOKEN_INVALID) {
					// false makes the base run loop fetch a new token and retry once; every other
					// result returns true.
					return false;
				}
			}
		} else {
			msg.what = 2041;
			msg.obj = conn.getApiRetMsg();
		}
		return true;
	}
}
