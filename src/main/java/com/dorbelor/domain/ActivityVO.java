/*
 * Holds one activity record as a serializable bean of plain fields with getters and setters and no
 * logic. Unset ints read 0 and unset strings read null, so a zero count cannot be told from a
 * missing one.
 */
package com.dorbelor.domain;

import java.io.Serializable;

/**
 * 活动
 */
public class ActivityVO implements Serializable {

	/**
	 * Objects serialized under this value deserialize only while it and the field layout stay
	 * compatible; changing it makes old streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String shortName;
	private String province;
	private String city;
	private String address;
	/**
	 * Start and end days are kept as text; nothing here parses them or checks that the end is not
	 * before the start.
	 */
	private String startDay;
	private String endDay;
	/**
	 * verification, scenes and type are raw ints, and this class enforces no allowed range for
	 * them.
	 */
	private int verification;
	private int scenes;
	private int type;
	/**
	 * The counts accept any int, negative values included.
	 */
	private int signCount;
	private int waitVerifierCount;
	private String orgName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStartDay() {
		return startDay;
	}

	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}

	public String getEndDay() {
		return endDay;
	}

	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}

	public int getVerification() {
		return verification;
	}

	public void setVerification(int verification) {
		this.verification = verification;
	}

	public int getScenes() {
		return scenes;
	}

	public void setScenes(int scenes) {
		this.scenes = scenes;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSignCount() {
		return signCount;
	}

	public void setSignCount(int signCount) {
		this.signCount = signCount;
	}

	public int getWaitVerifierCount() {
		return waitVerifierCount;
	}

	public void setWaitVerifierCount(int waitVerifierCount) {
		this.waitVerifierCount = waitVerifierCount;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
}
