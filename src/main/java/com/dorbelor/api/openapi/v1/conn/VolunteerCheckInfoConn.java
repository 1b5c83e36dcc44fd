/*
 * Prepares the volunteer info-check call for OpenApiConn: the client id and token go in the query
 * string, and the body is the fastjson form of the request after its certificate number and mobile
 * are RSA-encrypted with the embedded public key and Base64-encoded. The reply text in the
 * inherited resStr is parsed into a VolunteerCheckInfoConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.VolunteerCheckInfoConnRes;
import com.dorbelor.api.openapi.v1.domain.req.VolunteerCheckInfoRequest;
import com.dorbelor.api.openapi.v1.engine.Encrypt;

/**
 * 志愿者信息校验类
 */
public class VolunteerCheckInfoConn extends OpenApiConn<VolunteerCheckInfoConnRes> {

    private static final String HOST = "https://open.volunteer.example";
    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCunnlaws/WGFpCX9/Q4MvR9rW7r7cKbclOipizsEDtd28uIYZ14JsTOiVYOBbVnpG/5VK0r+Sk1DAOensyfUF0o58UZELSQ01w+fBmcMRj9mBg1SSoj+uNSA+EGk/cszjeq+gRNJ7WcPnSAH+rJZJaoj+H1KJVNEo64Yky9Zi0FwIDAQAB";

    private static final String URI = "/api/v1/volunteer/checkinfo";
    VolunteerCheckInfoRequest request;

    public VolunteerCheckInfoConn(String clientid, String token, VolunteerCheckInfoRequest request) {
        super(clientid, token);
        this.request = request;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", HOST + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {

        try {
            // Each field is encrypted from its bytes in the platform default charset and then
            // Base64-encoded with NO_WRAP, so no line breaks enter the JSON. The setters replace
            // the plain values in the request object itself.
            request.setCertificateNo(Base64.encodeToString(Encrypt.encryptByPublicKey(request.getCertificateNo().getBytes(), RSA_PUBLIC_KEY), Base64.NO_WRAP));
            request.setMobile(Base64.encodeToString(Encrypt.encryptByPublicKey(request.getMobile().getBytes(), RSA_PUBLIC_KEY), Base64.NO_WRAP));
        } catch (Exception e) {
            // A null certificate number or mobile, or an encryption error, gives null instead of a
            // partly encrypted body.
            return null;
        }
        return JSON.toJSONString(request);

    }

    @Override
    protected VolunteerCheckInfoConnRes parseResContent() {

        try {
            VolunteerCheckInfoConnRes res = JSON.parseObject(resStr, VolunteerCheckInfoConnRes.class);

            return res;
        } catch (Exception e) {
            return null;
        }
    }

}
