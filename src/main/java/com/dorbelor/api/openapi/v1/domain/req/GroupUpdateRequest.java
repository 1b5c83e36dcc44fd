/*
 * Carries two strings for a group update request, both null until their setters run; nothing here
 * checks their format or requires either one to be set.
 */
package com.dorbelor.api.openapi.v1.domain.req;

public class GroupUpdateRequest {
    private String groupAdmMobile;
    private String groupAdmIdNo;

    public GroupUpdateRequest() {
    }

    public String getGroupAdmMobile() {
        return groupAdmMobile;
    }

    public void setGroupAdmMobile(String groupAdmMobile) {
        this.groupAdmMobile = groupAdmMobile;
    }

    public String getGroupAdmIdNo() {
        return groupAdmIdNo;
    }

    public void setGroupAdmIdNo(String groupAdmIdNo) {
        this.groupAdmIdNo = groupAdmIdNo;
    }
}
