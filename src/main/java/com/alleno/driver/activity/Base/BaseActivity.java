/*
 * Gives activities a shared base on AppCompatActivity. Each setContentView variant that
 * initializes hands the screen to a lazily built BaseHelper. The helper finds the standard
 * progress views, calls the subclass hooks findView, initialize and initEvent in that order, and
 * registers for the app's local broadcast. Progress, delayed finish and teardown calls go to that
 * helper, while exit and custom broadcasts go through BaseUtils. A subclass therefore only
 * implements the hooks and the named onCreate.
 */
package com.alleno.driver.activity.Base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseActivityExtend {
    
    /**
     * Built on first use by getBaseHelper; building it also adds this activity to
     * BaseApplication2's list when the application is that type.
     */
    private BaseHelper mBaseHelper;
    private Intent     mIntent = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the platform onCreate, so the subclass gets a ready activity plus its simple
        // class name; a subclass named MainActivity receives "MainActivity".
        onCreate(savedInstanceState, getClass().getSimpleName());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Goes through the overridable initBaseHelper rather than calling init directly, so a
        // subclass can change setup for resource layouts only; the other overloads call init
        // themselves.
        initBaseHelper();
    }

    public void initBaseHelper() {
        getBaseHelper().init();
    }

    public void setContentView(int layoutResID,boolean flag) {
        super.setContentView(layoutResID);
        // With flag false the layout is set but the helper is not initialized, so the hooks never
        // run and no broadcast receiver is registered.
        if(flag) {
            getBaseHelper().init();
        }
    }
    
    @Override
    public void setContentView(View view){
        super.setContentView(view);
        getBaseHelper().init();
    }

    public void setContentView(View view,boolean flag){
        super.setContentView(view);
        if(flag) {
            getBaseHelper().init();
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        getBaseHelper().init();
    }
    
    public void showLoadingProgress() {
        getBaseHelper().showLoadingProgress();
    }

    protected void showLoadingProgress(View... views) {
        getBaseHelper().showProgress(views);
    }

    public void dismissLoadingProgress() {
        getBaseHelper().dismissLoadingProgress();
    }

    protected void dismissProgress(View... views) {
        getBaseHelper().dismissProgress(views);
    }

    /**
     * Replaces the helper's generic progress view; a later setContentView re-runs init and
     * overwrites it with the view found by its fixed id, so call this afterwards.
     */
    public void addProgressView(View v) {
        getBaseHelper().addProgressView(v);
    }

    public void addProgressImage(ImageView iv) {
        getBaseHelper().addProgressImage(iv);
    }

    @Override
    public void requestExit() {
        // Sends the exit code; every screen whose helper has registered, this one included,
        // finishes itself on receipt.
        BaseUtils.requestExit(this);
    }
    
    @Override
    public void sendBroadcast(int intent) {
        sendBroadcast(intent, null);
    }

    @Override
    public void sendBroadcast(int intent, Bundle bundle) {
        BaseUtils.sendBroadcast(this, intent, bundle);
    }
    
    /**
     * delayMillis is a delay in milliseconds; 0 finishes at once.
     */
    public void finish(long delayMillis) {
        getBaseHelper().finish(delayMillis);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getBaseHelper().onDestory();
    }
    
    public void startIntent(Class<?> cls) {
        startIntent(BaseActivity.this, cls);
    }
    
    public void startIntent(Class<?> cls, Bundle bundle) {
        startIntent(BaseActivity.this, cls, bundle);
    }
    
    public void startIntent(Context context, Class<?> cls) {
        startIntent(context, cls, null);
    }
    
    public void startIntent(Context context, Class<?> cls, Bundle bundle) {
        mIntent = new Intent(context, cls);
        if (bundle != null) {
            mIntent.putExtras(bundle);
        }
        context.startActivity(mIntent);
    }
    
    public void startActivityForResult(Class<?> cls, int requestCode) {
        mIntent = new Intent(BaseActivity.this, cls);
        startActivityForResult(mIntent, requestCode);
    }
    
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        mIntent = new Intent(BaseActivity.this, cls);
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, requestCode);
    }

    @Override
    public void actionFinish(View v) {
        finish();
    }
    
    /**
     * Lazy so that setContentView, progress calls and onDestroy share one helper whichever comes
     * first; if only onDestroy reaches it, the helper is created and at once torn down.
     */
    public BaseHelper getBaseHelper() {
        if (mBaseHelper == null) {
            mBaseHelper = new BaseHelper(this, this);
        }
        return mBaseHelper;
    }

    /**
     * 输入法开关
     */
    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏输入法
     * @param v 持有窗口令牌的View
     */
    public void hideKeyboard(View v)
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onReceiveBroadcast(int requsetCode, Bundle bundle) {
    }
}
