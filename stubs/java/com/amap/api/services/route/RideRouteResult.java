// Stand-in for AMap's RideRouteResult (com.amap.api.services.route): named by RouteSearch.OnRouteSearchListener;
// the app searches driving routes only, so no such result is ever made.
package com.amap.api.services.route;

public class RideRouteResult {
    private RideRouteResult() {
    }
}
