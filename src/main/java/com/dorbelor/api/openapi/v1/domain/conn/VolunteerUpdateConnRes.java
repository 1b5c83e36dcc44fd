/*
 * Reply type for volunteer update: a Response with an untyped Object payload.
 */
package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.Response;

public class VolunteerUpdateConnRes extends Response<Object> {

    public VolunteerUpdateConnRes() {
    }
}
