/*
 * A bottom-anchored popup shows an image fitted to the screen width above three text actions, and
 * all three clicks go to the caller's listener. The constructor inflates the layout and starts the
 * asynchronous image load, then sets up the window. Last, it adds a touch listener that dismisses
 * the popup when a touch is released above or below the pop_layout area. The image is sized only
 * in the load callback, so its final size can be set after the window is already showing.
 */
package com.dorbelor.pw;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.dorbelor.R;
import com.dorbelor.domain.AuthorizationVO;
import com.dorbelor.util.DensityUtil;

import m.framework.utils.Utils;

public class SaveWaysPopupWindow extends PopupWindow {
	private Context cxt;
	public View mMenuView;
	private TextView saveToPhoneTxt, visitWebSiteTxt, sendToEmailTxt;
	private ImageView pictureImg;
	private BitmapUtils bitmapUtils;

	public SaveWaysPopupWindow(Activity context, AuthorizationVO authVo,
			View.OnClickListener onClickListener) {
		super(context);
		this.cxt = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.authorization_detail, null);
		saveToPhoneTxt = (TextView) mMenuView.findViewById(R.id.saveToPhoneTxt);
		visitWebSiteTxt = (TextView) mMenuView
				.findViewById(R.id.visitWebSiteTxt);
		sendToEmailTxt = (TextView) mMenuView.findViewById(R.id.sendToEmailTxt);
		pictureImg = (ImageView) mMenuView.findViewById(R.id.pictureImg);

		// Both the loading and the failure placeholder are print_default, and RGB_565 drops alpha
		// to use half the memory of ARGB_8888; onLoadFailed is empty, so a failed load simply
		// leaves the placeholder in place.
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.print_default);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.print_default);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// The request URL is the image address with "?imageView2/2/w/" and the screen width in
		// pixels appended as a query.
		bitmapUtils.display(pictureImg,
				authVo.getImg()+"?imageView2/2/w/"+Utils.getScreenWidth(cxt), new BitmapLoadCallBack<View>() {

					@Override
					public void onLoadCompleted(View container, String uri,
							final Bitmap bitmap,
							BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						int width = bitmap.getWidth();
						int height = bitmap.getHeight();
						int temp;
						// The side margin is 10dp on screens at least 720 px wide and 5dp on
						// narrower ones, and it is taken off both edges.
						if (cxt.getResources().getDisplayMetrics().widthPixels >= 720) {
							temp = 10;
						} else {
							temp = 5;
						}
						int newWidth = cxt.getResources().getDisplayMetrics().widthPixels
								- DensityUtil.DipToPixels(cxt, temp) * 2;
						// The height keeps the bitmap's aspect ratio: on a 1080 px screen where
						// DipToPixels gives 30 px, newWidth is 1080 - 60 = 1020, and a 500x250
						// bitmap gets 1020 / 500 * 250 = 510.
						int newHeight = (int) ((newWidth * 1.0 / width) * height);
						container.setLayoutParams(new LinearLayout.LayoutParams(
								newWidth, newHeight));
						((ImageView) container).setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(View container, String uri,
							Drawable drawable) {
					}
				});
		this.setContentView(mMenuView);
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// 0xb0000000 is black with alpha 0xb0, which dims whatever lies behind the popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The bounds of pop_layout are read on each event, so they follow any relayout.
				// Only an ACTION_UP with y outside [top, bottom] dismisses the popup, and
				// returning true consumes every touch on the root view.
				int heightTop = mMenuView.findViewById(R.id.pop_layout).getTop();
				int heightBottom = mMenuView.findViewById(R.id.pop_layout)
						.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < heightTop) {
						dismiss();
					}
					if (y > heightBottom) {
						dismiss();
					}
				}
				return true;
			}
		});
		// One listener serves all three actions, so it has to tell them apart by the clicked view.
		saveToPhoneTxt.setOnClickListener(onClickListener);
		visitWebSiteTxt.setOnClickListener(onClickListener);
		sendToEmailTxt.setOnClickListener(onClickListener);
	}

}
