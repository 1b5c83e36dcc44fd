/*
 * Reply type read by QRCodeGroupConn: a Response carrying a QrcodeGroupInfoResponse payload.
 */
package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.QrcodeGroupInfoResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

public class QRCodeGroupInfoConnRes extends Response<QrcodeGroupInfoResponse> {

    public QRCodeGroupInfoConnRes() {
    }
}
