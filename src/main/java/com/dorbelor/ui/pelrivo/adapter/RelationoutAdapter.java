/*
 * Renders a list of RelationVO transfer records. Each row shows a fixed first icon, a status icon
 * chosen from the in and out check statuses, and the two organisation names. A null list is
 * treated as empty by getCount and getItem, so getView is not asked for rows. Rows are reused
 * through the Holder stored as the view's tag.
 */
package com.dorbelor.ui.pelrivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.RelationVO;

import java.util.List;

/**
 * ListView 的Adapter
 */
public class RelationoutAdapter extends BaseAdapter {
    private List<RelationVO> list;
    private Context context;
    /**
     * Holds only the record of the row bound most recently; every getView call overwrites it.
     */
    private RelationVO bean;

    public RelationoutAdapter(Context context, List<RelationVO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zhtj_gxout, null);
            holder.imgin = (ImageView) convertView.findViewById(R.id.item_img_in);
            holder.imgout = (ImageView) convertView.findViewById(R.id.item_img_out);
            holder.textin = (TextView) convertView.findViewById(R.id.item_text_in);
            holder.textout = (TextView) convertView.findViewById(R.id.item_text_out);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        bean = list.get(position);
        holder.imgin.setImageResource(R.drawable.transferm_transferm_btn);
        // The branches are tested in order, so the first match wins. Pass needs both statuses to
        // be "1". Otherwise refused is shown if either is "2", and then auditing if either is "0".
        // Example: in "0" and out "2" shows refused, because the "2" test runs before the "0"
        // test.
        if (bean.getInOrgCheckStatus().equals("1") && bean.getOutOrgCheckStatus().equals("1")) { // 通过
            holder.imgout.setImageResource(R.drawable.pass_transferm_btn);
        } else if (bean.getInOrgCheckStatus().equals("2") || bean.getOutOrgCheckStatus().equals("2")) { // 被拒绝
            holder.imgout.setImageResource(R.drawable.refuse_transferm_btn);
        } else if (bean.getInOrgCheckStatus().equals("0") || bean.getOutOrgCheckStatus().equals("0")) { // 待审核
            holder.imgout.setImageResource(R.drawable.auditing_transferm_btn);
        } else if (bean.getInOrgCheckStatus().equals("0") && !bean.getOutOrgCheckStatus().equals("0")) {
            if (bean.getInOrgCheckStatus().equals("0") && bean.getOutOrgCheckStatus().equals("1")) {
                holder.imgout.setImageResource(R.drawable.auditing_transferm_btn);
            } else {
                holder.imgout.setImageResource(R.drawable.refuse_transferm_btn);
            }
        } else if (bean.getOutOrgCheckStatus().equals("0") && !bean.getInOrgCheckStatus().equals("0")) {
            if (bean.getOutOrgCheckStatus().equals("0") && bean.getInOrgCheckStatus().equals("1")) {
                holder.imgout.setImageResource(R.drawable.auditing_transferm_btn);
            } else {
                holder.imgout.setImageResource(R.drawable.refuse_transferm_btn);
            }
        }
        // The view named textin receives the outgoing organisation name and textout receives the
        // incoming one.
        holder.textin.setText(bean.getOutOrgName());
        holder.textout.setText(bean.getInOrgName());
        return convertView;
    }

    class Holder {
        ImageView imgin, imgout;
        TextView textin, textout;
    }
}
