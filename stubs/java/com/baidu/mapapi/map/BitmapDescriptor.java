// Stand-in for Baidu map SDK BitmapDescriptor: the image of a marker (a drawable resource id).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    private final int resourceId;
    private boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
        recycled = true;
    }
}
