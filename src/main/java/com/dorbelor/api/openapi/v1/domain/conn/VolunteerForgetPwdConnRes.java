/*
 * Reply type for the volunteer forget-password call: a Response with an Object payload.
 */
package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.Response;

public class VolunteerForgetPwdConnRes extends Response<Object> {

    public VolunteerForgetPwdConnRes() {
    }
}
