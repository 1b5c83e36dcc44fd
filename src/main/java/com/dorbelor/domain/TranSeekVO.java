/*
 * Holds an organisation's code and name together with its parent's code and name, all as strings;
 * nothing links the two pairs or checks that the parent exists.
 */
package com.dorbelor.domain;

/**
 * 可转入的组织
 */
public class TranSeekVO {

	private String code;
	private String name;
	private String parentOrgCode;
	private String parentOrgName;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentOrgCode() {
		return parentOrgCode;
	}

	public void setParentOrgCode(String parentOrgCode) {
		this.parentOrgCode = parentOrgCode;
	}

	public String getParentOrgName() {
		return parentOrgName;
	}

	public void setParentOrgName(String parentOrgName) {
		this.parentOrgName = parentOrgName;
	}
}
