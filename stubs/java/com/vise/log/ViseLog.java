package com.vise.log;

import android.util.Log;

/**
 * Stands in for ViseLog (com.vise.log), which is served by no registry: writes to android.util.Log
 * while logging is allowed.
 */
public final class ViseLog {

    private static final String TAG = "ViseLog";
    private static final LogConfig CONFIG = new LogConfig();

    public static LogConfig getLogConfig() {
        return CONFIG;
    }

    public static void d(Object message) {
        if (CONFIG.allowLog) {
            Log.d(TAG, message instanceof Throwable ? Log.getStackTraceString((Throwable) message) : String.valueOf(message));
        }
    }

    public static void e(String message) {
        if (CONFIG.allowLog) {
            Log.e(TAG, message);
        }
    }

    public static class LogConfig {
        private boolean allowLog = true;

        public LogConfig configAllowLog(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }
    }
}
