/*
 * Backs a contact list view where each row shows a name and a phone number, an SMS icon and a call
 * icon. A letter header is shown only where the letter changes from the row above. The icons log
 * an analytics event and then pass the number to the platform's messaging or dialer screen.
 * SortContentList builds a new list ordered by letter and then by name. The header logic depends
 * on that order, because it only compares each row with the one before it.
 */
package com.dorbelor.ui.pelrivo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.abUtil.AbUmengevent;
import com.dorbelor.ui.pelrivo.domain.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人适配器
 */
public class ContactsAdapter extends BaseAdapter {
	private Context mContext;
	private List<Content> list = null;

	public ContactsAdapter(Context mContext, List<Content> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 按首字母、再按姓名排序联系人
	 */
	public static List<Content> SortContentList(List<Content> list) {
		// Insertion sort into a new list; the input list is only read. Each contact goes before
		// the first entry with a greater letter, or before one with the same letter and a name not
		// smaller than its own; if no entry matches, it is appended. Example: inserting B/Ann into
		// [A/Zoe, B/Bob] passes A/Zoe and stops at B/Bob because Ann <= Bob, giving [A/Zoe, B/Ann,
		// B/Bob]. Cost grows with the square of the list size.
		List<Content> retList = new ArrayList<Content>();

		for (Content contentIn : list) {
			boolean add = false;
			for (int i = 0; i < retList.size(); i++) {
				Content contentSort = retList.get(i);
				if (contentIn.getLetter().compareTo(contentSort.getLetter()) < 0) {
					add = true;
					retList.add(i, contentIn);
					break;
				} else if (contentIn.getLetter().compareTo(contentSort.getLetter()) == 0) {
					if (contentIn.getName().compareTo(contentSort.getName()) <= 0) {
						add = true;
						retList.add(i, contentIn);
						break;
					}
				}
			}
			if (!add) {
				retList.add(contentIn);
			}
		}
		return retList;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;

		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.pelrivo_item_contacts_list, null);

			viewHolder.tvLetter = (TextView) view
					.findViewById(R.id.tv_catalog);
			viewHolder.tvName = (TextView) view
					.findViewById(R.id.tv_contacts_name);
			viewHolder.tvPhone = (TextView) view
					.findViewById(R.id.tv_contacts_phone);
			viewHolder.ivSms = (ImageView) view
					.findViewById(R.id.iv_contacts_sms);
			viewHolder.ivCall = (ImageView) view
					.findViewById(R.id.iv_contacts_call);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		Content mContent = this.list.get(position);
		// The first row always shows its letter, and later rows show it only when it differs from
		// the previous row's letter. With sorted input this gives one header per letter group, and
		// the header must be set on every bind because the row may be recycled.
		if (position == 0) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getLetter());
		} else {
			String lastCatalog = this.list.get(position - 1).getLetter();
			if (mContent.getLetter().equals(lastCatalog)) {
				viewHolder.tvLetter.setVisibility(View.GONE);
			} else {
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setText(mContent.getLetter());
			}
		}

		final String phone = list.get(position).getPhone();
		viewHolder.tvName.setText(list.get(position).getName());
		viewHolder.tvPhone.setText(phone);

		// Listeners are attached again on every bind, so a recycled row acts on the phone captured
		// for its current position, not the one it showed before.
		viewHolder.ivSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, AbUmengevent.adresssms);
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
				mContext.startActivity(sendIntent);
			}
		});
		viewHolder.ivCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, AbUmengevent.adresscall);
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				mContext.startActivity(intent);
			}
		});
		return view;
	}

	static final class ViewHolder {
		TextView tvLetter;
		TextView tvName;
		TextView tvPhone;
		ImageView ivSms;
		ImageView ivCall;
	}
}
