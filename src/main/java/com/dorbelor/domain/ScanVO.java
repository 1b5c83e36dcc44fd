package com.dorbelor.domain;

/**
 * 扫码显示信息
 */
public class ScanVO {
}
