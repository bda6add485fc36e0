/*
 * Concrete application whose init picks the server base URL, sets up crash reporting, speech and
 * push handling, and records the screen size. It also installs a NeverCrash handler that logs each
 * throwable and forwards it to the crash and analytics reporters. A static self reference backs
 * getInstance. The logged-in driver is cached lazily from shared preferences, and setUser and
 * clearUserCache keep that cache and the preferences in step. onDestory, run from the base exit
 * path, clears the static instance and unregisters the push receiver.
 */
package com.alleno.driver.application;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.alleno.driver.API.retrofit.HttpControl;
import com.alleno.driver.TCPReceiver.PushReceiver;
import com.alleno.driver.TCPService.CacheData;
import com.alleno.driver.model.DriveInfo;
import com.alleno.driver.tools.ApplicationTools;
import com.alleno.driver.tools.DaoSharedPreferences;
import com.alleno.driver.tools.Tools;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;
import com.king.thread.nevercrash.NeverCrash;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.vise.log.ViseLog;

public class TaxiApplication extends BaseApplication {

    private static TaxiApplication mInstance;
    private DriveInfo mUser;
    private PushReceiver pushReceiver;
    private static int ndispWidth;     //屏幕宽度
    private static int ndispHeight;    //屏幕高度
    private String url;
    @Override
    protected boolean isDebugModel() {


        // With false, the base onCreate configures LogUtil with debug output off.
        return false;
    }


    @Override
    protected void init() {
        // The fixed value 2 selects the case 2 URL; the other cases are reached only by changing
        // this value.
        int type = 2;
        switch (type) {
            case 0:
                HttpControl.setBaseUrl("http://203.0.113.24:6080/taxi/");
                break;
            case 1:
                HttpControl.setBaseUrl("http://203.0.113.20:15112/taxi/");
                break;


            case 2:
                HttpControl.setBaseUrl("http://203.0.113.26:5991/taxi/");
                break;
            case 3:
                HttpControl.setBaseUrl("http://203.0.113.22:5991/taxi/");
                break;
            case 4:
                HttpControl.setBaseUrl("http://203.0.113.6:5991/taxi/");
                break;

        }
        // When the system property driver.baseUrl is set, it overrides whichever URL the switch
        // chose.
        if (System.getProperty("driver.baseUrl") != null) HttpControl.setBaseUrl(System.getProperty("driver.baseUrl"));
        ApplicationTools.init(this);
        // getInstance returns this application only after this assignment has run.
        mInstance = this;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);

        //应用版本
        strategy.setAppVersion("1.2.4");
        //应用渠道
        strategy.setAppChannel("GPS");
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);

        CacheData.getInstance(this);
        ViseLog.d(Tools.getSystem());
        // Android 8.0 起需要动态注册推送广播接收者
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pushReceiver = new PushReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.push.android.intent.UNREGISTRATION");
            filter.addAction("cn.push.android.intent.REGISTRATION");
            filter.addAction("cn.push.android.intent.MESSAGE_RECEIVED");
            filter.addAction("cn.push.android.intent.NO_NETWORK");
            filter.addAction("cn.push.android.intent.TCP_NO_NETWORK");
            filter.addAction("cn.push.android.intent.NOTIFICATION_RECEIVED");
            filter.addAction("cn.push.android.intent.NOTIFICATION_OPENED");
            filter.addAction("cn.push.android.intent.ACTION_RICHPUSH_CALLBACK");
            filter.addAction("cn.push.android.intent.CONNECTION");
            // Registration happens only on Android 8.0 and later; onDestory unregisters under the
            // same check, and the two checks must stay matched because unregistering a receiver
            // that was never registered throws IllegalArgumentException.
            registerReceiver(pushReceiver, filter);
        }

        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        Setting.setShowLog(false);

        // 按竖屏方向记录屏幕宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Width is always taken as the shorter side, so a 1920x1080 landscape display is stored as
        // width 1080 and height 1920.
        boolean landscape = dm.widthPixels > dm.heightPixels;
        ndispWidth = landscape ? dm.heightPixels : dm.widthPixels;     //屏幕宽度
        ndispHeight = landscape ? dm.widthPixels : dm.heightPixels;    //屏幕高度


        ViseLog.getLogConfig().configAllowLog(false);//配置日志信息


        // Each throwable the handler receives is logged with its stack trace and reported both as
        // a caught exception and as an analytics error.
        NeverCrash.init((thread, throwable) -> {
            Log.e("CrashTag", Log.getStackTraceString(throwable));
            CrashReport.postCatchedException(throwable);
            MobclickAgent.reportError(TaxiApplication.this, throwable);
        });
    }


    private void showToast(String error) {
        // The toast is posted to the main looper so this method can be called from any thread; the
        // text is fixed and does not include error.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(),
                "出现异常，请联系客服解决或稍候再试！", Toast.LENGTH_SHORT).show());
    }

    /**
     * Before init has run, or after onDestory has cleared mInstance, a new instance is constructed
     * directly here.
     */
    public static TaxiApplication getInstance() {
        if (mInstance == null) {
            mInstance = new TaxiApplication();
        }
        return mInstance;
    }



    @Override
    protected void onDestory() {

        mInstance = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This matches the version check used at registration, so the receiver is removed only
            // when it was added.
            unregisterReceiver(pushReceiver);
        }
    }

    /**
     * 清空用户缓存
     */
    public void clearUserCache() {
        //清空登录密码和OpenId

        DaoSharedPreferences.getInstance().setLoginPwd("");
        // Stored credentials are cleared first, then the stored user data, and finally both
        // in-memory caches.
        DaoSharedPreferences.getInstance().setLoginOpenId(-1, "");
        //清空数据缓存
        DaoSharedPreferences.getInstance().clearuser();
        CacheData.clearuserinfo();
        // Clearing mUser makes the next getUser_2 reread the preferences, which clearuser has just
        // emptied.
        mUser = null;

    }

    /**
     * 判断用户是否已经登录过
     *
     * @return true 登录过，否则false
     */
    public boolean isLogined() {
        // A user counts as logged in only when a driver id is available from the cached or stored
        // user.
        return getDriverid() != null;
    }

    public String getDriverid() {
        // The second getUser_2 call returns the cached mUser loaded by the first.
        return getUser_2() != null ? getUser_2().getDriverid() : null;
    }

    public DriveInfo getUser_2() {
        if (mUser == null) {
            // If the preferences hold no user, mUser stays null and every call reads the
            // preferences again.
            mUser = DaoSharedPreferences.getInstance().getUser();
        }
        return mUser;
    }

    public String getUrl() {

        return url;
    }

    public void setUser(DriveInfo user) {
        // The in-memory copy and the preferences are updated together, so a later getUser_2
        // returns this same object.
        mUser = user;
        //保存到里面
        DaoSharedPreferences.getInstance().setUser(user);

    }

}
