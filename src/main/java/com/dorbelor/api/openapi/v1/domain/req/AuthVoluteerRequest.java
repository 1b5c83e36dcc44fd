/*
 * Request body carrying a mobile number and a password as plain strings. Fastjson names the JSON
 * properties after the getters, volunteerMobile and volunteerPwd, so renaming a getter changes
 * what the server receives.
 */
package com.dorbelor.api.openapi.v1.domain.req;

public class AuthVoluteerRequest {
    private String volunteerMobile;
    private String volunteerPwd;

    public AuthVoluteerRequest() {
    }

    public String getVolunteerMobile() {
        return volunteerMobile;
    }

    public void setVolunteerMobile(String volunteerMobile) {
        this.volunteerMobile = volunteerMobile;
    }

    public String getVolunteerPwd() {
        return volunteerPwd;
    }

    public void setVolunteerPwd(String volunteerPwd) {
        this.volunteerPwd = volunteerPwd;
    }
}
