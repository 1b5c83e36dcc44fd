/*
 * Reply type for ActivityRecord4UnregConn: a Response whose payload is a String.
 */
package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.Response;

public class ActivityRecord4UnregConnRes extends Response<String> {

    public ActivityRecord4UnregConnRes() {
    }
}
