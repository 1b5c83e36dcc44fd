/*
 * Has only a no-argument constructor and no fields to fill.
 */
package com.dorbelor.api.openapi.v1.domain.res;

public class InsuranceUpdateClaimResponse {

    public InsuranceUpdateClaimResponse() {
    }
}
