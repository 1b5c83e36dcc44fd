/*
 * Checks CodeMap's lookups between codes and labels. The reverse lookup returns the last key whose
 * value matches exactly, and the forward lookup matches only String keys. Comma lists are trimmed
 * per key and mapped in order, and the array helpers keep the map's order.
 */
package com.dorbelor.util;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

/** CodeMap's lookups, which the code tables of every screen rest on. */
public class CodeMapTest {

	@Test
	public void lookupsMatchExactlyAndLastKeyWins() {
		Map<String, String> map = new LinkedHashMap<>();
		map.put("1", "a");
		map.put("2", "b");
		map.put("3", "a");
		// "a" sits under keys 1 and 3, and the later key in iteration order is returned.
		assertEquals("3", CodeMap.getKeyByValue(map, "a"));
		assertNull(CodeMap.getKeyByValue(map, "c"));
		// Only the label with its trailing space matches, so values are not trimmed.
		assertEquals("001", CodeMap.getKeyByValue(CodeMap.ORG_SERVICE_TYPE, "公益媒体 "));
		assertNull(CodeMap.getKeyByValue(CodeMap.ORG_SERVICE_TYPE, "公益媒体"));
		assertEquals("本科", CodeMap.getValueByKey(CodeMap.EDUCATION, "5"));
		// The Integer 5 finds nothing although "5" does, and a null key gives null.
		assertNull(CodeMap.getValueByKey(CodeMap.EDUCATION, 5));
		assertNull(CodeMap.getValueByKey(CodeMap.EDUCATION, null));
	}

	@Test
	public void commaListsAndArraysKeepOrder() {
		assertEquals("小学,高中", CodeMap.getValuesByKeys(CodeMap.EDUCATION, "1, 3"));
		// An unknown key among known ones becomes the text "null", while a list made only of
		// unknown keys returns null itself.
		assertEquals("小学,null,博士", CodeMap.getValuesByKeys(CodeMap.EDUCATION, "1,99 ,7"));
		assertEquals("中学", CodeMap.getValuesByKeys(CodeMap.EDUCATION, " 2 "));
		assertNull(CodeMap.getValuesByKeys(CodeMap.EDUCATION, "99"));
		String[] keys = CodeMap.keyToString(CodeMap.VIDEO_MAP);
		String[] values = CodeMap.mapToString(CodeMap.VIDEO_MAP);
		assertEquals("0 志愿者打卡器", keys[1] + " " + values[1]);
		assertEquals("12 公益跑", keys[25] + " " + values[25]);
	}
}
