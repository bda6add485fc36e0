/*
 * Runs the driver login screen and, on start, an app update check. After the activity is created
 * and its views are bound, initialize prefills the saved login name and calls getVersion. If the
 * server returns an update URL, getVersion shows the version checker's dialog. The login button
 * validates the input and calls login, which sends the credentials plus a device descriptor on an
 * IO thread and handles the reply on the main thread. The driver status in the reply decides
 * between a registration page, the main screen, or a disabled notice. A static instance lets other
 * screens close this one, and onResume restarts the TCP service whenever it is not running.
 */
package com.alleno.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.alleno.driver.API.UserNet;
import com.alleno.driver.R;
import com.alleno.driver.TCPService.CacheData;
import com.alleno.driver.TCPService.ServiceManager;
import com.alleno.driver.TCPService.SocketTools;
import com.alleno.driver.application.TaxiApplication;
import com.alleno.driver.model.DriveInfo;
import com.alleno.driver.model.User.VersionXml;
import com.alleno.driver.tools.AppUtil;
import com.alleno.driver.tools.DaoSharedPreferences;
import com.alleno.driver.tools.MyToast;
import com.alleno.driver.tools.ToastUtil;
import com.alleno.driver.tools.Tools;
import com.alleno.driver.view.BaseDialog;
import com.alleno.driver.widget.ClearEditText;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.vise.log.ViseLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录
 */
public class LoginActivity extends BaseActivityCJ {

    /**
     * The view fields are filled by ButterKnife in findView; cbShowPwd toggles password visibility
     * through the listener set in initEvent.
     */
    @BindView(R.id.cb_show_pwd)
    CheckBox cbShowPwd;
    @BindView(R.id.et_user_name)
    ClearEditText etUserName;
    @BindView(R.id.et_user_pwd)
    EditText etUserPwd;

