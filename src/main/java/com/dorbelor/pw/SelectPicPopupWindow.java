/*
 * Builds a full-width bottom popup from R.layout.view_select_pic_popup in which the pick and take
 * buttons both go to the single listener the caller passes in, so that listener has to tell them
 * apart by view id. The cancel button only dismisses. The constructor only configures the popup,
 * and showing it is left to the caller.
 */
package com.dorbelor.pw;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dorbelor.R;

/**
 * Bottom popup for choosing a picture: from the album (R.id.btn_pick_photo) or the camera
 * (R.id.btn_take_photo), both handled by the listener passed in, or cancel.
 */
public class SelectPicPopupWindow extends PopupWindow {
	private View mMenuView;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's own layout params are ignored and the width and
		// height set below decide the popup's size.
		mMenuView = inflater.inflate(R.layout.view_select_pic_popup, null);
		mMenuView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.btn_cancel_pic).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		this.setContentView(mMenuView);
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// Being focusable lets the popup take key events, so back dismisses it before the activity
		// sees it.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// A background lets touches outside the popup dismiss it.
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		this.setOutsideTouchable(true);
	}
}
