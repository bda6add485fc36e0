/*
 * Shows the settings screen, whose four buttons lead to a password change, a version check, a
 * customer-service call and account log-out, all dispatched by onClick. The version check asks the
 * server through userNet. When the reply carries a download URL, the URL and update text go to
 * AllenVersionChecker, which shows a custom dialog and downloads the package. Log-out first needs
 * a connected network and a confirmation. It then sends two logout requests in sequence through
 * mNetService: the first from the user held by TaxiApplication, the second from CacheData. Only
 * the second's success broadcasts LOGOUT_SET_AC and closes the screen.
 */
package com.alleno.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.alleno.driver.TCPReceiver.BroadcastCode;
import com.alleno.driver.TCPService.CacheData;
import com.alleno.driver.application.TaxiApplication;
import com.alleno.driver.model.User.ResultXml;
import com.alleno.driver.model.User.VersionXml;
import com.alleno.driver.tools.AppManager;
import com.alleno.driver.tools.ToastUtil;
import com.alleno.driver.tools.Tools;
import com.alleno.driver.view.BaseDialog;
import com.alleno.driver.view.QuitDialog;
import com.alleno.driver.view.TipDialog;
import com.alleno.driver.widget.SureDialog;
import com.umeng.analytics.MobclickAgent;
import com.vise.log.ViseLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置
 *
 */

public class SetActivity extends BaseActivityCJ implements SureDialog.SureDialogListener {


    /**
     * Both are created from UserNet in initialize; userNet serves the version check and
     * mNetService both logout requests.
     */
    private UserNet userNet,mNetService;
    private TipDialog mTipDialog;
    /**
     * getVersion writes the up-to-date message here when the server offers no download URL.
     */
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void findView() {
        // Binding assigns tvNewVersion and attaches the click listeners that call onClick, so it
        // must run before either is used.
        ButterKnife.bind(this);
    }

    @Override
    public void initialize() {
        mTitleBar.setTitleString("设 置");
        userNet = createNetService(UserNet.class);
        mNetService = createNetService(UserNet.class);
    }

    @Override
    public void initEvent() {

    }

    /**
     * Set to 0 for the version button, 1 for the phone button and 2 for log-out; onSure acts only
     * on 1 and 2.
     */
    private int sureAction = 0;

