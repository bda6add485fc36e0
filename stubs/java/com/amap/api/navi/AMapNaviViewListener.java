// Stand-in for AMap's AMapNaviViewListener (com.amap.api.navi): what the navigation view tells the screen. The app
// overrides none of its callbacks, so the stand-in has none.
package com.amap.api.navi;

public interface AMapNaviViewListener {
}
