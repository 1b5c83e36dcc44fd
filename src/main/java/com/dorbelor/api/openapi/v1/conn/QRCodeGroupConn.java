/*
 * Open-platform call to the qrcode groupInfo path. The URL is OpenApiBase.PelrivoHOST plus the
 * path, with client_id and token as query parameters. Fastjson turns the request into the body and
 * reads the reply into QRCodeGroupInfoConnRes, which carries a QrcodeGroupInfoResponse.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.QRCodeGroupInfoConnRes;
import com.dorbelor.api.openapi.v1.domain.req.QrcodeGroupInfoRequest;

public class QRCodeGroupConn extends OpenApiConn<QRCodeGroupInfoConnRes> {
    private static final String URI = "/api/v1/qrcode/groupInfo";
    private QrcodeGroupInfoRequest request;

    public QRCodeGroupConn(String clientId, String token, QrcodeGroupInfoRequest req) {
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
    protected QRCodeGroupInfoConnRes parseResContent() {
        QRCodeGroupInfoConnRes res = null;
        try {
            // A reply that cannot be parsed gives null instead of an exception, and run4RetCode
            // then reports ParseErr.
            res = JSON.parseObject(resStr, QRCodeGroupInfoConnRes.class);
        } catch (Exception e) {
        }

        return res;
    }
}
