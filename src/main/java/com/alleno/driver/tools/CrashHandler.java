/*
 * Declares only the callback interface for an uncaught exception; its method takes no arguments.
 */
package com.alleno.driver.tools;

public class CrashHandler {

	/**
	 * 未捕获异常时由应用类处理（退出应用）
	 */
	public interface UncaughtExceptionHanlderListener {
		void handlerUncaughtException();
	}
}
