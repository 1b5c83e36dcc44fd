/*
 * Pairs a certificate number with a mobile number, both plain strings that start null; the setters
 * store any value, empty or malformed, unchanged.
 */
package com.dorbelor.api.openapi.v1.domain.req;

public class VolunteerCheckInfoRequest {
    private String certificateNo;
    private String mobile;

    public VolunteerCheckInfoRequest() {
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
