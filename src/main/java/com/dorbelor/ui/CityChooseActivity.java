/*
 * Lets the user pick a province, city and optionally a district, then returns the choice to the
 * caller as "province", "city" and "district" extras, saving it through SPUtils.setChoosePCD. The
 * province list comes from the application-wide city list; when that list is still null it is
 * first requested from the server, and the same list-building runs after a successful response.
 * When the caller passes from="IndexFragment", three synthetic entries come first: "主城市", "全国" and
 * "GPS定位城市". The province, city and district adapters all share pList, cList and dList, so
 * selection handlers refill those lists in place and then notify the matching adapter.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.ProvinceCityChooseAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.CityModel;
import com.dorbelor.domain.DistrictModel;
import com.dorbelor.domain.ProvinceModel;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.CustomAlertDialog;

import java.util.LinkedList;
import java.util.List;

/**
 * The activity finishes as soon as any terminal choice is made, either a "全国"/"全市"/"全省" entry, a
 * city without districts, or a district.
 */
public class CityChooseActivity extends BaseActivity2
{
	private ImageView back;
	private TextView title;
	/**
	 * The three adapters share one class and differ only by their mode string; the district
	 * adapter is created lazily together with its dialog.
	 */
	private ProvinceCityChooseAdapter provinceChooseAdapter,cityChooseAdapter, districtChooseAdapter;
	
	//保存全国省份信息对象
	private LinkedList<ProvinceModel> pList = new LinkedList<ProvinceModel>();
	//保存全国城市信息对象
	private LinkedList<CityModel> cList = new LinkedList<CityModel>();
	//保存全国区县信息对象
	private LinkedList<DistrictModel> dList = new LinkedList<DistrictModel>();
	
	//省份选项列表
	private ListView provinceListView;
	//城市选项列表
	private ListView cityListView;

