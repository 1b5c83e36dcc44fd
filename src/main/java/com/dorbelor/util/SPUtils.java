/*
 * Keeps app settings and user state in two Android SharedPreferences files, through static getters
 * and setters only. The "mymember" file (SHARED_MYMEMBER) holds per-user data: the member JSON,
 * the scan list, and the hint and refresh flags. The "publiceSet" file (PUBLICSET) holds the token
 * and its expiry, the chosen and located cities, IP, GPS and first-visit flags. Every method
 * reaches storage through getAppContext(). Objects are stored as fastjson strings, and each write
 * uses commit(), so the data is on disk when the call returns. Saving member info or clearing user
 * data empties the whole "mymember" file.
 */
package com.dorbelor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ScanVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 缓存
 */
public class SPUtils {

	private static String defaultArea;
	/** Context */
	private static Context context = null;
	private static VolunteerApplication app = null;
	public static final String CLIENT_ID = "YOUR_CLIENT_ID";

	/**
	 * Looked up once from VolunteerApplication and kept in a static field, so later calls skip the
	 * lookup; every preference read and write below goes through here.
	 */
	public static Context getAppContext() {
		if (context == null) {
			context = VolunteerApplication.getAppContext();
		}
		return context;
	}

	/**
	 * Cached the same way as the context on first call.
	 */
	public static VolunteerApplication getApp() {
		if (app == null) {
			app = VolunteerApplication.getApp();
		}
		return app;
	}

	/** Token **/
	private static final String TOKEN = "token";
	private static final String TOKEN_OUTDATE = "TOkenoutdate";

	/** 扫码信息 **/
	public static final String SCAN = "scan";
	public static final String SETMIGHTHINT = "setMightHint";

	public static void cleanScanShared() {

		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				SHARED_MYMEMBER, Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = sharedpre.edit();
		// Putting null for a key removes it, so getScanShared() afterwards returns null.
		edit.putString(SCAN, null);
		edit.commit();
	}

	/**
	 * 缓存扫码显示信息
	 * 
	 * @param list
	 */
	public static void setScanShared(LinkedList<ScanVO> list) {
		// The old list is removed in its own commit before the new JSON is written, so each call
		// makes two disk writes.
		cleanScanShared();
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				SHARED_MYMEMBER, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedpre.edit();

		String str = JSON.toJSONString(list);
		edit.putString(SCAN, str);
		edit.commit();

	}

	public static List<ScanVO> getScanShared() {
		String str = getAppContext().getSharedPreferences(SHARED_MYMEMBER, Context.MODE_PRIVATE)
				.getString(SCAN, null);
		// An absent key and an empty string both count as no list and give null, not an empty
		// list.
		if (str != null && !"".equals(str)) {
			return JSON.parseArray(str, ScanVO.class);
		}
		return null;
	}

	public static boolean isMightHint() {
		// Defaults to true, so the hint counts as on until setMightHint(false) has been stored.
		return getAppContext().getSharedPreferences(SHARED_MYMEMBER, Context.MODE_PRIVATE).
					getBoolean(SETMIGHTHINT, true);
	}

	public static void setMightHint(boolean b) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(SHARED_MYMEMBER, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedpre.edit();
		edit.putBoolean(SETMIGHTHINT, b);
		edit.commit();
	}

	/**
	 * 此处判断Token是否过期
	 * 
	 * @return
	 */
	public static boolean isTokenBefore() {
		boolean result = false;
		try {
			// The result is true only when a non-empty token is stored and its expiry string, in
			// "yyyy-MM-dd HH:mm:ss" form, parses to a time later than now; a ParseException is
			// printed and leaves the result false.
			if (getToken() != null && !getToken().equals("")) {
				// 得到当前时间
				Date d = new Date();
				System.out.println("当前时间" + d + "-----" + getTokentime());
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date d1 = sdf.parse(getTokentime());
				// 当前时间 减去 Token过期时间，小于0表示未过期
				if ((d.getTime() - d1.getTime()) < 0) {
					System.out.println("Toeknis未过期");
					result = true;
				}
			} else {
				System.out.print("Token值为空");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 个人中心是否刷新 **/
	public static final String ACTIVITYCHANGE = "activityChange";

	public static boolean isActivityRefresh() {
		// Defaults to false until set.
		return getAppContext()
				.getSharedPreferences(SHARED_MYMEMBER,
						Context.MODE_PRIVATE).getBoolean(ACTIVITYCHANGE,
						false);
	}

	public static void setActivityRefresh(boolean b) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				SHARED_MYMEMBER, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedpre.edit();
		edit.putBoolean(ACTIVITYCHANGE, b);
		edit.commit();
	}

	/** 切换账号是否修改此标记 **/
	public static final String ISUSERCHANGE = "isUserChange";

	public static String getUserChange() {
		// Returns "" while no member id has been stored.
		return getAppContext()
				.getSharedPreferences(PUBLICSET, Context.MODE_PRIVATE)
				.getString(ISUSERCHANGE, "");
	}

	public static void setUserChange(String memeberId) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				PUBLICSET, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedpre.edit();
		edit.putString(ISUSERCHANGE, memeberId);
		edit.commit();
	}

	/**
	 * 存储Token值和过期时间
	 * 
	 * @param token
	 * @param time
	 */
	public static void setToken(String token, String time) {
		// Token and expiry go into one commit, so they are written together; isTokenBefore() later
		// parses the expiry as "yyyy-MM-dd HH:mm:ss".
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				PUBLICSET, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedpre.edit();
		edit.putString(TOKEN, token);
		edit.putString(TOKEN_OUTDATE, time);
		edit.commit();
	}

	public static String getToken() {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				PUBLICSET, Context.MODE_PRIVATE);
		String token = sharedpre.getString(TOKEN, null);
		return token;
	}

