// Stand-in for AMap's CircleOptions (com.amap.api.maps.model): a circle to be drawn, its centre, radius in metres
// and colours.
package com.amap.api.maps.model;

/**
 * Each setter only stores its value and returns this for chaining; unset fields stay null or zero.
 */
public class CircleOptions {
    private LatLng center;
    private double radius;
    private int fillColor, strokeColor;
    private float strokeWidth;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
