/*
 * Open-platform call to the myRegActivity path. The URL is built from OpenApiBase.PelrivoHOST and
 * the path plus the client_id and token query parameters. The body is the fastjson form of the
 * request, and the reply is parsed into MyRegActivityConnRes, which holds a PageResult of untyped
 * items.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.MyRegActivityConnRes;
import com.dorbelor.api.openapi.v1.domain.req.MyRegActivityRequest;

public class MyRegActivityConn extends OpenApiConn<MyRegActivityConnRes> {
    private static final String URI = "/api/v1/activity/myRegActivity";
    private MyRegActivityRequest request;

    public MyRegActivityConn(String clientId, String token, MyRegActivityRequest req) {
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
    protected MyRegActivityConnRes parseResContent() {
        MyRegActivityConnRes res = null;
        try {
            // A malformed reply is caught and returns null, so run4RetCode ends with ParseErr.
            res = JSON.parseObject(resStr, MyRegActivityConnRes.class);
        } catch (Exception e) {
        }

        return res;
    }
}
