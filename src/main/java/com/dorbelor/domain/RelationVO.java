package com.dorbelor.domain;

/**
 * 组织关系转接记录
 */
public class RelationVO {

	private String num1;
	private String num2;
	private String textin;
	private String textout;
	private String incode;
	private String outcode;
	private String indate;
	private String outdate;
	private String transdate;
	private String cause;
	private String outAdmin;
	private String inAdmin;
	private String outAdvice;
	private String inAdvice;

	public String getNum1() {
		return num1;
	}

	public void setNum1(String num1) {
		this.num1 = num1;
	}

	public String getNum2() {
		return num2;
	}

	public void setNum2(String num2) {
		this.num2 = num2;
	}

	public String getTextin() {
		return textin;
	}

	public void setTextin(String textin) {
		this.textin = textin;
	}

	public String getTextout() {
		return textout;
	}

	public void setTextout(String textout) {
		this.textout = textout;
	}

	public String getIncode() {
		return incode;
	}

	public void setIncode(String incode) {
		this.incode = incode;
	}

	public String getOutcode() {
		return outcode;
	}

	public void setOutcode(String outcode) {
		this.outcode = outcode;
	}

	public String getIndate() {
		return indate;
	}

	public void setIndate(String indate) {
		this.indate = indate;
	}

	public String getOutdate() {
		return outdate;
	}

	public void setOutdate(String outdate) {
		this.outdate = outdate;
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
