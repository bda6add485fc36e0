// Stand-in for AMap's BitmapDescriptor (com.amap.api.maps.model): the image of a marker, kept as its resource id
// (the stand-in map draws nothing).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
