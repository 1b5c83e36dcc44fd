/*
 * Holds a version int with content text and a url; code defaults to 0 when unset, so any positive
 * version compares greater.
 */
package com.dorbelor.domain;

/**
 * 版本更新信息：code为最新版本号
 */
public class UpdateVO {

	private int code;
	private String content;
	private String url;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
