package com.dorbelor.api.openapi.v1.domain.res;

public class QrcodeVoluteerInfoResponse {

    public QrcodeVoluteerInfoResponse() {
    }
}
