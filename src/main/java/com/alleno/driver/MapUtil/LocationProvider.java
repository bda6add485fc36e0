/*
 * Wraps an AMap location client that sends repeated position fixes to a registered
 * ProtocolStation. The constructor configures the client, getStation attaches the receiver, and
 * startLocation begins updates. Each successful fix is copied into the shared LocationInfo
 * singleton before the receiver gets it. The client and LocationInfo are static, so every new
 * LocationProvider replaces the client for all instances. getStation must run before
 * startLocation, because the listener calls protocolStation without checking it.
 */
package com.alleno.driver.MapUtil;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.alleno.driver.model.LocationInfo;
import com.alleno.driver.tools.FileUtil;
import com.vise.log.ViseLog;

public class LocationProvider {
    AMapLocationListener locationListener = new AMapListener();
    /**
     * Static, so stopListener acts on the most recently built client.
     */
    private static AMapLocationClient mLocationClient;
    private static LocationInfo station = LocationInfo.getInstance();
    private Context context;
    ProtocolStation protocolStation;

    public LocationProvider(Context context) {
        this.context = context;
        mLocationClient = new AMapLocationClient(context);
        mLocationClient.setLocationListener(locationListener);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setGpsFirst(true);
        // Network timeout is 30000 ms, and a fix is requested every 5000 ms, repeatedly rather
        // than once.
        mLocationOption.setHttpTimeOut(30000);
        mLocationOption.setInterval(5000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        mLocationOption.setSensorEnable(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setWifiScan(true);
        mLocationOption.setLocationCacheEnable(false);
        // When FileUtil.isfileload() is true, fixes come from device sensors only and latest-once
        // is enabled, overriding the settings above.
        if (FileUtil.isfileload()) {
            mLocationOption.setOnceLocationLatest(true);
            mLocationOption.setWifiScan(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        }
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Stores the receiver and returns this, so the call can chain into startLocation.
     */
    public LocationProvider getStation(ProtocolStation protocolStation) {
        this.protocolStation = protocolStation;
        return this;
    }

    public class AMapListener implements  AMapLocationListener{
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Error code 0 marks a successful fix, and only then is the shared LocationInfo
            // updated.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                station.setLatitude(aMapLocation.getLatitude());
                station.setLongitude(aMapLocation.getLongitude());
                station.setAddress(aMapLocation.getAddress());
                if (aMapLocation.hasAltitude()) {
                    station.setHight((float) aMapLocation.getAltitude());
                }
                if (aMapLocation.hasSpeed()) {
                    // Speed is multiplied by 3.6 and then by 10, so a reported 5 is stored as 180.
                    station.setSeep(aMapLocation.getSpeed() * 3.6f*10);
                }
                // A negative bearing is skipped, leaving the previous direction in place.
                if (aMapLocation.getBearing() >= 0) {
                    station.setDirection(aMapLocation.getBearing());
                }
                protocolStation.getStation(station);
            } else {
                ViseLog.d("定位失败");
                // The failure callback receives the last stored values, not fresh ones.
                protocolStation.getStationFailed(station);
            }
        }
    }

    public void startLocation() {
        mLocationClient.startLocation();
    }

    // 停止定位
    public void stopListener() {
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
        }
    }

    public interface ProtocolStation {
        public void getStation(LocationInfo info);

        public void getStationFailed(LocationInfo info);
    }
}
