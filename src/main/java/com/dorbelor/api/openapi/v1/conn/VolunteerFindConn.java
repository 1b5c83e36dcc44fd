/*
 * Prepares the volunteer lookup call for OpenApiConn: the request is sent as plain fastjson JSON,
 * with the client id and token in the query string. On a successful reply, the mobile numbers of
 * each returned volunteer are Base64-decoded and decrypted with the embedded public key before the
 * VolunteerFindConnRes is returned.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.VolunteerFindConnRes;
import com.dorbelor.api.openapi.v1.domain.req.VolunteerFindRequest;
import com.dorbelor.api.openapi.v1.domain.res.VolunteerFindResponse;
import com.dorbelor.api.openapi.v1.engine.Encrypt;

/**
 * 志愿者查找类
 */
public class VolunteerFindConn extends OpenApiConn<VolunteerFindConnRes> {

    private static final String HOST = "https://open.volunteer.example";
    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCunnlaws/WGFpCX9/Q4MvR9rW7r7cKbclOipizsEDtd28uIYZ14JsTOiVYOBbVnpG/5VK0r+Sk1DAOensyfUF0o58UZELSQ01w+fBmcMRj9mBg1SSoj+uNSA+EGk/cszjeq+gRNJ7WcPnSAH+rJZJaoj+H1KJVNEo64Yky9Zi0FwIDAQAB";

    private static final String URI = "/api/v1/volunteer/findVolunteer";
    private VolunteerFindRequest req;
    public VolunteerFindConn(String clientid, String token, VolunteerFindRequest req) {
        super(clientid, token);
        this.req = req;
    }
    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", HOST + URI, this.clientId, this.token);
    }

    @Override
    protected String setReqContent() {
        // No field of the lookup request is encrypted here; it is serialized as given.
        return JSON.toJSONString(req);
    }

    @Override
    protected VolunteerFindConnRes parseResContent() {
        try {
            VolunteerFindConnRes res = JSON.parseObject(resStr, VolunteerFindConnRes.class);

            // Records are decrypted only when ret equals RET_OK; any other status returns the
            // parsed object with its fields untouched.
            if(res.getRet() == OpenApiBase.RET_OK){

                for(VolunteerFindResponse response : res.getResult()){
                    // The login mobile is decoded and decrypted for every record, and the
                    // resulting bytes are turned back into text with the platform default charset.
                    response.setLoginMobile(new String(Encrypt.decryptByPublicKey(
                            Base64.decode(response.getLoginMobile(), Base64.NO_WRAP), RSA_PUBLIC_KEY)));

                    // Guardian mobile may be absent, so a null value is left null rather than
                    // decoded.
                    if(response.getGuardianMobile() != null){
                        response.setGuardianMobile(new String(Encrypt.decryptByPublicKey(
                                Base64.decode(response.getGuardianMobile(), Base64.NO_WRAP), RSA_PUBLIC_KEY)));
                    }
                }
            }

            return res;
        }catch (Exception e){
            // Any parse or decryption exception discards the whole response, including records
            // already decrypted.
            return null;
        }

    }
}
