/*
 * Shows one incoming order offer, wakes the screen over the lock, and closes itself after a 20 s
 * countdown unless the driver grabs the order. findView reads the order from the intent, fills the
 * addresses, fee, tags and order type, and starts the timer. onCreate then builds the map with the
 * pick-up marker and speaks a summary, using the order and views that findView left. onNewIntent
 * repeats all of this for a later offer on the same page and resets what the earlier offer
 * changed. A grab sends a TCP request and closes the page, and pushed broadcasts or the static
 * finishActivity close it too, while the map view and synthesizer follow the activity's lifecycle.
 */
package com.alleno.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.alleno.driver.R;
import com.alleno.driver.TCPReceiver.BroadcastCode;
import com.alleno.driver.TCPService.CacheData;
import com.alleno.driver.TCPService.CarConstants;
import com.alleno.driver.TCPService.Parsing;
import com.alleno.driver.activity.Base.BaseActivity;
import com.alleno.driver.model.tcp.TBeanGrabOrder;
import com.alleno.driver.tools.SMSCodeTime;
import com.iflytek.cloud.SpeechSynthesizer;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 抢单页面
 */
public class GrabOrderOptionsActivity extends BaseActivity implements View.OnClickListener {
    //进入这个界面的intent的key
    public static final String KEY_ORDER = "key_order";
    /**
     * Holds the page created last until it is destroyed, so the static finishActivity can close
     * it from outside the activity.
     */
    public static GrabOrderOptionsActivity instance;
    /**
     * The offer on screen. findView reads it from the KEY_ORDER extra, and onNewIntent replaces it
     * whenever a new intent carries one. onCreate, the click handler and the map code all read it
     * after findView has set it.
     */
    private TBeanGrabOrder mTBean;
    private TextView mTv_typeOrder;
    private TextView mTv_distance;
    private TextView mTv_startAddress;
    private TextView mTv_endAddress;
    private View mView_sure;
    private ImageView mTv_close;
    /**
     * Built in code in onCreate and added to the mapview container. Its onResume, onPause,
     * onDestroy and onSaveInstanceState are forwarded from this activity's own lifecycle methods.
     */
    private MapView mMapView = null;
    private AMap aMap;
    private TextView mTv_time;//时间显示
    /**
     * Countdown of 20000 ms with 1000 ms ticks that writes into mTv_time and calls finish() when
     * it runs out. findView creates the first one, onNewIntent swaps in a new one, and a grab or
     * onDestroy cancels it.
     */
    private SMSCodeTime smsCodeTime;//时间

    /**
     * For an order of type 1 or 2 only the matching banner is shown. For any other type onCreate
     * makes neither banner visible.
     */
    private LinearLayout view_base_top; //顶部提示 实时单
    private LinearLayout view_base_top2; //顶部提示 预约单

    /**
     * Built by initSpeech in onCreate and reused by onNewIntent for each later offer. onDestroy
     * stops it and destroys it.
     */
    private SpeechSynthesizer mTts; // 语音-合成对象

    /**
     * Visible only for booked orders (type 2), where it shows "出发时间：" followed by the raw getTime
     * text. onNewIntent hides it again for type 1.
     */
    private TextView tv_starttime;//预约单的时间显示
    private LinearLayout ll_moneyxf;
    private TextView tv_pricexf; // 感谢费

    /**
     * Row of up to three tags cut from getContent at each '|'. It is hidden when the content is
     * empty or "0".
     */
    private LinearLayout lin_label_comm;
    private TextView tv_label_comm1; //标签1
    private TextView tv_label_comm2; //标签2
    private TextView tv_label_comm3; //标签3

