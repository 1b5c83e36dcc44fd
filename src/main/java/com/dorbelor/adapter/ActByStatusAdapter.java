/*
 * Binds ActivityVoEntity items to rows of activity_by_status_item and groups them under section
 * headers by their current type. getView reuses rows through a ViewHolder kept as the view tag,
 * fills name, address, dates, badges and sign count from each entity's ActVo, and asks needTitle
 * whether the row starts a new group. Headers appear once per group only if the caller's list
 * already keeps items of one type next to each other.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.domain.ActivityVoEntity;

import java.util.LinkedList;

/**
 * 按状态查询活动 Adapter
 */

public class ActByStatusAdapter extends BaseAdapter {

	private Context cxt;

	/**
	 * The caller's list itself is held, not a copy; getCount and getItem read it directly, so it
	 * must not be null.
	 */
	private LinkedList<ActivityVoEntity> list;

	private BitmapUtils bitmapUtils;

	private LayoutInflater mLayoutInflater;

	public ActByStatusAdapter(Context _cxt, LinkedList<ActivityVoEntity> _list) {
		cxt = _cxt;
		list = _list;
		bitmapUtils = new BitmapUtils(cxt);
		mLayoutInflater = LayoutInflater.from(cxt);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A null convertView means no row is being recycled: inflate one, look up each child view
		// once and keep them in a ViewHolder tag; recycled rows skip these lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.activity_by_status_item, null);
			viewHolder.activities_address = (TextView) convertView
					.findViewById(R.id.activities_address);
			viewHolder.activities_name = (TextView) convertView
					.findViewById(R.id.activities_name);
			viewHolder.activities_time = (TextView) convertView
					.findViewById(R.id.activities_time);

			viewHolder.commentTypeLin = (LinearLayout) convertView
					.findViewById(R.id.commentTypeLin);
			viewHolder.commentTypeTxt = (TextView) convertView
					.findViewById(R.id.commentTypeTxt);

			viewHolder.timeLin = (LinearLayout) convertView
					.findViewById(R.id.timeLin);
			viewHolder.signCountTxt = (TextView) convertView
					.findViewById(R.id.signCountTxt);

			viewHolder.currentTypeTxt = (TextView) convertView
					.findViewById(R.id.currentTypeTxt);
			viewHolder.currentTypeLin = (LinearLayout) convertView
					.findViewById(R.id.currentTypeLin);
			viewHolder.spanView = convertView.findViewById(R.id.spanView);

			viewHolder.actCityTxt = (TextView) convertView.findViewById(R.id.actCityTxt);
			viewHolder.actOrgTxt = (TextView) convertView.findViewById(R.id.actOrgTxt);
			
			viewHolder.noPlatformImg=(ImageView) convertView.findViewById(R.id.noPlatformImg);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ActivityVoEntity actVoEntity = (ActivityVoEntity) getItem(position);

		viewHolder.currentTypeTxt.setText(actVoEntity.getCurrentType());
		// Rows of type "组织活动" show the organisation line and hide the city line, every other type
		// the reverse; both are set each time because the row may be recycled.
		if (actVoEntity.getCurrentType().equals("组织活动")) {
			viewHolder.actOrgTxt.setVisibility(View.VISIBLE);
			viewHolder.actCityTxt.setVisibility(View.GONE);

		} else {
			viewHolder.actOrgTxt.setVisibility(View.GONE);
			viewHolder.actCityTxt.setVisibility(View.VISIBLE);
		}

		viewHolder.activities_address.setText(actVoEntity.getActVo()
				.getAddress());
		viewHolder.activities_name.setText(actVoEntity.getActVo().getName());
		// Day strings are split on "-" and parts 1 and 2 are shown as month and day; start Y-M-D
		// with end Y-M-E gives "M月D日--M月E日", while equal month and day give only "M月D日".
		String[] start_date = actVoEntity.getActVo().getStartDay().trim()
				.split("-");
		String[] end_date = actVoEntity.getActVo().getEndDay().trim()
				.split("-");

		// When either day has fewer than three parts the time text is not set and keeps what the
		// recycled row last showed.
		if (start_date.length >= 3 && end_date.length >= 3) {
			if (start_date[1].equals(end_date[1])
					&& start_date[2].equals(end_date[2])) {
				viewHolder.activities_time.setText(start_date[1] + "月"
						+ start_date[2] + "日");
			} else {
				viewHolder.activities_time.setText(start_date[1] + "月"
						+ start_date[2] + "日--" + end_date[1] + "月"
						+ end_date[2] + "日");
			}
		}
		
		
		
		// Badges come from two flags: verification equal to 1 adds the first img tag, scenes above
		// 0 adds the second, and both together add both in that order;
		// VolunteerApplication.imageGetter supplies the drawable for each src.
		if (actVoEntity.getActVo().getVerification() == 1
				&& actVoEntity.getActVo().getScenes() > 0) {
			viewHolder.activities_name
					.setText(Html
							.fromHtml(
									actVoEntity.getActVo().getName()
											+ " <img src=\"2130903247\"> <img src=\"2130903212\">",
									VolunteerApplication.imageGetter, null));
		} else if (actVoEntity.getActVo().getVerification() == 1) {
			viewHolder.activities_name
					.setText(Html
							.fromHtml(
									actVoEntity.getActVo().getName()
											+ " <img src=\"2130903247\">",
									VolunteerApplication.imageGetter, null));
		} else if (actVoEntity.getActVo().getScenes() > 0) {
			viewHolder.activities_name
					.setText(Html
							.fromHtml(
									actVoEntity.getActVo().getName()
											+ " <img src=\"2130903212\">",
									VolunteerApplication.imageGetter, null));
		} else {
			viewHolder.activities_name.setText(Html.fromHtml(actVoEntity
					.getActVo().getName()));
		}

		
		// A negative id makes the row show noPlatformImg and hide the sign-count line.
		if(actVoEntity.getActVo().getId()<0){
			viewHolder.noPlatformImg.setVisibility(View.VISIBLE);			
			viewHolder.timeLin.setVisibility(View.GONE);
			
		}else{
			viewHolder.noPlatformImg.setVisibility(View.GONE);
			
			viewHolder.timeLin.setVisibility(View.VISIBLE);
			viewHolder.signCountTxt
			.setText(""+ actVoEntity.getActVo().getSignCount());
		}
		
		// A header is shown above the first row of each group; for types [A, A, B] needTitle is
		// true at positions 0 and 2 only.
		if (needTitle(position)) {
			viewHolder.currentTypeTxt.setText(actVoEntity.getCurrentType());
			viewHolder.currentTypeLin.setVisibility(View.VISIBLE);
			viewHolder.spanView.setVisibility(View.VISIBLE);

		} else {
			viewHolder.currentTypeLin.setVisibility(View.GONE);
			viewHolder.spanView.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * True at position 0 and whenever this row's current type differs from the previous row's; a
	 * null item or null type on either side gives false, so no header.
	 */
	private boolean needTitle(int position) {

		if (position == 0) {
			return true;
		}
		if (position < 0) {
			return false;
		}
		ActivityVoEntity titleCurrent = (ActivityVoEntity) getItem(position);
		ActivityVoEntity titlePre = (ActivityVoEntity) getItem(position - 1);
		if (null == titleCurrent || null == titlePre) {
			return false;
		}
		String current = titleCurrent.getCurrentType();
		String previous = titlePre.getCurrentType();
		if (null == previous || null == current || current.equals(previous)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Cached child views of one row, created once per inflated view and reused through setTag and
	 * getTag.
	 */
	class ViewHolder {
		TextView activities_name, activities_address, activities_time,
				commentTypeTxt, signCountTxt, currentTypeTxt,actCityTxt,actOrgTxt;

		LinearLayout commentTypeLin, timeLin, currentTypeLin;

		View spanView;
		
		ImageView noPlatformImg;
	}

}
