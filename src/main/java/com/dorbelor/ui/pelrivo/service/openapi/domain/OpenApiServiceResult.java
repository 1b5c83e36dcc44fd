package com.dorbelor.ui.pelrivo.service.openapi.domain;

import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;

/**
 * The token an open-platform service used, and whether the service fetched it anew.
 */
public class OpenApiServiceResult<T> {
	public TokenResponse token;
	public boolean isTokenRefresh;

	public OpenApiServiceResult() {
	}
}
