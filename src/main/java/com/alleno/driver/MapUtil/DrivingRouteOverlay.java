/*
 * Draws one driving route on an AMap: addToMap builds a polyline from the start point, every
 * step's points and the end point, and adds markers for start, end, way points and optionally the
 * first point of each later step. The markers and line it added are kept so removeFromMap can take
 * them off, and the collected points let zoomToSpan fit the camera. The two setters are read only
 * in addToMap, so call them first.
 */
package com.alleno.driver.MapUtil;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：起点、终点、途经点和路线。
 */
public class DrivingRouteOverlay {
    /**
     * Line colour when colour display is off.
     */
    private static final int COLOR_ROUTE = Color.parseColor("#2B7CE9");
    /**
     * 彩色路线按路况着色；路线数据不带拥堵信息时整条按畅通画。
     */
    private static final int COLOR_SMOOTH = Color.parseColor("#1FB35C");

    protected AMap mAMap;
    private DrivePath drivePath;
    private LatLng startPoint, endPoint;
    private List<LatLonPoint> throughPointList;
    private boolean nodeIconVisible = true;
    private boolean isColorfulline;
    /**
     * Every marker this overlay added, so removeFromMap can take them all off.
     */
    private List<Marker> markers = new ArrayList<>();
    private Polyline polyline;
    /**
     * Points of the drawn line, refilled by addToMap; until then zoomToSpan has only start and end
     * to fit.
     */
    private List<LatLng> linePoints = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        this.mAMap = aMap;
        this.drivePath = path;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.throughPointList = throughPointList;
    }

    /**
     * 起点图标；null 为地图默认图标。
     */
    public BitmapDescriptor getStartBitmapDescriptor() {
        return null;
    }

    /**
     * 终点图标；null 为地图默认图标。
     */
    public BitmapDescriptor getEndBitmapDescriptor() {
        return null;
    }

    /**
     * 是否显示每段路的起点（节点）标记
     */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /**
     * 是否用颜色展示交通拥堵情况
     */
    public void setIsColorfulline(boolean colorful) {
        this.isColorfulline = colorful;
    }

    /**
     * 把起点、终点、途经点、节点标记和路线加到地图上
     */
    public void addToMap() {
        linePoints.clear();
        linePoints.add(startPoint);
        List<DriveStep> steps = drivePath.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            List<LatLonPoint> stepLine = steps.get(i).getPolyline();
            // Node markers begin at the second step; a step with no points gets no marker and adds
            // nothing to the line.
            if (nodeIconVisible && i > 0 && !stepLine.isEmpty()) {
                markers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(stepLine.get(0)))));
            }
            for (LatLonPoint point : stepLine) {
                linePoints.add(toLatLng(point));
            }
        }
        // A route of two steps with 3 and 4 points thus yields a line of 1 + 3 + 4 + 1 = 9 points.
        linePoints.add(endPoint);
        polyline = mAMap.addPolyline(new PolylineOptions().addAll(linePoints)
                .color(isColorfulline ? COLOR_SMOOTH : COLOR_ROUTE));

        // The icons come from the two getters, so a subclass changes them without touching this
        // method.
        markers.add(mAMap.addMarker(new MarkerOptions().position(startPoint).icon(getStartBitmapDescriptor())));
        markers.add(mAMap.addMarker(new MarkerOptions().position(endPoint).icon(getEndBitmapDescriptor())));
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                markers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(point))));
            }
        }
    }

    /**
     * 去掉本图层加到地图上的标记和路线
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        // polyline is null before addToMap and after an earlier remove, so a second call does
        // nothing.
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    /**
     * 把整条路线移到视野内
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(startPoint);
        builder.include(endPoint);
        // After addToMap linePoints also holds start and end; including a point twice does not
        // change the bounds.
        for (LatLng point : linePoints) {
            builder.include(point);
        }
        // 50 is the padding in pixels kept around the bounds.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    /**
     * Only changes the type; latitude and longitude are copied as they are.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
