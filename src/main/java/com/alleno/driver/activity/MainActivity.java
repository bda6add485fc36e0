/*
 * Runs the driver's home screen. It loads the driver's name and today's figures over HTTP, with
 * RxJava doing the work on the io scheduler and delivering results on the main thread. It lets the
 * driver start work, stop work, and pause or resume taking orders. Each of those posts a car
 * status through commitCarStatus, which on success writes the matching status into CacheData and
 * sends it over the TCP socket run by ServiceManager. Socket events come back through
 * onReceiveBroadcast, where an "8100" registration reply with "00" switches the screen from the
 * middle start button to the bottom on-duty bar. The flags isCC2, istcpok and isok, set by these
 * callbacks, decide what later clicks, resumes and replies are allowed to do.
 */
package com.alleno.driver.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.driver.API.UserNet;
import com.alleno.driver.API.retrofit.RetryExceptionFunc;
import com.alleno.driver.R;
import com.alleno.driver.TCPReceiver.BroadcastCode;
import com.alleno.driver.TCPService.CacheData;
import com.alleno.driver.TCPService.CarConstants;
import com.alleno.driver.TCPService.Parsing;
import com.alleno.driver.TCPService.ServiceManager;
import com.alleno.driver.TCPService.SocketTools;
import com.alleno.driver.activity.Base.BaseUtils;
import com.alleno.driver.application.TaxiApplication;
import com.alleno.driver.model.BeanOperationToday;
import com.alleno.driver.model.BeanOrderDetail;
import com.alleno.driver.model.DriveInfo;
import com.alleno.driver.model.DriveInfoDetail;
import com.alleno.driver.model.ResultInfo;
import com.alleno.driver.model.User.ResultXml;
import com.alleno.driver.model.tcp.TBeanBase;
import com.alleno.driver.model.tcp.TBeanCancelOrderResult;
import com.alleno.driver.model.tcp.TBeanGrabOrder;
import com.alleno.driver.model.tcp.TBeanGrabOrderResult;
import com.alleno.driver.model.tcp.TBeanTextTypeMsgNotify;
import com.alleno.driver.notification.Notifier;
import com.alleno.driver.tools.ACache;
import com.alleno.driver.tools.AppManager;
import com.alleno.driver.tools.AppUtil;
import com.alleno.driver.tools.DaoSharedPreferences;
import com.alleno.driver.tools.MyToast;
import com.alleno.driver.tools.TimeUtil;
import com.alleno.driver.tools.ToastUtil;
import com.alleno.driver.tools.Tools;
import com.alleno.driver.tools.UrlUtil;
import com.alleno.driver.view.QuitDialog;
import com.iflytek.cloud.SpeechSynthesizer;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.vise.log.ViseLog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

/**
 * onCreate reads mView_middle, mTv_sureMiddle and mTitleBar, and may call commitCarStatus, right
 * after super.onCreate. It therefore relies on the base class having already run findView and
 * initialize, which set those views and mNetService.
 */
public class MainActivity extends BaseActivityCJ implements View.OnClickListener {

	/**
	 * 推送订单类型
	 */
	public static final String KEY_TYPE = "key_type";
	/**
	 * 消息内容
	 */
	public static final String KEY_BEAN = "key_bean";
	
	// 菜单界面
	private TextView mTv_homeTitle, mTv_menuLeftTip, mTv_todayIncome,
			mTv_todayBillNum, tv_more;
	/**
	 * mView_middle holds the start-work button shown while off duty, and mView_bottomLayout holds
	 * the pause/resume and stop buttons shown while on duty; the code toggles the two opposite
	 * each other.
	 */
	private View mView_left, mView_middle, mView_bottomLayout;
	private DrawerLayout mDrawerlayout;
	/**
	 * Created in initialize; every HTTP request in this screen goes through it.
	 */
	private UserNet mNetService;
	private Context context;
	private TextView tv_count;
	private LinearLayout view_sysMsg,view_jscl;
	private Notifier notifier;
	private TextView mTv_sureMiddle, mTv_tipTitle, mTv_tipTime, mTv_tipContent,
			mTv_btnBottomLeft, mTv_btnBottomRight, mTv_sureBottom;
	
	private ACache mACache;
	private ServiceManager mServiceManager;
	/**
	 * Disposed and set back to null in onDestroy when it is non-null.
	 */
	private Disposable subscription;
	/**
	 * Filled from the intent or CacheData in findView; while it is the empty string, the
	 * start-work click refuses to proceed.
	 */
	private String driverid="";
	private String token = "";
	private String username = "";
	private String carno = "";

