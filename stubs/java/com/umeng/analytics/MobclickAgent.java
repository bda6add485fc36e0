package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stands in for Umeng's MobclickAgent (com.umeng.analytics). The served jar
 * (com.umeng.umsdk:analytics:8.0.0) does not run alone: its calls need Umeng's common SDK
 * (com.umeng.commonsdk), not found on Maven Central at a version of its time. Error reports go to
 * the log; page and sign-in counts are for Umeng's servers and are dropped.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String id) {
    }

    public static void reportError(Context context, String error) {
        Log.e(TAG, error);
    }

    public static void reportError(Context context, Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }
}
