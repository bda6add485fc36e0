// Stand-in for AMap's Polyline (com.amap.api.maps.model): a line on the stand-in map, removed from the list of lines
// that holds it.
package com.amap.api.maps.model;

import java.util.Collection;
import java.util.List;

public class Polyline {
    private final Collection<Polyline> owner;
    private final PolylineOptions options;

    public Polyline(Collection<Polyline> owner, PolylineOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public int getColor() {
        return options.getColor();
    }

    public void remove() {
        owner.remove(this);
    }
}
