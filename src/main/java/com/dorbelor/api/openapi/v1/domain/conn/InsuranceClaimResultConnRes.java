/*
 * Reply type read by InsuranceClaimResultConn: a Response whose payload is a List of
 * InsuranceClaimResultResponse objects.
 */
package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.InsuranceClaimResultResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

import java.util.List;

public class InsuranceClaimResultConnRes extends Response<List<InsuranceClaimResultResponse>> {

    public InsuranceClaimResultConnRes() {
    }
}