	public static String getTokentime() {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				PUBLICSET, Context.MODE_PRIVATE);
		String expireTime = sharedpre.getString(TOKEN_OUTDATE, null);
		return expireTime;
	}

	// 用户信息
	public static final String MEMBERINFO = "nativeMemberVoStr";

	/**
	 * 存储用户数据到手机共享
	 * 
	 * @param nativeMemberVO
	 */
	public static void setMemberInfo(NativeMemberVO nativeMemberVO) {
		String nativeMemberVoStr = JSON.toJSONString(nativeMemberVO);

		SharedPreferences success_sharedpre = getAppContext()
				.getSharedPreferences(SHARED_MYMEMBER,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor edit;
		edit = success_sharedpre.edit();
		// clear() wipes every key in "mymember", including the scan list and the hint and refresh
		// flags, before the member JSON is put back in a second commit.
		edit.clear().commit();
		edit.putString(MEMBERINFO, nativeMemberVoStr).commit();
	}

	/**
	 * 从缓存读取用户数据
	 * 
	 * @return
	 */
	public static NativeMemberVO getMemberFromShared() {
		String nativeMemberVoStr = getAppContext().getSharedPreferences(
				SHARED_MYMEMBER, Context.MODE_PRIVATE).getString(
				MEMBERINFO, null);
		// Absent or empty JSON gives null instead of a member object.
		if (nativeMemberVoStr != null && !"".equals(nativeMemberVoStr)) {
			return JSON.parseObject(nativeMemberVoStr, NativeMemberVO.class);
		}
		return null;
	}

	/** 是否选择了城市 **/
	private static final String ISCHOOSECITY = "isChooseCity";

	public static boolean isChooseCity() {
		// false until a city choice is recorded.
		return getAppContext().getSharedPreferences(PUBLICSET,
				Context.MODE_PRIVATE).getBoolean(ISCHOOSECITY, false);
	}

	public static void setChooseCity(boolean b) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				PUBLICSET, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedpre.edit();
		edit.putBoolean(ISCHOOSECITY, b);
		edit.commit();
	}

	/**
	 * Name of the per-user preference file, which setMemberInfo() and clearUserData() empty
	 * completely.
	 */
	public static final String SHARED_MYMEMBER = "mymember";

	// 主城市
	public static final String CITYMAP = "cityMap";

	private static final String MAINCITY = "mainCity";

	public static void setMainCity(String city) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				PUBLICSET, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedpre.edit();
		edit.putString(MAINCITY, city);
		edit.commit();
	}

	/**
	 * The stored value is split on "-". For "A-B-C", first gives A, center gives B and last gives
	 * C. Without a dash, or for any other type, the whole string is returned; null for every type
	 * while no main city is stored.
	 */
	public static String getMainCity(String type) {
		String str = getAppContext()
				.getSharedPreferences(PUBLICSET, Context.MODE_PRIVATE)
				.getString(MAINCITY, null);
		if ("first".equals(type)) {// 获取省
			if (str != null && str.contains("-")) {
				String[] strs = str.split("-");
				str = strs[0];// 获取选中城市第一个值（省）
			}
		} else if ("center".equals(type)) {// 获取市
			if (str != null && str.contains("-")) {
				str = str.split("-")[1];
			}
		} else if ("last".equals(type)) {// 获取县
			if (str != null && str.contains("-")) {
				String[] strs = str.split("-");
				int len = strs.length;
				str = strs[len - 1];// 获取选中城市最后一个值（具体某个地区）
			}
		}
		return str;
	}

	// 最后选中的省、市、县
	public static final String CHOOSECITY = "chooseCity";
	public static final String PROVINCE = "province";

	public static String getChooseProvince() {
		String str = getAppContext()
				.getSharedPreferences(PUBLICSET, Context.MODE_PRIVATE)
				.getString(CHOOSECITY, null);
		// For "A-B-C" this returns "A"; a value without a dash, or null, comes back unchanged.
		if(str != null && str.contains("-")){
			str = str.split("-")[0];
		}
		return str;
	}

	public static String getChooseCity() {
		String str = getAppContext()
				.getSharedPreferences(PUBLICSET, Context.MODE_PRIVATE)
				.getString(CHOOSECITY, null);
		//已选择城市为空或者只有省的情况
		String[] strs = str != null ? str.split("-") : null;
		
		// The length check is needed because split drops trailing empty parts: "A-" splits to one
		// element, so "" is returned instead of indexing past the end. "A-B-C" gives "B"; null or
		// "A" gives "".
		if(str != null && str.contains("-") && strs.length > 1){
			return str.split("-")[1];
		}
		return "";
	}

	public static String getChooseArea(String type) {
		String str = getAppContext()
				.getSharedPreferences(PUBLICSET, Context.MODE_PRIVATE)
				.getString(CHOOSECITY, null);
		// With nothing chosen, the fixed label "全国" is returned whatever the type.
		if (str == null) {
			str = "全国";
		} else {
			// Only "last" trims to the final dash-separated part, so "A-B-C" gives "C"; any other
			// type returns the whole stored string.
			if ("last".equals(type)) {
				if (str.contains("-")) {
					String[] strs = str.split("-");
					int len = strs.length;
					str = strs[len - 1];// 获取选中城市最后一个值（具体某个地区）
				}
			}
		}
		return str;
	}

	/**
	 * Stored as given; the readers above expect dash-separated parts.
	 */
	public static void setChoosePCD(String city) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				PUBLICSET, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedpre.edit();
		edit.putString(CHOOSECITY, city);
		edit.commit();
	}

	/** 存储IP **/
	private static final String IP = "ip";

	public static void saveIP(String ip) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				PUBLICSET, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedpre.edit();
		edit.putString(IP, ip);
		edit.commit();
	}

	public static String getIP() {
		String str = getAppContext()
				.getSharedPreferences(PUBLICSET, Context.MODE_PRIVATE)
				.getString(IP, "127.0.0.1");
		return str;
	}

	/** 存储GPS **/
	private static final String GPS = "gps";
	private static final String ADDR = "addr";

	public static void saveGPS(double latitude, double longitude, String addr) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				PUBLICSET, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedpre.edit();
		// The coordinates are joined with a colon, so latitude 31.2 and longitude 121.5 are stored
		// as "31.2:121.5", and getGPS() returns that string for the caller to split.
		edit.putString(GPS, latitude + ":" + longitude);
		edit.putString(ADDR, addr);
		edit.commit();
	}

	public static String getGPS() {
		String str = getAppContext()
				.getSharedPreferences(PUBLICSET, Context.MODE_PRIVATE)
				.getString(GPS, null);
		return str;
	}

	public static String getAddr() {
		String str = getAppContext()
				.getSharedPreferences(PUBLICSET, Context.MODE_PRIVATE)
				.getString(ADDR, null);
		return str;
	}

	/**
	 * 清除持久化的用户信息
	 */
	public static void clearUserData() {
		SharedPreferences myshare = getAppContext().getSharedPreferences(
				SHARED_MYMEMBER, Context.MODE_PRIVATE);
		
		// setMemberInfo() already clears "mymember" and writes the member key; the clear below
		// then removes that key too, leaving the file empty.
		setMemberInfo(null);
		
		if (myshare != null) {
			SharedPreferences.Editor editor = myshare.edit();
			editor.clear().commit();
		}

	}

	/* ---------------GPS获取的城市Data及公共设置保存的数据----------------------- */
	public static final String PUBLICSET = "publiceSet";
	/**
	 * Keys from here on live in "publiceSet", which clearUserData() does not touch, so they
	 * outlast it.
	 */
	private static final String GPSCITY = "gpsCity";
	private static final String INDEXTOFIRST = "indexToFirst";
	private static final String FOUNDTOFIRST = "foundToFirst";
	private static final String DIALYTOFIRST = "dialyToFirst";
	public static final String HOTCITYSUM = "hotCitySum";

	public static void setGPSCity(String city) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				PUBLICSET, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedpre.edit();
		edit.putString(GPSCITY, city);
		edit.commit();
	}

	public static String getGPSCity() {
		return getAppContext()
				.getSharedPreferences(PUBLICSET, Context.MODE_PRIVATE)
				.getString(GPSCITY, null);
	}

	public static boolean isIndexToFirst() {
		// The three first-visit flags default to true until set to false.
		return getAppContext().getSharedPreferences(PUBLICSET,
				Context.MODE_PRIVATE).getBoolean(INDEXTOFIRST, true);
	}

	public static void setIndexToFirst(boolean b) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				PUBLICSET, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedpre.edit();
		edit.putBoolean(INDEXTOFIRST, b);
		edit.commit();
	}

	public static boolean isFoundToFirst() {
		return getAppContext().getSharedPreferences(PUBLICSET,
				Context.MODE_PRIVATE).getBoolean(FOUNDTOFIRST, true);
	}

	public static void setFoundToFirst(boolean b) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				PUBLICSET, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedpre.edit();
		edit.putBoolean(FOUNDTOFIRST, b);
		edit.commit();
	}

	public static boolean isDialyToFirst() {
		return getAppContext().getSharedPreferences(PUBLICSET,
				Context.MODE_PRIVATE).getBoolean(DIALYTOFIRST, true);
	}

	public static void setDialyToFirst(boolean b) {
		SharedPreferences sharedpre = getAppContext().getSharedPreferences(
				PUBLICSET, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedpre.edit();
		edit.putBoolean(DIALYTOFIRST, b);
		edit.commit();
	}
}