	/**
	 * Set by initData_uerInfo to the nickname plus "师傅"; until that response arrives it stays "",
	 * and the start-work click shows the re-login message.
	 */
	private String mNickName = "";
	private SpeechSynthesizer mTts;
	/**
	 * Marks the driver as out on duty. onResume reconnects the socket only while it is true, and
	 * TCP_NO_NETWORK reddens the stop button only while it is true. It is set true by an order
	 * restored in onCreate, a successful status-1 commit and an "8100" success, and set false by
	 * the stop click and by commitCarStatus errors.
	 */
	private boolean isCC2 = false;
	private QuitDialog mQuitDialog;
	/**
	 * Outcome of the permission request; it starts true, so a start click made before the result
	 * arrives is not blocked.
	 */
	private boolean isok = true;
	/**
	 * Starts true, so a status-1 commit that succeeds before any "8100" reply is handled as if
	 * registration had worked.
	 */
	private boolean istcpok = true;
	/**
	 * Taken from TaxiApplication in onCreate. Its car number is sent URL-encoded with every
	 * commitCarStatus, and together with its device id in registTcpOutcar.
	 */
	private DriveInfo mDriveInfo;
	/**
	 * AndPermission calls this with the outcome that onRequestPermissionsResult forwards; it
	 * updates isok whatever the request code is.
	 */
	private PermissionListener listener = new PermissionListener() {
		@Override
		public void onSucceed(int requestCode, List<String> grantPermissions) {
			isok = true;
		}

		@Override
		public void onFailed(int requestCode, List<String> deniedPermissions) {
			isok = false;
			// A toast appears only when a permission was denied permanently; an ordinary denial
			// just clears isok.
			if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
				ToastUtil.show(mActivity, "您已拒绝定位、存储权限，出车后将无法正常接单，请到设置权限管理允许相应权限！");
			}
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.a_activity_main;
	}

