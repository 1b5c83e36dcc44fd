package com.dorbelor.api.openapi.v1.domain.res;

public class QrcodeGroupInfoResponse {

    public QrcodeGroupInfoResponse() {
    }
}
