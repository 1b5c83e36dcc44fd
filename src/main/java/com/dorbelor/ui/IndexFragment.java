/*
 * Keeps the activity tab's title in step with the stored area and decides when the
 * ApplyActFragment list must reload. shownArea holds the area last shown. updateArea compares the
 * stored choice with it, and a change marks the city as chosen and starts a pull-to-refresh on the
 * child list. A plain return to the tab only asks the child to load if it has nothing yet. The
 * ViewPager has a single page, created by its adapter.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;

/**
 * 活动 tab (0): the chosen area as title, and ApplyActFragment in the ViewPager R.id.viewpager.
 * Tapping the title opens CityChooseActivity through the host with request 200; the host then
 * calls tabSwitchRefresh.
 */
public class IndexFragment extends Fragment implements View.OnClickListener {

	private TextView titleTxt;
	private ViewPager viewPager;
	private ApplyActFragment applyActFragment;
	/**
	 * The area the list was last loaded for, to tell a new choice from a plain tab switch.
	 */
	private String shownArea;

	public IndexFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.screen_index_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ImageView backImg = (ImageView) view.findViewById(R.id.vol_back);
		backImg.setVisibility(View.GONE);
		titleTxt = (TextView) view.findViewById(R.id.vol_title);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setOnClickListener(this);
		// Seeded here, so a later tabSwitchRefresh reloads only when the stored area differs from
		// this one.
		shownArea = storedArea();
		titleTxt.setText(areaTitle(shownArea));

		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls getItem only when it holds no fragment for the page.
				// After a restore it reuses the old fragment, and this field can stay null, which
				// is why the refresh methods check it.
				applyActFragment = new ApplyActFragment();
				return applyActFragment;
			}

			@Override
			public int getCount() {
				return 1;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_title:
			Intent intent = new Intent(getActivity(), CityChooseActivity.class);
			intent.putExtra("from", "IndexFragment");
			// Started on the host activity, not on the fragment, so the result arrives in the
			// host's onActivityResult with request code 200.
			getActivity().startActivityForResult(intent, 200);
			break;
		}
	}

	/**
	 * 再次点击活动tab: reloads the list for the chosen area.
	 */
	public void tabClickRefresh() {
		updateArea();
		reloadList();
	}

	/**
	 * Back on this tab, or back from CityChooseActivity: a newly chosen area reloads the list,
	 * otherwise it loads only if nothing is loaded yet.
	 */
	public void tabSwitchRefresh() {
		if (updateArea()) {
			reloadList();
		} else if (applyActFragment != null) {
			applyActFragment.tabRefresh();
		}
	}

	/**
	 * Shows the stored area in the title. A stored choice differing from the one shown marks the
	 * city as chosen, so ApplyActFragment asks for it. Returns whether it changed.
	 */
	private boolean updateArea() {
		// Before onViewCreated there is no title and nothing to compare, so it reports no change.
		if (titleTxt == null) {
			return false;
		}
		String area = storedArea();
		titleTxt.setText(areaTitle(area));
		// A null stored area, meaning nothing has been chosen, never counts as a change and never
		// clears shownArea.
		if (area == null || area.equals(shownArea)) {
			return false;
		}
		shownArea = area;
		SPUtils.setChooseCity(true);
		return true;
	}

	/**
	 * The last part of the area ApplyActFragment asks for: the stored choice (storedArea), else the GPS city for client
	 * id 100174 and the main city for others; 全国 when that is empty.
	 */
	private String areaTitle(String stored) {
		String area = stored != null ? stored
				: "100174".equals(Util.getApp().getSet().getClientID()) ? SPUtils.getGPSCity() : SPUtils.getMainCity(null);
		// Keeps only the part after the last '-': "A-B-C" gives "C", while a value with no '-' is
		// shown whole because lastIndexOf returns -1 and substring starts at 0.
		return StringUtils2.isEmpty(area) ? "全国" : area.substring(area.lastIndexOf('-') + 1);
	}

	/**
	 * The stored choice, or null while nothing has been chosen (the title then names the GPS or main city).
	 */
	private String storedArea() {
		// A null province is taken to mean no choice, even when an area string is stored.
		return SPUtils.getChooseProvince() == null ? null : SPUtils.getChooseArea(null);
	}

	private void reloadList() {
		// The reload happens only when both the child fragment and its view exist; otherwise it is
		// skipped and the list keeps its rows.
		if (applyActFragment != null && applyActFragment.getView() != null) {
			SingleLayoutListView listView = (SingleLayoutListView) applyActFragment.getView()
					.findViewById(R.id.listView);
			listView.pull2RefreshManually();
		}
	}
}
