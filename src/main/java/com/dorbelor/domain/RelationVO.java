/*
 * Holds one transfer record as fourteen strings arranged in out and in pairs, with getters and
 * setters and no logic. Every field, dates and statuses included, is plain text that starts as
 * null.
 */
package com.dorbelor.domain;

/**
 * 组织关系转接记录
 */
public class RelationVO {

	/**
	 * Each side has its own check status; nothing here ties the in side to the out side or checks
	 * their values.
	 */
	private String outOrgCheckStatus;
	private String inOrgCheckStatus;
	private String outOrgName;
	private String inOrgName;
	/**
	 * Codes and names are stored separately, so a name and a code can disagree without this class
	 * noticing.
	 */
	private String outOrgCode;
	private String inOrgCode;
	/**
	 * The check dates and transdate are not parsed; their form is whatever the setter received.
	 */
	private String outOrgCheckDate;
	private String inOrgCheckDate;
	private String transdate;
	/**
	 * cause is free text, and the advice fields likewise accept any string, empty included.
	 */
	private String cause;
	/**
	 * outAdmin and inAdmin are independent strings with no link to the org codes.
	 */
	private String outAdmin;
	private String inAdmin;
	private String outAdvice;
	private String inAdvice;

	public String getOutOrgCheckStatus() {
		return outOrgCheckStatus;
	}

	public void setOutOrgCheckStatus(String outOrgCheckStatus) {
		this.outOrgCheckStatus = outOrgCheckStatus;
	}

	public String getInOrgCheckStatus() {
		return inOrgCheckStatus;
	}

	public void setInOrgCheckStatus(String inOrgCheckStatus) {
		this.inOrgCheckStatus = inOrgCheckStatus;
	}

	public String getOutOrgName() {
		return outOrgName;
	}

	public void setOutOrgName(String outOrgName) {
		this.outOrgName = outOrgName;
	}

	public String getInOrgName() {
		return inOrgName;
	}

	public void setInOrgName(String inOrgName) {
		this.inOrgName = inOrgName;
	}

	public String getOutOrgCode() {
		return outOrgCode;
	}

	public void setOutOrgCode(String outOrgCode) {
		this.outOrgCode = outOrgCode;
	}

	public String getInOrgCode() {
		return inOrgCode;
	}

	public void setInOrgCode(String inOrgCode) {
		this.inOrgCode = inOrgCode;
	}

	public String getOutOrgCheckDate() {
		return outOrgCheckDate;
	}

	public void setOutOrgCheckDate(String outOrgCheckDate) {
		this.outOrgCheckDate = outOrgCheckDate;
	}

	public String getInOrgCheckDate() {
		return inOrgCheckDate;
	}

	public void setInOrgCheckDate(String inOrgCheckDate) {
		this.inOrgCheckDate = inOrgCheckDate;
	}

	public String getTransdate() {
		return transdate;
	}

	public void setTransdate(String transdate) {
		this.transdate = transdate;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public String getOutAdmin() {
		return outAdmin;
	}

	public void setOutAdmin(String outAdmin) {
		this.outAdmin = outAdmin;
	}

	public String getInAdmin() {
		return inAdmin;
	}

	public void setInAdmin(String inAdmin) {
		this.inAdmin = inAdmin;
	}

	public String getOutAdvice() {
		return outAdvice;
	}

	public void setOutAdvice(String outAdvice) {
		this.outAdvice = outAdvice;
	}

	public String getInAdvice() {
		return inAdvice;
	}

	public void setInAdvice(String inAdvice) {
		this.inAdvice = inAdvice;
	}
}
