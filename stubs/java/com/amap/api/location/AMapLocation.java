// Stand-in for AMap's AMapLocation (com.amap.api.location): an Android Location (latitude, longitude, altitude,
// speed, bearing and their has...) with the address found for it. Android hands on only fixes, so its error code is
// always 0 (success).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String address;

    AMapLocation(Location location, String address) {
        super(location);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public int getErrorCode() {
        return 0;
    }
}
