/*
 * Shows the user's own activities as my_activity_item rows. Each row gets address, a month-day
 * range and a badged name, then either the sign count or a comment button coloured by activity
 * type, chosen by the isShowSignCount flag passed to the constructor. A dot marker appears when
 * getWaitVerifierCount is above zero, and rows are recycled through a Volunteer_holder kept in the
 * view tag.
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

import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.domain.ActivityVO;

import java.util.LinkedList;

/**
 * 我的活动 Adapter
 *
 */

public class MyActAdapter extends BaseAdapter {
	private LinkedList<ActivityVO> listData;

	private Context context_;

	/**
	 * Fixed for the adapter's life; picks between the sign-count line and the comment button for
	 * every row.
	 */
	private boolean isShowSignCount = true;

	/**
	 * The Boolean argument is unboxed into the field, so passing null throws.
	 */
	public MyActAdapter(Context context,
			LinkedList<ActivityVO> listData, Boolean isShowSignCount) {

		this.context_ = context;

		this.listData = listData;

		this.isShowSignCount = isShowSignCount;

	}

	@Override
	public int getCount() {

		return (listData == null) ? 0 : listData.size();

	}

	@Override
	public Object getItem(int position) {

		return (listData != null) ? listData.get(position) : null;

	}

	@Override
	public long getItemId(int position) {

		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Volunteer_holder volunteer_holder;
		// New rows are inflated and their children looked up once; recycled rows take the holder
		// from the tag.
		if (convertView == null)

		{

			volunteer_holder = new Volunteer_holder();

			convertView = LayoutInflater.from(context_).inflate(
					R.layout.my_activity_item, null);

			volunteer_holder.activities_address = (TextView) convertView
					.findViewById(R.id.activities_address);

			volunteer_holder.activities_name = (TextView) convertView
					.findViewById(R.id.activities_name);

			volunteer_holder.activities_time = (TextView) convertView
					.findViewById(R.id.activities_time);

			volunteer_holder.commentTypeLin = (LinearLayout) convertView
					.findViewById(R.id.commentTypeLin);
			volunteer_holder.commentTypeTxt = (TextView) convertView
					.findViewById(R.id.commentTypeTxt);

			volunteer_holder.timeLin = (LinearLayout) convertView
					.findViewById(R.id.timeLin);

			volunteer_holder.signCountTxt = (TextView) convertView
					.findViewById(R.id.signCountTxt);
			
			
			volunteer_holder.diandianImg=(ImageView) convertView.findViewById(R.id.diandianImg);
			
			

			convertView.setTag(volunteer_holder);

		}

		else

		{

			volunteer_holder = (Volunteer_holder) convertView.getTag();

		}

		ActivityVO activityActivityVO = listData.get(position);

		volunteer_holder.activities_address.setText(activityActivityVO.getProvince()
				+ activityActivityVO.getCity() + activityActivityVO.getAddress());

		// Parts 1 and 2 of each dash-split day give month and day; start Y-M-D with end Y-M-E
		// shows "M月D日--M月E日", while matching month and day show only the start.
		String[] start_date = activityActivityVO.getStartDay().trim().split("-");
		String[] end_date = activityActivityVO.getEndDay().trim().split("-");

		if (start_date[1].equals(end_date[1])
				&& start_date[2].equals(end_date[2])) {
			volunteer_holder.activities_time.setText(start_date[1] + "月"
					+ start_date[2] + "日");
		} else {
			volunteer_holder.activities_time.setText(start_date[1] + "月"
					+ start_date[2] + "日" + "--" + end_date[1] + "月"
					+ end_date[2] + "日");

		}

		// Verification 1 adds the first badge tag, scenes above 0 the second; both conditions add
		// both.
		if (activityActivityVO.getVerification() == 1
				&& activityActivityVO.getScenes() > 0) {
			volunteer_holder.activities_name
					.setText(Html
							.fromHtml(
									activityActivityVO.getName()
											+ " <img src=\"2130903247\"> <img src=\"2130903212\">",
									VolunteerApplication.imageGetter, null));
		} else if (activityActivityVO.getVerification() == 1) {
			volunteer_holder.activities_name
					.setText(Html
							.fromHtml(
									activityActivityVO.getName()
											+ " <img src=\"2130903247\">",
									VolunteerApplication.imageGetter, null));
		} else if (activityActivityVO.getScenes() > 0) {
			volunteer_holder.activities_name
					.setText(Html
							.fromHtml(
									activityActivityVO.getName()
											+ " <img src=\"2130903212\">",
									VolunteerApplication.imageGetter, null));
		} else {
			volunteer_holder.activities_name.setText(Html
					.fromHtml(activityActivityVO.getName()));
		}

		// In sign-count mode the comment button is hidden and the count shown; otherwise the
		// reverse.
		if (isShowSignCount) {
			volunteer_holder.commentTypeLin.setVisibility(View.GONE);
			volunteer_holder.timeLin.setVisibility(View.VISIBLE);
			volunteer_holder.signCountTxt
					.setText("" + activityActivityVO.getSignCount());
		} else {
			volunteer_holder.commentTypeLin.setVisibility(View.VISIBLE);
			volunteer_holder.timeLin.setVisibility(View.GONE);
			// Type 1 labels the button for rating team members on light blue, type 2 for rating
			// the organisation on yellow-green; any other type leaves the text and colour the
			// recycled row last had.
			if (activityActivityVO.getType() == 1) {
				volunteer_holder.commentTypeTxt.setText("评 价\n队 员");
				volunteer_holder.commentTypeTxt.setBackgroundColor(context_
						.getResources().getColor(R.color.lightBlue));
			}
			if (activityActivityVO.getType() == 2) {
				volunteer_holder.commentTypeTxt.setText("评 价\n组 织");
				volunteer_holder.commentTypeTxt.setBackgroundColor(context_
						.getResources().getColor(R.color.yellow_green));
			}
		}

		// INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift
		// between rows with and without it.
		if(activityActivityVO.getWaitVerifierCount()>0){
			volunteer_holder.diandianImg.setVisibility(View.VISIBLE);
		}else{
			volunteer_holder.diandianImg.setVisibility(View.INVISIBLE);
		}
		
		return convertView;

	}

	class Volunteer_holder

	{

		TextView activities_name, activities_address, activities_time,
				commentTypeTxt, signCountTxt;

		LinearLayout commentTypeLin, timeLin;
		
		ImageView diandianImg;

	}

	
}
