// Stand-in for AMap's BitmapDescriptorFactory (com.amap.api.maps.model): marker images from the app's resources.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
