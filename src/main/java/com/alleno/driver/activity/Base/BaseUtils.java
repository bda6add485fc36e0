/*
 * Static helpers behind the bases' broadcast and progress methods. Every sender builds an intent
 * whose action is the package name plus BROADCASE_ADDRESS and puts an int code under
 * BROADCASE_INTENT. It posts that intent through LocalBroadcastManager, so it stays in this
 * process and reaches each registered BaseHelper. The progress sender can instead target one
 * screen directly by class. showProgress and dismissProgress set the visibility of the given
 * views, spinning ImageViews while they are shown.
 */
package com.alleno.driver.activity.Base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alleno.driver.R;
import com.alleno.driver.application.BaseApplication2;
import com.alleno.driver.tools.LogUtil;
import com.alleno.driver.widget.GifView;

/**
 * 基类处理工具类
 */
public class BaseUtils {
    
    public final static void requestExit(Context context) {
        try {
            // The package lookup yields the same name as getPackageName; if it fails nothing is
            // sent and the error is only logged.
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            Intent intent = new Intent();
            intent.setAction(info.packageName + BaseConstants.BROADCASE_ADDRESS);
            // Carries only the exit code, so every registered screen finishes itself.
            intent.putExtra(BaseConstants.BROADCASE_INTENT, BaseConstants.BROADCASE_INTENT_EXIT);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(BaseUtils.class, e.getMessage());
        }
    }

    public static void sendProgressBroadcast(Context context, Boolean state) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            Intent intent = new Intent();
            intent.setAction(info.packageName + BaseConstants.BROADCASE_ADDRESS);
            intent.putExtra(BaseConstants.BROADCASE_INTENT, BaseConstants.BROADCASE_INTENT_HTTP);
            // The receiver reads this back as a boolean: true shows the progress views, false
            // hides them.
            intent.putExtra(BaseConstants.BROADCASE_TYPE_STATE, state);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(BaseUtils.class, e.getMessage());
        }
    }

    public static void sendProgressBroadcast(Context context, Boolean state, Class cls) {
        // A null class means all registered screens; otherwise only the matching live activity is
        // updated.
        if(cls == null) {
            sendProgressBroadcast(context, state);
        }else {
            if(context.getApplicationContext() instanceof BaseApplication2) {
                // Looks up the live instance of that class in the application's list; if none is
                // found the result is null, which matches no branch below.
                Activity activity = ((BaseApplication2) context.getApplicationContext()).getActivity(cls);
                // Base activities are updated directly without a broadcast; any other or missing
                // activity falls back to the broadcast to all screens.
                if(activity instanceof BaseActivity){
                    if(state){
                        ((BaseActivity) activity).showLoadingProgress();
                    }else {
                        ((BaseActivity) activity).dismissLoadingProgress();
                    }
                }else if(activity instanceof BaseFragmentActivity){
                    if(state){
                        ((BaseFragmentActivity) activity).showLoadingProgress();
                    }else {
                        ((BaseFragmentActivity) activity).dismissLoadingProgress();
                    }
                }else if(activity instanceof BaseAppCompatActivity){
                    if(state){
                        ((BaseAppCompatActivity) activity).showLoadingProgress();
                    }else {
                        ((BaseAppCompatActivity) activity).dismissLoadingProgress();
                    }
                }else {
                    sendProgressBroadcast(context, state);
                }
            }else {
                sendProgressBroadcast(context, state);
            }
        }
    }

    public final static void sendBroadcast(Context context, int intent) {
        sendBroadcast(context, intent, null);
    }
    
    public final static void sendBroadcast(Context context, int intent, Bundle bundle) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            Intent intents = new Intent();
            intents.setAction(info.packageName + BaseConstants.BROADCASE_ADDRESS);
            intents.putExtra(BaseConstants.BROADCASE_INTENT, intent);
            // Extras are merged after the code, so a bundle key named like BROADCASE_INTENT would
            // replace the code.
            if (bundle != null) {
                intents.putExtras(bundle);
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intents);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(BaseUtils.class, e.getMessage());
        }
    }
    
    public static void showProgress(Context context, View... views) {
        // A null array is ignored; null entries inside it are skipped by the last branch, since
        // instanceof is false for null.
        if (views == null) {
            return;
        }
        for (View v : views) {
            // Only ImageViews get the rotate animation, with a linear interpolator for constant
            // speed; other kinds are just made visible.
            if (v instanceof ImageView) {
                v.setVisibility(View.VISIBLE);
                // 加载动画
                Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_progress);
                // 匀速旋转
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                v.startAnimation(operatingAnim);
            } else if (v instanceof ProgressBar) {
                v.setVisibility(View.VISIBLE);
            } else if (v instanceof GifView) {
                v.setVisibility(View.VISIBLE);
            } else {
                if(v != null){
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static void dismissProgress(View... views) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (v instanceof ImageView) {
                // INVISIBLE keeps each view's layout space, so the screen does not shift;
                // clearAnimation stops the spin started in showProgress.
                v.setVisibility(View.INVISIBLE);
                v.clearAnimation();
            } else if (v instanceof ProgressBar) {
                v.setVisibility(View.INVISIBLE);
            } else if (v instanceof GifView) {
                v.setVisibility(View.INVISIBLE);
            } else {
                if(v != null){
                    v.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
