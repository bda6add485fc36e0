/*
 * Shows a map centred on the position held in LocationInfo, with a circle of the chosen search
 * radius and a marker for each nearby passenger the server returns. On the first resume the three
 * radius choices are fetched. Then selectDistance stores the chosen radius in mDistance and calls
 * getPasDistribution. A successful fetch replaces mPasList, redraws every marker through
 * showPasMarkerOnMap and restarts a one-second countdown that fetches again when it runs out.
 * Tapping a passenger marker fills the shared info window in getInfoWindow and starts a
 * reverse-geocode lookup, whose listener writes the address later. onPause stops both the
 * countdown and any pending passenger request.
 */
package com.alleno.driver.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.alleno.driver.API.UserNet;
import com.alleno.driver.R;
import com.alleno.driver.TCPReceiver.BroadcastCode;
import com.alleno.driver.TCPService.CacheData;
import com.alleno.driver.application.TaxiApplication;
import com.alleno.driver.model.DriveInfo;
import com.alleno.driver.model.LocationInfo;
import com.alleno.driver.model.PasDistributionListXml;
import com.alleno.driver.model.PasDistributionXml;
import com.alleno.driver.model.PasScopeRadiusXml;
import com.alleno.driver.tools.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘客热点分布
 */
public class PassengerDistributionActivity extends BaseActivityCJ implements AMap.InfoWindowAdapter {

    @BindView(R.id.tv_distance_0)
    TextView tvDistance0;
    @BindView(R.id.tv_distance_1)
    TextView tvDistance1;
    @BindView(R.id.tv_distance_2)
    TextView tvDistance2;

    /**
     * Radii in metres for the three buttons; these defaults stay in place for any of the three
     * that the server's radius string doesn't supply.
     */
    private int distance0 = 500, distance1 = 1000, distance2 = 2000;

    private UserNet mNetService;

    private AMap aMap;
    private MapView mMapView = null;
    private UiSettings mUiSettings;

    private DriveInfo mDriveInfo;
    /**
     * Passengers from the last successful fetch; each one becomes a marker, so the list is cleared
     * and refilled before each redraw.
     */
    private ArrayList<PasDistributionXml> mPasList;
    private GeocodeSearch mGeocodeSearch;

    private TextView tvDistance, tvAddress, tvDate;
    /**
     * Makes the radius fetch happen only on the first resume; later resumes just refetch
     * passengers for the current choice.
     */
    private boolean isInitDistance;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView keeps state of its own, so each of its lifecycle methods is called from the
        // matching activity method.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view is created in code and added into the mapview container below, rather than
        // being declared in the layout.
        mMapView = new MapView(this);
        mMapView.onCreate(savedInstanceState);// 此方法必须重写

        aMap = mMapView.getMap();
        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        mUiSettings = aMap.getUiSettings();
        mUiSettings.setScaleControlsEnabled(true);// 设置地图默认的比例尺是否显示
        mUiSettings.setMyLocationButtonEnabled(false);//定位按钮显示
        mUiSettings.setZoomControlsEnabled(false);// 设置地图默认的缩放按钮是否显示
        mUiSettings.setCompassEnabled(false);// 设置地图默认的指南针是否显示

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout mapview = findViewById(R.id.mapview);
        mapview.addView(mMapView, params);

        mGeocodeSearch = new GeocodeSearch(this);
        // Listener for the reverse-geocode lookups started in getInfoWindow; it writes into the
        // one shared info window, so a late result overwrites the address of whichever passenger
        // is open when it arrives.
        mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (rCode == 1000) {// 解析成功
                    RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                    // The address is the district, township, street, house number and first
                    // area-of-interest name joined with no separator; the street and area parts
                    // are added only when present.
                    StringBuffer sb = new StringBuffer();
                    sb.append(regeocodeAddress.getDistrict());
                    sb.append(regeocodeAddress.getTownship());

                    StreetNumber streetNumber = regeocodeAddress.getStreetNumber();
                    if (streetNumber != null) {
                        sb.append(streetNumber.getStreet());
                        sb.append(streetNumber.getNumber());
                    }
                    List<AoiItem> aois = regeocodeAddress.getAois();
                    if (aois != null && aois.size() > 0 && aois.get(0) != null) {
                        sb.append(aois.get(0).getAoiName());
                    }

                    tvAddress.setText(sb.toString());
                } else {
                    // Any other result code shows an unknown-address text instead.
                    tvAddress.setText("未知");
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
        // Both need aMap, so they run after it is obtained above; initInfoWindow also creates
        // tvAddress, which the geocode listener writes to.
        initLocation();
        initInfoWindow();
    }

