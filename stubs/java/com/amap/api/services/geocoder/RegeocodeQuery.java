// Stand-in for AMap's RegeocodeQuery (com.amap.api.services.geocoder): look up the place at a point, within a
// radius in metres. The kind of coordinates is AMap's own throughout here.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }
}
