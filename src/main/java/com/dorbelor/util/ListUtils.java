package com.dorbelor.util;

import java.util.Map;

public class ListUtils {

	/**
	 * 按逗号分隔的 key 取名称，用逗号连接；未知的 key 跳过
	 */
	public static String getValueById(Map<String, String> map, String keys) {
		StringBuilder sb = new StringBuilder();
		if (map == null || keys == null) {
			return "";
		}
		for (String key : keys.split(",")) {
			String value = map.get(key.trim());
			if (value != null) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(value);
			}
		}
		return sb.toString();
	}
}
