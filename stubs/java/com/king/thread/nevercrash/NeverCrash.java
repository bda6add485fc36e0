package com.king.thread.nevercrash;

/**
 * Stands in for NeverCrash (com.king.thread.nevercrash), which is served by no registry: the handler
 * is installed as the default uncaught-exception handler. The main Looper is not looped again here.
 */
public final class NeverCrash {

    public static void init(CrashHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler(handler::uncaughtException);
    }

    public interface CrashHandler {
        void uncaughtException(Thread t, Throwable e);
    }
}
