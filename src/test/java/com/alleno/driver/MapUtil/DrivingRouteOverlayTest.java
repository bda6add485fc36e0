/*
 * Checks DrivingRouteOverlay against a map. A drive route between two points is searched and
 * handed to the overlay, and addToMap must leave two markers and a polyline running from the start
 * to the end. The end marker's icon comes from an overridden getter, which shows that the overlay
 * asks that method for it.
 */
package com.alleno.driver.MapUtil;

import android.app.Application;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The route overlay draws the start and end markers and the route line on the map it was given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrivingRouteOverlayTest {

    /**
     * Written by the search callback and read only after the main looper has been idled.
     */
    private DriveRouteResult route;

    @Test
    public void addToMapPutsStartEndAndLineOnTheMap() {
        LatLonPoint start = new LatLonPoint(24.4686, 118.1153), end = new LatLonPoint(24.4556, 118.0790);
        RouteSearch search = new RouteSearch(RuntimeEnvironment.getApplication());
        search.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                route = result;
            }

            @Override
            public void onBusRouteSearched(BusRouteResult result, int errorCode) {
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {
            }
        });
        search.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(start, end), 12, null, null, ""));
        // The search answers through its listener on the main looper, so idling the looper
        // delivers the result before route is read.
        shadowOf(Looper.getMainLooper()).idle();
        AMap aMap = new MapView(RuntimeEnvironment.getApplication()).getMap();

        // This test passes null for the first and last constructor arguments.
        new DrivingRouteOverlay(null, aMap, route.getPaths().get(0), route.getStartPos(), route.getTargetPos(), null) {
            @Override
            public BitmapDescriptor getEndBitmapDescriptor() {
                return BitmapDescriptorFactory.fromResource(7);
            }
        }.addToMap();

        // Marker 0 is the start (latitude 24.4686) and marker 1 is the end (longitude 118.0790),
        // whose icon must carry the resource id 7 that the override returned.
        List<Marker> markers = aMap.getMapScreenMarkers();
        assertEquals(2, markers.size());
        assertEquals(24.4686, markers.get(0).getPosition().latitude, 0);
        assertEquals(118.0790, markers.get(1).getPosition().longitude, 0);
        assertEquals(7, markers.get(1).getIcon().getResId());
        List<LatLng> line = aMap.getPolylines().get(0).getPoints();
        // The line's first point has the start longitude and its last point has the end latitude,
        // so the line runs from start to end.
        assertEquals(118.1153, line.get(0).longitude, 0);
        assertEquals(24.4556, line.get(line.size() - 1).latitude, 0);
    }
}
