// Stand-in for AMap's UiSettings (com.amap.api.maps): which of the map's own controls are shown; kept, not drawn.
package com.amap.api.maps;

/**
 * Each setter only stores its flag for the matching getter; zoom controls start on and the other
 * three start off.
 */
public class UiSettings {
    private boolean scaleControlsEnabled, myLocationButtonEnabled, zoomControlsEnabled = true, compassEnabled;

    UiSettings() {
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isScaleControlsEnabled() {
        return scaleControlsEnabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
