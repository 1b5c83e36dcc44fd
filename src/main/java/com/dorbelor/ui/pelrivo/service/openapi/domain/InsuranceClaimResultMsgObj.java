package com.dorbelor.ui.pelrivo.service.openapi.domain;

import com.dorbelor.api.openapi.v1.domain.res.InsuranceClaimResultResponse;

import java.util.List;

/**
 * The claim results together with the list row they were asked for.
 */
public class InsuranceClaimResultMsgObj {
	public List<InsuranceClaimResultResponse> responseList;
	public int position;

	public InsuranceClaimResultMsgObj() {
	}
}