    /**
     * Replies are observed on the main thread because every branch below touches a view, a toast
     * or a dialog. A result other than 0 only toasts the server message, and a failed request
     * toasts the exception message.
     */
    private void getVersion() {

        userNet.getVersion("2", "1.2.4", "01")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VersionXml>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VersionXml versionXml) {
                        // Result 0 means the check went through; the download URL then decides
                        // between the up-to-date text and the update flow.
                        if (versionXml.getResult() == 0) {

                            if (TextUtils.isEmpty(versionXml.getAppurl())){
                                tvNewVersion.setText("当前为最新版本 1.2.4");
                            }else{
                                // The success callback ignores the body it is given and builds the
                                // dialog data from the versionXml captured from the outer reply.
                                DownloadBuilder builder = AllenVersionChecker.getInstance().requestVersion()
                                .setRequestUrl("https://www.baidu.com")
                                .request(new RequestVersionListener() {
                                    @Override
                                    public UIData onRequestVersionSuccess(String result) {
                                        UIData downloadInfo = UIData.create();
                                        downloadInfo.setTitle("检测到新版本");
                                        downloadInfo.setDownloadUrl(versionXml.getAppurl());//最新版apk下载地址
                                        downloadInfo.setContent(versionXml.getUpdatecontent());//新功能描述
                                        return downloadInfo;
                                    }

                                    @Override
                                    public void onRequestVersionFailure(String message) {
                                        ViseLog.d(message);//打印网络请求错误信息
                                    }
                                });
                        // Replaces the library's dialog with a BaseDialog showing the update text;
                        // for a forced update only the cancel label changes, to read as exiting
                        // the program.
                        builder.setCustomVersionDialogListener((context, data) -> {//版本更新界面UI
                                    BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);

                                    TextView tv_msg = baseDialog.findViewById(R.id.tv_msg);
                                    tv_msg.setText(versionXml.getUpdatecontent());

                                    if ("1".equals(versionXml.getMustupdate())) {//是否强制性更新
                                        TextView tv_cancel = baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                                        tv_cancel.setText("退出程序");
                                    }
                            return baseDialog;
                        });

                        // Download is shown with a progress dialog, not run silently, and always
                        // starts afresh; the URL is set here as well as in the UIData.
                        builder.setSilentDownload(false);
                        builder.setForceRedownload(true);//是否强制重新下载
                        builder.setShowDownloadingDialog(true);
                        builder.setDownloadUrl(versionXml.getAppurl());

                        //点击强制更新，退出app
                        if ("1".equals(versionXml.getMustupdate())){
                            // For a forced update, this callback closes every activity tracked by
                            // AppManager and then this one.
                            builder.setForceUpdateListener(() -> {
                                AppManager.getAppManager().finishAllActivity();
                                finish();
                            });

                        }

                        // Hands the configured builder to the library, with this activity as the
                        // context for its dialogs.
                        builder.excuteMission(SetActivity.this);
                            }
                        } else {
                            ToastUtil.show(mActivity, versionXml.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(mActivity, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    /**
     * The id decides the branch; an id not listed falls through the switch with no effect.
     */
    @OnClick({R.id.bt_change_pwd, R.id.bt_version,R.id.bt_tel,R.id.tv_logout})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bt_change_pwd://修改密码
                startIntent(ChangePwdActivity.class);
                break;
            case R.id.bt_version://更新版本
                sureAction = 0;
                getVersion();
                break;
            case R.id.bt_tel:
                sureAction = 1;
                // The dialog's own confirm listener dials directly, so this path does not go
                // through onSure; the dialog is dismissed before the dialler opens.
                mTipDialog = new TipDialog("是否拨打客服电话", "如有遇到任何疑问，请关注“示例出行”微信公众号联系客服", Gravity.CENTER, "是", "否", mActivity);
                mTipDialog.setDialogListener(() -> {
                    mTipDialog.dismiss();
                    Tools.toTel("000-00000", mActivity);
                });
                mTipDialog.show();
                break;
            case R.id.tv_logout:
                // Checked before the dialog is built, so with no connected network only a toast
                // appears.
                if (isNetworkAvailable(this)) {
                    sureAction = 2;
                    QuitDialog quitDialog = new QuitDialog("是否退出账号?", "是", "否", this);
                    quitDialog.setDialogListener(() -> {
                        // The first request reads token, driver id and car number from
                        // TaxiApplication's stored user, with last argument "4"; its success
                        // starts getLogout, which sends a second request with "2".
                        mNetService.getLogout(TaxiApplication.getInstance().getUser_2().getToken(), TaxiApplication.getInstance().getUser_2().getDriverid(), CacheData.getInstance().getUserName(), TaxiApplication.getInstance().getUser_2().getCarno(), "4")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<ResultXml>() {

                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(ResultXml result) {
                                        ToastUtil.show(mActivity, result.getMessage());
                                        // Any result other than 0 stops here and reports the
                                        // string forms of CacheData and the stored user to
                                        // MobclickAgent instead.
                                        if (result.getResult() == 0) {
                                            getLogout();
                                        } else {
                                            //上传错误信息
                                            MobclickAgent.reportError(SetActivity.this, CacheData.getInstance().toString());
                                            MobclickAgent.reportError(SetActivity.this, TaxiApplication.getInstance().getUser_2().toString());
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        dismissLoadingProgress();
                                        ToastUtil.show(mActivity, e.getMessage());
                                    }

                                    @Override
                                    public void onComplete() {
                                        dismissLoadingProgress();
                                    }
                                });
                    });
                    quitDialog.show();
                }else {
                    ToastUtil.show(mActivity,"网络异常，请检查网络");
                }
                break;
        }

    }

    /**
     * Returns true at the first network in the manager's list whose state is CONNECTED, printing
     * each entry's state and type as it is inspected. A null manager, a null array or an empty
     * array all give false. For example, with entries DISCONNECTED then CONNECTED, it prints both
     * and returns true on the second.
     */
    public boolean isNetworkAvailable(Activity activity){
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        else{
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

            if (networkInfo != null && networkInfo.length > 0){
                for (int i = 0;i<networkInfo.length;i++){
                    System.out.println(i+"===状态==="+networkInfo[i].getState());
                    System.out.println(i+"===类型==="+networkInfo[i].getTypeName());
                    //判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * Cancelling leaves sureAction as it was until the next click.
     */
    @Override
    public void onCancel() {
    }

    /**
     * Replays the action recorded in sureAction: 1 dials, 2 goes straight to the second logout
     * request, and 0 or any other value does nothing.
     */
    @Override
    public void onSure() {
        switch (sureAction){
            case 1:
                Tools.toTel("000-00000", this);
                break;
            case 2:
                getLogout();
                break;
        }
    }

    //退出账号
    private void getLogout(){
        // Second logout step, reading token, driver id, user name and car number from CacheData,
        // with last argument "2"; the server message is always toasted.
        mNetService.getLogout(CacheData.getToken(),CacheData.getInstance().getDriverid(), CacheData.getInstance().getUserName(), CacheData.getCarNo(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultXml>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultXml result) {
                        ToastUtil.show(mActivity,result.getMessage());
                        // Only result 0 broadcasts the logout and closes the screen; otherwise the
                        // user stays here with the toast.
                        if (result.getResult() == 0){
                            sendBroadcast(BroadcastCode.LOGOUT_SET_AC);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingProgress();
                        ToastUtil.show(mActivity,e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingProgress();
                    }
                });
    }

}
