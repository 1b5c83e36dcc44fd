// Stand-in for xUtils 2 BitmapLoadFrom: where BitmapUtils got a bitmap from.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    /**
     * No DISK_CACHE here, unlike xUtils.
     */
    MEMORY_CACHE, URI
}
