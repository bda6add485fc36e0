/*
 * Gives AppCompat screens the same helper-backed base, adding optional Toolbar support. The
 * default setContentView overloads pass flag true, which first installs the Toolbar named by
 * getToolBarRes as the action bar and routes its navigation button to actionFinish. It then runs
 * BaseHelper.init to find the progress views, call findView, initialize and initEvent, and
 * register the local broadcast receiver. Progress, delayed finish, exit and broadcast calls are
 * forwarded to the helper or BaseUtils.
 */
package com.alleno.driver.activity.Base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * AppCompatActivity基类
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity implements IBaseActivityExtend {

    private BaseHelper mBaseHelper;
    private Intent     mIntent = null;
    /**
     * Cached result of the getToolBarRes lookup; stays null when that id is 0 or absent from the
     * layout.
     */
    private Toolbar    mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, getClass().getSimpleName());
    }

    @Override
    public void setContentView(int layoutResID) {
        // Delegates with flag true, so resource layouts get both the Toolbar and the helper setup.
        setContentView(layoutResID, true);
    }

    public void setContentView(int layoutResID, boolean flag) {
        super.setContentView(layoutResID);
        // Flag false skips the Toolbar as well as init, leaving the hooks and the broadcast
        // receiver unset.
        if(flag) {
            initToolBar();//设置toolbar
            getBaseHelper().init();
        }

    }

    @Override
    public void setContentView(View view) {
        setContentView(view, true);
    }

    public void setContentView(View view, boolean flag) {
        super.setContentView(view);
        if(flag) {
            initToolBar();//设置toolbar
            getBaseHelper().init();
        }

    }

    private void initToolBar() {
        // Runs after super.setContentView has inflated the layout; this call also fills the field
        // that setSupportActionBar reads next.
        if(getToolBar() != null) {
            setSupportActionBar(mToolbar);
            getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow goes through actionFinish, so overriding that changes its
                    // behavior; by default it finishes the activity.
                    actionFinish(v);
                }
            });
        }
    }

    protected Toolbar getToolBar() {
        // Looks up only while the field is null, so a lookup that found nothing is tried again on
        // the next call.
        if(mToolbar == null && getToolBarRes() != 0) {
            mToolbar = (Toolbar) findViewById(getToolBarRes());
        }
        return mToolbar;
    }


    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // This overload initializes the helper but never installs the Toolbar.
        getBaseHelper().init();
    }

    //子类可重写此方法以指定Toolbar的资源id，返回0表示不使用Toolbar
    protected int getToolBarRes() {
        return 0;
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

    public void addProgressView(View v) {
        getBaseHelper().addProgressView(v);
    }

    public void addProgressImage(ImageView iv) {
        getBaseHelper().addProgressImage(iv);
    }

    @Override
    public void requestExit() {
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
     * delayMillis is a delay in milliseconds; 0 finishes immediately.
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
        startIntent(BaseAppCompatActivity.this, cls);
    }

    public void startIntent(Class<?> cls, Bundle bundle) {
        startIntent(BaseAppCompatActivity.this, cls, bundle);
    }

    public void startIntent(Context context, Class<?> cls) {
        startIntent(context, cls, null);
    }

    public void startIntent(Context context, Class<?> cls, Bundle bundle) {
        mIntent = new Intent(context, cls);
        if(bundle != null) {
            mIntent.putExtras(bundle);
        }
        context.startActivity(mIntent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        mIntent = new Intent(BaseAppCompatActivity.this, cls);
        startActivityForResult(mIntent, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        mIntent = new Intent(BaseAppCompatActivity.this, cls);
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, requestCode);
    }

    @Override
    public void actionFinish(View v) {
        finish();
    }

    /**
     * Lazy creation also records the activity in BaseApplication2's list when the application is
     * that type.
     */
    public BaseHelper getBaseHelper() {
        if(mBaseHelper == null) {
            mBaseHelper = new BaseHelper(this, this);
        }
        return mBaseHelper;
    }

    /**
     * Receives broadcast codes other than exit and progress; empty unless overridden.
     */
    @Override
    public void onReceiveBroadcast(int requsetCode, Bundle bundle) {
    }
}
