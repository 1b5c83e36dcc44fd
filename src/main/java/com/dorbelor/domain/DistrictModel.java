/*
 * Holds only a name string, which is null until setName is called.
 */
package com.dorbelor.domain;

/**
 * 区县
 */
public class DistrictModel {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