    @Override
    public void findView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initialize() {
        mTitleBar.setTitleString("乘客热点");

        mNetService = createNetService(UserNet.class);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);   // 设置屏幕常亮
    }

    @Override
    public void initEvent() {
        mDriveInfo = TaxiApplication.getInstance().getUser_2();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

        if (!isInitDistance) {
            isInitDistance = true;

            // Both outcomes of the radius fetch call selectDistance, so the first passenger fetch
            // waits until the radii are known or the fetch has failed.
            getPasScopeRadius();
        } else {
            // Refetches passengers with the current choice, which also restarts the countdown on
            // success.
            selectDistance(mIndex);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

        // Stops the refresh countdown while the screen is hidden, and a passenger request whose
        // answer would start it again; onResume fetches anew.
        mHandler.removeCallbacks(mRunable);
        if (mPasRequest != null) {
            mPasRequest.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Car position used as the centre for the circle, the camera and the passenger query.
     */
    private LocationInfo mStation = LocationInfo.getInstance();
    /**
     * Starts at 1000, matching the default choice mIndex = 1 and distance1, until selectDistance
     * sets it.
     */
    private int mDistance = 1000;

    private int mZoom = 14;// 放大倍数

    public void initLocation() {// 初始化定位
        // A marker tap sets flag so the map-tap handler can tell it apart; returning false keeps
        // the map's default marker handling, which opens the info window.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                flag = true;
                return false;
            }
        });
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // flag starts null, which Boolean.TRUE.equals treats as false. A tap while flag is
                // true only resets it; otherwise the open info window is hidden and flag becomes
                // true, so taps on bare map alternate between hiding and not hiding.
                if (Boolean.TRUE.equals(flag)) {
                    flag = false;
                } else {
                    flag = true;
                    if (mInfoWindowMarker != null) {
                        mInfoWindowMarker.hideInfoWindow();
                    }
                }
            }
        });

        // Draws the circle and the car marker with an empty list before any passenger data
        // arrives.
        mPasList = new ArrayList<>();
        showPasMarkerOnMap();

        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mStation.getLat(), mZoom));
    }

    private Marker mInfoWindowMarker;
    private View mInfoWindow;
    private Boolean flag;

    /**
     * One info window view is inflated and reused for every marker; its three TextViews are
     * refilled each time a window is requested.
     */
    public void initInfoWindow() {
        aMap.setInfoWindowAdapter(this);
        mInfoWindow = getLayoutInflater().inflate(R.layout.info_window_pas_distribution, null);
        tvDistance = mInfoWindow.findViewById(R.id.tv_distance);
        tvAddress = mInfoWindow.findViewById(R.id.tv_address);
        tvDate = mInfoWindow.findViewById(R.id.tv_date);
    }

    /**
     * 显示乘客标记点
     */
    public void showPasMarkerOnMap() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // Removes every earlier circle and marker, so the whole map is rebuilt from mStation,
        // mDistance and mPasList each time.
        aMap.clear();

        // The circle's radius is mDistance in metres, for example 1000 after the default choice.
        aMap.addCircle(new CircleOptions()
                .center(mStation.getLat())
                .radius(mDistance)
                .fillColor(ContextCompat.getColor(this, R.color.pas_circle))
                .strokeColor(ContextCompat.getColor(this, R.color.bg_circel_20aee5))
                .strokeWidth(3));
        builder.include(mStation.getLat());

        aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.pas_car))
                .position(mStation.getLat()));

        for (PasDistributionXml item : mPasList) {
            builder.include(new LatLng(item.latitude, item.longitude));
            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_people))
                    .position(new LatLng(item.latitude, item.longitude));
            Marker tmpMarker = aMap.addMarker(markerOptions);// 标点
            // Attaching the item lets getInfoWindow read this passenger's data; the car marker has
            // nothing attached.
            tmpMarker.setObject(item);
        }
    }

    /**
     * Handle of the latest passenger request, kept so onPause can dispose it.
     */
    private Disposable mPasRequest;

    /**
     * 获取乘客列表
     */
    public void getPasDistribution() {
        Observable<PasDistributionListXml> observable = mNetService.getPasDistribution(CacheData.getToken(), mStation.getLatitude(), mStation.getLongitude(), "1", mDistance);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PasDistributionListXml>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each new request overwrites the handle, so only the most recent one is
                        // disposed in onPause.
                        mPasRequest = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the error but doesn't restart the countdown, so
                        // automatic refreshing stops until selectDistance runs again.
                        ToastUtil.show(mActivity, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(PasDistributionListXml item) {
                        // Result 0 means success. A null list empties the map of passengers and
                        // shows a no-passengers toast.
                        if (item.getResult() == 0) {
                            mPasList.clear();
                            if (item.getPassengerlist() != null) {
                                mPasList.addAll(item.getPassengerlist());
                            } else {
                                ToastUtil.show(mActivity, "附近暂无乘客");
                            }

                            showPasMarkerOnMap();

                            // Resets any running countdown to 60 and ticks once a second; the
                            // runnable refetches once mCurrentTime has reached 0, about 61 seconds
                            // after this success.
                            mHandler.removeCallbacks(mRunable);
                            mCurrentTime = mTotalTime;
                            mHandler.postDelayed(mRunable, 1000);
                        } else {
                            // A non-zero result shows the server message, leaves the markers as
                            // they were and starts no new countdown.
                            ToastUtil.show(mActivity, item.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取乘客搜索范围（三个）
     */
    public void getPasScopeRadius() {
        Observable<PasScopeRadiusXml> observable = mNetService.getPasScopeRadius(CacheData.getToken(), CacheData.getInstance().getDriverid(), CacheData.getInstance().getUserName());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PasScopeRadiusXml>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the default radii are kept, and passengers are still fetched
                        // for the current choice.
                        selectDistance(mIndex);

                        ToastUtil.show(mActivity, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(PasScopeRadiusXml item) {
                        if (item.getResult() == 0 && item.getPassengeradius() != null) {
                            // Splits a string such as "300|800|1500" into distance0=300,
                            // distance1=800 and distance2=1500, and labels each button with its
                            // value plus 米; parts beyond the third are ignored and missing ones
                            // keep their defaults.
                            String[] strings = item.getPassengeradius().split("\\|");
                            for (int i = 0; i < strings.length; i++) {
                                if (i == 0) {
                                    distance0 = Integer.valueOf(strings[0]);
                                    tvDistance0.setText(strings[0] + "米");
                                } else if (i == 1) {
                                    distance1 = Integer.valueOf(strings[1]);
                                    tvDistance1.setText(strings[1] + "米");
                                } else if (i == 2) {
                                    distance2 = Integer.valueOf(strings[2]);
                                    tvDistance2.setText(strings[2] + "米");
                                }
                            }
                        } else {
                            ToastUtil.show(mActivity, item.getMessage());
                        }

                        // Runs after both success and a refused result, so a passenger fetch
                        // follows either outcome.
                        selectDistance(mIndex);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and every other key go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_passenger_distribution;
    }

    @OnClick({R.id.iv_up, R.id.iv_down, R.id.iv_location, R.id.tv_distance_0, R.id.tv_distance_1, R.id.tv_distance_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_up: {
                CameraPosition cameraPosition = aMap.getCameraPosition();
                // Zoom in stops at level 20 and zoom out at level 3, showing a toast instead of
                // animating.
                if (cameraPosition.zoom >= 20) {
                    ToastUtil.show(this, "已是最大缩放级别");
                } else {
                    aMap.animateCamera(CameraUpdateFactory.zoomIn());
                }
            }
            break;
            case R.id.iv_down: {
                CameraPosition cameraPosition = aMap.getCameraPosition();
                if (cameraPosition.zoom <= 3) {
                    ToastUtil.show(this, "已是最小缩放级别");
                } else {
                    aMap.animateCamera(CameraUpdateFactory.zoomOut());
                }
            }
            break;
            case R.id.iv_location:
                // Recentres on the car without changing the zoom.
                aMap.animateCamera(CameraUpdateFactory.newLatLng(mStation.getLat()));
                break;
            case R.id.tv_distance_0:
                selectDistance(0);
                break;
            case R.id.tv_distance_1:
                selectDistance(1);
                break;
            case R.id.tv_distance_2:
                selectDistance(2);
                break;
        }
    }

    private int mIndex = 1;
    public void selectDistance(int index) {
        // Stored so that onResume and the radius callbacks can reapply the same choice.
        mIndex = index;

        // All three buttons are reset to the grey background before the chosen one is marked blue.
        tvDistance0.setBackgroundResource(R.drawable.shape_radio5_all_999);
        tvDistance1.setBackgroundResource(R.drawable.shape_radio5_all_999);
        tvDistance2.setBackgroundResource(R.drawable.shape_radio5_all_999);
        // An index outside 0 to 2 leaves mDistance unchanged but still refetches.
        switch (index) {
            case 0:
                mDistance = distance0;
                tvDistance0.setBackgroundResource(R.drawable.shape_radio5_all_blue);
                break;
            case 1:
                mDistance = distance1;
                tvDistance1.setBackgroundResource(R.drawable.shape_radio5_all_blue);
                break;
            case 2:
                mDistance = distance2;
                tvDistance2.setBackgroundResource(R.drawable.shape_radio5_all_blue);
                break;
        }

        // The circle is redrawn only when this fetch succeeds, since showPasMarkerOnMap runs from
        // its success path.
        getPasDistribution();

        aMap.animateCamera(CameraUpdateFactory.newLatLng(mStation.getLat()));
    }

    private int mTotalTime = 60;// 倒计时总数
    private int mCurrentTime;// 当前倒计时数

    private Handler mHandler = new Handler();
    /**
     * Ticks every second through mHandler. Once mCurrentTime is 0 it stops posting and fetches
     * again, and a successful fetch restarts it; onPause removes it from the handler.
     */
    private Runnable mRunable = new Runnable() {
        public void run() {
            if (mCurrentTime > 0) {
                mCurrentTime--;
                mHandler.postDelayed(this, 1000);
            } else {
                // mHandler is made together with the activity on the main thread, so this already
                // runs there and runOnUiThread calls getPasDistribution directly.
                runOnUiThread(new Runnable() {
                    public void run() {
                        getPasDistribution();
                    }
                });
            }
        }
    };

    @Override
    public void onReceiveBroadcast(int type, Bundle data) {
        super.onReceiveBroadcast(type, data);
        // Only the lost-connection broadcast is handled here; other types go to the base class
        // alone.
        if (type == BroadcastCode.TCP_NO_NETWORK) {  //断开连接
            Toast.makeText(this, "连接断开，等待重连", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Remembered so that a later map tap can hide this window.
        mInfoWindowMarker = marker;
        PasDistributionXml item = (PasDistributionXml) marker.getObject();
        if (item != null) {
            // The distance gets a 米 suffix, and both fields show empty text when the server sent
            // none.
            tvDistance.setText(TextUtils.isEmpty(item.distance) ? "": item.distance + "米");
            tvDate.setText(TextUtils.isEmpty(item.lasttime) ? "": item.lasttime);
            // Cleared first so the previous passenger's address isn't shown while the new lookup
            // runs.
            tvAddress.setText("");

            /**
             * 按照给定的位置进行逆地理编码。
             * latLon地理坐标点
             * radius两地理坐标距离范围，单位米
             * type逆地理编码动能
             */
            mGeocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(item.latitude, item.longitude), 200F, "autonavi"));
            return mInfoWindow;
        }
        // Markers without an attached item, such as the car marker, get null here.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // No contents view is supplied for any marker.
        return null;
    }
}
