/*
 * Open-platform call to the insurance updateClaim path. The URL joins OpenApiBase.PelrivoHOST and
 * the path, then adds client_id and token as query parameters. The request goes out as fastjson
 * JSON, and the reply is read into InsuranceUpdateClaimConnRes, which carries an
 * InsuranceUpdateClaimResponse.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.InsuranceUpdateClaimConnRes;
import com.dorbelor.api.openapi.v1.domain.req.InsuranceUpdateClaimRequest;

public class InsuranceUpdateClaimConn extends OpenApiConn<InsuranceUpdateClaimConnRes> {
    private static final String URI = "/api/v1/insurance/updateClaim";
    private InsuranceUpdateClaimRequest request;

    public InsuranceUpdateClaimConn(String clientId, String token, InsuranceUpdateClaimRequest req) {
        super(clientId, token);
        this.request = req;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", OpenApiBase.PelrivoHOST + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {
        return JSON.toJSONString(request);
    }

    @Override
    protected InsuranceUpdateClaimConnRes parseResContent() {
        InsuranceUpdateClaimConnRes res = null;
        try {
            // Parse failures are swallowed, so null comes back and run4RetCode reports ParseErr
            // with its default message.
            res = JSON.parseObject(resStr, InsuranceUpdateClaimConnRes.class);
        } catch (Exception e) {
        }

        return res;
    }
}