	/**
	 * The first three fields hold the current selection path; clickProvince starts from the saved
	 * choice and is overwritten by each province tap.
	 */
	private String clickProvince = null;
	private String clickCity = null;
	private String clickDistrict = null;
	/**
	 * The caller tag read from the intent; only "IndexFragment" changes how the province list is
	 * built.
	 */
	private String from = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_choose_activity);
		back = (ImageView) findViewById(R.id.vol_back);
		back.setOnClickListener(this);

		from = this.getIntent().getStringExtra("from");
		clickProvince = SPUtils.getChooseProvince();
		// With the city list still null, the UI is not built here; initUI runs later from
		// getAccessNetSuccessData after a successful response.
		if (Util.getApp().getCityList() == null) {
			getCity();
		} else {
			if (!pList.isEmpty())
			{
				pList.clear();
			}
			// "全国" is given no city list, which is why its tap is handled before the city list is
			// read.
			if ("IndexFragment".equals(from)) {
				ProvinceModel p = new ProvinceModel();
				p.setName("主城市");
				LinkedList<CityModel> cm = new LinkedList<CityModel>();
				CityModel c = new CityModel();
				// For client ID "100174", the main-city entry shows the GPS city instead of the
				// stored main city.
				if ("100174".equals(Util.getApp().getSet().getClientID())) {
					c.setName(SPUtils.getGPSCity());
				} else {
					c.setName(SPUtils.getMainCity(null));
				}
				cm.add(c);
				p.setCityList(cm);
				pList.add(p);
				ProvinceModel p2 = new ProvinceModel();
				p2.setName("全国");
				pList.add(p2);
				ProvinceModel p3 = new ProvinceModel();
				p3.setName("GPS定位城市");
				LinkedList<CityModel> cm3 = new LinkedList<CityModel>();
				CityModel c3 = new CityModel();
				c3.setName(SPUtils.getGPSCity());
				cm3.add(c3);
				p3.setCityList(cm3);
				pList.add(p3);
				   
				pList.addAll(Util.addDistrict(Util.newLinkedList(Util.getApp().getCityList())));
			} else {
				pList.addAll(Util.newLinkedList(Util.getApp().getCityList()));
			}
			initUI();
		}
	}

	//查找当前省份的选项索引
	private int findProvinceIndex(List<ProvinceModel> list, String currentProvince)
	{
		if (list != null)
		{
			for (int i = 0; i < list.size(); i++)
			{
				ProvinceModel vo = list.get(i);
				// This is a substring match, so a stored value like "广东" selects the first entry
				// whose name contains it, such as "广东省". It also marks that row as selected in the
				// province adapter, so provinceChooseAdapter must already exist.
				if (vo.getName().contains(currentProvince))
				{
					provinceChooseAdapter.setSelectItem(i);
					return i;
				}
			}
		}
		else
		{
			return -1;
		}
	
		return -1;
	}

	private void getCity() {
		CustomRequestParams params = new CustomRequestParams();
		showProgress("正在加载数据...", true, false, null);
		// The "refresh" tag routes the response to getAccessNetSuccessData; if nothing was sent,
		// the progress dialog is closed straight away.
		if (!sendRequest("refresh", params, Constant.SKILL)) {
			cancelProgress();
		}
	}
	
	private void initUI() {
		title = (TextView) findViewById(R.id.vol_title);
		title.setText("城市选择");
		
		provinceListView = (ListView) findViewById(R.id.provinceListView);
		cityListView = (ListView) findViewById(R.id.cityListView);
		// Building the adapters, listeners and selection here means a second successful response
		// rebuilds them all with fresh instances.
		provinceChooseAdapter = new ProvinceCityChooseAdapter(CityChooseActivity.this, "province",pList,cList,dList);
		cityChooseAdapter = new ProvinceCityChooseAdapter(CityChooseActivity.this, "city",pList,cList,dList);
		provinceListView.setAdapter(provinceChooseAdapter);
		cityListView.setAdapter(cityChooseAdapter);
		provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				provinceChooseAdapter.setSelectItem(position);
				ProvinceModel vo = (ProvinceModel)parent.
						getItemAtPosition(position);
				clickProvince = vo.getName();
				// "全国" returns at once with empty city and district and saves just the province
				// name.
				if("全国".equals(clickProvince)){
					Intent intent = getIntent();
					intent.putExtra("province", clickProvince);
					intent.putExtra("city", "");
					intent.putExtra("district", "");
					setResult(RESULT_OK, intent);
					SPUtils.setChoosePCD(clickProvince);
					finish();
				}else{
					//清空城市列表
					if (!cList.isEmpty())
					{
						cList.clear();
					}
					// Replaces the city column with the tapped province's cities; the selection
					// stays in the province column.
					cList.addAll(vo.getCityList());
					cityChooseAdapter.notifyDataSetChanged();
				}
			}
		});
		
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				CityModel vo = (CityModel) parent.getItemAtPosition(position);
				clickCity = vo.getName();
				if ("全市".equals(clickCity) || "全省".equals(clickCity))
				{
					Intent intent = getIntent();
					intent.putExtra("province", clickProvince);
					intent.putExtra("city", "");
					intent.putExtra("district", "");
					setResult(RESULT_OK, intent);
					SPUtils.setChoosePCD(clickProvince);
					finish();
				}
				else
				{
					// A city with a null or empty district list is final. Anything else opens the
					// district dialog instead of finishing.
					if (vo.getDistrictList() == null || vo.getDistrictList().size() == 0)
					{
						Intent intent = getIntent();
						// For the synthetic groups, the city name goes into the "province" extra
						// and "city" stays empty; for "主城市" under other client IDs, the value
						// comes from SPUtils.getMainCity("last").
						if ("主城市".equals(clickProvince)) {
							if ("100174".equals(Util.getApp().getSet().getClientID())) {
								intent.putExtra("province", clickCity);
							} else {
								intent.putExtra("province", SPUtils.getMainCity("last"));
							}
							intent.putExtra("city", "");
						} else if("GPS定位城市".equals(clickProvince)){
							intent.putExtra("province", clickCity);
							intent.putExtra("city", "");
						} else {
							intent.putExtra("province", clickProvince);
							intent.putExtra("city", clickCity);
						}
						intent.putExtra("district", "");
						setResult(RESULT_OK, intent);
						// The saved value joins the parts with "-", for example province "四川省" and
						// city "成都市" are saved as "四川省-成都市".
						SPUtils.setChoosePCD(clickProvince + "-" + clickCity);
						finish();
					}
					else
					{
						showDistrictDialog(vo.getDistrictList());
					}
				}
			}
		});
		
		// A saved province other than "主城市" is reselected; otherwise the first entry is used,
		// which is "主城市" when opened from IndexFragment.
		if (!StringUtils2.isEmpty(clickProvince) && !"主城市".equals(clickProvince)) {
			//设置当前城市
			setCurrentCity();
		} else {
			//设置默认城市
			setDefaultCity();
		}
	}
	
	/**
	 * 区县列表对话框
	 */
	private CustomAlertDialog districtDialog;
	protected void initDistrictDialog()
	{
		LinearLayout linearLayoutMain = new LinearLayout(this);
		linearLayoutMain.setLayoutParams((new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT)));
		
		ListView listView = new ListView(this);
		listView.setFadingEdgeLength(0);
		// The dialog is built only once, so this adapter is created and attached a single time;
		// later shows only refill dList.
		if(districtChooseAdapter==null){
			districtChooseAdapter = new ProvinceCityChooseAdapter(CityChooseActivity.this, "district",pList,cList,dList);
			listView.setAdapter(districtChooseAdapter);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				DistrictModel d = (DistrictModel)parent.getItemAtPosition(position);
				clickDistrict = d.getName();
				// "全市" returns the city with an empty district and saves province-city; any other
				// district is appended as a third "-" part.
				if("全市".equals(clickDistrict)){
					Intent intent = getIntent();
					intent.putExtra("province",clickProvince);
					intent.putExtra("city", clickCity);
					intent.putExtra("district","");
					setResult(RESULT_OK, intent);
					SPUtils.setChoosePCD(clickProvince + "-" + clickCity);
				}else{
					Intent intent = getIntent();
					intent.putExtra("province",clickProvince);
					intent.putExtra("city", clickCity);
					intent.putExtra("district",clickDistrict);
					setResult(RESULT_OK, intent);
					SPUtils.setChoosePCD(clickProvince + "-" + clickCity + "-" + clickDistrict);
				}
				CityChooseActivity.this.finish();
				districtDialog.cancel();
			}
		});
		
		linearLayoutMain.addView(listView);
		districtDialog = new CustomAlertDialog(this, "选择区域", "取消",
				null, linearLayoutMain, new View.OnClickListener()
				{
			@Override
			public void onClick(View view)
			{
				districtDialog.cancel();
			}
				});
	}
	
	protected void showDistrictDialog(List<DistrictModel> list)
	{
		if (districtDialog == null)
		{
			initDistrictDialog();
		}
		
		// The dialog is built even when the list is null or empty, but it is then not shown.
		if (list == null || list.isEmpty())
		{
			return;
		}
		
		if (!dList.isEmpty())
		{
			dList.clear();
		}
		dList.addAll(list);
		districtChooseAdapter.notifyDataSetChanged();
		districtDialog.show();
	}
	
	//设置当前城市
	private void setCurrentCity()
	{
		// If no province name contains the saved value, the city column is left as it is.
		int index = findProvinceIndex(pList, clickProvince);
		if (index != -1)
		{
			if (!cList.isEmpty())
			{
				cList.clear();
			}
			if(pList.get(index).getCityList() != null){
				cList.addAll(pList.get(index).getCityList());
				cityChooseAdapter.notifyDataSetChanged();
			}
		}
	}
	
	//设置默认城市
	private void setDefaultCity()
	{
		// Assumes pList has at least one entry; an empty list would throw at get(0).
		clickProvince = pList.get(0).getName();
		findProvinceIndex(pList, clickProvince);
			if (!cList.isEmpty())
			{
				cList.clear();
			}
			if(pList.get(0).getCityList() != null){
				cList.addAll(pList.get(0).getCityList());
				cityChooseAdapter.notifyDataSetChanged();
			}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.vol_back:
				finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("CityChooseActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("CityChooseActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// Progress is cancelled first, so an empty JSON body just closes the dialog without any
		// message.
		if("refresh".equals(msg)){
			cancelProgress();
			Log.e("地址选择", json);
			if(!StringUtils2.isEmpty(json)){
				ResultVO result = XUtilsUtil.getSkills(json);
				if(result==null){
					showToast("数据获取失败，请稍后再试。", true);
				}else{
					// On success the province list is rebuilt from Util.getApp().getCityList(),
					// not from the parsed result, using the same steps as onCreate before initUI
					// runs.
					if(result.getCode()==1){
						if (!pList.isEmpty())
						{
							pList.clear();
						}
						if ("IndexFragment".equals(from)) {
							ProvinceModel p = new ProvinceModel();
							p.setName("主城市");
							LinkedList<CityModel> cm = new LinkedList<CityModel>();
							CityModel c = new CityModel();
							if ("100174".equals(Util.getApp().getSet().getClientID())) {
								c.setName(SPUtils.getGPSCity());
							} else {
								c.setName(SPUtils.getMainCity(null));
							}
							cm.add(c);
							p.setCityList(cm);
							pList.add(p);
							ProvinceModel p2 = new ProvinceModel();
							p2.setName("全国");
							pList.add(p2);
							ProvinceModel p3 = new ProvinceModel();
							p3.setName("GPS定位城市");
							LinkedList<CityModel> cm3 = new LinkedList<CityModel>();
							CityModel c3 = new CityModel();
							c3.setName(SPUtils.getGPSCity());
							cm3.add(c3);
							p3.setCityList(cm3);
							pList.add(p3);
							   
							pList.addAll(Util.addDistrict(Util.newLinkedList(Util.getApp().getCityList())));
						} else {
							pList.addAll(Util.newLinkedList(Util.getApp().getCityList()));
						}
						initUI();
					}else{
						showToast(result.getDesc(), true);
					}
				}
			}
		}
	}
}
