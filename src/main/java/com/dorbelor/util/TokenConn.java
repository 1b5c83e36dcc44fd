/*
 * Holds one shared instance that hands out the token stored through SPUtils, but only when
 * TokenParser accepts the given response.
 */
package com.dorbelor.util;

import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;
import com.dorbelor.api.openapi.v1.engine.TokenParser;

import java.util.Observable;

/**
 * Token获取类
 * 
 */
public class TokenConn extends Observable {

	private String token;

	// 私有构造，只能通过getInstance获取
	private TokenConn() {

	}

	// 单例
	private static TokenConn instance = new TokenConn();

	public static TokenConn getInstance() {
		return instance;
	}

	/**
	 * 判断Token是否过期
	 * 
	 * @return true为没有过期
	 */
	public boolean isTokenValid(TokenResponse response) {
		return TokenParser.isTokenValid(response);
	}

	public String getToken(final TokenResponse tokenP) {
		// If the response is not valid, the field stays unchanged, so the last accepted token is
		// returned, or null before any has been accepted.
		if (TokenParser.isTokenValid(tokenP)) {
			this.token = SPUtils.getToken();
		}
		return token;
	}

}
