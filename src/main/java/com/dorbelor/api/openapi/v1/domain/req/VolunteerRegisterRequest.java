/*
 * Gathers three strings for a registration request (login mobile, certificate number and guardian
 * mobile), each null until its setter is called.
 */
package com.dorbelor.api.openapi.v1.domain.req;

public class VolunteerRegisterRequest {
    private String loginMobile;
    private String certificateNo;
    /**
     * Independent of the other two fields; nothing here requires it to be set or to differ from
     * loginMobile.
     */
    private String guardianMobile;

    public VolunteerRegisterRequest() {
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getGuardianMobile() {
        return guardianMobile;
    }

    public void setGuardianMobile(String guardianMobile) {
        this.guardianMobile = guardianMobile;
    }
}
