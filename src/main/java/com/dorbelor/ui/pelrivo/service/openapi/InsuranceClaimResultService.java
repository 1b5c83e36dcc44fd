/*
 * Queries insurance claim results on the OpenApiService thread. On success it sends what 2050 with
 * an InsuranceClaimResultMsgObj that pairs the returned list with the position passed at
 * construction. On failure it sends 2051 with a formatted error or the connection message.
 */
package com.dorbelor.ui.pelrivo.service.openapi;

import android.os.Handler;
import android.os.Message;

import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.InsuranceClaimResultConn;
import com.dorbelor.api.openapi.v1.domain.conn.InsuranceClaimResultConnRes;
import com.dorbelor.api.openapi.v1.domain.req.InsuranceClaimResultRequest;
import com.dorbelor.api.openapi.v1.domain.res.InsuranceClaimResultResponse;
import com.dorbelor.ui.pelrivo.service.openapi.domain.InsuranceClaimResultMsgObj;
import com.dorbelor.ui.pelrivo.service.openapi.domain.OpenApiServiceResult;

import java.util.List;

public class InsuranceClaimResultService
		extends
		OpenApiService<InsuranceClaimResultRequest, List<InsuranceClaimResultResponse>> {

	/**
	 * The caller's index is copied unchanged into the success message object so the handler can
	 * tell which item the returned list belongs to. It is not sent on failure.
	 */
	int position;

	public InsuranceClaimResultService(InsuranceClaimResultRequest req,
			Handler handler, int position) {
		super(req, handler);
		this.position = position;
	}

	@Override
	protected boolean runOpenApiConn(Message msg,
			InsuranceClaimResultRequest req,
			OpenApiServiceResult<List<InsuranceClaimResultResponse>> res) {
		InsuranceClaimResultConn conn = new InsuranceClaimResultConn(
				"100174", token.getToken(), req);
		if (conn.run4RetCode() == OpenApiConn.ApiRetCode.Ok) {
			InsuranceClaimResultConnRes connRes = conn.getApiResponse();
			if (connRes.getRet() == OpenApiBase.RET_OK) {
				InsuranceClaimResultMsgObj msgObj = new InsuranceClaimResultMsgObj();
				msg.what = 2050;
				msgObj.responseList = connRes.getResult();
				msgObj.position = position;
				msg.obj = msgObj;
			} else {
				msg.what = 2051;
				msg.obj = OpenApiBase.formatRetMsg(connRes.getRet(),
						connRes.getMsg());
				// token 过期，交由调用方重新获取后重试
				if (connRes.getRet() == OpenApiBase.RET_TOKEN_INVALID) {
					// Only an invalid token returns false, which makes the base class refresh the
					// token and run this method once more.
					return false;
				}
			}
		} else {
			msg.what = 2051;
			msg.obj = conn.getApiRetMsg();
		}
		return true;
	}
}
