/*
 * Lets a logged-in driver change the password. The submit button checks the old, new and repeated
 * password fields in turn and shows only the first failing message; then getNetWork sends the
 * change with the token, driver id and user name from CacheData. The request runs on an IO thread
 * and its callbacks run on the main thread, so they can touch the views. The button is made
 * unclickable once a request starts and clickable again when it fails or completes. A result of 0
 * saves the new password and closes the screen.
 */
package com.alleno.driver.activity;

import android.widget.Button;

import com.alleno.driver.API.UserNet;
import com.alleno.driver.R;
import com.alleno.driver.TCPService.CacheData;
import com.alleno.driver.model.User.ResultXml;
import com.alleno.driver.tools.DaoSharedPreferences;
import com.alleno.driver.tools.MyToast;
import com.alleno.driver.tools.StringUtils;
import com.alleno.driver.tools.ToastUtil;
import com.alleno.driver.tools.Tools;
import com.alleno.driver.widget.ClearEditText;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 修改密码
 */
public class ChangePwdActivity extends BaseActivityCJ {

    private ClearEditText etOldPwd, etNewPwd, etNewPwd2;
    private Button btSubmit;
    private UserNet userNet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void findView() {
        etOldPwd = (ClearEditText) findViewById(R.id.et_old_pwd);
        etNewPwd = (ClearEditText) findViewById(R.id.et_new_pwd);
        etNewPwd2 = (ClearEditText) findViewById(R.id.et_new_pwd2);
        btSubmit = (Button) findViewById(R.id.bt_submit);
    }

    @Override
    public void initialize() {
        mTitleBar.setTitleString("修改密码");
        userNet = createNetService(UserNet.class);
    }

    @Override
    public void initEvent() {
        // The order of checks matters. The new password's format is checked before the repeat
        // field, so an empty repeat with a badly formed new password reports the format message.
        btSubmit.setOnClickListener(view -> {
            if (Tools.isEmpty(etOldPwd.getText().toString())) {
                MyToast.ShowMyToast(getApplicationContext(), "原密码不能为空");
            } else if (Tools.isEmpty(etNewPwd.getText().toString())) {
                MyToast.ShowMyToast(getApplicationContext(), "密码不能为空");
            } else if (!StringUtils.ispsd(etNewPwd.getText().toString())) {
                MyToast.ShowMyToast(getApplicationContext(), "请输入8位以上数字+字母密码");
            } else if (Tools.isEmpty(etNewPwd2.getText().toString())) {
                MyToast.ShowMyToast(getApplicationContext(), "密码不能为空");
            } else if (!etNewPwd.getText().toString().trim().equals(etNewPwd2.getText().toString().trim())) {
                MyToast.ShowMyToast(getApplicationContext(), "两次密码不一致");
            } else {
                // The request starts before the button is disabled. The flag is what blocks repeat
                // submissions until onError or onComplete runs.
                getNetWork();
                btSubmit.setClickable(false);
            }
        });
    }

    /**
     * Both passwords are sent as typed, as ForgetPwdActivity sends its new one.
     */
    private void getNetWork() {
        // subscribeOn puts the network call on the IO scheduler, and observeOn moves every
        // callback to the main thread, which the toasts and button changes below need.
        userNet.getChangePwd(CacheData.getToken(), CacheData.getInstance().getDriverid(), CacheData.getInstance().getUserName(),
                etOldPwd.getText().toString(), etNewPwd.getText().toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultXml>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultXml value) {
                        ToastUtil.show(ChangePwdActivity.this, value.getMessage());
                        // Result 0 is success. Any other result only shows the server's message;
                        // the screen stays open and onComplete re-enables the button.
                        if (value.getResult() == 0) {
                            // The trimmed new password replaces the saved log-in password, so a
                            // later saved log-in uses it.
                            DaoSharedPreferences.getInstance().setLoginPwd(etNewPwd.getText().toString().trim());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(ChangePwdActivity.this, e.getMessage());
                        // An error ends the stream without onComplete, so the button has to be
                        // re-enabled here as well.
                        btSubmit.setClickable(true);
                    }

                    @Override
                    public void onComplete() {
                        btSubmit.setClickable(true);
                    }
                });
    }
}
