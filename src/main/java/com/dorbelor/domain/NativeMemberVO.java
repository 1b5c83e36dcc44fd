/*
 * Holds one member's profile as a flat bean of strings and ints with getters and setters only.
 * Ints start at 0 and strings at null, and no setter checks ranges or formats.
 */
package com.dorbelor.domain;

/**
 * 志愿者（会员）信息
 */
public class NativeMemberVO {

	/**
	 * memberID, volunteerCode and groupCode are all strings, so any leading zeros they were given
	 * are kept.
	 */
	private String memberID;
	private String volunteerCode;
	private String groupCode;
	private int userStatus;
	private String headUrl;
	private String realName;
	private String nickName;
	private String sex;
	private String party;
	/**
	 * stars is text, not a number; callers that need a numeric value must convert it.
	 */
	private String stars;
	/**
	 * actApplys and waitComments are plain counters that accept any int.
	 */
	private int actApplys;
	private int waitComments;
	private String commentMemberHeadUrl;
	/**
	 * These three admin fields are ints, not booleans, and no values are defined here. Their
	 * accessor names are built from the upper-case field names. By java.beans rules the property
	 * name stays VOLUNTEERADMIN, because its first two letters are capitals.
	 */
	private int VOLUNTEERADMIN;
	private int GROUPADMIN;
	private int ORGADMIN;
	private String userQR;

	public String getMemberID() {
		return memberID;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public String getVolunteerCode() {
		return volunteerCode;
	}

	public void setVolunteerCode(String volunteerCode) {
		this.volunteerCode = volunteerCode;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public int getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getParty() {
		return party;
	}

	public void setParty(String party) {
		this.party = party;
	}

	public String getStars() {
		return stars;
	}

	public void setStars(String stars) {
		this.stars = stars;
	}

	public int getActApplys() {
		return actApplys;
	}

	public void setActApplys(int actApplys) {
		this.actApplys = actApplys;
	}

	public int getWaitComments() {
		return waitComments;
	}

	public void setWaitComments(int waitComments) {
		this.waitComments = waitComments;
	}

	public String getCommentMemberHeadUrl() {
		return commentMemberHeadUrl;
	}

	public void setCommentMemberHeadUrl(String commentMemberHeadUrl) {
		this.commentMemberHeadUrl = commentMemberHeadUrl;
	}

	public int getVOLUNTEERADMIN() {
		return VOLUNTEERADMIN;
	}

	public void setVOLUNTEERADMIN(int VOLUNTEERADMIN) {
		this.VOLUNTEERADMIN = VOLUNTEERADMIN;
	}

	public int getGROUPADMIN() {
		return GROUPADMIN;
	}

	public void setGROUPADMIN(int GROUPADMIN) {
		this.GROUPADMIN = GROUPADMIN;
	}

	public int getORGADMIN() {
		return ORGADMIN;
	}

	public void setORGADMIN(int ORGADMIN) {
		this.ORGADMIN = ORGADMIN;
	}

	public String getUserQR() {
		return userQR;
	}

	public void setUserQR(String userQR) {
		this.userQR = userQR;
	}
}
