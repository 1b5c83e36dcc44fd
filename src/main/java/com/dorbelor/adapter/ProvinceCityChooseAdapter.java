/*
 * Single-choice list of place names that switches between provinces, cities and districts, and
 * highlights the row passed to setSelectItem. getList resolves the current mode on every call, so
 * getCount, getItem and getView always read whichever list the mode names.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.CityModel;
import com.dorbelor.domain.DistrictModel;
import com.dorbelor.domain.ProvinceModel;

import java.util.LinkedList;

/**
 * 省、市、区县选择列表 Adapter
 * The mode ("province", "city" or "district") picks which of the three lists the rows show. The
 * lists are the caller's own objects, which it refills before calling notifyDataSetChanged.
 */
public class ProvinceCityChooseAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private String mode;
	private LinkedList<ProvinceModel> pList;
	private LinkedList<CityModel> cList;
	private LinkedList<DistrictModel> dList;
	/**
	 * -1 matches no row because positions start at 0, so nothing is highlighted until
	 * setSelectItem is called.
	 */
	private int selectItem = -1;

	public ProvinceCityChooseAdapter(Context context, String mode, LinkedList<ProvinceModel> pList,
			LinkedList<CityModel> cList, LinkedList<DistrictModel> dList) {
		this.mode = mode;
		this.pList = pList;
		this.cList = cList;
		this.dList = dList;
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Any mode other than "province" or "city", including null, falls through to the district
	 * list.
	 */
	private LinkedList<?> getList() {
		if ("province".equals(mode)) {
			return pList;
		} else if ("city".equals(mode)) {
			return cList;
		}
		return dList;
	}

	/**
	 * 标记选中的行
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
		// Redraws the rows so the old highlight is cleared and the new one is shown.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (getList() != null) ? getList().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameTxt;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_province_city_choose, parent, false);
			nameTxt = (TextView) convertView.findViewById(R.id.chooseNameTxt);
			// The tag holds the TextView itself rather than a holder object, since it is the only
			// view bound.
			convertView.setTag(nameTxt);
		} else {
			nameTxt = (TextView) convertView.getTag();
		}
		Object vo = getItem(position);
		String name;
		// The type is checked on the item itself, and anything that is neither a province nor a
		// city is cast to DistrictModel.
		if (vo instanceof ProvinceModel) {
			name = ((ProvinceModel) vo).getName();
		} else if (vo instanceof CityModel) {
			name = ((CityModel) vo).getName();
		} else {
			name = ((DistrictModel) vo).getName();
		}
		nameTxt.setText(name);
		// Both branches set a background because a recycled row keeps its last one; without the
		// else, a formerly selected row would stay highlighted.
		if (position == selectItem) {
			convertView.setBackgroundResource(R.color.main_color);
		} else {
			convertView.setBackgroundResource(R.color.transparent);
		}
		return convertView;
	}
}
