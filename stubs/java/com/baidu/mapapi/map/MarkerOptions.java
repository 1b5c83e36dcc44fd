// Stand-in for Baidu map SDK MarkerOptions: a marker to add, known by its zIndex.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    private int zIndex;

    /** Nothing is drawn here, so the place and the image are not kept. */
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    Marker build() {
        return new Marker(zIndex);
    }
}
