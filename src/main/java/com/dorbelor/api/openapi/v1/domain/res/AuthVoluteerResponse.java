/*
 * Returns a login mobile and a certificate number as plain strings; neither is checked or
 * normalised here, and each reads null until set.
 */
package com.dorbelor.api.openapi.v1.domain.res;

public class AuthVoluteerResponse {
    private String loginMobile;
    private String certificateNo;

    public AuthVoluteerResponse() {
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
}
