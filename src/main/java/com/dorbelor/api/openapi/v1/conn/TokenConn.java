/*
 * Obtains a service token. The URL carries client_id and an info value, built by encrypting
 * "clientId|timestamp" with Encrypt, Base64-encoding the result and URL-encoding that; the request
 * has no body. The reply's token is Base64-decoded and decrypted into plain text before the
 * TokenResponse is returned.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.TokenConnRes;
import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;
import com.dorbelor.api.openapi.v1.engine.Encrypt;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TokenConn extends OpenApiConn<TokenResponse> {

    private static final String URI = "/token";

    public TokenConn(String clientId) {
        // No token exists yet, so null is passed to the base class.
        super(clientId, null);
    }

    @Override
    protected String setReqUrl() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        // The timestamp is local time to the second, written as 14 digits with the year first.
        String rand = df.format(new Date());
        String req;
        try {
            // URL encoding is needed because Base64 output can contain '+', '/' and '=', which
            // have meaning in a query string.
            String info = URLEncoder.encode(
                    Base64.encodeToString(
                            Encrypt.encryptByPublicKey(String.format("%s|%s", clientId, rand).getBytes(), OpenApiBase.PUBLIC_KEY),
                            Base64.NO_WRAP),
                    "UTF-8");
            req = String.format(
                    "%s?client_id=%s&info=%s",
                    OpenApiBase.PelrivoHOST + URI,
                    clientId,
                    info);
        } catch (Exception e) {
            return null;
        }
        return req;
    }

    @Override
    protected String setReqContent() {
        return null;
    }

    @Override
    protected TokenResponse parseResContent() {
        TokenResponse res = null;
        try {
            TokenConnRes tokenRes = JSON.parseObject(resStr, TokenConnRes.class);
            if (tokenRes == null)
                throw new Exception();
            // A server-side error code sets apiRetCode and a readable apiRetMsg. Parse or
            // decryption failures only return null.
            if (tokenRes.getRet() != OpenApiBase.RET_OK)
            {
                this.apiRetCode = OpenApiConn.ApiRetCode.Err;
                this.apiRetMsg = OpenApiBase.getErrMsg(tokenRes.getRet());
                return null;
            }
            res = tokenRes.getResult();
            String tokenStr = new String(Encrypt.decryptByPublicKey(Base64.decode(res.getToken(), Base64.NO_WRAP), OpenApiBase.PUBLIC_KEY));
            res.setToken(tokenStr);
        } catch (Exception e) {
            res = null;
        }

        return res;
    }
}
