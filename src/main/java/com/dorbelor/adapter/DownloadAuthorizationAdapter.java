/*
 * Binds a list of AuthorizationVO to rows that show a name and an image loaded through xUtils
 * BitmapUtils. Rows are recycled with a ViewHolder kept in the view tag.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.domain.AuthorizationVO;

import java.util.LinkedList;

/**
 * 主管单位授权书列表：每行显示名称和图片
 */
public class DownloadAuthorizationAdapter extends BaseAdapter {
	private Context context;
	private LinkedList<AuthorizationVO> listData;
	private BitmapUtils bitmapUtils;

	public DownloadAuthorizationAdapter(Context context, LinkedList<AuthorizationVO> listData) {
		this.context = context;
		this.listData = listData;
		// One BitmapUtils per adapter, shared by every row it binds.
		this.bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		// A null list shows as empty, but getItem and getView still assume a non-null list and a
		// position in range.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the root layout parameters from the XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_download_authorization, null);
			holder.authorImg = (ImageView) convertView.findViewById(R.id.authorImg);
			holder.authorName = (TextView) convertView.findViewById(R.id.authorName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AuthorizationVO vo = listData.get(position);
		holder.authorName.setText(vo.getName());
		// Called on every bind, recycled rows included, so each row requests the image of its
		// current item.
		bitmapUtils.display(holder.authorImg, vo.getImg());
		return convertView;
	}

	static final class ViewHolder {
		ImageView authorImg;
		TextView authorName;
	}
}
