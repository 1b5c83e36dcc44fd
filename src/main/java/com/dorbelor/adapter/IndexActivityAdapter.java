/*
 * Shows ActivityVO items as index_activity_item rows with a badged name and a slash-formatted date
 * or date range. getView recycles rows through a Holder tag; whether one date or a range appears
 * depends on the activity's type, not on whether start and end match.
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

public class IndexActivityAdapter extends BaseAdapter{
	
	private LinkedList<ActivityVO> list;
	
	private Context context;
		
	private LayoutInflater mLayoutInflater;
	
	public IndexActivityAdapter(Context _context, LinkedList<ActivityVO> _list){
		
		context=_context;
		list=_list;
		mLayoutInflater=LayoutInflater.from(_context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, and getItem then returns null.
		return (list!=null)? list.size(): 0;
	}

	@Override
	public Object getItem(int position) {
		return (list!=null)? list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if(convertView==null){
			
			holder=new Holder();
			
			convertView=mLayoutInflater.inflate(R.layout.index_activity_item, null);
			
			holder.activityNameText=(TextView) convertView.findViewById(R.id.activityNameText);
			holder.orgNameText=(TextView) convertView.findViewById(R.id.orgNameText);
			
			convertView.setTag(holder);
			
		}else{			
			holder=(Holder) convertView.getTag();
		}
		
		ActivityVO vo=list.get(position);
		
		// Verification 1 appends the first img tag, scenes above 0 the second, both append both;
		// imageGetter supplies the images.
		if (vo.getVerification() == 1 && vo.getScenes() > 0) {
			holder.activityNameText.setText(Html.fromHtml(vo.getName()
					+ " <img src=\"2130903247\"> <img src=\"2130903212\">", VolunteerApplication.imageGetter, null));
		} else if (vo.getVerification() == 1) {
			holder.activityNameText.setText(Html.fromHtml(vo.getName() + " <img src=\"2130903247\">", VolunteerApplication.imageGetter, null));
		} else if (vo.getScenes() > 0) {
			holder.activityNameText.setText(Html.fromHtml(vo.getName() + " <img src=\"2130903212\">", VolunteerApplication.imageGetter, null));
		} else {
			holder.activityNameText.setText(Html.fromHtml(vo.getName()));
		}
		
		// All three parts of each dash-split day are used below, so each day string needs at least
		// three.
		String[] start_date = vo.getStartDay().trim().split("-");
		String[] end_date = vo.getEndDay().trim().split("-");
		
		// Type 1 shows only the start as " Y/M/D"; any other type shows " Y/M/D 至 Y/M/D" with the
		// end day, even when start and end are equal.
		if(vo.getType()==1){ //单次活动
				holder.orgNameText.setText(" "+start_date[0]+"/"+start_date[1]+"/"+start_date[2]);
		}else{
				holder.orgNameText.setText(" "+start_date[0]+"/"+start_date[1]+"/"+start_date[2]+" 至 "+end_date[0]+"/"+end_date[1]+"/"+end_date[2]);
		}
		
		return convertView;
	}
	
	class Holder{
		TextView activityNameText,orgNameText;
	}

}
