/*
 * Holds an activity name, content text and creation time as strings in a serializable bean.
 */
package com.dorbelor.domain;

import java.io.Serializable;

/**
 * 现场记录（发布日志）
 */
public class SceneSetVO implements Serializable {

	/**
	 * Changing this value, or changing the fields incompatibly, stops objects serialized earlier
	 * from being read back.
	 */
	private static final long serialVersionUID = 1L;

	private String activityName;
	private String content;
	private String createTime;

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
