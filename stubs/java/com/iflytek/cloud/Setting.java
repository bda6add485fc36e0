package com.iflytek.cloud;

/**
 * Stands in for iFlytek's Setting (com.iflytek.cloud), which is served by no registry. The stand-ins
 * for iFlytek write no log of their own, so there is nothing to turn off.
 */
public class Setting {

    public static void setShowLog(boolean showLog) {
    }
}
