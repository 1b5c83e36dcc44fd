/*
 * Reply type read by QRCodeVolunteerConn: a Response carrying a QrcodeVoluteerInfoResponse
 * payload.
 */
package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.QrcodeVoluteerInfoResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

public class QRCodeVolunteerInfoConnRes extends Response<QrcodeVoluteerInfoResponse> {

    public QRCodeVolunteerInfoConnRes() {
    }
}
