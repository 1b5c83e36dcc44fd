// Stand-in for xUtils 2 BitmapLoadCallBack: lets the caller show a loaded bitmap itself (main thread).
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * Fewer hooks than xUtils, which also has onPreLoad and onLoadStarted.
 */
public abstract class BitmapLoadCallBack<T extends View> {

    /** Progress while the image is read; called only when its length is known (total > 0). */
    public void onLoading(T container, String uri, BitmapDisplayConfig config, long total, long current) {
    }

    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                         BitmapLoadFrom from);

    public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
