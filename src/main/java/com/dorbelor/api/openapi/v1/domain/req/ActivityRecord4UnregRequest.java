/*
 * Request body for ActivityRecord4UnregConn; it declares no fields, so its JSON carries no
 * properties.
 */
package com.dorbelor.api.openapi.v1.domain.req;

public class ActivityRecord4UnregRequest {

    public ActivityRecord4UnregRequest() {
    }
}
