package com.dorbelor.ui.pelrivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.TranSeekVO;

import java.util.List;

/**
 * 团组织搜索（Transeek 模式）：每行显示可转入团组织的名称和编码
 */
public class TransseekAdapter extends BaseAdapter {
    private List<TranSeekVO> list;
    private Context context;

    public TransseekAdapter(Context context, List<TranSeekVO> list) {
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
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_org_seek, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_seek_name);
            holder.code = (TextView) convertView.findViewById(R.id.item_seek_code);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        TranSeekVO bean = list.get(position);
        holder.name.setText(name(bean));
        holder.code.setText(code(bean));
        return convertView;
    }

    protected String name(TranSeekVO bean) {
        return bean.getName();
    }

    protected String code(TranSeekVO bean) {
        return bean.getCode();
    }

    class Holder {
        TextView name, code;
    }
}
