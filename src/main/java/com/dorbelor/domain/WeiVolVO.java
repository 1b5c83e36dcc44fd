/*
 * Serializable, but declares no data fields beyond its serialVersionUID.
 */
package com.dorbelor.domain;

import java.io.Serializable;

/**
 * 微志愿
 */
public class WeiVolVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
