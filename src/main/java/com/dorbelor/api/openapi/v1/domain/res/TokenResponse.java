/*
 * TokenParser.isTokenValid reads both fields: a null or empty token, or an expireTime that is
 * missing, not in that form, or not later than now, makes it report invalid.
 */
package com.dorbelor.api.openapi.v1.domain.res;

/**
 * The token and its expiry time (yyyy-MM-dd HH:mm:ss), as SPUtils.setToken stores them.
 */
public class TokenResponse {
    private String token;
    private String expireTime;

    public TokenResponse() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
}
