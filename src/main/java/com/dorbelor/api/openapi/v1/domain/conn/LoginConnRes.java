/*
 * Reply type for login: a Response carrying an AuthVoluteerResponse payload.
 */
package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.AuthVoluteerResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

public class LoginConnRes extends Response<AuthVoluteerResponse> {

    public LoginConnRes() {
    }
}
