/*
 * Carries only a login mobile string, which stays null until set and is stored exactly as given.
 */
package com.dorbelor.api.openapi.v1.domain.req;

public class VolunteerForgetPwdRequest {
    private String loginMobile;

    public VolunteerForgetPwdRequest() {
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }
}
