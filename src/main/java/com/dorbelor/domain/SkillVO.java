/*
 * Holds an id and a name as strings in a serializable bean.
 */
package com.dorbelor.domain;

import java.io.Serializable;

/**
 * 技能、服务领域、团体类别等选项
 */
public class SkillVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public SkillVO() {
	}

	/**
	 * Takes the name first and the id second, the reverse of the field order; swapping the
	 * arguments stores each value in the wrong field.
	 */
	public SkillVO(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
