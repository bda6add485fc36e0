/*
 * Abstract application base that sets up logging and a subclass init hook in onCreate and tears
 * everything down when the crash handler reports an uncaught exception. It keeps a stack of
 * activities that callers push and remove, lets callers look one up by exact class, and finishes
 * them top-down before the process is killed. A project directory named after the package is
 * computed once and cached, and cleanCache deletes that directory.
 */
package com.alleno.driver.application;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import com.alleno.driver.tools.CrashHandler;
import com.alleno.driver.tools.FileUtil;
import com.alleno.driver.tools.LogUtil;
import com.alleno.driver.tools.SDCardUtil;

import java.io.File;
import java.util.Stack;

/**
 * 所有的Application 都应继承该类
 *
 */

public abstract class BaseApplication2 extends Application implements CrashHandler.UncaughtExceptionHanlderListener {

    private String mProjectDir;
    private Stack<Activity> mActivities = new Stack<>();



    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.init(isDebugModel(), "Vendor");
        init();

    }

    protected abstract boolean isDebugModel();

    /**
     * 初始化一些第三方框架
     */
    protected abstract void init();

    /**
     * 是否开启沉浸状态栏 默认开启
     */
    public boolean isTranslucentStatus() {
        return true;
    }

    @Override
    public void handlerUncaughtException() {
        exitApplication();
    }

    /**
     * Returns null when no SD card is available, unlike getProjectDir, which falls back to a fixed
     * path.
     */
    protected String getRootDir() {
        if (SDCardUtil.isSDCardAvaiable()) {
            StringBuffer sb = new StringBuffer();
            sb.append(Environment.getExternalStorageDirectory().getPath());
            sb.append(File.separator);
            sb.append(getPackageName());
            return sb.toString();
        }

        return null;
    }

    /**
     * 获取项目根目录路径，sdcard可用时位于外部存储下，否则使用/sdcard下的路径
     */
    public String getProjectDir() {

        // The path is cached after the first call, so a later change in SD card availability does
        // not change it.
        if (mProjectDir != null) {
            return mProjectDir;
        }

        StringBuffer sb = new StringBuffer();
        if (SDCardUtil.isSDCardAvaiable()) {
            sb.append(Environment.getExternalStorageDirectory().getPath());
            sb.append(File.separator);
            sb.append(getPackageName());
        } else {
            // Fallback builds the path from the platform separator, giving "/sdcard/" followed by
            // the package name.
            sb.append(File.separator);
            sb.append("sdcard");
            sb.append(File.separator);
            sb.append(this.getPackageName());
        }

        mProjectDir = sb.toString();
        return mProjectDir;

    }

    //清空缓存的文件
    public boolean cleanCache() {
        // Deletes the whole project directory tree, not just a cache subfolder; the result is
        // FileUtil's success flag.
        return FileUtil.deleteDir(getProjectDir());
    }

    public void pushActivity(Activity activity) {
        // Duplicates are not checked, so pushing the same activity twice stores it twice.
        mActivities.push(activity);
    }

    public boolean containActivity(Class<?> clazz) {
        return getActivity(clazz) != null;
    }

    public Activity getActivity(Class<?> clazz) {

        if (mActivities == null) return null;
        // Iteration runs from bottom to top, so the earliest pushed instance of the class is
        // returned; the class must match exactly, so subclasses do not match.
        for (Activity act : mActivities) {
            if (act.getClass().equals(clazz)) {
                return act;
            }
        }

        return null;
    }

    public void removeActivity(Activity activity) {
        // indexOf finds the lowest position, so only the first occurrence of a duplicated activity
        // is removed.
        int index = mActivities.indexOf(activity);
        if (index != -1) {
            mActivities.remove(index);
        }
    }


    /**
     * 关闭所有Activity
     */
    private void finishAllActivityIfExist() {
        if (mActivities != null) {
            while (!mActivities.isEmpty()) {
                // Each pass removes the top element, so activities finish in reverse order of
                // pushing.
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
