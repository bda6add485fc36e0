/*
 * Abstract application base that configures logging with the subclass's debug flag and then runs
 * the subclass's init hook from onCreate. When the crash handler reports an uncaught exception,
 * exitApplication runs the subclass's onDestory cleanup, finishes any activities held in the
 * stack, and kills the current process.
 */
package com.alleno.driver.application;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;

import com.alleno.driver.tools.CrashHandler;
import com.alleno.driver.tools.LogUtil;

import java.util.Stack;

/**
 * 所有的Application 都应继承该类
 */

public abstract class BaseApplication extends MultiDexApplication implements CrashHandler.UncaughtExceptionHanlderListener {

    public static String mBaseUrl = "";
    private Stack<Activity> mActivities = new Stack<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Logging is set up before init so that subclass initialisation can already log.
        LogUtil.init(isDebugModel(), "Vendor");
        init();
    }

    protected abstract boolean isDebugModel();

    /**
     * 初始化一些第三方框架
     */
    protected abstract void init();


    @Override
    public void handlerUncaughtException() {
        exitApplication();
    }

    /**
     * 关闭所有Activity
     */
    private void finishAllActivityIfExist() {
        if (mActivities != null) {
            while (!mActivities.isEmpty()) {
                // Removing from the end takes the stack's top, so the most recently pushed
                // activity is finished first.
                Activity activity = mActivities.remove(mActivities.size() - 1);
                activity.finish();
            }
        }
    }

    /**
     * 退出应用程序
     */
    public void exitApplication() {
        onDestory();
        finishAllActivityIfExist();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    protected abstract void onDestory();
}
