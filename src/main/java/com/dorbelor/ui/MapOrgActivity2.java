/*
 * Shows organizations on a Baidu map around a centre point. The centre comes from geocoding the
 * chosen province and city, or from a GPS fix. Once the centre is known, the map moves there, the
 * marker and pan listeners are set, and a get request for organizations near that latitude and
 * longitude is sent; getAccessNetSuccessData then replaces the markers with the returned list.
 * Each marker carries its organization id as zIndex, which the id map turns back into a detail
 * screen on tap. Panning far enough from the last centre refetches for the new one.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.CodeMap;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MapUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *  地图-组织
 */
public class MapOrgActivity2 extends BaseActivity2 implements OnGetGeoCoderResultListener{
	
	private BaiduMap mBaiduMap;
	private MapView mMapView;
	private ImageView backImg;
	private TextView title,search;
	private GeoCoder mSearch = null	;
	/**
	 * Cached GPS string split on ':'; index 0 is read as latitude and index 1 as longitude.
	 */
	private String[] gps;
	/**
	 * Organization id to organization, filled by initOverlay and read when a marker is tapped.
	 */
	private Map<Integer,OrganizationVO> map = new HashMap<Integer,OrganizationVO>();	
	private ArrayList<OrganizationVO> orgList = new ArrayList<OrganizationVO>();//地图上的组织列表	
	/**
	 * Icon shared by every organization marker, recycled in onDestroy.
	 */
	private BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);	
	/**
	 * Centre at the last pan-triggered refetch; null until the first one, so pans are measured
	 * from the cached GPS point until then.
	 */
	private MapStatus oldMapStatus;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_org);
		
		backImg = (ImageView) findViewById(R.id.vol_back);
		title = (TextView) findViewById(R.id.vol_title);
		search = (TextView) findViewById(R.id.completion_info_btn);
		
		search.setText("搜索");
		title.setText("阵地");
		title.setVisibility(View.VISIBLE); 
		search.setVisibility(View.VISIBLE);
		backImg.setOnClickListener(this);
		search.setOnClickListener(this);
		
		mMapView = (MapView) findViewById(R.id.mapView);
		mBaiduMap = mMapView.getMap();

		//百度地理编码检索
		mSearch = GeoCoder.newInstance();
		// Geocode results come back to this activity through onGetGeoCodeResult.
		mSearch.setOnGetGeoCodeResultListener(this);
		
		//地址定位
		if(!SPUtils.getChooseArea(null).equals("全国")&&!SPUtils.getChooseProvince().equals(SPUtils.getGPSCity())){
			searchadress();
		}else{
			//Gps定位
			Util.getApp().startGPS(new VolunteerApplication.GPSInterface() {			
				@Override
				public void callBack() {				
					// Runs once a fix is available; the fix is read back from the cache rather
					// than passed in.
					gps = SPUtils.getGPS().split(":");
					LatLng cenpt = new LatLng(Double.valueOf(gps[0]),Double.valueOf(gps[1]));			
					// Zoom 16 is set only on this path; the geocode path moves the centre and
					// keeps the current zoom.
					MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(16).build();
					MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
					if(mMapView!=null)
						mMapView.setVisibility(View.VISIBLE);
					// These checks let a callback arriving after onDestroy, which nulls both
					// fields, skip the map work.
					if(mBaiduMap!=null&&msu!=null){
						mBaiduMap.setMapStatus(msu);
						initListener();
					}
					Log.e("gps经纬度", gps[0]+"=="+gps[1]);
					CustomRequestParams params = new CustomRequestParams();
					params.addQueryStringParameter("lng", gps[1]);
					params.addQueryStringParameter("lat", gps[0]);

					// The get tag is the only one getAccessNetSuccessData acts on.
					sendRequest("get", params, Constant.ORG_LIST_LNGLAT);
				}
			});
		}		

	}

	/**地址定位
	 */
	private void searchadress() {
	
		Log.e("地图地址", SPUtils.getChooseProvince()+"--"+SPUtils.getChooseCity());
		String stcity = SPUtils.getChooseCity();
		String stpro = SPUtils.getChooseProvince();
		// With no city chosen, the province is looked up in CodeMap.PROVINCITY for an address. A
		// province missing from that table means no geocode, so no centre is set and no
		// organizations are requested.
		if(stcity.isEmpty()){
			if(CodeMap.PROVINCITY.containsKey(stpro)){
				String adre = CodeMap.PROVINCITY.get(stpro);
				Log.e("MAP地址", stpro+"--"+adre);
				mSearch.geocode(new GeoCodeOption().city(stpro).address(adre));
			}
			
		}else{
			// The province goes in as the geocoder's city, and the chosen city as the address.
			mSearch.geocode(new GeoCodeOption().city(SPUtils.getChooseProvince()).address(SPUtils.getChooseCity()));
		}
		
	
		
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		
		// A missing or failed result only shows a toast; the map is not moved and no organizations
		// are requested.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(MapOrgActivity2.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();
			return;
		}
		// Clears earlier markers and adds one at the geocoded point. That marker is removed again
		// by the clear that comes before the organization markers are drawn.
		mBaiduMap.clear();
		mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.icon_gcoding)));
		double lat = result.getLocation().latitude;
		double lng = result.getLocation().longitude;
		String adr = result.getAddress();	
		// Saving the point makes it the cached GPS that the first pan is measured from.
		SPUtils.saveGPS(lat,lng,adr);
		if(mMapView!=null)
			mMapView.setVisibility(View.VISIBLE);
		if(mBaiduMap!=null){
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
			initListener();
		}
		Log.e("gps经纬度", String.valueOf(lat)+"=="+String.valueOf(lng));
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("lng", String.valueOf(lng));
		params.addQueryStringParameter("lat", String.valueOf(lat));
		sendRequest("get", params, Constant.ORG_LIST_LNGLAT);
	
	
	}

	/**
	 * Left empty: only forward geocoding is requested here.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		
	}

	private void initListener() {
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			public boolean onMarkerClick(final Marker marker) {
				// zIndex holds the organization id set in initOverlay. The geocoded centre marker has
				// none, so a tap on it opens nothing.
				OrganizationVO orgVO = map.get(marker.getZIndex());
				// Returning false leaves the tap to the map's default handling.
				if (orgVO == null)
					return false;
				Intent intent = new Intent(MapOrgActivity2.this, OrganizationDetailActivity2.class);
				intent.putExtra("from", "MapOrgActivity2");
				intent.putExtra("orgId", orgVO.getId());
				startActivity(intent);
				return  true;				
			}
		});
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			/**
			 * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
			 * @param status 地图状态改变开始时的地图状态
			 */
			public void onMapStatusChangeStart(MapStatus status){
			}
			/**
			 * 地图状态变化中
			 * @param status 当前地图状态
			 */
			public void onMapStatusChange(MapStatus status){
			}
			/**
			 * 地图状态改变结束
			 * @param mapStatus 地图状态改变结束后的地图状态
			 */
			public void onMapStatusChangeFinish(MapStatus mapStatus){
				//比较地图中心点与缓存中的经纬度的距离是否超过阈值，如果超过阈值，则重新请求数据
				if(oldMapStatus==null){
					//缓存中保存的经度纬度
					gps = SPUtils.getGPS().split(":");
					Log.e("gps滑动经纬度", gps[0]+"=="+gps[1]);
					//缓存中维度经度
					LatLng oldLL = new LatLng(Double.valueOf(gps[0]),Double.valueOf(gps[1]));
					// The first refetch needs the new centre to be more than 10000 from the cached
					// point, as measured by DistanceUtil. A smaller pan leaves oldMapStatus null,
					// so the next pan is measured from the same cached point again.
					if(DistanceUtil.getDistance(oldLL, mapStatus.target)>10000){
						//重新请求相应地图中心点的组织
						CustomRequestParams params = new CustomRequestParams();
						params.addQueryStringParameter("lng", ""+mapStatus.target.longitude);
						params.addQueryStringParameter("lat", ""+mapStatus.target.latitude);
						sendRequest("get", params, Constant.ORG_LIST_LNGLAT);

						// From here on, pans are compared with this centre using
						// MapUtils.getDistance and a threshold of 3000.
						oldMapStatus  = mapStatus;
					}
				}else{
					//重新比较新地图中心点经纬度与原地图中心点经纬度的距离是否超过阈值
					if(MapUtils.getDistance(oldMapStatus.target.longitude, oldMapStatus.target.latitude, mapStatus.target.longitude, mapStatus.target.latitude)>3000){
						//重新请求相应地图中心点的组织
						CustomRequestParams params = new CustomRequestParams();
						params.addQueryStringParameter("lng", ""+mapStatus.target.longitude);
						params.addQueryStringParameter("lat", ""+mapStatus.target.latitude);
						sendRequest("get", params, Constant.ORG_LIST_LNGLAT);
						
						// Updated only after a refetch, so several short pans add up until their
						// total offset from this centre passes the threshold.
						oldMapStatus  = mapStatus;
					}
				}
			}
		});
	}

	/**
	 * 在地图上添加指定的标注列表
	 * @param list
	 */
	private void initOverlay(ArrayList<OrganizationVO> list) {
		// Each marker's zIndex is the organization id, so a tap can look it up in map; an
		// organization with a repeated id overwrites the earlier entry there.
		for(OrganizationVO vo : list){
			map.put(vo.getId(), vo);
			// 定义Maker坐标点
			LatLng ll = new LatLng(vo.getLat(), vo.getLng());
			// 构建Marker图标
			OverlayOptions option = new MarkerOptions().position(ll).icon(bd).zIndex(vo.getId());
			// 在地图上添加Marker，并显示
			if (mBaiduMap!=null) {
				mBaiduMap.addOverlay(option);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// Handled only for the get tag, a non-empty body, a parsed result and result code 1; in
		// any other case the current markers stay.
		if("get".equals(msg)){
			if(!StringUtils2.isEmpty(json)){
			    //获得组织列表
				HashMap<Object,Object> resultMap = XUtilsUtil.getOrganizations(json);
				if(resultMap!=null){
					ResultVO rVO = (ResultVO) resultMap.get("result");
					if(rVO.getCode()==1){
						if(mBaiduMap!=null){
							// clear also removes the geocoded centre marker, leaving only
							// organization markers.
							mBaiduMap.clear();
						}
						if(!orgList.isEmpty())
							orgList.clear();
						// orgList is replaced, not appended to, so it holds the latest successful
						// list.
						orgList.addAll((ArrayList<OrganizationVO>) resultMap.get("lists"));
						//重新设置组织marker
						initOverlay(orgList);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.vol_back:
			finish();
			break;
		case R.id.completion_info_btn:
			// The search button opens SearchOrgActivity on top of this screen.
			Intent intent = new Intent(this,SearchOrgActivity.class);
			startActivity(intent);
			break;

		}
	}
	
	@Override
	protected void onPause() {
		// MapView lifecycle calls go alongside the activity's own, and the page is reported to the
		// analytics SDK as ended or started.
		mMapView.onPause();
		super.onPause();
		MobclickAgent.onPageEnd("MapOrgActivity2");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
		MobclickAgent.onPageStart("MapOrgActivity2");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		// After these are nulled, the GPS callback and initOverlay skip their map work.
		mBaiduMap = null;
		mMapView = null;
		// Releases the geocoder, whose listener is this activity.
		mSearch.destroy();
		super.onDestroy();
		// 回收 bitmap 资源
		bd.recycle();
	}
}
