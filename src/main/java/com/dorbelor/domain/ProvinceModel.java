/*
 * Holds a province name and its city list, which is null until set and stored by reference; each
 * city in turn holds its districts.
 */
package com.dorbelor.domain;

import java.util.List;

/**
 * 省份及其城市
 */
public class ProvinceModel {

	private String name;
	private List<CityModel> cityList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}
}
