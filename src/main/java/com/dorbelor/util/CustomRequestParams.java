/*
 * Extends xUtils RequestParams so a request starts with common query parameters already added. The
 * no-arg constructor adds token and clientID. The String constructor adds only clientID for
 * "token"; token, clientID, loginIp and loginType "1" for "login"; and nothing for any other
 * value, including null, since equals is called on the literal.
 */
package com.dorbelor.util;

import com.lidroid.xutils.http.RequestParams;
import com.dorbelor.api.openapi.v1.engine.Encrypt;

public class CustomRequestParams extends RequestParams {

	public CustomRequestParams() {
		addQueryStringParameter("token", Util.getInfo(SPUtils.getAppContext()));
		addQueryStringParameter("clientID", Util.getApp().getSet().getClientID());
	}

	/**
	 * 参数为token和login表示传值
	 * @param type
	 */
	public CustomRequestParams(String type) {
		if("token".equals(type)){
			addQueryStringParameter("clientID", Util.getApp().getSet().getClientID());
		}else if("login".equals(type)){
			addQueryStringParameter("token", Util.getInfo(SPUtils.getAppContext()));
			addQueryStringParameter("clientID", Util.getApp().getSet().getClientID());
			addQueryStringParameter("loginIp", SPUtils.getIP());
			addQueryStringParameter("loginType", "1");
		}

	}

	/**
	 * Base64-decodes the input, passes the bytes to Encrypt.decryptByPublicKey with the embedded
	 * public key, and builds a string using the platform default charset. On any exception it
	 * prints the trace and returns the input unchanged.
	 */
	private String basetoken(String token) {
		try {
			byte[] tokens = Base64Utils.decode(token);
			String pulickey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCunnlaws/WGFpCX9/Q4MvR9rW7r7cKbclOipizsEDtd28uIYZ14JsTOiVYOBbVnpG/5VK0r+Sk1DAOensyfUF0o58UZELSQ01w+fBmcMRj9mBg1SSoj+uNSA+EGk/cszjeq+gRNJ7WcPnSAH+rJZJaoj+H1KJVNEo64Yky9Zi0FwIDAQAB";
			byte[] tokenBytes = Encrypt.decryptByPublicKey(tokens,pulickey);
			token = new String(tokenBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}

}
