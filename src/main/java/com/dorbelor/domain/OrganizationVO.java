/*
 * Holds an organisation record made of an int id, a coordinate pair, text fields and two member
 * counts.
 */
package com.dorbelor.domain;

/**
 * 组织
 */
public class OrganizationVO {

	private int id;
	/**
	 * lat and lng are doubles that start at 0.0, so an unset location reads as 0, 0 rather than as
	 * missing.
	 */
	private double lat;
	private double lng;
	private String name;
	private String address;
	/**
	 * The two counts are stored separately; any total is their sum, which this class does not
	 * compute.
	 */
	private int memberCountsM;
	private int memberCountsF;
	private String logo;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getMemberCountsM() {
		return memberCountsM;
	}

	public void setMemberCountsM(int memberCountsM) {
		this.memberCountsM = memberCountsM;
	}

	public int getMemberCountsF() {
		return memberCountsF;
	}

	public void setMemberCountsF(int memberCountsF) {
		this.memberCountsF = memberCountsF;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
