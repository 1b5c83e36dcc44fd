/*
 * Checks how SPUtils stores and splits the dash-separated location strings, the member and the
 * token. For getMainCity, "first", "center" and "last" pick parts of the stored string. With two
 * parts, "center" falls to the second part. With one part, that part serves for every choice.
 */
package com.dorbelor.util;

import static org.junit.Assert.*;

import com.dorbelor.domain.NativeMemberVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** SPUtils' stored cities, member and token, which the start and the tabs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

	@Test
	public void citiesSplitOnDashes() {
		// Nothing stored yet, so every part is null.
		assertNull(SPUtils.getMainCity("first"));
		assertNull(SPUtils.getMainCity("center"));
		assertNull(SPUtils.getMainCity("last"));
		SPUtils.setMainCity("湖北省-武汉市-洪山区");
		assertEquals("湖北省", SPUtils.getMainCity("first"));
		assertEquals("武汉市", SPUtils.getMainCity("center"));
		assertEquals("洪山区", SPUtils.getMainCity("last"));
		SPUtils.setMainCity("北京市-东城区");
		assertEquals("东城区", SPUtils.getMainCity("center"));
		SPUtils.setMainCity("全国");
		assertEquals("全国", SPUtils.getMainCity("center"));

		SPUtils.setChoosePCD("湖北省-武汉市-洪山区");
		assertEquals("湖北省", SPUtils.getChooseProvince());
		assertEquals("武汉市", SPUtils.getChooseCity());
		assertEquals("洪山区", SPUtils.getChooseArea("last"));
		// "first" returns the whole stored string, not its first part.
		assertEquals("湖北省-武汉市-洪山区", SPUtils.getChooseArea("first"));
		SPUtils.setChoosePCD("湖北省");
		assertEquals("湖北省", SPUtils.getChooseProvince());
		assertEquals("", SPUtils.getChooseCity());
		// After null, the province is null, the city falls back to an empty string and the area to
		// "全国".
		SPUtils.setChoosePCD(null);
		assertNull(SPUtils.getChooseProvince());
		assertEquals("", SPUtils.getChooseCity());
		assertEquals("全国", SPUtils.getChooseArea("last"));
	}

	@Test
	public void memberRoundTripAndClear() {
		NativeMemberVO m = new NativeMemberVO();
		m.setMemberID("10001");
		m.setRealName("张三");
		SPUtils.setMemberInfo(m);
		assertEquals("张三", SPUtils.getMemberFromShared().getRealName());
		// clearUserData removes the stored member.
		SPUtils.clearUserData();
		assertNull(SPUtils.getMemberFromShared());
	}

	@Test
	public void tokenIsValidOnlyBeforeItsExpiry() {
		// isTokenBefore is true only for a non-empty token whose expiry parses in this pattern and
		// lies after now. Another pattern, or an empty token, counts as invalid.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SPUtils.setToken("t1", f.format(new Date(System.currentTimeMillis() + 60000)));
		assertTrue(SPUtils.isTokenBefore());
		SPUtils.setToken("t1", f.format(new Date(System.currentTimeMillis() - 60000)));
		assertFalse(SPUtils.isTokenBefore());
		SPUtils.setToken("t1", "2099/01/01");
		assertFalse(SPUtils.isTokenBefore());
		SPUtils.setToken("", "2099-01-01 00:00:00");
		assertFalse(SPUtils.isTokenBefore());
	}
}
