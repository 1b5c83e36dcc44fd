package com.dorbelor.util;

import android.content.Context;

import com.dorbelor.VolunteerApplication;
import com.dorbelor.domain.CityModel;
import com.dorbelor.domain.DistrictModel;
import com.dorbelor.domain.ProvinceModel;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Util {

	public static VolunteerApplication getApp() {
		return VolunteerApplication.getApp();
	}

	/**
	 * 请求参数 token：本地存储的 token，没有时为 ""
	 */
	public static String getInfo(Context context) {
		String token = SPUtils.getToken();
		return token == null ? "" : token;
	}

	/**
	 * 取本机 IPv4 地址并存储（SPUtils.saveIP）
	 */
	public static void getIP(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback()) {
					continue;
				}
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						SPUtils.saveIP(address.getHostAddress());
						return;
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}

	public static LinkedList<ProvinceModel> newLinkedList(List<ProvinceModel> list) {
		LinkedList<ProvinceModel> copy = new LinkedList<ProvinceModel>();
		if (list != null) {
			copy.addAll(list);
		}
		return copy;
	}

	/**
	 * 复制省份列表：每省的城市前加"全省"，每市的区县前加"全市"
	 */
	public static LinkedList<ProvinceModel> addDistrict(LinkedList<ProvinceModel> list) {
		LinkedList<ProvinceModel> result = new LinkedList<ProvinceModel>();
		for (ProvinceModel province : list) {
			if (province.getCityList() == null) {
				result.add(province);
				continue;
			}
			LinkedList<CityModel> cities = new LinkedList<CityModel>();
			CityModel allProvince = new CityModel();
			allProvince.setName("全省");
			cities.add(allProvince);
			for (CityModel city : province.getCityList()) {
				CityModel c = new CityModel();
				c.setName(city.getName());
				if (city.getDistrictList() != null && !city.getDistrictList().isEmpty()) {
					LinkedList<DistrictModel> districts = new LinkedList<DistrictModel>();
					DistrictModel allCity = new DistrictModel();
					allCity.setName("全市");
					districts.add(allCity);
					districts.addAll(city.getDistrictList());
					c.setDistrictList(districts);
				} else {
					c.setDistrictList(city.getDistrictList());
				}
				cities.add(c);
			}
			ProvinceModel p = new ProvinceModel();
			p.setName(province.getName());
			p.setCityList(cities);
			result.add(p);
		}
		return result;
	}
}
