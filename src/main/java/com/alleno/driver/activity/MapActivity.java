/*
 * Shows one accepted ride order on an AMap map and walks the driver through its stages: status 1
 * shows the order and the route from pickup to destination, 4 means driving to the passenger, 5
 * means carrying the passenger, and 0 hands the order to the payment screen. onCreate builds the
 * MapView and calls updateUI with the status from the intent. Footer buttons change the car status
 * in CacheData, send a TCP message and report the new status through commitCarStatus. Only when
 * the server answers with result 0 does updateUI redraw the screen for that status. Route drawing
 * is asynchronous: road starts a driving search and onDriveRouteSearched draws its first path,
 * while a Timer task moves the driver marker to the LocationInfo position every 3 seconds.
 */
package com.alleno.driver.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.alleno.driver.API.UserNet;
import com.alleno.driver.API.retrofit.RetryExceptionFunc;
import com.alleno.driver.MapUtil.MyDrivingRouteOverlay;
import com.alleno.driver.R;
import com.alleno.driver.TCPReceiver.BroadcastCode;
import com.alleno.driver.TCPService.CacheData;
import com.alleno.driver.TCPService.CarConstants;
import com.alleno.driver.TCPService.Parsing;
import com.alleno.driver.application.TaxiApplication;
import com.alleno.driver.model.BeanOrderDetail;
import com.alleno.driver.model.DriveInfo;
import com.alleno.driver.model.LocationInfo;
import com.alleno.driver.model.ResultInfo;
import com.alleno.driver.model.tcp.TBeanCancelOrderResult;
import com.alleno.driver.tools.TimeUtil;
import com.alleno.driver.tools.ToastUtil;
import com.alleno.driver.tools.Tools;
import com.alleno.driver.tools.UrlUtil;
import com.alleno.driver.view.QuitDialog;
import com.alleno.driver.view.TipDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.bugly.crashreport.CrashReport;
import com.vise.log.ViseLog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 地图界面
 */
