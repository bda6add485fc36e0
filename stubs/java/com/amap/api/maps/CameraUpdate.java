// Stand-in for AMap's CameraUpdate (com.amap.api.maps): a change of the map's centre and/or zoom, made by
// CameraUpdateFactory and applied by AMap.moveCamera/animateCamera. Zoom stays within the map's levels 3 to 20.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final float zoomBy;

    /** A null target keeps the centre; a NaN zoom keeps the zoom, moved by zoomBy. */
    CameraUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    CameraPosition applyTo(CameraPosition now) {
        float z = Float.isNaN(zoom) ? now.zoom + zoomBy : zoom;
        return new CameraPosition(target != null ? target : now.target, Math.max(3, Math.min(20, z)));
    }
}
