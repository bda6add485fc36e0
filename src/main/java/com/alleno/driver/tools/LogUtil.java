/*
 * sDebug starts false, so nothing is logged until init(true, tag). error prefixes the simple class
 * name and uses the tag from init; e uses the caller's tag.
 */
package com.alleno.driver.tools;

import android.util.Log;

/**
 * 日志：init 之后只在调试模式下输出
 */
public class LogUtil {
	private static boolean sDebug;
	private static String sTag = "LogUtil";

	public static void init(boolean debug, String tag) {
		sDebug = debug;
		sTag = tag;
	}

	public static void error(Class<?> clazz, String msg) {
		if (sDebug)
			Log.e(sTag, clazz.getSimpleName() + ": " + msg);
	}

	public static void e(String tag, String msg) {
		if (sDebug)
			Log.e(tag, msg);
	}
}
