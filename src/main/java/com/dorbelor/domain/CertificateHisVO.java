/*
 * Holds a serial, a creation time and a url, all as strings; the time is not parsed, so its form
 * is whatever was stored.
 */
package com.dorbelor.domain;

/**
 * 证书打印记录
 */
public class CertificateHisVO {

	private String sn;
	private String createTime;
	private String url;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