public class MapActivity extends BaseActivityCJ implements View.OnClickListener,
        RouteSearch.OnRouteSearchListener {
    /**
     * Created in code in onCreate rather than taken from the layout, so each lifecycle step
     * (resume, pause, save state, destroy) has to be forwarded to it by hand below.
     */
    private MapView mMapView = null;

    private TextView tv_HeadStart, tv_HeadEnd, tvHeadName, tvHeadTime,
            tv_typeOrder;
    private LinearLayout mLinearLayout;
    private AMap aMap;// 地图对象
    private UiSettings mUiSettings;
    private String phone;
    private UserNet mNetService;
    public static final String KEY_ORDER_DETAIL = "key_order_detail";
    /**
     * Set to 1 in status 4 and to 2 in status 5, and sent to AmapNaviActivity as its "status"
     * extra. It keeps its default 0 until one of those stages is entered.
     */
    private int statusNavi;//什么时候开启导航
    /**
     * Holds the current stage. updateUI sets it in cases 1, 4 and 5, and onDriveRouteSearched
     * hands it to the route overlay. Because the route search returns later, the overlay gets the
     * stage that is current when the result arrives.
     */
    private int status1;//orderStatus,在初始化的时候会更新UI，所以要在更新UI之前获取
    /**
     * Copied from the order in updateUI. The pickup point is used for the status-1 route, the
     * passenger marker and the status-4 route, and the destination is used for the status-1 and
     * status-5 routes and the end marker.
     */
    private double mStartLatitude, mStartLongtitude, mEndLatitude, mEndLongtitude;// 起点纬度，起点经度，终点纬度，终点经度
    private BeanOrderDetail mBeanOrderDetail;
    private QuitDialog mPhoneDialog;
    private MyDrivingRouteOverlay drivingRouteOverlay;
    private Context context;
    private String driverid;
    /**
     * Shared location singleton. Both timer tasks read it, and road takes the car's current
     * position from it in statuses 4 and 5, so the route starts wherever the last fix put the car.
     */
    private LocationInfo station = LocationInfo.getInstance();
    /**
     * drivers is created lazily by the timer task on its first tick and only moved after that.
     * passengers is added in status 4 and removed on entering status 5, which also adds end.
     */
    private Marker drivers,  end,passengers;
    /**
     * Intent flag read in onCreate. When it is false, tapping the execute-order button only shows
     * a toast and the order is not started.
     */
    private boolean ischuche;
    private DriveInfo mDriveInfo;
    /**
     * Time of entering status 4 or 5. jiechengke and songda compare against it to reject taps in
     * the first 3 seconds of a stage.
     */
    private long statusStartTime;
    /**
     * One Timer is shared by the tracking task from onCreate and the one from executeOrder.
     * onDestroy cancels it and sets it to null.
     */
    private Timer timer = new Timer();
    private TipDialog mTipDialog;

    /**
     * Only the header phone icon is wired here. The footer buttons belong to per-stage layouts
     * that updateUI inflates, so their listeners are attached there.
     */
    @Override
    public void findView() {
        tv_HeadStart = (TextView) findViewById(R.id.tv_head_start);
        tv_HeadEnd = (TextView) findViewById(R.id.tv_head_end);
        tvHeadName = (TextView) findViewById(R.id.tv_head_name);
        tvHeadTime = (TextView) findViewById(R.id.tv_head_time);
        tv_typeOrder = (TextView) findViewById(R.id.tv_typeOrder);
        ImageView imgvHeadPhone = (ImageView) findViewById(R.id.imgv_head_phone);
        imgvHeadPhone.setOnClickListener(this);

    }

    /**
     * updateUI runs at the end of onCreate and reads mBeanOrderDetail, so the order has to be
     * taken from the KEY_ORDER_DETAIL extra before that point. The screen is kept on for the whole
     * trip.
     */
    @Override
    public void initialize() {
        driverid = getIntent().getStringExtra("driverid");
        // When the intent carries no driver id, the cached one is used. That id is sent with every
        // status report.
        if (driverid==null)driverid=CacheData.getInstance().getDriverid();
        mNetService = createNetService(UserNet.class);
        mBeanOrderDetail = (BeanOrderDetail) getIntent().getSerializableExtra(
                KEY_ORDER_DETAIL);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public void initEvent() {
        // Supplies the token and the car number that commitCarStatus sends with each report.
        mDriveInfo = TaxiApplication.getInstance().getUser_2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept so that the callbacks in the anonymous observer and the route callback can reach
        // the activity as a Context.
        context = this;

        mMapView = new MapView(this);
        // The saved bundle must reach the MapView before getMap is called; onSaveInstanceState
        // fills the same bundle.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写

        aMap = mMapView.getMap();
        aMap.setMyLocationEnabled(false);// 可触发定位并显示当前位置

        mUiSettings = aMap.getUiSettings();
        mUiSettings.setScaleControlsEnabled(true);//比例尺
        mUiSettings.setMyLocationButtonEnabled(false);//自定义定位按钮
        mUiSettings.setZoomControlsEnabled(false);//自定义缩放按钮
        mUiSettings.setCompassEnabled(false);//指南针

        // The map fills the R.id.mapview container, so the header and footer views defined in the
        // layout stay around it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        ((RelativeLayout) findViewById(R.id.mapview)).addView(mMapView,
                layoutParams);
        //关闭GrabOrderOptionsActivity
        GrabOrderOptionsActivity.finishActivity();

        // The stage defaults to 1 (show order) when the intent carries no status.
        status1 = getIntent().getIntExtra("status", 1);
        ischuche = getIntent().getBooleanExtra("ischuche", false);
        // For any stage other than 1, tracking starts at once; the status-1 screen starts it later
        // in executeOrder. The task first runs after 1 ms and then every 3000 ms. It adds the car
        // marker on the first tick, moves it on later ticks, and re-centres the camera on every
        // tick.
        if (status1 != 1) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (drivers != null) {
                        drivers.setPosition(station.getLat());
                        ViseLog.d(station.getLat());
                    } else {
                        drivers = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_car_u)).position(station.getLat()));
                    }
                    aMap.moveCamera(CameraUpdateFactory.newLatLng(station.getLat()));
                }
            }, 1, 3000);
        }
        // With status 0 this call leaves at once for the payment screen and finishes this
        // activity.
        updateUI(status1);
    }

    /**
     * Does nothing when there is no order. Any status other than 0, 1, 4 or 5 only fills the
     * header. Example: commitCarStatus(5, id) succeeds, so updateUI(5) clears the footer, shows
     * the trip footer and asks for a route from the car to the destination.
     */
    private void updateUI(int status) {
        // The back view is hidden by default and only case 1 shows it again.
        tv_back.setVisibility(View.GONE);
        if (mBeanOrderDetail != null) {
            mStartLatitude = mBeanOrderDetail.getStartlat();
            mStartLongtitude = mBeanOrderDetail.getStartlon();
            mEndLatitude = mBeanOrderDetail.getEndlat();
            mEndLongtitude = mBeanOrderDetail.getEndlon();
            // 订单类型
            if (mBeanOrderDetail.getOrdertype() == 1) {// 实时
                tv_typeOrder.setText("实时");
                tv_typeOrder.setBackgroundResource(R.mipmap.ic_shishi);
                tvHeadTime.setText(mBeanOrderDetail.getAnswertime());// 发单时间
            } else if (mBeanOrderDetail.getOrdertype() == 2) {// 预约
                tv_typeOrder.setText("预约");
                tv_typeOrder.setBackgroundResource(R.mipmap.ic_yuyue);
                tvHeadTime.setText("预约行程：" + mBeanOrderDetail.getOrdertime());// 预约时间
            }
            // 起点location
            tv_HeadStart.setText(mBeanOrderDetail.getOrigin());
            // 终点
            tv_HeadEnd.setText(mBeanOrderDetail.getDestination());
            // 乘客电话
            phone = mBeanOrderDetail.getPassengerphone();
            // 乘客姓名
            if ("null".equals(mBeanOrderDetail.getPassengername())) {
                tvHeadName.setText("匿名");
            } else {
                tvHeadName.setText(mBeanOrderDetail.getPassengername());
            }

            switch (status) {
                case 1:// 1-执行订单

                    status1 = 1;
                    mTitleBar.setTitleString("订单详情");
                    tv_back.setVisibility(View.VISIBLE);

                    // The footer container is looked up once. On later stage changes it is cleared
                    // first, so only the current stage's footer stays inside it.
                    if (mLinearLayout == null) {
                        mLinearLayout = (LinearLayout) findViewById(R.id.ll_foot);
                    } else {
                        mLinearLayout.removeAllViews();// 先将LinearLayout的子控件移除，然后在进行其它操作
                    }
                    View ll_dingdan = LayoutInflater.from(this).inflate(
                            R.layout.include_foot_dingdan, mLinearLayout,
                            false);
                    mLinearLayout.addView(ll_dingdan);

                    TextView tv_foot_dingdan = (TextView) ll_dingdan
                            .findViewById(R.id.tv_foot_dingdan);
                    tv_foot_dingdan.setOnClickListener(this);

                    // In status 1 the route runs from pickup to destination, so the driver sees
                    // the whole trip before starting it.
                    road(mStartLatitude, mStartLongtitude,
                            mEndLatitude, mEndLongtitude);
                    break;

                // Reached after songda reports status 0. The order is passed on with pay=true to
                // ReceiveMoneyActivity, and this screen closes.
                case 0: // --待支付
                    Intent intent3 = new Intent(mActivity, ReceiveMoneyActivity.class);
                    intent3.putExtra("key_order_detail", (Serializable) mBeanOrderDetail);
                    intent3.putExtra("pay", true);//司机端在线支付
                    startActivity(intent3);
                    finish();
                    break;

                case 4:// 4 司机主动开始接乘客,接乘客行程中
                    CrashReport.setUserSceneTag(this, 3);
                    // Starts the 3-second window that jiechengke checks.
                    statusStartTime = new Date().getTime();
                    status1 = 4;
                    mTitleBar.setTitleString("接乘客");
                    statusNavi = 1;
                    if (mLinearLayout == null) {
                        mLinearLayout = (LinearLayout) findViewById(R.id.ll_foot);
                    } else {
                        mLinearLayout.removeAllViews();// 先将LinearLayout的子控件移除，然后在进行其它操作
                    }
                    View ll_jiechengke = LayoutInflater.from(this).inflate(
                            R.layout.include_foot_jiechengke, mLinearLayout,
                            false);
                    mLinearLayout.addView(ll_jiechengke);

                    // Marks the pickup point. Entering status 5 removes this marker.
                    passengers = aMap.addMarker(new MarkerOptions().position(new LatLng(mStartLatitude, mStartLongtitude)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_p_u)));

                    TextView tv_foot_daohang = (TextView) ll_jiechengke
                            .findViewById(R.id.tv_foot_daohang);
                    tv_foot_daohang.setOnClickListener(this);

                    TextView tv_foot_jiechengke = (TextView) ll_jiechengke
                            .findViewById(R.id.tv_foot_jiechengke);
                    // throttleFirst lets only the first tap in each 3-second window reach
                    // jiechengke; jiechengke also checks the time since this stage began.
                    RxView.clicks(tv_foot_jiechengke)
                            .throttleFirst(3, TimeUnit.SECONDS)
                            .subscribe(aVoid -> jiechengke());
                    // Removes the route from the previous stage so that only the new leg is shown.
                    // The replacement overlay is created in onDriveRouteSearched.
                    if (drivingRouteOverlay != null) {
                        drivingRouteOverlay.removeFromMap();
                    }
                    // This leg runs from the car's last known position to the pickup point.
                    road(station.getLatitude(), station.getLongitude(),
                            mStartLatitude, mStartLongtitude);

                    break;

                case 5:// 5 司机主动开始送乘客,送乘客中
                    CrashReport.setUserSceneTag(this, 4);
                    // Restarts the 3-second guard, this time for songda.
                    statusStartTime = new Date().getTime();
                    status1 = 5;
                    mTitleBar.setTitleString("行程中");
                    statusNavi = 2;
                    if (mLinearLayout == null) {
                        mLinearLayout = (LinearLayout) findViewById(R.id.ll_foot);
                    } else {
                        mLinearLayout.removeAllViews();// 先将LinearLayout的子控件移除，然后在进行其它操作
                    }
                    View ll_xingcheng = LayoutInflater.from(this).inflate(
                            R.layout.include_foot_xingcheng, mLinearLayout,
                            false);
                    mLinearLayout.addView(ll_xingcheng);

                    // The pickup marker is no longer useful once the passenger is on board.
                    if (passengers != null) {
                        passengers.remove();
                    }
                    end = aMap.addMarker(new MarkerOptions().position(new LatLng(mEndLatitude, mEndLongtitude)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_end)));

                    TextView tv_foot_daohang2 = (TextView) ll_xingcheng
                            .findViewById(R.id.tv_foot_daohang);
                    tv_foot_daohang2.setOnClickListener(this);

                    TextView tv_foot_daoda = (TextView) ll_xingcheng
                            .findViewById(R.id.tv_foot_daoda);
                    // Same 3-second throttle as the pickup button, here in front of songda.
                    RxView.clicks(tv_foot_daoda)
                            .throttleFirst(3, TimeUnit.SECONDS)
                            .subscribe(aVoid -> songda());
                    if (drivingRouteOverlay != null) {
                        drivingRouteOverlay.removeFromMap();
                    }
                    // This leg runs from the car's last known position to the destination.
                    road(station.getLatitude(), station.getLongitude(),
                            mEndLatitude, mEndLongtitude);

                    break;
            }
        }

    }

    /**
     * 搜索、计算 路线
     */
    private void road(double startLat, double startLong, double endLat,
                      double endLong) {

        // A new RouteSearch is made for each call with this activity as its listener. Its result
        // comes back through onDriveRouteSearched, and only driving queries are issued here.
        RouteSearch mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);// 路线搜索监听

        // 设置 出发地，目的地
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(startLat, startLong), new LatLonPoint(endLat,
                endLong));
        // 设置 路线规划的 出行方式，和查询条件（避免拥堵等）
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                fromAndTo, 12,
                null, null, "");
        // 异步路线规划驾车模式查询
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Handles the result of the CALL_PHONE request made from the phone dialog. When permission is
     * granted the passenger's number is dialled; when it is denied, a toast is shown only if the
     * denial is permanent.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            Tools.toTel(mBeanOrderDetail.getPassengerphone(),mActivity);
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (AndPermission.hasAlwaysDeniedPermission(MapActivity.this, deniedPermissions)) {
                ToastUtil.show(mActivity,"您已拒绝定位权限，出车后将无法正常接单，请到设置权限管理开启定位权限！");
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the system's permission result to AndPermission, which calls listener with the
        // matching success or failure.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults,
                listener);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_head_phone:// 电话

                ViseLog.d(mBeanOrderDetail.getPassengerphone());
                // The confirmation dialog is shown only for a non-empty number. Otherwise a toast
                // appears and the method returns.
                if (mBeanOrderDetail != null&&!TextUtils.isEmpty(mBeanOrderDetail.getPassengerphone())) {// 通电话
                    mPhoneDialog = new QuitDialog("是否拨打乘客电话？", "是", "否", mActivity);
                    mPhoneDialog.setDialogListener(() -> {
                        mPhoneDialog.dismiss();
                        // Request code 101 comes back through onRequestPermissionsResult, and a
                        // grant leads to listener.onSucceed, which places the call.
                        AndPermission.with(MapActivity.this)
                                .requestCode(101)
                                .permission(Manifest.permission.CALL_PHONE)
                                .send();
                    });
                    mPhoneDialog.show();
                } else {
                    ToastUtil.show(mActivity, "暂无电话号码");
                    return;
                }

                break;

            case R.id.tv_foot_daohang:// 导航
                // Sends the order, the stage-specific statusNavi and the car's current coordinates
                // to the navigation screen.
                Intent intent = new Intent(this, AmapNaviActivity.class);
                intent.putExtra(KEY_ORDER_DETAIL, (Serializable) mBeanOrderDetail);
                intent.putExtra("status", statusNavi);
                intent.putExtra("mCurrentLatitude", station.getLatitude());
                intent.putExtra("mCurrentLongitude",  station.getLongitude());
                startActivity(intent);
                break;
            case R.id.tv_foot_dingdan: // 执行订单
                ViseLog.d("执行订单-->接客中");
                // An order can be started only after the driver has gone out on duty (ischuche
                // from the intent).
                if (ischuche) {
                    try {
                        // Milliseconds left until the booked time. Example: a booking 45 minutes
                        // away gives 2,700,000, which is more than 1,800,000, so the confirmation
                        // dialog is shown. A booking 10 minutes away runs executeOrder directly.
                        // An order time that cannot be parsed only prints the stack trace and
                        // starts nothing.
                        long untilOrderTime = TimeUtil.sdfLongTimePlus.parse(mBeanOrderDetail.getOrdertime()).getTime() - (new Date().getTime());
                        if (untilOrderTime > 30 * 60 * 1000) {
                            mTipDialog = new TipDialog("执行预约单", "请您确认是否已联系乘客，并开始行程", 17, "立即执行", "稍后执行", mActivity);
                            mTipDialog.setDialogListener(() -> {
                                mTipDialog.dismiss();
                                executeOrder();
                            });
                            mTipDialog.show();
                        } else {
                            executeOrder();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtil.show(mActivity, "您尚未出车，无法执行订单，请先返回首页点击出车按钮！");
                }
                break;

            default:
                break;

        }
    }

    /**
     * 执行订单: the car takes the order (status 4), reported over TCP and to the server, and the
     * status-1 screen, which started no position timer in onCreate, starts it now.
     */
    private void executeOrder() {
        //改变状态
        CacheData.getInstance().setCarStatus(CarConstants.TCP_CAR_CALLORDER);
        // The cached car status and the order's recover status are changed before the report is
        // sent. The screen switches to status 4 only when commitCarStatus gets result 0 back.
        Parsing.sendTcp_setCarstopAndStartReceiveOrders(mActivity);
        //切换状态
        mBeanOrderDetail.setRecoverstatus(4);
        //上报状态
        commitCarStatus(4, mBeanOrderDetail.getOrdereid());

        // Reuses the activity's single Timer. The car marker is added on the first tick if
        // onCreate never made one.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (drivers != null) {
                    drivers.setPosition(station.getLat());

                } else {
                    drivers = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_car_u)).position(station.getLat()));
                }
                aMap.moveCamera(CameraUpdateFactory.newLatLng(station.getLat()));
            }
        }, 1, 3000);
    }

    /**
     * 接乘客
     */
    private void jiechengke() {
        // Taps within 3 seconds of entering status 4 are rejected, since statusStartTime is set then.
        // On success the car status becomes 2 and status 5 is reported.
        if (new Date().getTime() - statusStartTime > 3 * 1000) {
            // Sets the car status to carrying a passenger and reports 5. On success the server
            // answer leads to updateUI(5).
            ViseLog.d("接到乘客-->开始行程");
            //改变状态
            CacheData.getInstance().setCarStatus(CarConstants.TCP_CAR_GUEST);
            Parsing.sendTcp_setCarstopAndStartReceiveOrders(mActivity);
            //切换状态
            mBeanOrderDetail.setRecoverstatus(5);
            //上报状态
            commitCarStatus(5, mBeanOrderDetail.getOrdereid());
        } else {
            ToastUtil.show(mActivity, "您是否已经接到乘客了吗？");
        }

    }

    /**
     * 送乘客
     */
    private void songda() {
        // Same 3-second guard as jiechengke. Reporting 0 leads, on success, to updateUI(0), which
        // opens the payment screen. Unlike the other steps, the order's recover status is not
        // changed here.
        if (new Date().getTime() - statusStartTime > 3 * 1000) {
            //改变状态
            CacheData.getInstance().setCarStatus(CarConstants.TCP_CAR_PAUSE);
            Parsing.sendTcp_setCarstopAndStartReceiveOrders(mActivity);
            //上报状态
            commitCarStatus(0, mBeanOrderDetail.getOrdereid());
        } else {
            ToastUtil.show(mActivity, "您是否已经送乘客到达目的地了吗？");
        }


    }

    //上报车辆状态,根据服务器返回的结果,改UI
    public void commitCarStatus(int tempStatus, int odereid) {
        // Sends the user name, driver id, token, car number URL-encoded as UTF-8, order id and new
        // status. The request runs on the IO scheduler and delivers its result on the main thread,
        // with retryWhen set up through RetryExceptionFunc(3, 1000, 1000). The UI changes only
        // through onNext.
        mNetService.getCommitCarStatus(CacheData.getInstance().getUserName(), driverid,
                mDriveInfo.getToken(), UrlUtil.changUrl(mDriveInfo.getCarno(), "UTF-8"),
                odereid, tempStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryExceptionFunc(3, 1000, 1000))
                .subscribe(new Observer<ResultInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultInfo mBeanResult) {
                        // Result 0 moves the screen to the reported stage. Any other result shows
                        // the server message and stores it in the crash report data, and the
                        // screen stays where it was.
                        if (mBeanResult.getResult() == 0) {
                            updateUI(tempStatus);
                        } else {
                            ToastUtil.show(mActivity, mBeanResult.getMessage());
                            CrashReport.setUserSceneTag(context, 1);
                            CrashReport.putUserData(context, "object", mBeanResult.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ViseLog.d(e);
                        // An error is reached only after retryWhen gives up. It is logged to the
                        // crash report, a generic toast is shown and the loading indicator is
                        // dismissed; the stage does not change.
                        CrashReport.setUserSceneTag(context, 1);
                        CrashReport.putUserData(context, "object", e.getMessage());
                        ToastUtil.show(mActivity, "服务器正在开小差，请稍后再试");
                        dismissLoadingProgress();

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onReceiveBroadcast(int action, Bundle bundle) {
        super.onReceiveBroadcast(action, bundle);
        switch (action) {
            case BroadcastCode.PUSH_MESSAGE:// TCP消息到达
                String key_type = bundle.getString("key_type");
                TBeanCancelOrderResult mTBeanCancelOrderResult = (TBeanCancelOrderResult) bundle.getSerializable("key_bean");
                if ("020A".equals(key_type) && mTBeanCancelOrderResult != null && mTBeanCancelOrderResult.getOrderId() == mBeanOrderDetail.getOrdereid()) {
                    //改变状态
                    CacheData.getInstance().setCarStatus(CarConstants.TCP_CAR_EMPTY);
                    Parsing.sendTcp_setCarstopAndStartReceiveOrders(mActivity);
                    finish();
                }
                break;
            // Only a toast is shown here; any reconnecting is left to other code.
            case BroadcastCode.TCP_NO_NETWORK:// TCP连接断开
                Toast.makeText(context, "连接断开，等待重连", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map's state into the same bundle that onCreate later passes to the MapView.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 路线结果回调
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

        // Any errorCode other than 1000 is dropped with no message. A null or empty path list
        // shows the not-found toast.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first returned path is drawn.
                    DrivePath drivePath = result.getPaths().get(0);

                    // status1 is read here, at callback time, so the overlay matches the stage
                    // that is current when the result comes back.
                    drivingRouteOverlay = new MyDrivingRouteOverlay(context,
                            aMap, drivePath, result.getStartPos(),
                            result.getTargetPos(), null, status1);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(true);// 是否用颜色展示交通拥堵情况

                    drivingRouteOverlay.addToMap();
                    // Fits the camera to the route. On the next timer tick the camera is centred
                    // on the car again.
                    drivingRouteOverlay.zoomToSpan();// 对路线进行 缩放，方便查看

                } else {
                    Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_SHORT)
                            .show();
                }

            } else {
                Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * 监听返回按钮，屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is swallowed in every stage. This screen closes only through
        // finish on the payment hand-off or the cancel push.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * road issues only driving queries, so the bus, ride and walk callbacks are left empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the tracking task before the MapView is destroyed on the next line.
        timer.cancel();
        timer=null;
        mMapView.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so that the map, which was created in code, resumes drawing.
        mMapView.onResume();// 此方法必须重写

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Forwarded so that the map, which was created in code, pauses with the activity.
        mMapView.onPause();// 此方法必须重写
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    @Override
    public int getLayoutId() {
        // This layout has to contain the header views, the R.id.mapview container and R.id.ll_foot
        // that the code above looks up.
        return R.layout.activity_map_comed;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
