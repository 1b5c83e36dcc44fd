/*
 * Open-platform call to the qrcode volunteerInfo path. The URL is OpenApiBase.PelrivoHOST plus the
 * path, with client_id and token as query parameters. The QrcodeVoluteerInfoRequest is serialized
 * by fastjson as the body, and the reply is parsed into QRCodeVolunteerInfoConnRes, which carries
 * a QrcodeVoluteerInfoResponse.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.QRCodeVolunteerInfoConnRes;
import com.dorbelor.api.openapi.v1.domain.req.QrcodeVoluteerInfoRequest;

public class QRCodeVolunteerConn extends OpenApiConn<QRCodeVolunteerInfoConnRes> {
    private static final String URI = "/api/v1/qrcode/volunteerInfo";
    private QrcodeVoluteerInfoRequest request;

    public QRCodeVolunteerConn(String clientId, String token, QrcodeVoluteerInfoRequest req) {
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
    protected QRCodeVolunteerInfoConnRes parseResContent() {
        QRCodeVolunteerInfoConnRes res = null;
        try {
            // Any parse exception is swallowed, so an unreadable reply yields null and run4RetCode
            // reports ParseErr.
            res = JSON.parseObject(resStr, QRCodeVolunteerInfoConnRes.class);
        } catch (Exception e) {
        }

        return res;
    }
}
