/*
 * Runs as the splash screen: it starts the background service, then chooses the next screen. On
 * first login it opens the guide, and with no stored login it opens the log-in screen. Otherwise
 * it copies the stored user into CacheData and TaxiApplication and checks the version; unless an
 * update is forced, it then logs in again with the stored name and password. Only a successful
 * re-login with driver status 30 opens MainActivity, and every other outcome, errors included,
 * opens the log-in screen. Each branch finishes this activity after starting the next one.
 */
package com.alleno.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;

import com.alleno.driver.API.UserNet;
import com.alleno.driver.API.retrofit.RetryExceptionFunc;
import com.alleno.driver.R;
import com.alleno.driver.TCPService.CacheData;
import com.alleno.driver.TCPService.ServiceManager;
import com.alleno.driver.application.TaxiApplication;
import com.alleno.driver.model.DriveInfo;
import com.alleno.driver.model.User.VersionXml;
import com.alleno.driver.tools.DaoSharedPreferences;
import com.alleno.driver.tools.ToastUtil;
import com.alleno.driver.tools.Tools;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.vise.log.ViseLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 欢迎页面，当前进入activity 首先判断当前driveinfo 是否存在
 * 如果存在则后台自动登陆并且跳转 main页面
 * 不存在则 跳转至 login页面
 *
 */
public class WelcomeActivity extends BaseActivityCJ {


    /**
     * Created in initialize and used by both getVersion and getlogin.
     */
    private UserNet mNetService;
    private ServiceManager manager;



    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void findView() {
        manager = new ServiceManager(this);
        // The service is started before the routing decision, on every launch path.
        manager.startService();
        // Even with zero delay, posting defers the routing until after findView returns instead of
        // running it inline.
        new Handler().postDelayed(()->{
            // The first-login flag is tested before the login state, so it wins even when a user
            // is stored.
            boolean isFirst = DaoSharedPreferences.getInstance().isFirstLogin();
            if (isFirst) {
                startActivity(new Intent(this, GuideActivity.class));
                finish();
            } else {
                if (TaxiApplication.getInstance().isLogined()){

                    // The stored user's device id, car number, driver id, token and status are
                    // copied into CacheData before any request, and the device id is also sent
                    // through sendUserId.
                    DriveInfo user = TaxiApplication.getInstance().getUser_2();
                    MobclickAgent.onProfileSignIn(DaoSharedPreferences.getInstance().getLoginName());
                    CacheData.getInstance().setUserName(DaoSharedPreferences.getInstance().getLoginName());

                    CacheData.getInstance().setUserId(user.getDevid());

                    CacheData.setCarNo(user.getCarno());
                    CacheData.setDriverid(user.getDriverid());
                    CacheData.setToken(user.getToken());
                    TaxiApplication.getInstance().setUser(user);
                    CacheData.getInstance().setCarStatus(user.getStatus());
                    CacheData.getInstance().sendUserId(user.getDevid());

                    // Re-login happens only from getVersion's callback, after the version reply
                    // arrives.
                    getVersion();

                }else {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
            }
        },0);
    }

    @Override
    public void initialize() {
        mTitleBar.hiddenTitleBar();

        mNetService = createNetService(UserNet.class);
    }

    @Override
    public void initEvent() {

    }

    //检查版本是否更新
    private void getVersion() {

        // Errors pass through RetryExceptionFunc(3, 1000, 1000) before reaching onError, and only
        // then does the screen fall back to log-in.
        mNetService.getVersion("2", "1.2.4", "01")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryExceptionFunc(3, 1000, 1000))
                .subscribe(new Observer<VersionXml>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VersionXml versionXml) {
                        if (versionXml.getResult() == 0) {
                            if ("1".equals(versionXml.getMustupdate())) {//强制更新跳转到登录页面
                                Intent intent=new Intent(WelcomeActivity.this,LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }else {
                                getlogin();
                            }
                        } else {
                            ToastUtil.show(mActivity, versionXml.getMessage());
                            // A refused check goes on as a failed one does: to the log-in screen.
                            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(mActivity, e.getMessage());
                        dismissLoadingProgress();
                        startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds the login request from stored credentials, sending the stored password through
     * Tools.Md5 plus a description of the device and network. The network part is the active
     * network's type name and extra info joined by "_" with double quotes removed. It becomes
     * "未知网络" when there is no connectivity manager and stays empty when there is no active
     * network.
     */
    private void getlogin() {
        String network = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager!=null){
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null)  {
                network = networkInfo.getTypeName()+"_"+networkInfo.getExtraInfo();
                if (network.contains("\"")){
                    network = network.replace("\"","");
                }
            }
        }else {
            network = "未知网络";
        }
        // Parts are joined by "_" and every run of whitespace then becomes "_". For example, brand
        // "B", model "M 2", SDK 28 and network "WIFI_home" give "B_M_2_28_WIFI_home". With no
        // active network, the string ends in "_".
        String system = Build.BRAND + 
                "_" + Build.MODEL +
                "_" + Build.VERSION.SDK_INT +
                "_" + network +
                "";
        system = system.replaceAll("\\s+","_");
        // Crash reports are tagged with the stored login name before the request goes out.
        CrashReport.setUserId(DaoSharedPreferences.getInstance().getLoginName());
        mNetService.getdriverlogin(DaoSharedPreferences.getInstance().getLoginName(), Tools.Md5(DaoSharedPreferences.getInstance().getLoginPwd()), 4, "1.2.4", "01",system).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DriveInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DriveInfo driveInfo) {
                        ViseLog.d(driveInfo);
                        // Result 0 is not enough on its own: the driver status must also equal 30.
                        // Any other status shows the server message and returns to log-in.
                        if (driveInfo.getResult() == 0) {
                            if (driveInfo.getDriverstatus() != 30) {
                                ToastUtil.show(WelcomeActivity.this, driveInfo.getMessage());
                                startActivity(new Intent(WelcomeActivity.this,LoginActivity.class));
                                finish();
                            } else {
                                // The fresh reply overwrites the driver id, token and car number
                                // copied from storage earlier and adds the QR code values. Order
                                // id, status, car number, driver id and token also go to
                                // MainActivity as extras.
                                CacheData.setDriverid(driveInfo.getDriverid());
                                CacheData.setqrcode(driveInfo.getQRcodeAdress());
                                CacheData.setqrcodeflag(driveInfo.getQRcodeEnable());
                                CacheData.setIshowQrCode(driveInfo.getIshowQrCode());
                                CacheData.setToken(driveInfo.getToken());
                                CacheData.setCarNo(driveInfo.getCarno());
                                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                                intent.putExtra("orderid", driveInfo.getOrderid());
                                intent.putExtra("status", driveInfo.getStatus());
                                intent.putExtra("carno", driveInfo.getCarno());
                                intent.putExtra("driverid", driveInfo.getDriverid());
                                intent.putExtra("token", driveInfo.getToken());
                                startActivity(intent);
                                finish();


                            }
                        }else {
                            ToastUtil.show(WelcomeActivity.this, driveInfo.getMessage());
                            Intent intent = new Intent(WelcomeActivity.this,LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is reported to MobclickAgent and logged, and the log-in
                        // screen takes over.
                        ToastUtil.show(mActivity, "登录失败");
                        dismissLoadingProgress();
                        MobclickAgent.reportError(WelcomeActivity.this, e);
                        Intent intent = new Intent(WelcomeActivity.this,LoginActivity.class);
                        startActivity(intent);
                        finish();
                        ViseLog.d(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
