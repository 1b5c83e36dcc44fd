/*
 * Group registration request holding the administrator's mobile number, password and ID number as
 * plain string bean properties. Fastjson derives the JSON keys groupAdmMobile, groupAdmPwd and
 * groupAdmIdNo from the getters, so renaming a getter or its field pair changes the keys sent.
 */
package com.dorbelor.api.openapi.v1.domain.req;

public class GroupRegRequest {
    private String groupAdmMobile;
    private String groupAdmPwd;
    private String groupAdmIdNo;

    public GroupRegRequest() {
    }

    public String getGroupAdmMobile() {
        return groupAdmMobile;
    }

    public void setGroupAdmMobile(String groupAdmMobile) {
        this.groupAdmMobile = groupAdmMobile;
    }

    public String getGroupAdmPwd() {
        return groupAdmPwd;
    }

    public void setGroupAdmPwd(String groupAdmPwd) {
        this.groupAdmPwd = groupAdmPwd;
    }

    public String getGroupAdmIdNo() {
        return groupAdmIdNo;
    }

    public void setGroupAdmIdNo(String groupAdmIdNo) {
        this.groupAdmIdNo = groupAdmIdNo;
    }
}
