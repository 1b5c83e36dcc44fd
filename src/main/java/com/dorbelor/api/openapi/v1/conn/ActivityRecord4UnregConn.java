/*
 * Open-platform call to the record4Unreg activity path. The URL is OpenApiBase.PelrivoHOST plus
 * the path, with client_id and token as query parameters. The body is the request serialized by
 * fastjson, and the reply is parsed into ActivityRecord4UnregConnRes, whose payload is a String.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.ActivityRecord4UnregConnRes;
import com.dorbelor.api.openapi.v1.domain.req.ActivityRecord4UnregRequest;

public class ActivityRecord4UnregConn extends OpenApiConn<ActivityRecord4UnregConnRes> {
    private static final String URI = "/api/v1/activity/record4Unreg";
    private ActivityRecord4UnregRequest request;

    public ActivityRecord4UnregConn(String clientId, String token, ActivityRecord4UnregRequest req) {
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
    protected ActivityRecord4UnregConnRes parseResContent() {
        ActivityRecord4UnregConnRes res = null;
        try {
            // Any parse exception is swallowed, so a malformed reply returns null and run4RetCode
            // reports ParseErr.
            res = JSON.parseObject(resStr, ActivityRecord4UnregConnRes.class);
        } catch (Exception e) {
        }

        return res;
    }
}
