/*
 * Reply type for volunteer registry: a Response with an untyped Object payload.
 */
package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.Response;

public class VolunteerRegistryConnRes extends Response<Object> {

    public VolunteerRegistryConnRes() {
    }
}
