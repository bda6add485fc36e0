// Stand-in for AMap's Marker (com.amap.api.maps.model): a marker on the stand-in map. It keeps its position, image
// and the object the app hangs on it; removing it and its info window go through the map that holds it.
package com.amap.api.maps.model;

public class Marker {
    /** What the holding map does for its markers. */
    public interface Host {
        void remove(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);
    }

    private final Host host;
    private final BitmapDescriptor icon;
    private volatile LatLng position;
    private Object object;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.icon = options.getIcon();
        this.position = options.getPosition();
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        host.remove(this);
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }
}
