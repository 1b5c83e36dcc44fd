/*
 * Open-platform call to the insurance claimResult path. The URL joins OpenApiBase.PelrivoHOST and
 * the path, with client_id and token appended as query parameters. Fastjson serializes the request
 * into the body and parses the reply into InsuranceClaimResultConnRes, whose payload is a list of
 * InsuranceClaimResultResponse.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.InsuranceClaimResultConnRes;
import com.dorbelor.api.openapi.v1.domain.req.InsuranceClaimResultRequest;

public class InsuranceClaimResultConn extends OpenApiConn<InsuranceClaimResultConnRes> {
    private static final String URI = "/api/v1/insurance/claimResult";
    private InsuranceClaimResultRequest request;

    public InsuranceClaimResultConn(String clientId, String token, InsuranceClaimResultRequest req) {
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
    protected InsuranceClaimResultConnRes parseResContent() {
        InsuranceClaimResultConnRes res = null;
        try {
            // A reply that fastjson cannot parse is caught here and yields null, which run4RetCode
            // turns into ParseErr.
            res = JSON.parseObject(resStr, InsuranceClaimResultConnRes.class);
        } catch (Exception e) {
        }

        return res;
    }
}
