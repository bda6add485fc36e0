// Stand-in for AMap's AMapNavi (com.amap.api.navi), the device's turn-by-turn navigation. It keeps what it is asked
// (the last route's points and strategy, the kind of navigation started) so that it can be read back, and tells its
// listeners on the main thread: once it is ready (after getInstance made it) and when a route has been worked out.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private List<NaviLatLng> from = new ArrayList<>(), to = new ArrayList<>(), wayPoints = new ArrayList<>();
    private int strategy;
    private int naviType = -1;
    private int routeCount;

    private AMapNavi() {
        handler.post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                listener.onInitNaviSuccess();
            }
        });
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** The strategy number for the choices: one bit each, in the order given. */
    public int strategyConvert(boolean avoidCongestion, boolean avoidSpeed, boolean avoidCost, boolean avoidHighway,
                               boolean multipleRoute) {
        return (avoidCongestion ? 1 : 0) | (avoidSpeed ? 2 : 0) | (avoidCost ? 4 : 0) | (avoidHighway ? 8 : 0)
                | (multipleRoute ? 16 : 0);
    }

    /** false, with no callback, when a start or an end is missing. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        if (from.isEmpty() || to.isEmpty()) {
            return false;
        }
        this.from = new ArrayList<>(from);
        this.to = new ArrayList<>(to);
        this.wayPoints = new ArrayList<>(wayPoints);
        this.strategy = strategy;
        int[] routeIds = {++routeCount};
        handler.post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                listener.onCalculateRouteSuccess(routeIds);
            }
        });
        return true;
    }

    /** type 1: navigation by the device's GPS (the only kind the app starts). */
    public boolean startNavi(int type) {
        naviType = type;
        return true;
    }

    public void stopNavi() {
        naviType = -1;
    }

    /** Ends this navigation; the next getInstance makes a new one. */
    public void destroy() {
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    public List<NaviLatLng> getStartPoints() {
        return from;
    }

    public List<NaviLatLng> getEndPoints() {
        return to;
    }

    public List<NaviLatLng> getWayPoints() {
        return wayPoints;
    }

    public int getStrategy() {
        return strategy;
    }

    /** The type navigation was started with, -1 while it is not running. */
    public int getNaviType() {
        return naviType;
    }
}
