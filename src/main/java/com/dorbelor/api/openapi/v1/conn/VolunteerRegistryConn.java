/*
 * Prepares the volunteer registration call for OpenApiConn: the client id and token go in the
 * query string. The body is the fastjson form of the request after its login mobile, certificate
 * number and, when given, guardian mobile are RSA-encrypted with the embedded public key and
 * Base64-encoded. The reply in the inherited resStr becomes a VolunteerRegistryConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.VolunteerRegistryConnRes;
import com.dorbelor.api.openapi.v1.domain.req.VolunteerRegisterRequest;
import com.dorbelor.api.openapi.v1.engine.Encrypt;

/**
 * 志愿者注册类
 */
public class VolunteerRegistryConn extends OpenApiConn<VolunteerRegistryConnRes> {

    private static final String HOST = "https://open.volunteer.example";
    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCunnlaws/WGFpCX9/Q4MvR9rW7r7cKbclOipizsEDtd28uIYZ14JsTOiVYOBbVnpG/5VK0r+Sk1DAOensyfUF0o58UZELSQ01w+fBmcMRj9mBg1SSoj+uNSA+EGk/cszjeq+gRNJ7WcPnSAH+rJZJaoj+H1KJVNEo64Yky9Zi0FwIDAQAB";

    private static final String URI = "/api/v1/volunteer/reg";
    
    private VolunteerRegisterRequest req;
    
    public VolunteerRegistryConn(String clientid, String token, VolunteerRegisterRequest req) {
        super(clientid, token);
        this.req = req;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", HOST + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {

        try {
            // Login mobile and certificate number are required: a null value throws inside the try
            // and the method returns null. Each setter replaces the plain value in the request
            // with its Base64 ciphertext.
            req.setLoginMobile(Base64.encodeToString(Encrypt.encryptByPublicKey(req.getLoginMobile().getBytes(), RSA_PUBLIC_KEY), Base64.NO_WRAP));
            req.setCertificateNo(Base64.encodeToString(Encrypt.encryptByPublicKey(req.getCertificateNo().getBytes(), RSA_PUBLIC_KEY), Base64.NO_WRAP));
            // Guardian mobile is optional: a null value stays null, and an empty string is sent as
            // empty text rather than encrypted.
            if(req.getGuardianMobile() != null && !req.getGuardianMobile().equals("")){
            	req.setGuardianMobile(Base64.encodeToString(Encrypt.encryptByPublicKey(req.getGuardianMobile().getBytes(), RSA_PUBLIC_KEY), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            return null;
        }
        return JSON.toJSONString(req);

    }

    @Override
    protected VolunteerRegistryConnRes parseResContent() {
        
        try {
            VolunteerRegistryConnRes res = JSON.parseObject(resStr, VolunteerRegistryConnRes.class);

            return res;
        }catch (Exception e){
            return null;
        }

    }

}
