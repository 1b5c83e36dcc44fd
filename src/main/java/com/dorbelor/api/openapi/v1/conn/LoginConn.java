/*
 * Authenticates a volunteer. The mobile number is replaced with Base64 text of its Encrypt output
 * and the password with Md5Util's result, and the request is posted as JSON. On a successful
 * reply, the returned mobile and certificate number are decrypted back to plain text. If parsing
 * or decryption fails, apiRetMsg is set from HttpConn's response-error message and null is
 * returned.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.HttpConn;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.LoginConnRes;
import com.dorbelor.api.openapi.v1.domain.req.AuthVoluteerRequest;
import com.dorbelor.api.openapi.v1.domain.res.AuthVoluteerResponse;
import com.dorbelor.api.openapi.v1.engine.Encrypt;
import com.dorbelor.api.openapi.v1.engine.Md5Util;

public class LoginConn extends OpenApiConn<LoginConnRes> {

    private static final String URI = "/api/v1/auth/volunteer";
    AuthVoluteerRequest req;

    public LoginConn(String clientId, String token, AuthVoluteerRequest req) {
        super(clientId, token);
        this.req = req;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", OpenApiBase.PelrivoHOST + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {
        // The request is modified in place, so it must carry the plain mobile and password when
        // this runs. A null field throws and gives a null body.
        try {
            req.setVolunteerMobile(Base64.encodeToString(
                    Encrypt.encryptByPublicKey(req.getVolunteerMobile().getBytes(), OpenApiBase.PUBLIC_KEY),
                    Base64.NO_WRAP));
            req.setVolunteerPwd(Md5Util.GetMD5Code(req.getVolunteerPwd()));

        } catch (Exception e) {
            return null;
        }

        return  JSON.toJSONString(req);
    }

    @Override
    protected LoginConnRes parseResContent() {
        LoginConnRes res = null;
        try {
            res = JSON.parseObject(resStr, LoginConnRes.class);
            if (res == null)
                throw new Exception();
            // Only an OK reply carries encrypted fields to decode. Replies with other codes are
            // returned as parsed, so ret can still be read.
            if (res.getRet() == OpenApiBase.RET_OK)
            {
                AuthVoluteerResponse loginRes = res.getResult();
                loginRes.setLoginMobile(
                        new String(
                                Encrypt.decryptByPublicKey(
                                        Base64.decode(loginRes.getLoginMobile(), Base64.NO_WRAP),
                                        OpenApiBase.PUBLIC_KEY
                                )
                        )
                );
                // Both fields are decoded the same way. If either one fails, the catch discards
                // the whole result.
                loginRes.setCertificateNo(
                        new String(
                                Encrypt.decryptByPublicKey(
                                        Base64.decode(loginRes.getCertificateNo(), Base64.NO_WRAP),
                                        OpenApiBase.PUBLIC_KEY
                                )
                        )
                );
            }
        } catch (Exception e) {
            this.apiRetMsg = HttpConn.getResMsg(HttpConn.HttpConnRes.ResErr);
            res = null;
        }

        return res;
    }
}
