/*
 * Holds a single login mobile string, null until setLoginMobile runs; no format check is made
 * here.
 */
package com.dorbelor.api.openapi.v1.domain.req;

public class VolunteerAccessLogRequest {
    private String loginMobile;

    public VolunteerAccessLogRequest() {
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }
}