    @Override
    public void onCreate(Bundle savedInstanceState, String name) {
        CrashReport.setUserSceneTag(this, 2);
        // findView's findViewById lookups need this layout. The code after the map setup reads
        // mTBean, mTv_distance and other views that only findView assigns, so findView must have
        // run after this line and before that code.
        setContentView(R.layout.a_activity_grab_order_options);
        // Registered before any other work, so finishActivity can reach this page. onDestroy
        // clears it only while it still points here.
        instance = this;
        // 初始化顶部提示 实时单
        view_base_top = (LinearLayout) findViewById(R.id.view_base_top);
        // 初始化顶部提示 预约单
        view_base_top2 = (LinearLayout) findViewById(R.id.view_base_top2);

        // 点亮屏幕、锁屏时显示并解锁，保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // The map view is made in code rather than taken from the layout, and it must get onCreate
        // with the saved state before getMap is called. It then fills the whole mapview container.
        mMapView = new MapView(this);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();

        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setScaleControlsEnabled(true);//比例尺开启
        mUiSettings.setMyLocationButtonEnabled(false); //隐藏默认的定位按钮
        mUiSettings.setZoomControlsEnabled(false); //隐藏地图放大、缩小的控件
        mUiSettings.setCompassEnabled(false);//关闭指南针
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        //获取mapView的布局容器
        RelativeLayout container = (RelativeLayout) findViewById(R.id.mapview);
        //添加到容器中
        container.addView(mMapView, mParams);

        //移动到起点位置
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mTBean.getStartLatitude(),
                mTBean.getStartLongitute()), 14f));
        //添加起点位置mark
        aMap.addMarker(new MarkerOptions().position(new LatLng(mTBean.getStartLatitude(),
                mTBean.getStartLongitute())).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_p)));

        //初始化语音合成
        initSpeech();
        //初始化计算距离
        String distance = String.format("%.1f", mTBean.getDistance() / 100d);

        // getDistance is divided by 100, formatted with one decimal, and both shown and spoken as
        // 公里. For example, 1234 becomes 12.34, which shows as "12.3".
        mTv_distance.setText(distance);

        // 处理语音播报
        if (mTBean.getOrderType() == 1) {
            // Type 1 is the real-time order. The fee is spoken first only when getFee is non-empty
            // and not "0", so a fee of "5" begins the speech with 感谢费5元 and is followed by the
            // distance and both addresses.
            if (!TextUtils.isEmpty(mTBean.getFee()) && !mTBean.getFee().equals("0")) {
                mTts.startSpeaking("感谢费" + mTBean.getFee() + "元,实时距离您" + distance + "公里,有乘客在" + mTBean.getStartaddress() + "要去" + mTBean.getEndaddress(), null);
            } else {
                mTts.startSpeaking("实时距离您" + distance + "公里,有乘客在" + mTBean.getStartaddress() + "要去" + mTBean.getEndaddress(), null);
            }
            view_base_top.setVisibility(View.VISIBLE);

        } else if (mTBean.getOrderType() == 2) {
            // For a booked order the speech names no distance. substring(5) drops the first five
            // characters of getTime, so a time shorter than five characters throws
            // StringIndexOutOfBoundsException, and a null time throws NullPointerException.
            mTts.startSpeaking("预约时间，" + mTBean.getTime().substring(5, mTBean.getTime().length()) + "。" + "有乘客要从" + mTBean.getStartaddress() + "到" + mTBean.getEndaddress(), null);
            view_base_top2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses this page for a later offer. It fills the views as findView does, restarts the
     * countdown, moves the map and speaks again, and it also undoes what the earlier offer set.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without an order is no new offer: the page goes on with the one it shows.
        if (intent.getSerializableExtra(KEY_ORDER) == null) {
            return;
        }
        mTBean = (TBeanGrabOrder) intent.getSerializableExtra(KEY_ORDER);
        if (mTBean != null) {
            mTv_startAddress.setText(mTBean.getStartaddress());
            mTv_endAddress.setText(mTBean.getEndaddress());
            // Both branches set the visibility of ll_moneyxf, so a fee from the previous order
            // never stays on screen.
            if (!TextUtils.isEmpty(mTBean.getFee()) && !mTBean.getFee().equals("0")) {
                ll_moneyxf.setVisibility(View.VISIBLE);
                tv_pricexf.setText(mTBean.getFee());
            } else {
                ll_moneyxf.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mTBean.getContent()) && !mTBean.getContent().equals("0")) {
                lin_label_comm.setVisibility(View.VISIBLE);

                // 根据“|”号分割成字符串，再来判断有几个标签
                // split takes a regex, so the bar must be escaped. Trailing empty parts are
                // dropped, so "a|b|" gives two labels.
                String[] sourceStrArray = mTBean.getContent().split("\\|");

                // Each branch sets all three tag views and hides the unused ones, so "x|y" shows
                // two tags and hides the third. Content with four or more parts matches no branch
                // and leaves the tags as the previous order set them.
                if (sourceStrArray.length == 1) {
                    tv_label_comm1.setVisibility(View.VISIBLE);
                    tv_label_comm2.setVisibility(View.GONE);
                    tv_label_comm3.setVisibility(View.GONE);
                    tv_label_comm1.setText(sourceStrArray[0]);
                } else if (sourceStrArray.length == 2) {
                    tv_label_comm1.setVisibility(View.VISIBLE);
                    tv_label_comm2.setVisibility(View.VISIBLE);
                    tv_label_comm3.setVisibility(View.GONE);
                    tv_label_comm1.setText(sourceStrArray[0]);
                    tv_label_comm2.setText(sourceStrArray[1]);

                } else if (sourceStrArray.length == 3) {
                    tv_label_comm1.setVisibility(View.VISIBLE);
                    tv_label_comm2.setVisibility(View.VISIBLE);
                    tv_label_comm3.setVisibility(View.VISIBLE);
                    tv_label_comm1.setText(sourceStrArray[0]);
                    tv_label_comm2.setText(sourceStrArray[1]);
                    tv_label_comm3.setText(sourceStrArray[2]);
                }

            } else {
                lin_label_comm.setVisibility(View.GONE);
            }

            // A type other than 1 or 2 leaves the badge, the start time and both button
            // backgrounds as the previous order left them.
            if (1 == mTBean.getOrderType()) {
                mTv_typeOrder.setText("实时");
                mTv_typeOrder.setBackgroundResource(R.mipmap.ic_shishi);
                // A booked order shown before leaves its start time and yellow buttons.
                tv_starttime.setVisibility(View.GONE);
                mView_sure.setBackgroundResource(R.drawable.bg_circel_blue);
                mTv_close.setBackgroundResource(android.R.drawable.ic_menu_close_clear_cancel);
            } else if (2 == mTBean.getOrderType()) {
                mTv_typeOrder.setText("预约");
                mTv_typeOrder.setBackgroundResource(R.mipmap.ic_yuyue);
                tv_starttime.setText("出发时间：" + mTBean.getTime());
                tv_starttime.setVisibility(View.VISIBLE);
                mView_sure.setBackgroundResource(R.drawable.bg_circle_yellow);
                mTv_close.setBackgroundResource(R.mipmap.taxicall_pop_icon_close2);
            }
        }
        //20s超时倒计时
        smsCodeTime.setListener(null);//清空计时监听 不要使前计时监听和当前 是一个
        // After the old timer is stopped, a fresh 20000 ms timer with 1000 ms ticks takes over
        // mTv_time and the finish() listener. This gives each new offer the full countdown instead
        // of whatever was left of the old one.
        smsCodeTime.onFinish();
        smsCodeTime.cancel();
        smsCodeTime = new SMSCodeTime(20000, 1000);
        smsCodeTime.setTextView(mTv_time);
        smsCodeTime.setListener(() -> finish());
        smsCodeTime.start();

        //移动到起点位置
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mTBean.getStartLatitude(),
                mTBean.getStartLongitute()), 14f));
        // The previous order's pick-up marker goes first.
        aMap.clear();
        //添加起点位置mark
        aMap.addMarker(new MarkerOptions().position(new LatLng(mTBean.getStartLatitude(),
                mTBean.getStartLongitute())).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_p)));

        //初始化计算距离
        String distance = String.format("%.1f", mTBean.getDistance() / 100d);
        // The same one-decimal distance as in onCreate, recomputed for the new order.
        mTv_distance.setText(distance);

        //  语音播报处理
        if (mTBean.getOrderType() == 1) {
            if (!TextUtils.isEmpty(mTBean.getFee()) && !mTBean.getFee().equals("0")) {
                mTts.startSpeaking("感谢费" + mTBean.getFee() + "元,实时距离您" + distance + "公里,有乘客在" + mTBean.getStartaddress() + "要去" + mTBean.getEndaddress(), null);
            } else {
                mTts.startSpeaking("实时距离您" + distance + "公里,有乘客在" + mTBean.getStartaddress() + "要去" + mTBean.getEndaddress(), null);
            }
            // Unlike onCreate, this sets both banners, because the previous offer's banner may
            // still be visible.
            view_base_top.setVisibility(View.VISIBLE);
            view_base_top2.setVisibility(View.GONE);

        } else if (mTBean.getOrderType() == 2) {
            // Applies the same substring(5) rule on getTime as onCreate, with the same failure
            // when the text has fewer than five characters.
            mTts.startSpeaking("预约时间，" + mTBean.getTime().substring(5, mTBean.getTime().length()) + "。" + "有乘客要从" + mTBean.getStartaddress() + "到" + mTBean.getEndaddress(), null);
            // 显示顶部的预约单提示
            view_base_top2.setVisibility(View.VISIBLE);
            view_base_top.setVisibility(View.GONE);
        }
    }

    /**
     * 功能：初始化语音合成，使用云端引擎
     */
    private void initSpeech() {
        // No init listener is passed, so the parameters below are set, and the first startSpeaking
        // in onCreate runs, without waiting for an init callback.
        mTts = SpeechSynthesizer.createSynthesizer(this, null);
        // 设置在线合成发音人
        mTts.setParameter("voice_name", "xiaoyan");
        // 设置合成语速
        mTts.setParameter("speed", "50");
        // 设置合成音量
        mTts.setParameter("volume", "80");
        // 设置合成引擎为云端
        mTts.setParameter("engine_type", "cloud");
    }

    @Override
    public void findView() {
        // Created before anything else, so the timer exists for onNewIntent and onDestroy even
        // when the intent carries no order.
        smsCodeTime = new SMSCodeTime(20000, 1000);
        mTv_close = (ImageView) findViewById(R.id.img_delete);
        mTv_close.setOnClickListener(this);
        mTv_typeOrder = (TextView) findViewById(R.id.tv_typeOrder);
        mTv_distance = (TextView) findViewById(R.id.tv_distance);
        mTv_startAddress = (TextView) findViewById(R.id.tv_startAddress);
        mTv_endAddress = (TextView) findViewById(R.id.tv_endAddress);
        ll_moneyxf = (LinearLayout) findViewById(R.id.ll_moneyxf);
        tv_pricexf = (TextView) findViewById(R.id.tv_pricexf);

        lin_label_comm = (LinearLayout) findViewById(R.id.lin_label_comm);
        tv_label_comm1 = (TextView) findViewById(R.id.tv_label_comm1);

        tv_label_comm2 = (TextView) findViewById(R.id.tv_label_comm2);

        tv_label_comm3 = (TextView) findViewById(R.id.tv_label_comm3);

        mView_sure = findViewById(R.id.view_sure);
        mTv_time = (TextView) findViewById(R.id.tv_time);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);

        // Without the KEY_ORDER extra, mTBean stays null. The views then keep their layout text,
        // yet the confirm click and the countdown below are still set up.
        mTBean = (TBeanGrabOrder) getIntent().getSerializableExtra(KEY_ORDER);
        if (mTBean != null) {
            mTv_startAddress.setText(mTBean.getStartaddress());
            mTv_endAddress.setText(mTBean.getEndaddress());
            if (!TextUtils.isEmpty(mTBean.getFee()) && !mTBean.getFee().equals("0")) {
                ll_moneyxf.setVisibility(View.VISIBLE);
                tv_pricexf.setText(mTBean.getFee());
            } else {
                ll_moneyxf.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mTBean.getContent()) && !mTBean.getContent().equals("0")) {
                lin_label_comm.setVisibility(View.VISIBLE);

                // 根据“|”号分割成字符串，再来判断有几个标签
                String[] sourceStrArray = mTBean.getContent().split("\\|");

                // "a|b" fills tags one and two and hides the third. Four or more parts match no
                // branch and leave the tags as the layout has them.
                if (sourceStrArray.length == 1) {
                    tv_label_comm1.setVisibility(View.VISIBLE);
                    tv_label_comm2.setVisibility(View.GONE);
                    tv_label_comm3.setVisibility(View.GONE);
                    tv_label_comm1.setText(sourceStrArray[0]);
                } else if (sourceStrArray.length == 2) {
                    tv_label_comm1.setVisibility(View.VISIBLE);
                    tv_label_comm2.setVisibility(View.VISIBLE);
                    tv_label_comm3.setVisibility(View.GONE);
                    tv_label_comm1.setText(sourceStrArray[0]);
                    tv_label_comm2.setText(sourceStrArray[1]);

                } else if (sourceStrArray.length == 3) {
                    tv_label_comm1.setVisibility(View.VISIBLE);
                    tv_label_comm2.setVisibility(View.VISIBLE);
                    tv_label_comm3.setVisibility(View.VISIBLE);

                    tv_label_comm1.setText(sourceStrArray[0]);
                    tv_label_comm2.setText(sourceStrArray[1]);
                    tv_label_comm3.setText(sourceStrArray[2]);
                }
            } else {
                lin_label_comm.setVisibility(View.GONE);
            }

            // Type 1 sets only the badge. The start time, the yellow confirm background and the
            // second close icon appear only for type 2, so type 1 keeps the layout's own look.
            if (1 == mTBean.getOrderType()) {
                mTv_typeOrder.setText("实时");
                mTv_typeOrder.setBackgroundResource(R.mipmap.ic_shishi);
            } else if (2 == mTBean.getOrderType()) {
                mTv_typeOrder.setText("预约");
                mTv_typeOrder.setBackgroundResource(R.mipmap.ic_yuyue);
                tv_starttime.setText("出发时间：" + mTBean.getTime());
                tv_starttime.setVisibility(View.VISIBLE);
                mView_sure.setBackgroundResource(R.drawable.bg_circle_yellow);
                mTv_close.setBackgroundResource(R.mipmap.taxicall_pop_icon_close2);
            }
        }
        mView_sure.setOnClickListener(this);

        //20s超时倒计时
        smsCodeTime.setTextView(mTv_time);
        // When the 20 s run out without a grab, the page closes itself, so an unanswered offer
        // simply disappears.
        smsCodeTime.setListener(() -> finish());
        smsCodeTime.start();
    }

    @Override
    public void initialize() {
    }

    @Override
    public void initEvent() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_delete:
                finish();
                break;
            //提交抢单，并关闭计时器
            case R.id.view_sure:
                // The confirm button is disabled and grayed, and the close button loses its
                // listener, before the request goes out. Neither can then fire again while the
                // page waits to close.
                mView_sure.setEnabled(false);
                mView_sure.setBackgroundResource(R.drawable.bg_circle_gray);
                mTv_close.setEnabled(false);
                mTv_close.setOnClickListener(null);//抢单点击之后，解除取消点击动作，下面调用销毁当前页面
                // Sends the grab request over TCP using the order's id bytes. The page is closed
                // below whatever the reply is.
                Parsing.sendTcp_grabOrderStutas(mTBean.getOrderIdByte(), this);
                //关闭计时器
                smsCodeTime.cancel();
                // Integer.parseInt throws NumberFormatException when the cached status of car 1
                // isn't a number. Only a status equal to TCP_CAR_EMPTY leads to finish(15000); any
                // other status closes at once with plain finish().
                if (Integer.parseInt(CacheData.getInstance().getCar1Status()) == CarConstants.TCP_CAR_EMPTY) {
                    finish(15000);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onReceiveBroadcast(int type, Bundle data) {
        super.onReceiveBroadcast(type, data);
        // For PUSH_MESSAGE, only a key_type of "020A" closes the page, and other sub-types are
        // ignored. PUSH_GRAB closes the page whatever it carries.
        switch (type) {
            case BroadcastCode.PUSH_MESSAGE:
                String subType = data.getString("key_type");
                // 收到020A类型的消息时关闭页面
                if ("020A".equals(subType)) {
                    finish();
                }
                break;
            case BroadcastCode.PUSH_GRAB:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is forwarded the destroy, so it is released together with the activity.
        mMapView.onDestroy();
        // A page closed before its countdown ended stops it.
        smsCodeTime.cancel();
        // A later page may already have replaced instance. Clearing only a reference to this page
        // keeps finishActivity able to reach that newer page.
        if (instance == this) {
            instance = null;
        }
        // 退出时释放讯飞语音
        mTts.stopSpeaking();
        mTts.destroy();

        //关闭加载框
        dismissLoadingProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is resumed and paused together with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Closes the registered page from outside it. Nothing happens when no page is registered or
     * when that page is already finishing.
     */
    public static void finishActivity() {
        if (null != instance && !instance.isFinishing()) {
            instance.finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }
}