    private UserNet netService;
    /**
     * Set in onCreate and cleared in onDestroy, so finishActivity can close the live screen from
     * outside and does nothing once it is gone.
     */
    private static LoginActivity instance = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, String name) {
        super.onCreate(savedInstanceState, name);
        instance = this;
        findViewById(R.id.rl_base_title_contanier).setVisibility(View.GONE);
    }

    @Override
    public void findView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initialize() {

        // netService must exist before getVersion runs a few lines below and before any login
        // click, because both call it directly.
        netService = createNetService(UserNet.class);

        mTitleBar.setTitleString("登录");
        mTitleBar.isShowBackView(false);

        // The name is prefilled only when a non-empty one was saved by an earlier status-30 login.
        if (!Tools.isEmpty(DaoSharedPreferences.getInstance().getLoginName())) {
            etUserName.setText(DaoSharedPreferences.getInstance().getLoginName());
        }
        getVersion();
    }

    @Override
    public void initEvent() {
        // 显示或隐藏密码
        cbShowPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etUserPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etUserPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Changing the transformation method moves the cursor, so the selection is put back at
            // the end of the typed password.
            AppUtil.moveSelectionToEnd(etUserPwd);
        });
    }

    private void login() {
        
        // networkType stays empty when the manager exists but there is no active network; "未知网络"
        // is used only when the manager itself is null.
        String networkType = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                // Joins type name and extra info, then strips quotes: type "WIFI" with extra info
                // "\"net\"" becomes WIFI_net, and a null extra info yields a trailing "null".
                networkType = activeNetwork.getTypeName() + "_" + activeNetwork.getExtraInfo();
                if (networkType.contains("\"")) {
                    networkType = networkType.replace("\"", "");
                }
            }
        } else {
            networkType = "未知网络";
        }
        // Example result: Brand_Model_28_WIFI_net, that is brand, model, SDK level and network,
        // each joined by underscores.
        String deviceInfo = Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.SDK_INT + "_" + networkType;

        // Sends the trimmed phone number, the trimmed password passed through Tools.Md5, fixed
        // client values and the device string. The request runs on an IO thread and the result is
        // delivered on the main thread.
        netService.getdriverlogin(etUserName.getText().toString().trim(), Tools.Md5(etUserPwd.getText().toString().trim()),
                4, "1.2.4", "01", deviceInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DriveInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DriveInfo user) {
                        // The server message is shown for every reply, whatever its result code.
                        ToastUtil.show(mActivity, user.getMessage());
                        // Only result 0 goes further. Any other result shows the message and
                        // nothing else.
                        if (user.getResult() == 0) {
                            // Status 10, 20 and 25 open the registration progress page with the
                            // entered phone number. Status 30 completes the login, and 40 reports
                            // that the account is disabled. Any other status does nothing beyond
                            // the message toast.
                            switch (user.getDriverstatus()) {
                                case 10:
                                case 20:
                                case 25:
                                    Html5Activity.intentActivity(LoginActivity.this, "http://portal.example/driver-h5/register/toAuthProgress?phone=" + etUserName.getText().toString(), "注册");
                                    break;
                                case 30:
                                    // These values are stored in the fields and then passed as
                                    // extras to MainActivity.
                                    orderid = user.getOrderid();
                                    carno = user.getCarno();
                                    status = user.getStatus();

                                    showLoadingProgress();
                                    // The user, ids, token and QR code settings are stored in the
                                    // application, CacheData and preferences before MainActivity
                                    // starts, so they are in place when it reads them.
                                    TaxiApplication.getInstance().setUser(user);
                                    MobclickAgent.onProfileSignIn(etUserName.getText().toString().trim());
                                    CacheData.getInstance().setUserName(etUserName.getText().toString().trim());
                                    CacheData.getInstance().setUserId(user.getDevid());
                                    CacheData.setCarNo(user.getCarno());
                                    CacheData.setDriverid(user.getDriverid());
                                    CacheData.setToken(user.getToken());
                                    CacheData.setqrcode(user.getQRcodeAdress());
                                    CacheData.setqrcodeflag(user.getQRcodeEnable());
                                    CacheData.setIshowQrCode(user.getIshowQrCode());
                                    // The saved name is read back in initialize to prefill the
                                    // phone field on the next visit.
                                    DaoSharedPreferences.getInstance().setLoginName(etUserName.getText().toString().trim());
                                    DaoSharedPreferences.getInstance().setLoginPwd(etUserPwd.getText().toString().trim());
                                    CacheData.getInstance().setCarStatus(user.getStatus());
                                    CacheData.getInstance().sendUserId(user.getDevid());
                                    CrashReport.setUserId(etUserName.getText().toString().trim());
                                    Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                                    mainIntent.putExtra("orderid", orderid);
                                    mainIntent.putExtra("status", status);
                                    mainIntent.putExtra("carno", carno);
                                    mainIntent.putExtra("driverid", user.getDriverid());
                                    // MainActivity is started first so that PreStartActivity,
                                    // started after it when startflag is 0, sits on top. finish
                                    // then removes the login screen from the back stack.
                                    startActivity(mainIntent);
                                    if (user.getStartflag() == 0){
                                        Intent intent = new Intent(LoginActivity.this, PreStartActivity.class);
                                        intent.putExtra("name", user.getDriverName());
                                        intent.putExtra("driverid", user.getDriverid());
                                        intent.putExtra("token", user.getToken());
                                        intent.putExtra("phone", etUserName.getText().toString().trim());
                                        startActivity(intent);
                                    }
                                    finish();
                                    break;
                                case 40:        //用户已禁用
                                    MyToast.ShowMyToast(getApplicationContext(), "用户已被禁用！");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parsing failure, the loading progress is dismissed and
                        // "登录失败" is shown.
                        dismissLoadingProgress();
                        ToastUtil.show(mActivity, "登录失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * These are set only in the status-30 branch of login.
     */
    private int orderid, status;
    private String carno;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the forgot-password screen is handled; an empty phone in
        // the result leaves the field unchanged.
        if (resultCode == RESULT_OK && requestCode == ForgetPwdActivity.REQUEST_CODE_FORGET_PWD) {
            String phone = data.getStringExtra(ForgetPwdActivity.INTENT_PHONE);
            if (!TextUtils.isEmpty(phone)) {
                etUserName.setText(phone);
            }
        }
    }

    @OnClick({R.id.bt_login, R.id.tv_reg, R.id.tv_forget_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // Both trimmed fields must be non-empty, and then the raw name text must pass
                // AppUtil.isMobile, before login is called.
                if (TextUtils.isEmpty(etUserPwd.getText().toString().trim()) || TextUtils.isEmpty(etUserName.getText().toString().trim())) {
                    MyToast.ShowMyToast(getApplicationContext(), "用户名或密码不能为空！");
                    return;
                }
                if (!AppUtil.isMobile(etUserName.getText().toString())) {
                    ToastUtil.show(mActivity, "请输入有效的手机号码");
                    return;
                }
                login();
                break;
            case R.id.tv_reg:
                //注册
                Html5Activity.intentActivity(this, "http://portal.example/driver-h5/register", "注册");
                break;
            case R.id.tv_forget_pwd:
                //忘记密码
                ForgetPwdActivity.startForResult(this, ForgetPwdActivity.REQUEST_CODE_FORGET_PWD);
                break;
        }
    }

    /**
     * 检测更新
     */
    private void getVersion() {
        // Asks the server for version info. Result 0 with a non-empty appurl starts the update
        // flow, result 0 with an empty appurl does nothing, and any other result shows the server
        // message.
        netService.getVersion("2", "1.2.4", "01")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VersionXml>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(VersionXml versionXml) {
                        if (versionXml.getResult() == 0) {
                            if (!TextUtils.isEmpty(versionXml.getAppurl())) {
                                // The checker library needs a request of its own; its response
                                // string is ignored, and the dialog data comes entirely from
                                // versionXml.
                                DownloadBuilder builder = AllenVersionChecker.getInstance().requestVersion().setRequestUrl("https://www.baidu.com")
                                        .request(new RequestVersionListener() {
                                            @Override
                                            public UIData onRequestVersionSuccess(String result) {
                                                UIData uiData = UIData.create();
                                                uiData.setTitle("检测到新版本");
                                                uiData.setDownloadUrl(versionXml.getAppurl());
                                                uiData.setContent(versionXml.getUpdatecontent());
                                                return uiData;
                                            }

                                            @Override
                                            public void onRequestVersionFailure(String message) {
                                                ViseLog.d(message);
                                            }
                                        });

                                // Replaces the library dialog with a BaseDialog that shows the
                                // update content. When mustupdate is "1", the cancel button reads
                                // "退出程序".
                                builder.setCustomVersionDialogListener((context, versionBundle) -> {
                                    BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog,
                                            R.layout.custom_dialog_two_layout);
                                    TextView textView = baseDialog.findViewById(R.id.tv_msg);
                                    textView.setText(versionXml.getUpdatecontent());
                                    if ("1".equals(versionXml.getMustupdate())) {
                                        TextView tvEsc = baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                                        tvEsc.setText("退出程序");
                                    }
                                    return baseDialog;
                                });

                                builder.setSilentDownload(false);
                                // Forces a fresh download each time and shows a progress dialog
                                // while the package downloads.
                                builder.setForceRedownload(true);
                                builder.setShowDownloadingDialog(true);
                                builder.setDownloadUrl(versionXml.getAppurl());
                                // For a mandatory update, the force-update callback finishes this
                                // screen, so the driver cannot continue to log in.
                                if ("1".equals(versionXml.getMustupdate())) {
                                    builder.setForceUpdateListener(() -> {
                                        finish();
                                    });
                                }

                                // Starts the version check, dialog and download configured above.
                                builder.excuteMission(LoginActivity.this);
                            }
                        } else {
                            ToastUtil.show(mActivity, versionXml.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loading progress is dismissed, and no message is
                        // shown.
                        dismissLoadingProgress();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 关闭该Activity
     */
    public static void finishActivity() {
        // The instance is closed only when it is present and not already finishing, so repeated
        // calls are harmless.
        if ((instance != null) && (!instance.isFinishing())) {
            instance.finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static instance lets finishActivity skip a destroyed activity and releases
        // the reference to it.
        netService = null;
        instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so the TCP service is started again if it stopped while
        // this screen was away.
        if (!SocketTools.isServiceRunning(this)) {
            ServiceManager manager = new ServiceManager(this);
            manager.startService();
        }
    }
}
