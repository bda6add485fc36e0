package com.iflytek.sunflower;

import android.content.Context;

/**
 * Stands in for iFlytek's FlowerCollector (com.iflytek.sunflower), which is served by no registry. It
 * is usage statistics for iFlytek's servers: here there is nothing to keep.
 */
public class FlowerCollector {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
