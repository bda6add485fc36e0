/*
 * Does the shared work behind the activity bases and a fragment variant. It finds the standard
 * progress views by fixed ids, optionally makes the status bar translucent, runs the owner's
 * findView, initialize and initEvent hooks, and registers one receiver for the action built from
 * the package name. That receiver finishes the screen on the exit code, shows or hides progress on
 * the progress code, and forwards any other code to the owner. Each constructor sets either the
 * activity or the fragment, and getActivity resolves the host from whichever is set.
 */
package com.alleno.driver.activity.Base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alleno.driver.R;
import com.alleno.driver.application.BaseApplication2;
import com.alleno.driver.tools.LogUtil;
import com.alleno.driver.widget.GifView;

/**
 * Activity ,Fragment 的帮助类
 */
@SuppressWarnings("deprecation")
public class BaseHelper {
    /**
     * The owner's hooks, called by init and by the receiver for custom codes.
     */
    private IBaseExtend iBaseExtend;
    private Activity    mAct;
    private Fragment    mFragment;
    
    private ProgressBar mProgressBar;
    private ImageView   mProgressImage;
    private GifView     mProgressGifView;
    private View        mProgressView;

    /**
     * Every initialized helper registers this for the same action, so one broadcast reaches all
     * such screens.
     */
    private BroadcastReceiver   broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A fragment helper has no activity once detached; such broadcasts are dropped.
                if(getActivity() == null)
                    return;

                PackageInfo info = getActivity().getPackageManager().getPackageInfo(
                        getActivity().getPackageName(), 0);
                String action = intent.getAction();
                if (action.equals(info.packageName + BaseConstants.BROADCASE_ADDRESS)) {
                    Bundle bundle = intent.getExtras();
                    // A missing code reads as 0, which falls to the default branch and is
                    // forwarded; a broadcast without extras throws inside the try and is only
                    // logged.
                    int requestCode = bundle.getInt(BaseConstants.BROADCASE_INTENT);
                    switch (requestCode) {
                        case BaseConstants.BROADCASE_INTENT_EXIT:
                            getActivity().finish();
                            break;
                        case BaseConstants.BROADCASE_INTENT_HTTP:
                            // true shows the progress views, false hides them; this value comes
                            // from BaseUtils.sendProgressBroadcast.
                            boolean state = bundle.getBoolean(BaseConstants.BROADCASE_TYPE_STATE);
                            if (state) {
                                showLoadingProgress();
                            } else {
                                dismissLoadingProgress();
                            }
                            break;
                        default:
                            iBaseExtend.onReceiveBroadcast(requestCode, intent.getExtras());
                            break;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.error(getClass(), e.getMessage());
            } catch (Exception e){
                LogUtil.error(getClass(), e.getMessage());
            }

        }
    };
    
    public BaseHelper(Activity act, IBaseExtend base) {
        mAct = act;
        iBaseExtend = base;
        // The activity constructor also records the activity in the application's list, which
        // onDestory removes.
        if (act.getApplication() instanceof BaseApplication2) {
            ((BaseApplication2) act.getApplication()).pushActivity(act);
        }
    }
    
    public BaseHelper(Fragment fragment, IBaseExtend base) {
        mFragment = fragment;
        iBaseExtend = base;
    }
    
    /**
     * Must run after the layout exists, since the fixed-id lookups return null otherwise; null
     * progress views are then skipped by show and dismiss.
     */
    public void init() {
        mProgressBar = (ProgressBar) findViewById(R.id.base_progress_bar);
        mProgressImage = (ImageView) findViewById(R.id.base_progress_iv);
        mProgressGifView = (GifView) findViewById(R.id.base_progress_gv);
        mProgressView = findViewById(R.id.base_progress_view);

        if(mAct != null && mAct.getApplication() instanceof BaseApplication2) {
            if(((BaseApplication2) mAct.getApplication()).isTranslucentStatus()) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    WindowManager.LayoutParams localLayoutParams = getActivity().getWindow()
                            .getAttributes();
                    // ORs the translucent-status bit into the existing window flags, keeping the
                    // others; this happens only on KitKat and later and only when BaseApplication2
                    // asks for it.
                    localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                }
            }
        }
        // This order lets initialize use the views found in findView and lets initEvent attach
        // listeners to them; the receiver is registered last.
        iBaseExtend.findView();
        iBaseExtend.initialize();
        iBaseExtend.initEvent();
        registerReceiver();
    }
    
    private void registerReceiver() {
        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver,
                    new IntentFilter(info.packageName + BaseConstants.BROADCASE_ADDRESS));
        } catch (Exception e) {
            LogUtil.error(getClass(), e.getMessage());
        }
    }
    
    public void showLoadingProgress() {
        showProgress(mProgressBar, mProgressImage, mProgressGifView, mProgressView);
    }

    protected void showProgress(View... views) {
        BaseUtils.showProgress(getActivity(), views);
    }

    public void dismissLoadingProgress() {
        dismissProgress(mProgressBar, mProgressImage, mProgressGifView, mProgressView);
    }

    protected void dismissProgress(View... views) {
        BaseUtils.dismissProgress(views);
    }
    
    public void addProgressView(View v) {
        mProgressView = v;
    }
    
    public void addProgressImage(ImageView iv) {
        mProgressImage = iv;
    }
    
    /**
     * Fragment helpers search the fragment's root view, so init must run once the fragment has
     * created its view.
     */
    private View findViewById(int id) {
        if (mAct != null) {
            return mAct.findViewById(id);
        }
        return mFragment.getView().findViewById(id);
    }
    
    public Activity getActivity() {
        if (mFragment != null) {
            return mFragment.getActivity();
        }
        return mAct;
    }

    /**
     * 销毁自己，间隔多少毫秒
     *
     * @param delayMillis 延迟的毫秒数，0表示立即销毁
     */
    public void finish(long delayMillis) {
        if (delayMillis == 0) {
            getActivity().finish();
        } else {
            // Ticks every 1000 ms are ignored; onFinish runs after delayMillis ms, e.g. finish(3000) closes
            // about three seconds later.
            new CountDownTimer(delayMillis, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Re-enters with zero so the delayed case finishes the host resolved when the
                    // timer ends.
                    finish(0);
                }
            }.start();
        }
    }

    public void onDestory() {
        if (mAct != null && mAct.getApplication() instanceof BaseApplication2) {
            ((BaseApplication2) mAct.getApplication()).removeActivity(mAct);
        }
        // The reference is nulled in finally, so a second onDestory call skips unregistering even
        // if the first attempt failed.
        if (broadcastReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                LogUtil.error(getClass(), e.getMessage());
            }finally {
                broadcastReceiver = null;
            }
        }
    }

}