	@Override
	public void findView() {
		// Kept for callbacks that run later, such as network responses, broadcasts and
		// notifications.
		context = MainActivity.this;
		CrashReport.setUserSceneTag(this, 1);
		// Keeps the display awake while this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		TextView tv_version = (TextView) findViewById(R.id.tv_version);
		tv_version.setText("当前版本：1.2.4");

		TextView tv_carno = (TextView) findViewById(R.id.tv_carno);
		// Read here so that the logout closure below and the later requests all use the same
		// session token.
		token = CacheData.getToken();

		driverid = getIntent().getStringExtra("driverid");
		// Falls back to CacheData only when the extra is missing (null); an empty extra is kept as
		// it is.
		if (driverid==null){
			driverid = CacheData.getInstance().getDriverid();
		}
		username = CacheData.getInstance().getUserName();
		// Comes only from the intent and is used for the label and for logout; when absent, string
		// concatenation shows "车牌号：null". commitCarStatus uses mDriveInfo's car number instead.
		carno = getIntent().getStringExtra("carno");
		tv_carno.setText("车牌号：" + carno);

		mTv_homeTitle = (TextView) findViewById(R.id.tv_homeTitle);
		mView_left = findViewById(R.id.view_left);
		mDrawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		mTv_menuLeftTip = (TextView) findViewById(R.id.tv_menuLeftTip);
		mTv_todayIncome = (TextView) findViewById(R.id.tv_todayIncome);
		mTv_todayBillNum = (TextView) findViewById(R.id.tv_todayBillNum);
		mView_middle = findViewById(R.id.view_middle);
		mTv_sureMiddle = (TextView) findViewById(R.id.tv_sureMiddle);
		mTv_tipTitle = (TextView) findViewById(R.id.tv_tipTitle);
		mTv_tipTime = (TextView) findViewById(R.id.tv_tipTime);
		mTv_tipContent = (TextView) findViewById(R.id.tv_tipContent);
		tv_more = (TextView) findViewById(R.id.tv_more);
		tv_more.setOnClickListener(this);
		view_sysMsg = (LinearLayout) findViewById(R.id.view_sysMsg);
		mView_bottomLayout = findViewById(R.id.view_bottomLayout);
		mTv_btnBottomLeft = (TextView) findViewById(R.id.tv_btnBottomLeft);
		mTv_btnBottomRight = (TextView) findViewById(R.id.tv_btnBottomRight);
		mTv_sureBottom = (TextView) findViewById(R.id.tv_sureBottom);

		tv_count = (TextView) findViewById(R.id.tv_count);
		view_jscl = (LinearLayout) findViewById(R.id.view_jscl);
		view_jscl.setOnClickListener(this);
		// 是否显示收款码
		if (CacheData.getIshowQrCode()==1){
			ImageView imgv_paycode = (ImageView) findViewById(R.id.imgv_paycode);
			imgv_paycode.setVisibility(View.VISIBLE);
			imgv_paycode.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, QrCodeActivity.class)));
		}

		// Shown from onKeyDown when the back key is pressed.
		mQuitDialog = new QuitDialog("是否退出程序?", "是", "否", this);
		// The dialog's listener sends the logout request; only a server result of 0 goes on to
		// tear anything down.
		mQuitDialog.setDialogListener(()-> {
			mNetService.getLogout(token, driverid, username, carno, "2")
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<ResultXml>() {

						@Override
						public void onSubscribe(Disposable d) {
						}

						@Override
						public void onNext(ResultXml response) {
							ToastUtil.show(mActivity, response.getMessage());
							// On result 0, a driver who is out is first marked paused and that
							// status is sent over TCP, then the socket and service are stopped, so
							// the pause goes out before the connection closes. Every activity is
							// then finished. Any other result only shows the server's message.
							if (response.getResult() == 0) {
								//退出登录后设置收车
								if (CacheData.getInstance().getChuche()) {
									//设置车辆状态
									CacheData.getInstance().setCarStatus(CarConstants.TCP_CAR_PAUSE);
									Parsing.sendTcp_setCarstopAndStartReceiveOrders(mActivity);
									//停止服务
									mServiceManager.stopSocket();
									mServiceManager.stopService();
								}
								AppManager.getAppManager().finishAllActivity();
							}
						}

						@Override
						public void onError(Throwable e) {
							// A failed logout only shows the error text; the app stays open.
							dismissLoadingProgress();
							ToastUtil.show(mActivity, e.getMessage());
						}

						@Override
						public void onComplete() {
							dismissLoadingProgress();
						}
					});
		});
		mView_left.setOnClickListener(this);
		findViewById(R.id.view_right).setOnClickListener(this);
		findViewById(R.id.view_userInfo).setOnClickListener(this);
		findViewById(R.id.view_passenger).setOnClickListener(this);
		findViewById(R.id.iv_head).setOnClickListener(this);
		findViewById(R.id.tv_menu_orderlist).setOnClickListener(this);
		findViewById(R.id.tv_menu_yingshou).setOnClickListener(this);
		findViewById(R.id.tv_menu_jifen).setOnClickListener(this);
		findViewById(R.id.tv_menu_server_comment).setOnClickListener(this);
		findViewById(R.id.tv_menu_sysmessage).setOnClickListener(this);
		findViewById(R.id.tv_menu_setting).setOnClickListener(this);
		findViewById(R.id.view_jrsr).setOnClickListener(this);
		findViewById(R.id.view_jrjd).setOnClickListener(this);
		findViewById(R.id.tv_moreNotice).setOnClickListener(this);
		findViewById(R.id.view_sureMiddle).setOnClickListener(this);
		findViewById(R.id.view_sureBottom).setOnClickListener(this);
		findViewById(R.id.tv_btnBottomLeft).setOnClickListener(this);
		findViewById(R.id.tv_btnBottomRight).setOnClickListener(this);
	}

	@Override
	public void initialize() {
		// Must come before initData_uerInfo, which issues its request through this service.
		mNetService = createNetService(UserNet.class);
		initData_uerInfo();

		// Asks for location, storage and phone-state permissions under request code 101; the
		// result arrives through onRequestPermissionsResult and then listener.
		AndPermission.with(this)
				.requestCode(101)
				.permission(Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_PHONE_STATE)
				.send();
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-zero orderid means the screen opened with an order already in progress. For
        // example, orderid 42 with status 4 commits status 4; on success the car is cached as
        // TCP_CAR_CALLORDER, the status is sent over TCP, and initData_orderDetail(42) picks the
        // next screen.
        int orderid = getIntent().getIntExtra("orderid", 0);
        int status = getIntent().getIntExtra("status", 0);
		mTitleBar.hiddenTitleBar();
        mACache = ACache.get(this);
        mDriveInfo = TaxiApplication.getInstance().getUser_2();

        mServiceManager = new ServiceManager(this);
		notifier = new Notifier(mActivity);
        AppManager.getAppManager().addActivity(this);
        // The restored-order path connects the socket and shows the on-duty bar at once, without
        // waiting for an "8100" reply.
        if (orderid != 0) {
            commitCarStatus(orderid, status, false);
            mServiceManager.connect();
            mView_middle.setVisibility(View.GONE);
            isCC2 = true;
            mView_bottomLayout.setVisibility(View.VISIBLE);
        } else {
            // With no order to restore, the start button is enabled and given its active blue
            // look.
            mTv_sureMiddle.setEnabled(true);
            mTv_sureMiddle
                    .setBackgroundResource(R.drawable.bg_circel_blue);
            mTv_sureMiddle.setTextColor(getResources().getColor(R.color.white));
        }
    }

	@Override
	public void initEvent() {
		// 初始化合成对象
		mTts = SpeechSynthesizer.createSynthesizer(this, null);
		// 设置参数
		mTts.setParameter("voice_name", "xiaoyan"); // 设置发音人
		mTts.setParameter("speed", "80");// 设置语速
		mTts.setParameter("volume", "80");// 设置音量，范围0~100
		mTts.setParameter("engine_type", "cloud"); // 设置云端
	}

	@Override
	public void onClick(View v) {
		// Every listener registered in findView lands here; ids with no case, or with an empty
		// case, do nothing.
		switch (v.getId()) {
            case R.id.view_right:
                startActivity(new Intent(this, SysMsgActivity.class));
                break;
            case R.id.tv_menu_orderlist:
                mDrawerlayout.closeDrawers();
                startActivity(new Intent(this, OrderListActivity.class));
                break;
            case R.id.tv_menu_yingshou:
                mDrawerlayout.closeDrawers();
                startActivity(new Intent(this, RevenueActivity.class));
                break;
            case R.id.tv_menu_jifen:
                mDrawerlayout.closeDrawers();
                startActivity(new Intent(this, MyPointActivity.class));
                break;
            case R.id.tv_menu_server_comment:
                mDrawerlayout.closeDrawers();
                startActivity(new Intent(this, EvaluateActivity.class));
                break;
            case R.id.tv_menu_sysmessage:
                mDrawerlayout.closeDrawers();
                startActivity(new Intent(this, SysMsgActivity.class));
                break;
            case R.id.tv_menu_setting:
                mDrawerlayout.closeDrawers();
                startActivity(new Intent(this, SetActivity.class));
                break;
            case R.id.view_passenger:
                // 乘客分布
                startActivity(new Intent(this, PassengerDistributionActivity.class));
                break;
            case R.id.view_left:
                mDrawerlayout.openDrawer(GravityCompat.START);
                break;
            case R.id.view_userInfo:
                // 个人资料
                break;
            case R.id.tv_more:
                startActivity(new Intent(MainActivity.this, SysMsgActivity.class));
                break;
			case R.id.view_jscl:
				startActivity(new Intent(MainActivity.this, SysMsgActivity.class));
				break;
            case R.id.view_jrjd:// 今日接单
                startActivity(new Intent(MainActivity.this, OrderListActivity.class));
                break;
			case R.id.view_jrsr:// 今日营收
				startActivity(new Intent(MainActivity.this, RevenueActivity.class));
				break;
            case R.id.view_sureMiddle:// 出车
                // The checks run in order: network, then GPS (failing that, the GPS dialog opens),
                // then permission, then loaded driver data. Each failure shows a message and
                // leaves the button as it was.
                if (isNetworkAvailable(this)) {
                    if (AppUtil.isOpenGPS(mActivity)) {
                        if (isok) {
                            if ("".equals(mNickName) || "".equals(driverid) || "".equals(token)) {
                                ToastUtil.show(mActivity, "司机数据获取异常，请重新登录！");
                                return;
                            }
                            // The socket connects before the status is sent; the middle button is
                            // enabled again only when registration succeeds (8100) or the request
                            // fails or is refused.
                            mServiceManager.connect();
                            // isCC is true here, so a successful status-1 reply leaves the bottom
                            // buttons alone; the "8100" handler sets their texts instead.
                            commitCarStatus(0, 1, true);
                            mTv_sureMiddle.setEnabled(false);
                        } else {
                            ToastUtil.show(mActivity, "您没有授予定位权限，出车后可能会收不到订单！");
                        }
                    } else {
                        gpsDialog.show();
                    }
                } else {
                    ToastUtil.show(mActivity, "网络异常，请检查网络");
                }
                break;
            case R.id.tv_moreNotice: // 通知详情
                Intent intent3 = new Intent(this, OrderListActivity.class);
                intent3.putExtra("orderstatus", 2);
                startActivity(intent3);
                break;
            case R.id.tv_btnBottomLeft: // 暂停/继续接单
                mTv_btnBottomLeft.setEnabled(false);
                // The current label decides the request. "暂停接单" means orders are being taken, so
                // status 0 (pause) is posted; any other label, such as "继续接单", posts 1. The button
                // stays disabled until commitCarStatus re-enables it.
                boolean takingOrders = "暂停接单".equals(mTv_btnBottomLeft.getText().toString());
                commitCarStatus(0, takingOrders ? 0 : 1, false);
                break;
            case R.id.tv_btnBottomRight: // 收车
                // The screen switches to off duty and the TCP stop message goes out before the
                // server answers. Status 0 is then committed with isCC true, so success speaks
                // "已收车" instead of restyling the bottom buttons.
                if (isNetworkAvailable(this)) {
                    view_sysMsg.setVisibility(View.GONE);
                    mView_middle.setVisibility(View.VISIBLE);
                    mView_bottomLayout.setVisibility(View.GONE);
                    Parsing.sendTcp_shouChe(context);
                    commitCarStatus(0, 0, true);
                    isCC2 = false;
                } else {
                    ToastUtil.show(mActivity, "网络异常，请检查网络");
                }
                break;
			case R.id.iv_head:
				break;
			default:
                break;
		}
	}

	/**
	 * Returns true at the first network whose state is CONNECTED. It returns false when there is
	 * no ConnectivityManager, when the network array is null or empty, or when no network is
	 * connected. Each network's state and type are printed to standard output while it scans.
	 */
	public boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		} else {
			// 获取NetworkInfo对象
			NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

			if (networkInfo != null && networkInfo.length > 0) {
				for (int i = 0; i < networkInfo.length; i++) {
					System.out.println(i + "===状态===" + networkInfo[i].getState());
					System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
					// 判断当前网络状态是否为连接状态
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	

	/**
	 * Refreshes today's income, order count and unfinished-order badge; it is called from every
	 * onResume and after each "0031" text message.
	 */
	private void initData() {
		mNetService.getOperationStatus(username,driverid,token, 3)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BeanOperationToday>() {

					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(BeanOperationToday response) {
						// A non-zero result reports the cached session and user objects through
						// MobclickAgent, but the views are still filled from the response.
						if (response.getResult() != 0) {
							MobclickAgent.reportError(context, CacheData.getInstance().toString());
							MobclickAgent.reportError(context, TaxiApplication.getInstance().getUser_2().toString());
						}
						// The revenue string is divided by 100 and shown with two decimals, so
						// "12345" shows as "123.45"; an empty value shows "0.00".
						mTv_todayIncome
								.setText(Tools.isEmpty(response.getTodayrevenue()) ? "0.00"
										: String.format("%.2f", Double.parseDouble(response.getTodayrevenue()) / 100));
						mTv_todayBillNum.setText(response.getOrdernums());
						// The badge is hidden when the count is 0 and otherwise shows the number,
						// for example "3".
						if (response.getUnfinishnums() == 0) {
							tv_count.setVisibility(View.GONE);
						} else {
							tv_count.setText(String.valueOf(response.getUnfinishnums()));
							tv_count.setVisibility(View.VISIBLE);
						}
					}

					// Failures are ignored, so the figures keep their previous values.
					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onComplete() {
					}
				});

	}

	// 获取司机信息
	private void initData_uerInfo() {
		// Runs once, from initialize. Its nickname is what lets the start-work click get past the
		// driver-data check.
		mNetService.getDriverInfo(username,driverid,token).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<DriveInfoDetail>() {

					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(DriveInfoDetail responses) {
						// As in initData, a non-zero result is reported through MobclickAgent, but
						// the nickname is still taken from the response.
						if (responses.getResult() != 0) {
							MobclickAgent.reportError(context, CacheData.getInstance().toString());
							MobclickAgent.reportError(context, TaxiApplication.getInstance().getUser_2().toString());
						}
						mNickName = responses.getNickname() + "师傅";
						mTv_homeTitle.setText(mNickName);
						mTv_menuLeftTip.setText("您好！" + mNickName);
					}

					@Override
					public void onError(Throwable e) {
						ViseLog.d(e);
					}

					@Override
					public void onComplete() {
					}
				});
	}
	private void initData_orderDetail(int orderid) {
		// Fetches an order and opens the screen matching its state; it is reached from restored
		// orders, committed statuses 0, 4 and 5, and successful grabs of order type 2.
		mNetService.getOrderDetailInfo(orderid,driverid,token)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BeanOrderDetail>() {

					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(BeanOrderDetail object) {
						// 如果为预约单且status为1，则为司机服务保护单
						if (object.getOrdertype() == 2 && object.getNeworderstatus() == 1) {
							// The protected reservation opens the map only when the cached car-one
							// status parses to TCP_CAR_EMPTY; otherwise nothing opens.
							if (Integer.parseInt(CacheData.getInstance().getCar1Status()) == CarConstants.TCP_CAR_EMPTY) {
								Intent intent2 = new Intent(context, MapActivity.class);
								intent2.putExtra("key_order_detail", (Serializable) object);
								intent2.putExtra("status", 1);
								intent2.putExtra("driverid", driverid);
								intent2.putExtra("ischuche", CacheData.getInstance().getChuche());
								startActivity(intent2);
							}
						}else{
							// Recover status 4 or 5 opens MapActivity carrying that status, 0
							// opens ReceiveMoneyActivity, and any other value opens nothing.
							switch (object.getRecoverstatus()) {
								case 4:
									Intent intent2 = new Intent(context, MapActivity.class);
									intent2.putExtra("key_order_detail", (Serializable) object);
									intent2.putExtra("driverid", driverid);
									intent2.putExtra("status", object.getRecoverstatus());
									startActivity(intent2);
									break;
								case 5:
									Intent intent3 = new Intent(context, MapActivity.class);
									intent3.putExtra("key_order_detail", (Serializable) object);
									intent3.putExtra("driverid", driverid);
									intent3.putExtra("status", object.getRecoverstatus());
									startActivity(intent3);
									break;
								case 0:
									Intent intent5 = new Intent(context, ReceiveMoneyActivity.class);
									intent5.putExtra("key_order_detail", (Serializable) object);
									intent5.putExtra("driverid", driverid);
									startActivity(intent5);
									break;
								default:
									break;
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						ViseLog.d(e);
					}

					@Override
					public void onComplete() {
					}
				});
	}
	
	
	// 上下班，接单信息
	private void commitCarStatus(final int orderid2, final int status,
			final boolean isCC) {
		// Posts the car status, with the car number URL-encoded as UTF-8. isCC chooses between the
		// start/stop behaviour (speech, no button restyle) and the pause/resume behaviour (restyle
		// the bottom buttons). Failed requests go through RetryExceptionFunc before onError is
		// reached.
		mNetService.getCommitCarStatus(username,driverid,token,UrlUtil.changUrl(mDriveInfo.getCarno(),"UTF-8"),orderid2,status)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.retryWhen(new RetryExceptionFunc(3,1000,1000))
				.subscribe(new Observer<ResultInfo>() {

					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(ResultInfo response) {
						// On success, the cached car status is set first and then sent over TCP: 0
						// maps to TCP_CAR_PAUSE, 1 to TCP_CAR_EMPTY, 4 to TCP_CAR_CALLORDER and 5
						// to TCP_CAR_GUEST. Any other status changes nothing.
						if (response.getResult() == 0) {
							switch (status) {
								case 0:
									// 设置车辆状态
									CacheData.getInstance().setCarStatus(CarConstants.TCP_CAR_PAUSE);
									Parsing.sendTcp_setCarstopAndStartReceiveOrders(mActivity);
									if (isCC) {
										mTts.startSpeaking("已收车", null);
									} else {
										mTv_btnBottomLeft.setText("继续接单");
										mTv_btnBottomLeft
												.setBackgroundColor(0xFF20aee5);
										mTv_btnBottomLeft
												.setTextColor(0xffffffff);
										mTv_btnBottomLeft.setEnabled(true);
										mTv_sureBottom.setText("暂停\n接单");
									}

									// 如果有正在处理的订单，接收到收车订单，则跳入订单处理页面
									if (orderid2 != 0) {
										initData_orderDetail(orderid2);
									}
									break;
								case 1:
									// Set before the istcpok check, so onResume reconnects even
									// when registration had failed.
									isCC2 = true;
									// istcpok turns false when TCP registration (8100) answers
									// with anything but "00", and true again on a later "00"; while
									// false, a successful start does not change the cached status
									// or the buttons.
									if (istcpok) {
										// 设置车辆状态
										CacheData.getInstance().setCarStatus(CarConstants.TCP_CAR_EMPTY);
										Parsing.sendTcp_setCarstopAndStartReceiveOrders(mActivity);
										if (isCC) {
											// Leaves only the inner switch, skipping the
											// bottom-button restyle that the pause/resume path
											// needs.
											break;
										} else {
											mTv_btnBottomLeft.setText("暂停接单");
											mTv_btnBottomLeft
													.setBackgroundColor(0xffe6f8ff);
											mTv_btnBottomLeft
													.setTextColor(0xFF20aee5);
											mTv_btnBottomLeft.setEnabled(true);
											mTv_sureBottom.setText("接单中");
										}
									}
									break;
								case 4:// 去往上车点
									// 设置车辆状态
									CacheData.getInstance().setCarStatus(CarConstants.TCP_CAR_CALLORDER);

									Parsing.sendTcp_setCarstopAndStartReceiveOrders(mActivity);
									// Statuses 4 and 5 both follow up with the order detail, which
									// routes to MapActivity or ReceiveMoneyActivity according to
									// its recover status.
									initData_orderDetail(orderid2);
									break;
								case 5:// 结束订单，收款
									// 设置车辆状态
									CacheData.getInstance().setCarStatus(CarConstants.TCP_CAR_GUEST);

									Parsing.sendTcp_setCarstopAndStartReceiveOrders(mActivity);
									initData_orderDetail(orderid2);
									break;
								default:
									break;
							}
						} else {
							// A refusal leaves the cached car status unchanged and re-enables the
							// start and pause buttons so the driver can try again.
							ToastUtil.show(mActivity, response.getMessage());
							mTv_sureMiddle.setEnabled(true);
							mTv_btnBottomLeft.setEnabled(true);
						}

					}

					@Override
					public void onError(Throwable e) {
						// Re-enables all three buttons and clears isCC2, so onResume will not
						// reconnect; a layout already switched by the stop click stays switched.
						ViseLog.d(e);
						dismissLoadingProgress();
						ToastUtil.show(mActivity, "服务器正在开小差，请稍后再试");
						mTv_sureMiddle.setEnabled(true);
						mTv_btnBottomLeft.setEnabled(true);
						mTv_btnBottomRight.setEnabled(true);
						isCC2 = false;
					}

					@Override
					public void onComplete() {
						dismissLoadingProgress();
					}
				});
	}

	@Override
	public void onReceiveBroadcast(int type, Bundle data) {
		// The base class sees every broadcast first; this switch adds only this screen's
		// reactions, and types without a case fall through untouched.
		super.onReceiveBroadcast(type, data);
		switch (type) {
			case BroadcastCode.TCP_NO_NETWORK:// 断开connect后对于btnBottomRight状态的改变
				// Only an on-duty driver sees the stop button's text turn red and has NO_NETWORK
				// rebroadcast; the next "8100" reply restores the colours.
				if (isCC2) {
					BaseUtils.sendBroadcast(context, BroadcastCode.NO_NETWORK);
					mTv_btnBottomRight.setTextColor(getResources().getColor(
							R.color.bt_color_red));
				}
				break;
			case BroadcastCode.TCP_SUCCESS://消除司机端登录的加载对话框
				dismissLoadingProgress();
				// When the bundle's "TCP" flag is true, the register packet is sent once more; a
				// missing flag reads as false.
				if (data.getBoolean("TCP")) {// 出车注册连接成功后，再发送一次注册TCP请求
					registTcpOutcar();
				}
				break;
			case BroadcastCode.RES_NETWORK:
				break;
			case BroadcastCode.PUSH_MESSAGE: // TCP消息
				// Each code is compared in turn, and the bean under KEY_BEAN is cast to that
				// code's type; unknown codes do nothing.
				String str = data.getString(KEY_TYPE);
				if ("020E".equals(str)) {// 抢单通知，注意抢单id
					TBeanGrabOrder tc = (TBeanGrabOrder) data.getSerializable(KEY_BEAN);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("key_order", tc);
					startIntent(GrabOrderOptionsActivity.class, mBundle);
				} else if ("020F".equals(str)) {// 抢单结果
					TBeanGrabOrderResult bo = (TBeanGrabOrderResult) data.getSerializable(KEY_BEAN);
					ViseLog.e("TCP抢单结果，" + bo.toString());
					// A successful grab of order type 1 caches TCP_CAR_CALLORDER, sends it, and
					// commits status 4, whose success loads the order. Type 2 loads the order
					// directly, and other types are only announced.
					if (bo.getGrabStatus() == 1) {
						if (bo.getOrderType() == 1) {//扩圈预约单
							CacheData.getInstance().setCarStatus(CarConstants.TCP_CAR_CALLORDER);
							Parsing.sendTcp_setCarstopAndStartReceiveOrders(mActivity);
							commitCarStatus(bo.getOrderId(), 4, true);
						} else if (bo.getOrderType() == 2) {// 计调预约单
							initData_orderDetail(bo.getOrderId());
						}

						mTts.startSpeaking("抢单成功", null);
						ToastUtil.show(mActivity, "抢单成功");
					} else {
						// A failed grab is spoken and shown, and its order id is rebroadcast as
						// PUSH_GRAB, the same broadcast that "020A" cancellations send.
						mTts.startSpeaking(bo.getResultmessage(), null);
						ToastUtil.show(mActivity, bo.getResultmessage());

						Bundle mBundle = new Bundle();
						mBundle.putSerializable("key_bean", bo.getOrderId());
						sendBroadcast(BroadcastCode.PUSH_GRAB, mBundle);
					}
				} else if ("020A".equals(str)) {// 订单取消
					TBeanCancelOrderResult bu = (TBeanCancelOrderResult) data.getSerializable(KEY_BEAN);
					ViseLog.e("TCP订单取消，" + bu.toString());
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("key_bean", bu.getOrderId());
					sendBroadcast(BroadcastCode.PUSH_GRAB, mBundle);
				} else if ("0031".equals(str)) {// 分类文本信息
					TBeanTextTypeMsgNotify tb = (TBeanTextTypeMsgNotify) data.getSerializable(KEY_BEAN);
					ViseLog.e("分类文本信息" + tb.toString());
					// The notice panel shows the latest text message; the title is chosen from the
					// type code, with "其他" for any unlisted code.
					view_sysMsg.setVisibility(View.VISIBLE);
					//消息类型：00 中心通知,01 110通知 02 运营处通知 03 公司通知
					if ("00".equals(tb.getMessageType())) {
						mTv_tipTitle.setText("中心通知");
					} else if ("01".equals(tb.getMessageType())) {
						mTv_tipTitle.setText("110通知");
					} else if ("02".equals(tb.getMessageType())) {
						mTv_tipTitle.setText("运营处通知");
					} else if ("03".equals(tb.getMessageType())) {
						mTv_tipTitle.setText("公司通知");
					}else{
						mTv_tipTitle.setText("其他");
					}
					mTv_tipContent.setText(tb.getContent());
					mTv_tipTime.setText(TimeUtil.getCurrentTime());
					ViseLog.d(mTv_tipTitle.getText().toString());
					ViseLog.d(tb.getContent());
					// Posts a system notification under id 1 with the chosen title and content.
					notifier.notify(1, mTv_tipTitle.getText().toString(), tb.getContent(), null);

					// Reloads today's figures, since a text message may follow a change in orders
					// or income.
					initData();

					// The message is spoken only when its mark is "1", but it is shown as a toast
					// either way.
					if ("1".equals(tb.getMark())) {
						mTts.startSpeaking(tb.getMsg(), null);
					}
					ToastUtil.show(mActivity, tb.getMsg());
				} else if ("0003".equals(str)) {// 收车
					ViseLog.d("TCP收车");
					// Clears the on-duty flag and stops the socket but not the service, and only
					// hides the notice panel; the bottom bar stays as it was.
					CacheData.getInstance().setChuche(false);
					mServiceManager.stopSocket();
					view_sysMsg.setVisibility(View.GONE);
				} else if ("message_stop_receiver_order".equals(str)) {
					ViseLog.e("暂停接单成功");
				} else if ("message_start_receiver_order".equals(str)) {
					ViseLog.e("继续接单成功");
				} else if ("8005".equals(str)) {// 单点登录
					// Forced logout: the saved password is removed, socket and service are
					// stopped, and the login screen is started before every activity is finished
					// and the user cache cleared.
					TBeanBase bb = (TBeanBase) data.getSerializable(KEY_BEAN);
					ViseLog.e("TCP断开连接，t出，" + bb.toString());
					ToastUtil.show(mActivity, bb.getMsg() + "");
					mACache.remove("userPWD");
					mServiceManager.stopSocket();
					mServiceManager.stopService();
					startActivity(new Intent(mActivity, LoginActivity.class));
					AppManager.getAppManager().finishAllActivity();
					TaxiApplication.getInstance().clearUserCache();
				} else if ("8100".equals(str)) {
					// The stop button's colours are reset first, whatever the registration
					// outcome, undoing the red set by TCP_NO_NETWORK.
					mTv_btnBottomRight.setBackgroundColor(getResources().getColor(R.color.bottombutton));
					mTv_btnBottomRight.setTextColor(getResources().getColor(R.color.bg_circel_20aee5));
					TBeanBase tm = (TBeanBase) data.getSerializable(KEY_BEAN);
					// A failure only clears istcpok and shows the message, so the start button
					// keeps the disabled state it got when clicked.
					if (!"00".equals(tm.getMsg())) {//注册失败
						MyToast.ShowMyToast(getApplicationContext(),"出车失败，请拨打95128或反馈到公司司机微信群！");
						istcpok=false;
					} else {//注册成功
						// Success marks the driver out, announces it, switches to the on-duty bar
						// and shows the order-taking labels.
						ViseLog.e("TCP注册成功");
						istcpok = true;
						CacheData.getInstance().setChuche(true);
						mTts.startSpeaking("出车,开始接单", null);
						mView_middle.setVisibility(View.GONE);
						mView_bottomLayout.setVisibility(View.VISIBLE);
						mTv_sureMiddle.setEnabled(true);
						mTv_btnBottomLeft.setText("暂停接单");
						mTv_sureBottom.setText("接单中");
						isCC2 = true;
					}
				}
				break;
			case BroadcastCode.LOGOUT_SET_AC:
				// Same teardown as the forced logout, except that the user cache is cleared and
				// the first-login flag is set false before the login screen starts.
				ViseLog.e("TCP退出");
				mServiceManager.stopSocket();
				mServiceManager.stopService();
				//清除用户信息
				ACache.get(mActivity).remove("userPWD");
				TaxiApplication.getInstance().clearUserCache();
				DaoSharedPreferences.getInstance().setIsFirstLogin(false);
				startActivity(new Intent(mActivity, LoginActivity.class));
				AppManager.getAppManager().finishAllActivity();
				break;
		}
	}

	// 司机主页出车注册一次TCP请求
	private void registTcpOutcar(){
		// Builds the register packets from the stored login name and password and the driver's car
		// number and device id, with the code "0100"; sendRegisterData then sends them.
		byte[] data = Parsing.getALLPackets(DaoSharedPreferences.getInstance().getLoginName(),DaoSharedPreferences.getInstance().getLoginPwd()
				,mDriveInfo.getCarno(),mDriveInfo.getDevid(),"0100");
		Parsing.sendRegisterData(getApplicationContext(), data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// Forwards the system result to AndPermission, which reports to listener.
		AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is taken; returning true stops it from being handled further, and
		// every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mQuitDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Today's figures reload on every resume. If the socket service is not running it is
		// started, but it is connected only while isCC2 says the driver is out; an off-duty driver
		// gets the service without a connection.
		initData();
		if (!SocketTools.isServiceRunning(this)) {
			mServiceManager.startService();
			if (isCC2){
				mServiceManager.connect();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the synthesizer that initEvent created.
		mTts.stopSpeaking();
		mTts.destroy();
		//解除订阅
		if (subscription != null) {
			subscription.dispose();
			subscription = null;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key is taken by onKeyDown for the quit dialog; a back that still comes here moves
		// the task to the background instead of finishing, so this screen and its broadcasts stay
		// alive.
		moveTaskToBack(true);
	}
}
