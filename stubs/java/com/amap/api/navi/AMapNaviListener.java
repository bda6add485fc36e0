// Stand-in for AMap's AMapNaviListener (com.amap.api.navi): what navigation tells the screen, the callbacks the app
// overrides.
package com.amap.api.navi;

public interface AMapNaviListener {
    void onInitNaviSuccess();

    void onCalculateRouteSuccess(int[] routeIds);
}
