/*
 * Application subclass that publishes itself through a static field and locates the device once at
 * startup. The location fix goes through Baidu reverse geocoding and ends up as a stored position,
 * address and city. It also holds lazily built settings and shared lookup lists filled elsewhere.
 * Small helpers cover login state, network state and the soft keyboard. onCreate must have run
 * before getApp, getAppContext or imageGetter are used, because they all read the static field.
 */
package com.dorbelor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ProvinceModel;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;

import java.util.LinkedList;
import java.util.Map;

public class VolunteerApplication extends Application {

	/**
	 * Set in onCreate and null before that, so an earlier call to getAppContext would throw a
	 * NullPointerException.
	 */
	private static VolunteerApplication app;

	private AppSettings set;

	/** 省市区列表、技能、服务领域(key->名称)、团体类别，由 XUtilsUtil.getSkills 填充 */
	private LinkedList<ProvinceModel> cityList;
	private LinkedList<SkillVO> skills;
	private Map<String, String> specialtys;
	private LinkedList<SkillVO> groupCategorys;

	private int screenWidth;
	private int screenHeight;

	/**
	 * Html.fromHtml 的图片：src 为资源 id
	 */
	public static Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			try {
				// Parses the trimmed src as a decimal resource id. A non-numeric src, an unknown
				// id or a call before onCreate throws a RuntimeException, and the getter then
				// returns null.
				Drawable drawable = app.getResources().getDrawable(Integer.parseInt(source.trim()));
				// A drawable starts with empty bounds and would draw at zero size, so it is given
				// its intrinsic size here.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				return drawable;
			} catch (RuntimeException e) {
				return null;
			}
		}
	};

	public interface GPSInterface {
		void callBack();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first, so the static accessors work for everything that runs afterwards,
		// including the location work started next.
		app = this;
		// 启动时定位一次，列表可按 GPS 城市加载
		startGPS(new GPSInterface() {
			@Override
			public void callBack() {
			}
		});
	}

	public static VolunteerApplication getApp() {
		return app;
	}

	public static Context getAppContext() {
		return app.getApplicationContext();
	}

	public AppSettings getSet() {
		// Built on the first call and then reused for the life of the process.
		if (set == null) {
			set = new AppSettings(this);
		}
		return set;
	}

	/**
	 * 已登录：本地存有会员信息
	 */
	public boolean isLogin() {
		NativeMemberVO member = SPUtils.getMemberFromShared();
		// A stored member whose member ID is empty counts as logged out.
		return member != null && !StringUtils2.isEmpty(member.getMemberID());
	}

	/**
	 * 检查网络是否可用
	 */
	public boolean CheckNetwork() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Gives false when there is no active network or when the active one is not yet connected.
		return info != null && info.isConnected();
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		// With nothing focused, the decor view supplies a window token, so the keyboard can still
		// be hidden.
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 定位：取得位置后存入 SPUtils.saveGPS，反地理编码得到地址与城市（SPUtils.setGPSCity），再在 UI 线程回调；
	 * 编码无结果时城市不变
	 */
	public void startGPS(final GPSInterface gpsInterface) {
		final LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return;
		}
		// GPS is listed first, so when both providers are enabled it is the one asked for a fresh
		// fix.
		String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		try {
			Location last = null;
			String enabled = null;
			for (String provider : providers) {
				// Providers the device does not have are skipped before they are queried.
				if (!lm.getAllProviders().contains(provider)) {
					continue;
				}
				Location l = lm.getLastKnownLocation(provider);
				// The newest cached fix wins across providers. For example, a GPS fix stamped 1000
				// ms and a network fix stamped 5000 ms yield the network fix.
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
				if (enabled == null && lm.isProviderEnabled(provider)) {
					enabled = provider;
				}
			}
			// A cached fix is used as it is, however old, and no fresh update is requested.
			if (last != null) {
				onLocation(last, gpsInterface);
			} else if (enabled != null) {
				// Requests one update only. Passing the main looper means the listener is
				// delivered there, even when startGPS runs on a thread without a looper.
				lm.requestSingleUpdate(enabled, new LocationListener() {
					@Override
					public void onLocationChanged(Location location) {
						onLocation(location, gpsInterface);
					}

					@Override
					public void onStatusChanged(String provider, int status, Bundle extras) {
					}

					@Override
					public void onProviderEnabled(String provider) {
					}

					@Override
					public void onProviderDisabled(String provider) {
					}
				}, Looper.getMainLooper());
			} else {
				// With neither a cached fix nor an enabled provider, nothing is stored and the
				// callback never runs.
				Log.w("VolunteerApplication", "定位服务不可用");
			}
		} catch (SecurityException e) {
			// Without location permission the attempt ends here apart from the log entry, and the
			// callback does not run.
			Log.w("VolunteerApplication", "没有定位权限", e);
		}
	}

	private void onLocation(final Location location, final GPSInterface gpsInterface) {
		// Starts an asynchronous reverse geocode for the fix. The listener always saves the
		// coordinates and calls back, but it updates the city only on success.
		GeoCoder geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				boolean found = result != null && result.error == SearchResult.ERRORNO.NO_ERROR;
				// Coordinates are stored even when geocoding fails; in that case the address is
				// left empty.
				SPUtils.saveGPS(location.getLatitude(), location.getLongitude(), found ? result.getAddress() : "");
				if (found) {
					SPUtils.setGPSCity(result.getAddressDetail().city);
				}
				gpsInterface.callBack();
			}
		});
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(), location.getLongitude())));
	}

	/**
	 * 获取屏宽和屏高
	 */
	public void getScreenHW() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public LinkedList<ProvinceModel> getCityList() {
		return cityList;
	}

	public void setCityList(LinkedList<ProvinceModel> cityList) {
		this.cityList = cityList;
	}

	public LinkedList<SkillVO> getSkills() {
		return skills;
	}

	public void setSkills(LinkedList<SkillVO> skills) {
		this.skills = skills;
	}

	public Map<String, String> getSpecialtys() {
		return specialtys;
	}

	public void setSpecialtys(Map<String, String> specialtys) {
		this.specialtys = specialtys;
	}

	public LinkedList<SkillVO> getGroupCategorys() {
		return groupCategorys;
	}

	public void setGroupCategorys(LinkedList<SkillVO> groupCategorys) {
		this.groupCategorys = groupCategorys;
	}
}
