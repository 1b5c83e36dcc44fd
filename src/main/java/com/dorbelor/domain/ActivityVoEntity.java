/*
 * Pairs a status string with an activity object; the activity is held by reference, so changes
 * made to it show through this entity.
 */
package com.dorbelor.domain;

/**
 * 按状态列出的活动：当前状态与活动
 */
public class ActivityVoEntity {

	private String currentType;
	private ActivityVO actVo;

	public String getCurrentType() {
		return currentType;
	}

	public void setCurrentType(String currentType) {
		this.currentType = currentType;
	}

	public ActivityVO getActVo() {
		return actVo;
	}

	public void setActVo(ActivityVO actVo) {
		this.actVo = actVo;
	}
}
