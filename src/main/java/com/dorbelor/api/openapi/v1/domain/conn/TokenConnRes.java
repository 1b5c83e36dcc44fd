/*
 * Reply type for token requests: a Response carrying a TokenResponse payload.
 */
package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.Response;
import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;

public class TokenConnRes extends Response<TokenResponse> {

    public TokenConnRes() {
    }
}
