/*
 * Declares no fields, so it carries no result data of its own.
 */
package com.dorbelor.api.openapi.v1.domain.res;

public class InsuranceClaimResultResponse {

    public InsuranceClaimResultResponse() {
    }
}
