/*
 * Shows OrganizationVO items as organization_item rows with name, an icon-prefixed address, male
 * and female member counts and a logo loaded through the BitmapUtils given by the caller. getView
 * recycles rows through a ViewHolder tag and reads each item through getItem.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.util.DensityUtil;

import java.util.ArrayList;

/**
 * 义工组织列表 Adapter
 * 
 *
 */

public class OrganizationAdapter extends BaseAdapter{
	
	private LayoutInflater mLayoutInflater;
	
	private Context context;
	
	private ArrayList<OrganizationVO> lists;
	
	/**
	 * Supplied by the caller rather than created here, so one instance serves both the caller and
	 * this adapter.
	 */
	private BitmapUtils bitmapUtils;
	
	public OrganizationAdapter(Context context,ArrayList<OrganizationVO> lists,BitmapUtils bitmapUtils){
		this.context=context;
		this.lists=lists;
		this.bitmapUtils=bitmapUtils;
		
		mLayoutInflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (lists!=null)? lists.size():0;
	}

	@Override
	public Object getItem(int position) {
		// A null list or a position at or past the end gives null instead of throwing.
		return (lists!=null && position<getCount())? lists.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if(convertView==null){
			viewHolder=new ViewHolder();
			
			convertView=mLayoutInflater.inflate(R.layout.organization_item, null);
			viewHolder.logoImg=(ImageView) convertView.findViewById(R.id.logoImg);
			viewHolder.orgName=(TextView) convertView.findViewById(R.id.orgName);
			viewHolder.times=(TextView) convertView.findViewById(R.id.times);
			viewHolder.memberCountsM=(TextView) convertView.findViewById(R.id.memberCountsM);
			viewHolder.memberCountsF=(TextView) convertView.findViewById(R.id.memberCountsF);
			
			convertView.setTag(viewHolder);
			
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		OrganizationVO vo=(OrganizationVO) getItem(position);
		
		viewHolder.orgName.setText(vo.getName());
		
		// The address is prefixed by one img tag that imageGetter resolves to an icon.
		viewHolder.times.setText(Html.fromHtml("<img src=\"2130903233\"> "+ vo.getAddress(),VolunteerApplication.imageGetter, null));
		viewHolder.memberCountsM.setText(" "+ vo.getMemberCountsM());
		viewHolder.memberCountsF.setText(" "+vo.getMemberCountsF());
		
		// The logo URL gets a query whose width and height both come from
		// DensityUtil.dip2px(context, 80), so the requested image size follows the screen density.
		bitmapUtils.display(viewHolder.logoImg, vo.getLogo()+"?imageView2/1/w/"+DensityUtil.dip2px(context, 80)+"/h/"+DensityUtil.dip2px(context, 80));
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView logoImg;
		TextView orgName,times,memberCountsM,memberCountsF;
	}

}
