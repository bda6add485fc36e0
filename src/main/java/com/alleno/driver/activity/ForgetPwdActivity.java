/*
 * Implements a password-reset screen that takes a phone number, an SMS code and a new password
 * entered twice. Tapping the code label checks the phone number, asks UserNet for a code and
 * starts a once-a-second countdown on that label. The countdown reads and decrements the shared
 * mCurrentTime field. Tapping submit validates every field in order and sends the reset request.
 * On a zero result the activity returns RESULT_OK with the phone number to its caller. Both
 * requests keep their subscriptions in mDisposables, and onDestroy cancels them along with any
 * pending countdown tick.
 */
package com.alleno.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.driver.API.UserNet;
import com.alleno.driver.R;
import com.alleno.driver.model.User.ResultXml;
import com.alleno.driver.tools.ACache;
import com.alleno.driver.tools.MyToast;
import com.alleno.driver.tools.StringUtils;
import com.alleno.driver.tools.ToastUtil;
import com.alleno.driver.tools.Tools;
import com.alleno.driver.widget.ClearEditText;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 忘记密码
 * */
public class ForgetPwdActivity extends BaseActivityCJ {
    public static int REQUEST_CODE_FORGET_PWD = 0x110;

    /**
     * Key of the result extra that carries the entered phone number after a successful reset.
     */
    public static String INTENT_PHONE = "intent_phone";
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_auth_code)
    ClearEditText etAuthCode;
    @BindView(R.id.tv_auth_code)
    TextView tvAuthCode;
    @BindView(R.id.et_new_pwd)
    ClearEditText etNewPwd;
    @BindView(R.id.et_new_pwd2)
    ClearEditText etNewPwd2;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    private UserNet userNet;
    private View mBtChange;

    /**
     * Created with no Looper argument, so it uses the main thread's looper and the countdown ticks
     * run on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds the subscriptions of both requests so onDestroy can cancel any request still in
     * flight.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    private ACache mACache;

    /**
     * 总时间
     */
    private int mTotalTimes = 60;
    /**
     * 剩余时间
     */
    private int mCurrentTime = 0;

    /**
     * The caller gets RESULT_OK with the INTENT_PHONE extra in onActivityResult only when the
     * reset succeeds; backing out gives the default result.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void findView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initialize() {
        mTitleBar.setTitleString("重置密码");
        // userNet must be created before any click reaches getAuthCodeFromHttp or getNetWork.
        userNet = createNetService(UserNet.class);
        mACache = ACache.get(this);
    }

    /**
     * Both views share this handler; the checks in each branch run in order, and the first failing
     * one shows its toast and stops there.
     */
    @OnClick({R.id.tv_auth_code, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_auth_code:
                if (Tools.isEmpty(etPhone.getText().toString())) {
                    MyToast.ShowMyToast(getApplicationContext(), "请输入手机号");
                } else if (!StringUtils.isPhone(etPhone.getText().toString())) {
                    MyToast.ShowMyToast(getApplicationContext(), "手机号不正确");
                } else {
                    //发送短信
                    tvAuthCode.setClickable(false);
                    // With mTotalTimes at 60, the first tick runs at once and shows "60秒", then
                    // one tick per second counts down to "1秒". One second later the label is
                    // restored and clickable again, so it stays locked for about 60 seconds
                    // whatever the request returns.
                    mCurrentTime = mTotalTimes;
                    mHandler.postDelayed(timeRunable, 0);
                    // The request runs alongside the countdown; a failure only shows a toast and
                    // does not stop the countdown.
                    getAuthCodeFromHttp();
                }
                break;
            case R.id.bt_submit:
                if (Tools.isEmpty(etPhone.getText().toString())) {
                    MyToast.ShowMyToast(getApplicationContext(), "手机号不能为空！");
                } else if (!StringUtils.isPhone(etPhone.getText().toString())) {
                    MyToast.ShowMyToast(getApplicationContext(), "手机号不正确");
                } else if (Tools.isEmpty(etAuthCode.getText().toString())) {
                    MyToast.ShowMyToast(getApplicationContext(), "验证码不能为空");
                } else if (Tools.isEmpty(etNewPwd.getText().toString())) {
                    MyToast.ShowMyToast(getApplicationContext(), "密码不能为空");
                } else if (!StringUtils.ispsd(etNewPwd.getText().toString())) {
                    MyToast.ShowMyToast(getApplicationContext(), "请输入8位以上数字+字母密码");
                } else if (Tools.isEmpty(etNewPwd2.getText().toString())) {
                    MyToast.ShowMyToast(getApplicationContext(), "密码不能为空");
                } else if (!etNewPwd.getText().toString().trim().equals(etNewPwd2.getText().toString().trim())) {
                    MyToast.ShowMyToast(getApplicationContext(), "两次密码不一致");
                } else {
                    getNetWork();
                    // Blocks repeat submits until onError or onComplete re-enables the button.
                    btSubmit.setClickable(false);
                }
                break;
        }
    }

    private void getNetWork(){
        // Runs on the IO scheduler and delivers results on the main thread, so the callbacks can
        // touch views.
        userNet.resetPassword(etPhone.getText().toString(), etAuthCode.getText().toString(),
                etNewPwd.getText().toString(),etNewPwd2.getText().toString(), "4")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultXml>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResultXml value) {
                        ToastUtil.show(ForgetPwdActivity.this,value.getMessage());
                        // Only a zero result closes the screen; any other result leaves only the
                        // server message as a toast.
                        if (value.getResult() == 0){
                            Intent intent = new Intent();
                            intent.putExtra(INTENT_PHONE,etPhone.getText().toString());
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(ForgetPwdActivity.this,e.getMessage());
                        btSubmit.setClickable(true);
                    }

                    @Override
                    public void onComplete() {
                        // Also runs after a non-zero result, so the user can correct the input and
                        // submit again.
                        btSubmit.setClickable(true);
                    }
                });
    }

    public void getAuthCodeFromHttp() {
        userNet.getAuthCode(etPhone.getText().toString(), "01").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultXml>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(ResultXml value) {
                // An empty server message shows no toast.
                if (!TextUtils.isEmpty(value.getMessage())) {
                    ToastUtil.show(ForgetPwdActivity.this, value.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(ForgetPwdActivity.this, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            // Drops any other queued copy of this runnable before rescheduling, so only one tick
            // chain stays pending.
            mHandler.removeCallbacks(timeRunable);
            if (mCurrentTime > 0) {
                // Ticks already run on the main thread, so this body runs immediately and shows
                // mCurrentTime before the decrement below.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvAuthCode.setText(mCurrentTime + "秒");
                    }
                });
                mCurrentTime--;
                mHandler.postDelayed(timeRunable, 1000);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvAuthCode.setClickable(true);
                        tvAuthCode.setText("获取验证码");
                    }
                });
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The countdown and the requests end with the screen.
        mHandler.removeCallbacks(timeRunable);
        mDisposables.dispose();
        super.onDestroy();
    }
}
