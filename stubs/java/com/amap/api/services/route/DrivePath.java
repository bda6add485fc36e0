// Stand-in for AMap's DrivePath (com.amap.api.services.route): a driving route. Without AMap's road data the
// stand-in works it out from its two points: one straight step, its length in metres (Android's
// Location.distanceBetween) and the time it takes at a town speed of 30 km/h.
package com.amap.api.services.route;

import android.location.Location;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DrivePath {
    private static final float TOWN_SPEED = 30 / 3.6f; // metres a second

    private final List<DriveStep> steps;
    private final float distance;
    private final long duration;

    DrivePath(LatLonPoint from, LatLonPoint to) {
        float[] metres = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), metres);
        steps = Collections.singletonList(new DriveStep(Arrays.asList(from, to)));
        distance = metres[0];
        duration = Math.round(distance / TOWN_SPEED);
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }
}
