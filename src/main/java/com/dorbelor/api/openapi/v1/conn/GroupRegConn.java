/*
 * Registers a group. Before serializing the request, it replaces the admin's mobile and ID number
 * with Base64 text of their Encrypt output, and the password with Md5Util's result. It then posts
 * the JSON with client_id and token in the URL, and parses the reply into GroupRegConnRes without
 * further decoding.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.GroupRegConnRes;
import com.dorbelor.api.openapi.v1.domain.req.GroupRegRequest;
import com.dorbelor.api.openapi.v1.engine.Encrypt;
import com.dorbelor.api.openapi.v1.engine.Md5Util;

public class GroupRegConn extends OpenApiConn<GroupRegConnRes> {
    private static final String URI = "/api/v1/group/reg";
    GroupRegRequest request;

    public GroupRegConn(String clientId, String token, GroupRegRequest req) {
        super(clientId, token);
        request = req;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", OpenApiBase.PelrivoHOST + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {
        // The fields are overwritten on the request object itself. It therefore holds encoded
        // values afterwards and must hold plain values when this runs.
        try {
            request.setGroupAdmMobile(Base64.encodeToString(
                    Encrypt.encryptByPublicKey(request.getGroupAdmMobile().getBytes(), OpenApiBase.PUBLIC_KEY),
                    Base64.NO_WRAP));

            request.setGroupAdmPwd(Md5Util.GetMD5Code(request.getGroupAdmPwd()));
            request.setGroupAdmIdNo(Base64.encodeToString(
                    Encrypt.encryptByPublicKey(request.getGroupAdmIdNo().getBytes(), OpenApiBase.PUBLIC_KEY),
                    Base64.NO_WRAP
            ));


        } catch (Exception e) {
            // Any encryption failure, including one caused by a null field, gives a null body.
            return null;
        }

        return  JSON.toJSONString(request);
    }

    @Override
    protected GroupRegConnRes parseResContent() {
        GroupRegConnRes res = null;
        // Parse errors are swallowed and give null, with no message set.
        try {
            res = JSON.parseObject(resStr, GroupRegConnRes.class);
        } catch (Exception e) {
        }

        return res;
    }
}
