// Stand-in for AMap's GeocodeResult (com.amap.api.services.geocoder): named by GeocodeSearch.OnGeocodeSearchListener;
// the app looks up addresses from points only, so no such result is ever made.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
