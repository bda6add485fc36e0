/*
 * Runs driving navigation from the driver's current position to the start or end point of an
 * order. onCreate reads the order, a status code and the current coordinates from the launching
 * intent. When the inherited navigator is ready, onInitNaviSuccess fills the start and end lists
 * and requests a route. onCalculateRouteSuccess then starts navigation.
 */
package com.alleno.driver.activity;

import android.content.res.Resources;
import android.os.Bundle;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.alleno.driver.R;
import com.alleno.driver.model.BeanOrderDetail;
import com.vise.log.ViseLog;

public class AmapNaviActivity extends BaseActivityNavi {

    public static final String KEY_ORDER_DETAIL = "key_order_detail";
    private BeanOrderDetail mBeanOrderDetail;
    private double mCurrentLatitude, mCurrentLongitude;//当前时间的司机位置

    private int statusNavi;

    /**
     * Hands back the base context's resources instead of the activity's own.
     */
    @Override
    public Resources getResources() {
        return this.getBaseContext().getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amapnavi);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
        mBeanOrderDetail = (BeanOrderDetail) getIntent().getSerializableExtra(KEY_ORDER_DETAIL);
        statusNavi = getIntent().getIntExtra("status", 0);

        // Both default to 0.0 when the intent lacks them, which would route from that point.
        mCurrentLatitude = getIntent().getDoubleExtra("mCurrentLatitude", 0.0);
        mCurrentLongitude = getIntent().getDoubleExtra("mCurrentLongitude", 0.0);
        ViseLog.d(mCurrentLatitude);
        ViseLog.d(mCurrentLongitude);
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        // Status 1 targets the order's start point and 2 its end point; any other value adds
        // nothing to sList or eList before the route request.
        switch (statusNavi) {
            case 1:
                sList.add(new NaviLatLng(mCurrentLatitude, mCurrentLongitude));
                eList.add(new NaviLatLng(mBeanOrderDetail.getStartlat(), mBeanOrderDetail.getStartlon()));
                break;

            case 2:
                sList.add(new NaviLatLng(mCurrentLatitude, mCurrentLongitude));
                eList.add(new NaviLatLng(mBeanOrderDetail.getEndlat(), mBeanOrderDetail.getEndlon()));
                break;

        }


        // strategy stays 0 if strategyConvert throws.
        int strategy = 0;
        try {
            strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        super.onCalculateRouteSuccess(ids);
        // Navigation starts only after a route has been calculated.
        mAMapNavi.startNavi(1);
    }

}
