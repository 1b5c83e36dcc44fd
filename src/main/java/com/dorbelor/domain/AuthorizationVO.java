/*
 * Holds three plain strings (image, name and url) with no checks; each reads null until its setter
 * is called.
 */
package com.dorbelor.domain;

/**
 * 主管单位授权书
 */
public class AuthorizationVO {

	private String img;
	private String name;
	private String url;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
