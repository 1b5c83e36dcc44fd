// Stand-in for xUtils 2 BitmapUtils: loads an image (http(s) url or local file) on a worker thread, decodes it and shows it on the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Images are cached in memory only in this stub, unlike xUtils 2 BitmapUtils, which also keeps
 * downloaded images in a disk cache.
 */
public class BitmapUtils {

    /** Decoded bitmaps by uri, shared by every BitmapUtils, up to 8 MB. */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };

    private final Context context;
    private final BitmapDisplayConfig config = new BitmapDisplayConfig();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The last uri asked for each view, so a late answer for an older uri is dropped. */
    private final Map<View, String> wanted = new WeakHashMap<View, String>();

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        config.setLoadingDrawable(context.getResources().getDrawable(resId));
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        config.setLoadFailedDrawable(context.getResources().getDrawable(resId));
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config bitmapConfig) {
        config.setBitmapConfig(bitmapConfig);
        return this;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    /**
     * Shows the image at uri in container: an ImageView gets it as its image, another view as its
     * background. With a callback, the callback gets the bitmap (or the failed image) instead.
     */
    public <T extends View> void display(final T container, final String uri, BitmapLoadCallBack<T> callBack) {
        final BitmapLoadCallBack<T> cb = callBack != null ? callBack : new DefaultCallBack<T>();
        wanted.put(container, uri);
        if (uri == null || uri.isEmpty()) {
            cb.onLoadFailed(container, uri, config.getLoadFailedDrawable());
            return;
        }
        Bitmap cached = CACHE.get(uri);
        if (cached != null) {
            cb.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        if (config.getLoadingDrawable() != null) {
            setDrawable(container, config.getLoadingDrawable());
        }
        final Bitmap.Config bitmapConfig = config.getBitmapConfig();
        HttpUtils.WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    byte[] data = read(container, uri, cb);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inPreferredConfig = bitmapConfig;
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                if (result != null) CACHE.put(uri, result);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uri.equals(wanted.get(container))) return;
                        if (result != null) {
                            cb.onLoadCompleted(container, uri, result, config, BitmapLoadFrom.URI);
                        } else {
                            cb.onLoadFailed(container, uri, config.getLoadFailedDrawable());
                        }
                    }
                });
            }
        });
    }

    /** Reads the bytes of an http(s) url, a file:// uri or a file path, reporting progress to cb. */
    private <T extends View> byte[] read(final T container, final String uri, final BitmapLoadCallBack<T> cb)
            throws IOException {
        InputStream in;
        long length;
        HttpURLConnection conn = null;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(15 * 1000);
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                conn.disconnect();
                throw new IOException("HTTP " + code + " for " + uri);
            }
            in = conn.getInputStream();
            length = conn.getContentLength();
        } else {
            String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
            in = new FileInputStream(path);
            length = new File(path).length();
        }
        final long total = length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                final long current = out.size();
                if (total > 0) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onLoading(container, uri, config, total, current);
                        }
                    });
                }
            }
        } finally {
            in.close();
            if (conn != null) conn.disconnect();
        }
        return out.toByteArray();
    }

    private static void setDrawable(View container, Drawable drawable) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(drawable);
        } else {
            container.setBackground(drawable);
        }
    }

    /** Used when display is called without a callback: shows the bitmap, or the failed image if any. */
    private static class DefaultCallBack<T extends View> extends BitmapLoadCallBack<T> {

        @Override
        public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                    BitmapLoadFrom from) {
            if (container instanceof ImageView) {
                ((ImageView) container).setImageBitmap(bitmap);
            } else {
                container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
            }
        }

        @Override
        public void onLoadFailed(T container, String uri, Drawable drawable) {
            if (drawable != null) setDrawable(container, drawable);
        }
    }
}
