/*
 * Shows ActivityVO items as all_activity_item rows with the badged name as title, the short name,
 * the joined province, city and address, and a date range. getView recycles rows through a
 * Volunteer_holder kept in the view tag and reads every field straight from listData by position.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.domain.ActivityVO;

import java.util.LinkedList;

public class All_activitiesListviewAdapter extends BaseAdapter

{

	private LinkedList<ActivityVO> listData;

	private Context context_;

	public All_activitiesListviewAdapter(Context context, LinkedList<ActivityVO> listData)

	{

		this.context_ = context;

		this.listData = listData;

	}

	@Override
	public int getCount()

	{

		// A null list counts as empty, so the list view shows no rows.
		return (listData == null) ? 0 : listData.size();

	}

	@Override
	public Object getItem(int position)

	{

		return listData == null ? 0 : listData.get(position);

	}

	@Override
	public long getItemId(int position)

	{

		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)

	{

		Volunteer_holder volunteer_holder;
		// Only new rows are inflated and have their children looked up; recycled rows reuse the
		// holder from the tag.
		if (convertView == null)

		{

			volunteer_holder = new Volunteer_holder();

			convertView = LayoutInflater.from(context_).inflate(R.layout.all_activity_item, null);

			volunteer_holder.activities_title = (TextView) convertView.findViewById(R.id.activities_title);
			volunteer_holder.activities_address = (TextView) convertView.findViewById(R.id.activities_address);
			volunteer_holder.activities_name = (TextView) convertView.findViewById(R.id.activities_name);
			volunteer_holder.activities_time = (TextView) convertView.findViewById(R.id.activities_time);

			convertView.setTag(volunteer_holder);

		}

		else

		{

			volunteer_holder = (Volunteer_holder) convertView.getTag();

		}

		// Province, city and address are concatenated with no separator.
		volunteer_holder.activities_address.setText(listData.get(position).getProvince() + listData.get(position).getCity() + listData.get(position).getAddress());

		volunteer_holder.activities_name.setText(listData.get(position).getShortName());

		// Each day string needs at least three dash-separated parts; parts 1 and 2 are month and
		// day. Matching month and day show only the start, otherwise start Y-M-D and end Y-M-E
		// give "M月D日", "--" and "M月E日" on three lines.
		String[] start_date = listData.get(position).getStartDay().trim().split("-");
		String[] end_date = listData.get(position).getEndDay().trim().split("-");
		if (start_date[1].equals(end_date[1]) && start_date[2].equals(end_date[2])) {
			volunteer_holder.activities_time.setText(start_date[1] + "月" + start_date[2] + "日");
		} else {
			volunteer_holder.activities_time.setText(start_date[1] + "月" + start_date[2] + "日\n--\n" + end_date[1] + "月" + end_date[2] + "日");

		}

		// Verification 1 appends the first img tag, scenes above 0 the second, both append both;
		// imageGetter resolves them.
		if (listData.get(position).getVerification() == 1 && listData.get(position).getScenes() > 0) {
			volunteer_holder.activities_title
					.setText(Html.fromHtml(listData.get(position).getName() + " <img src=\"2130903247\"> <img src=\"2130903212\">", VolunteerApplication.imageGetter, null));
		} else if (listData.get(position).getVerification() == 1) {
			volunteer_holder.activities_title.setText(Html.fromHtml(listData.get(position).getName() + " <img src=\"2130903247\">", VolunteerApplication.imageGetter, null));
		} else if (listData.get(position).getScenes() > 0) {
			volunteer_holder.activities_title.setText(Html.fromHtml(listData.get(position).getName() + " <img src=\"2130903212\">", VolunteerApplication.imageGetter, null));
		} else {
			volunteer_holder.activities_title.setText(Html.fromHtml(listData.get(position).getName()));
		}

		return convertView;

	}

	class Volunteer_holder

	{

		TextView activities_title, activities_name, activities_address, activities_time;

	}

}
