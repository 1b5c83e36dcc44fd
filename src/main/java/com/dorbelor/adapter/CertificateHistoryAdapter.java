/*
 * Lists certificate collection records as certificate_history_item rows, showing a rank, the
 * record's sn and the date part of its creation time. Rows are recycled through a ViewHolder kept
 * in the view tag.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.CertificateHisVO;

import java.util.LinkedList;

/**
 * 义工证领取记录 Adapter
 *
 */

public class CertificateHistoryAdapter extends BaseAdapter{
	
	private LinkedList<CertificateHisVO> list;
	
	private LayoutInflater mLayoutInflater;
	
	public CertificateHistoryAdapter(Context _cxt,LinkedList<CertificateHisVO> _list){
		list=_list;
		mLayoutInflater=LayoutInflater.from(_cxt);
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
		
		ViewHolder viewHolder=null;
		if(convertView==null){
			viewHolder=new ViewHolder();			
			convertView=mLayoutInflater.inflate(R.layout.certificate_history_item, null);
			viewHolder.rankTxt=(TextView) convertView.findViewById(R.id.rankTxt);
			viewHolder.timeTxt=(TextView) convertView.findViewById(R.id.timeTxt);
			viewHolder.numberTxt=(TextView) convertView.findViewById(R.id.numberTxt);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		CertificateHisVO vo=(CertificateHisVO) getItem(position);
		
		// Rank is the 1-based list order, not a value from the record: position 0 shows "1".
		viewHolder.rankTxt.setText(""+(position+1));
		viewHolder.numberTxt.setText(vo.getSn());
		// If the trimmed time holds a space, only the text before the first space is shown, so "D
		// T" shows "D"; otherwise the untrimmed value is shown.
		if(vo.getCreateTime().trim().contains(" ")){
			viewHolder.timeTxt.setText(vo.getCreateTime().trim().split(" ")[0]);
		}else{
			viewHolder.timeTxt.setText(vo.getCreateTime());
		}
				
		return convertView;
	}
	
	class ViewHolder{
		TextView rankTxt,timeTxt,numberTxt;
	}

}
