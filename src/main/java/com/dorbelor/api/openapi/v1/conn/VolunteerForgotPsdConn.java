/*
 * Prepares the volunteer password-reset call for OpenApiConn: the client id and token go in the
 * query string. The login mobile in the request is RSA-encrypted with the embedded public key and
 * Base64-encoded before fastjson serializes the request. The reply in the inherited resStr becomes
 * a VolunteerForgetPwdConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.VolunteerForgetPwdConnRes;
import com.dorbelor.api.openapi.v1.domain.req.VolunteerForgetPwdRequest;
import com.dorbelor.api.openapi.v1.engine.Encrypt;

/**
 * 志愿者密码重置类
 */
public class VolunteerForgotPsdConn extends OpenApiConn<VolunteerForgetPwdConnRes> {

    private static final String HOST = "https://open.volunteer.example";
    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCunnlaws/WGFpCX9/Q4MvR9rW7r7cKbclOipizsEDtd28uIYZ14JsTOiVYOBbVnpG/5VK0r+Sk1DAOensyfUF0o58UZELSQ01w+fBmcMRj9mBg1SSoj+uNSA+EGk/cszjeq+gRNJ7WcPnSAH+rJZJaoj+H1KJVNEo64Yky9Zi0FwIDAQAB";

    private static final String URI = "/api/v1/volunteer/forgetVolunteerPwd";
    
    VolunteerForgetPwdRequest req;

    public VolunteerForgotPsdConn(String client_id, String token, VolunteerForgetPwdRequest req) {
        super(client_id, token);
        this.req = req;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", HOST + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {

        try {
            // Only the login mobile is encrypted. The setter overwrites the plain number in the
            // request object, and NO_WRAP keeps line breaks out of the JSON string.
            req.setLoginMobile(Base64.encodeToString(Encrypt.encryptByPublicKey(req.getLoginMobile().getBytes(), RSA_PUBLIC_KEY), Base64.NO_WRAP));
        } catch (Exception e) {
            // A null login mobile or an encryption error yields null instead of a body.
            return null;
        }
        return JSON.toJSONString(req);

    }

    @Override
    protected VolunteerForgetPwdConnRes parseResContent() {
        try {
            VolunteerForgetPwdConnRes res = JSON.parseObject(resStr, VolunteerForgetPwdConnRes.class);

            return res;
        }catch (Exception e){
            return null;
        }
    }

}
