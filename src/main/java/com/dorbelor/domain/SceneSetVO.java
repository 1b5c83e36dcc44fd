package com.dorbelor.domain;

import java.io.Serializable;

/**
 * 现场记录（发布日志）
 */
public class SceneSetVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
