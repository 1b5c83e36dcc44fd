/*
 * Open-platform call to the qrcode activityInfo path. The URL is OpenApiBase.PelrivoHOST plus the
 * path, with client_id and token as query parameters. The body is the request serialized by
 * fastjson, and the reply is parsed into QRCodeActivityInfoConnRes, whose payload is a plain
 * Object.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.QRCodeActivityInfoConnRes;
import com.dorbelor.api.openapi.v1.domain.req.QrcodeActivityInfoRequest;

public class QRCodeActivityConn extends OpenApiConn<QRCodeActivityInfoConnRes> {
    private static final String URI = "/api/v1/qrcode/activityInfo";
    private QrcodeActivityInfoRequest request;

    public QRCodeActivityConn(String clientId, String token, QrcodeActivityInfoRequest req) {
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
    protected QRCodeActivityInfoConnRes parseResContent() {
        QRCodeActivityInfoConnRes res = null;
        try {
            // Exceptions from fastjson are swallowed here, leaving null, which run4RetCode reports
            // as ParseErr.
            res = JSON.parseObject(resStr, QRCodeActivityInfoConnRes.class);
        } catch (Exception e) {
        }

        return res;
    }
}
