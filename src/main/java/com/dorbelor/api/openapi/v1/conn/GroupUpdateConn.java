/*
 * Updates a group. The admin's mobile and ID number are replaced with Base64 text of their Encrypt
 * output, and the request is posted as JSON with client_id and token in the URL. The reply is
 * parsed into GroupUpdateConnRes unchanged. Unlike GroupRegConn, no password field is transformed.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.GroupUpdateConnRes;
import com.dorbelor.api.openapi.v1.domain.req.GroupUpdateRequest;
import com.dorbelor.api.openapi.v1.engine.Encrypt;

public class GroupUpdateConn extends OpenApiConn<GroupUpdateConnRes> {
    private static final String URI = "/api/v1/group/update";
    private GroupUpdateRequest request;

    public GroupUpdateConn(String clientId, String token, GroupUpdateRequest req) {
        super(clientId, token);
        this.request = req;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", OpenApiBase.PelrivoHOST + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {

        // The request object is rewritten in place, so it must hold plain values on entry.
        try {
            request.setGroupAdmMobile(Base64.encodeToString(
                    Encrypt.encryptByPublicKey(request.getGroupAdmMobile().getBytes(), OpenApiBase.PUBLIC_KEY),
                    Base64.NO_WRAP));

            request.setGroupAdmIdNo(Base64.encodeToString(
                    Encrypt.encryptByPublicKey(request.getGroupAdmIdNo().getBytes(), OpenApiBase.PUBLIC_KEY),
                    Base64.NO_WRAP
            ));


        } catch (Exception e) {
            // A failure in either field gives a null body.
            return null;
        }

        return  JSON.toJSONString(this.request);
    }

    @Override
    protected GroupUpdateConnRes parseResContent() {
        GroupUpdateConnRes res = null;
        // A parse error is swallowed, leaving res null.
        try {
            res = JSON.parseObject(resStr, GroupUpdateConnRes.class);
        } catch (Exception e) {
        }

        return res;
    }
}
