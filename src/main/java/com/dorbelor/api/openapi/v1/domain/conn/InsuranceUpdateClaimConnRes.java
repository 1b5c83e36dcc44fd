/*
 * Reply type read by InsuranceUpdateClaimConn: a Response carrying a single
 * InsuranceUpdateClaimResponse payload.
 */
package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.InsuranceUpdateClaimResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

public class InsuranceUpdateClaimConnRes extends Response<InsuranceUpdateClaimResponse> {

    public InsuranceUpdateClaimConnRes() {
    }
}
