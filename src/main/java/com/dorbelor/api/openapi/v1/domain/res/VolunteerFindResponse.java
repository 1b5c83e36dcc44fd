/*
 * Holds a login mobile and a guardian mobile as strings, both null until set; the setters accept
 * any value without format or length checks.
 */
package com.dorbelor.api.openapi.v1.domain.res;

public class VolunteerFindResponse {
    private String loginMobile;
    private String guardianMobile;

    public VolunteerFindResponse() {
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }

    public String getGuardianMobile() {
        return guardianMobile;
    }

    public void setGuardianMobile(String guardianMobile) {
        this.guardianMobile = guardianMobile;
    }
}
