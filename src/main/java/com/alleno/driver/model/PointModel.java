/*
 * A plain holder for one coordinate and a distance, fixed at construction, plus nstep and index,
 * which stay 0 until their setters are called.
 */
package com.alleno.driver.model;

public class PointModel {

    public double longitude;
    public double latitude;
    public double distance;
    private int nstep;
    private int index;

    public PointModel(double longitude, double latitude, double distance) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.distance = distance;
    }

    public int getNstep() {
        return nstep;
    }

    public void setNstep(int nstep) {
        this.nstep = nstep;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
