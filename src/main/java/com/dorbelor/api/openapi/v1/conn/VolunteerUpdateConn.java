/*
 * Prepares the volunteer update call for OpenApiConn, reusing the registration request type, with
 * the client id and token in the query string. The login mobile, certificate number and any
 * non-empty guardian mobile are RSA-encrypted with the embedded public key and Base64-encoded in
 * place. Fastjson then serializes the request, and the reply in the inherited resStr becomes a
 * VolunteerUpdateConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.VolunteerUpdateConnRes;
import com.dorbelor.api.openapi.v1.domain.req.VolunteerRegisterRequest;
import com.dorbelor.api.openapi.v1.engine.Encrypt;
import com.dorbelor.api.openapi.v1.engine.Md5Util;

/**
 * 志愿者信息更新类
 */
public class VolunteerUpdateConn extends OpenApiConn<VolunteerUpdateConnRes> {

    private static final String HOST = "https://open.volunteer.example";
    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCunnlaws/WGFpCX9/Q4MvR9rW7r7cKbclOipizsEDtd28uIYZ14JsTOiVYOBbVnpG/5VK0r+Sk1DAOensyfUF0o58UZELSQ01w+fBmcMRj9mBg1SSoj+uNSA+EGk/cszjeq+gRNJ7WcPnSAH+rJZJaoj+H1KJVNEo64Yky9Zi0FwIDAQAB";

    private static final String URI = "/api/v1/volunteer/update";
    
    private VolunteerRegisterRequest request;

    public VolunteerUpdateConn(String clientid, String token, VolunteerRegisterRequest request) {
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
            // Because the request is rewritten in place, after this call it holds Base64
            // ciphertext, not the numbers the caller set. NO_WRAP keeps line breaks out of the
            // JSON.
            request.setLoginMobile(Base64.encodeToString(Encrypt.encryptByPublicKey(request.getLoginMobile().getBytes(), RSA_PUBLIC_KEY), Base64.NO_WRAP));
            request.setCertificateNo(Base64.encodeToString(Encrypt.encryptByPublicKey(request.getCertificateNo().getBytes(), RSA_PUBLIC_KEY), Base64.NO_WRAP));
            // the guardian mobile is optional, only encrypt it when present
            if(request.getGuardianMobile() != null && !request.getGuardianMobile().equals("")){
                request.setGuardianMobile(Base64.encodeToString(Encrypt.encryptByPublicKey(request.getGuardianMobile().getBytes(), RSA_PUBLIC_KEY), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            // A null login mobile or certificate number, or an encryption error, yields null
            // instead of a body.
            return null;
        }
        return JSON.toJSONString(request);

    }

    @Override
    protected VolunteerUpdateConnRes parseResContent() {
        
        try {
            VolunteerUpdateConnRes res = JSON.parseObject(resStr, VolunteerUpdateConnRes.class);

            return res;
        }catch (Exception e){
            return null;
        }

    }

}
