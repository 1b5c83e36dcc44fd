// Stand-in for Baidu map SDK BitmapDescriptor: the image of a marker; nothing is drawn here, so it holds nothing.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }

    /**
     * Does nothing in this stub; in the Baidu SDK, recycle releases the descriptor's bitmap.
     */
    public void recycle() {
    }
}
