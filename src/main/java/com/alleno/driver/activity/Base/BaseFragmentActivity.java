/*
 * Gives FragmentActivity screens the same helper-backed base as the other activity bases, without
 * a Toolbar. Each initializing setContentView variant calls BaseHelper.init after the layout is
 * set. That runs findView, initialize and initEvent in that order and registers the local
 * broadcast receiver. Progress, delayed finish and teardown go to the helper; exit and custom
 * broadcasts go through BaseUtils.
 */
package com.alleno.driver.activity.Base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * FragmentActivity基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements IBaseActivityExtend {
    
    /**
     * Built lazily by getBaseHelper, which also adds this activity to BaseApplication2's list when
     * the application is that type.
     */
    private BaseHelper mBaseHelper;
    private Intent     mIntent = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the subclass its simple class name once the platform onCreate has run.
        onCreate(savedInstanceState, getClass().getSimpleName());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getBaseHelper().init();
    }

    public void setContentView(int layoutResID,boolean flag) {
        super.setContentView(layoutResID);
        // Flag false sets the layout but skips init, so no hooks run and no receiver is
        // registered.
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
     * init overwrites this with the view found by its fixed id, so call it after setContentView.
     */
    public void addProgressView(View v) {
        getBaseHelper().addProgressView(v);
    }

    public void addProgressImage(ImageView iv) {
        getBaseHelper().addProgressImage(iv);
    }

    @Override
    public void requestExit() {
        // Every registered screen, this one included, finishes on the exit code.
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
    
    public void finish(long delayMillis) {
        // Zero finishes at once; any other value starts a timer that finishes after that many
        // milliseconds, so 2000 closes about two seconds later.
        getBaseHelper().finish(delayMillis);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the activity from the application's list and unregisters the receiver after the
        // platform teardown.
        getBaseHelper().onDestory();
    }
    
    public void startIntent(Class<?> cls) {
        startIntent(BaseFragmentActivity.this, cls);
    }
    
    public void startIntent(Class<?> cls, Bundle bundle) {
        startIntent(BaseFragmentActivity.this, cls, bundle);
    }
    
    public void startIntent(Context context, Class<?> cls) {
        startIntent(context, cls, null);
    }
    
    /**
     * A null bundle adds no extras; the activity is started from the given context.
     */
    public void startIntent(Context context, Class<?> cls, Bundle bundle) {
        mIntent = new Intent(context, cls);
        if (bundle != null) {
            mIntent.putExtras(bundle);
        }
        context.startActivity(mIntent);
    }
    
    public void startActivityForResult(Class<?> cls, int requestCode) {
        mIntent = new Intent(BaseFragmentActivity.this, cls);
        startActivityForResult(mIntent, requestCode);
    }
    
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        mIntent = new Intent(BaseFragmentActivity.this, cls);
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, requestCode);
    }

    @Override
    public void actionFinish(View v) {
        finish();
    }
    
    /**
     * Lazy so every caller shares one helper whichever method reaches it first.
     */
    public BaseHelper getBaseHelper() {
        if (mBaseHelper == null) {
            mBaseHelper = new BaseHelper(this, this);
        }
        return mBaseHelper;
    }

    /**
     * Gets codes other than exit and progress; empty unless overridden.
     */
    @Override
    public void onReceiveBroadcast(int requsetCode, Bundle bundle) {
    }
}
