/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package com.dorbelor.api.openapi.v1.domain.req;

public class InsuranceClaimResultRequest {

    public InsuranceClaimResultRequest() {
    }
}
