/*
 * Posts a volunteer access-log request as JSON, after replacing its loginMobile with Base64 text
 * of the Encrypt output. client_id and token go in the URL, and the reply is parsed into
 * VolunteerAccessLogConnRes without decoding anything.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.HttpConn;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.VolunteerAccessLogConnRes;
import com.dorbelor.api.openapi.v1.domain.req.VolunteerAccessLogRequest;
import com.dorbelor.api.openapi.v1.engine.Encrypt;

public class VolunteerAccessLogConn extends OpenApiConn<VolunteerAccessLogConnRes> {
    VolunteerAccessLogRequest req;
    private static final String URI = "/api/v1/volunteer/accesslog";

    public VolunteerAccessLogConn(String clientId, String token, VolunteerAccessLogRequest req) {
        super(clientId, token);
        this.req = req;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", OpenApiBase.PelrivoHOST + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {

        try {
            // This is done in place on req, so the field must still hold the plain number. A
            // failure returns a null body.
            req.setLoginMobile(Base64.encodeToString(
                    Encrypt.encryptByPublicKey(req.getLoginMobile().getBytes(), OpenApiBase.PUBLIC_KEY),
                    Base64.NO_WRAP));
        } catch (Exception e) {
            return null;
        }

        return  JSON.toJSONString(req);
    }

    @Override
    protected VolunteerAccessLogConnRes parseResContent() {
        VolunteerAccessLogConnRes res = null;
        try {
            res = JSON.parseObject(resStr, VolunteerAccessLogConnRes.class);
        } catch (Exception e) {
            // Only a thrown parse error sets this message. A null parse result is returned with no
            // message.
            this.apiRetMsg = HttpConn.getResMsg(HttpConn.HttpConnRes.ResErr);
        }

        return res;
    }
}
