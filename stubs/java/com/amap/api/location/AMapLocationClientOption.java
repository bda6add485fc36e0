// Stand-in for AMap's AMapLocationClientOption (com.amap.api.location): how an AMapLocationClient locates. The
// stand-in reads only the GPS provider, so the interval and the address take effect; the settings for network,
// Wi-Fi, sensors, cache, mock checks, time-outs and the protocol have nothing to act on and are accepted as is.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy, Device_Sensors }

    public enum AMapLocationProtocol { HTTPS }

    private long interval = 2000;
    private boolean needAddress = true;

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setGpsFirst(boolean gpsFirst) {
    }

    public void setHttpTimeOut(long timeout) {
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOnceLocation(boolean once) {
    }

    public void setOnceLocationLatest(boolean onceLatest) {
    }

    public void setSensorEnable(boolean enable) {
    }

    public void setMockEnable(boolean enable) {
    }

    public void setWifiScan(boolean scan) {
    }

    public void setLocationCacheEnable(boolean enable) {
    }

    long getInterval() {
        return interval;
    }

    boolean isNeedAddress() {
        return needAddress;
    }
}
