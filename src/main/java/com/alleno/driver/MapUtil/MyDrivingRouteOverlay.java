/*
 * Changes the markers a DrivingRouteOverlay draws for a driving path. The start uses the touming
 * drawable, and the end icon depends on the status given at construction.
 */
package com.alleno.driver.MapUtil;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.alleno.driver.R;

import java.util.List;

public class MyDrivingRouteOverlay extends DrivingRouteOverlay {
    /**
     * Read only by getEndBitmapDescriptor to choose the end marker.
     */
    private int status;

    public MyDrivingRouteOverlay(Context context,AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPointList,int status) {
        super(context,aMap, drivePath, start, end, throughPointList);
        this.status = status;
    }


    @Override
    public BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.touming);
    }

    @Override
    public BitmapDescriptor getEndBitmapDescriptor() {
        // Status 4 selects map_icon_p_u, and any other value falls back to map_icon_end.
        if (status == 4){
            return BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_p_u);
        }
        return BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_end);
    }
}
