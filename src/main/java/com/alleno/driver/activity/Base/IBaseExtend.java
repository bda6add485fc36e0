/*
 * Hooks BaseHelper calls: findView, initialize, initEvent in that order during init, and
 * onReceiveBroadcast for custom codes.
 */
package com.alleno.driver.activity.Base;

import android.os.Bundle;
import android.view.View;

/**
 * Activity、Fragment基类共用的方法
 */
interface IBaseExtend {
    void onReceiveBroadcast(int requsetCode, Bundle bundle);

    void initialize();
    void findView();
    void initEvent();
    void actionFinish(View v);
    void requestExit();
    void sendBroadcast(int intent);
    void sendBroadcast(int intent, Bundle bundle);
}
