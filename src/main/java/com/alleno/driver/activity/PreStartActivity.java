/*
 * Shows a confirmation screen after registration that greets the driver by the name passed in the
 * intent and offers one button to start taking orders. Tapping it sends the token, driver id and
 * phone from the intent with status 1 to the status-setting request. The back key is swallowed, so
 * the button is the only way off this screen.
 */
package com.alleno.driver.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alleno.driver.API.UserNet;
import com.alleno.driver.R;
import com.alleno.driver.model.User.CommonXml;
import com.alleno.driver.tools.ToastUtil;
import com.vise.log.ViseLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 注册成功
 */
public class PreStartActivity extends BaseActivityCJ {
    private String driverid, phone;

    private TextView tv_jiedan;
    private TextView tv_notice;
    private String token;
    private UserNet mNetService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_prestart;
    }

    @Override
    public void findView() {
        // Created here because statussetting, reached from the button below, needs it.
        mNetService = createNetService(UserNet.class);

        ((TextView) findViewById(R.id.tv_title)).setText("注册成功");
        tv_back = (TextView) findViewById(R.id.tv_back);
        // The inherited back arrow is hidden, matching the swallowed back key.
        tv_back.setVisibility(View.GONE);
        String name = getIntent().getStringExtra("name");
        // Kept in fields because the status request is sent later, when the button is tapped.
        token = getIntent().getStringExtra("token");
        phone = getIntent().getStringExtra("phone");
        driverid = getIntent().getStringExtra("driverid");

        tv_jiedan = (TextView) findViewById(R.id.tv_jiedan);
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        tv_jiedan.setOnClickListener( view -> statussetting());
        tv_notice.setText(name +"师傅，恭喜您已经成功申请安途司机账号，开始接单吧！");
    }

    @Override
    public void initialize() {

    }

    @Override
    public void initEvent() {

    }

    private void statussetting() {
        Observable<CommonXml> observable = mNetService.getstatussetting(token, driverid, phone,1 );
        // The request runs on an IO thread, and its reply is handled on the main thread, where
        // finish and the toast have to run.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonXml>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure is only logged, so the screen stays and the user can
                        // tap again.
                        ViseLog.d(e);

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(CommonXml item) {
                        ViseLog.d(item);
                        // Finishes once the status is set; a refusal shows the server's message and
                        // keeps the screen, so the button can be tapped again.
                        if (item.getResult() == 0) {
                            finish();
                        } else {
                            ToastUtil.show(mActivity, item.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes back, so the activity can't be left that way.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
