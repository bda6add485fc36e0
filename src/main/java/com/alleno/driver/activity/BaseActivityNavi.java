/*
 * Base of the navigation screens: it registers itself with the shared AMapNavi in onCreate,
 * forwards lifecycle events to the subclass's AMapNaviView and tears navigation down in onDestroy.
 * Its callbacks are empty, so subclasses override those they use.
 */
package com.alleno.driver.activity;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航界面的基类：子类在 onCreate 里放好 mAMapNaviView；导航就绪后 onInitNaviSuccess 被调用，
 * 子类在那里填起点 sList、终点 eList、途经点 mWayPointList 并算路。
 */
public class BaseActivityNavi extends Activity implements AMapNaviListener, AMapNaviViewListener {

    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;
    protected List<NaviLatLng> sList = new ArrayList<>();
    protected List<NaviLatLng> eList = new ArrayList<>();
    protected List<NaviLatLng> mWayPointList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        // Route and guidance callbacks now reach this activity until onDestroy removes the
        // listener.
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mAMapNaviView must be set by the subclass in onCreate before this runs, or this throws
        // NullPointerException.
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        // Navigation stops and the listener is removed before destroy, so no callbacks reach the
        // finished activity.
        mAMapNavi.stopNavi();
        mAMapNavi.removeAMapNaviListener(this);
        mAMapNavi.destroy();
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
    }
}
