/*
 * An unset code is 0, not the 1 the class comment names, so a result that was never filled does
 * not read as success.
 */
package com.dorbelor.domain;

/**
 * 接口返回的结果：code为1表示成功，desc为说明
 */
public class ResultVO {

	private int code;
	private String desc;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
