// Stand-in for Baidu map SDK BitmapDescriptorFactory: marker images from resources.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * resourceId is ignored in this stub, unlike the Baidu SDK, which builds the descriptor from
     * that resource's image.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
