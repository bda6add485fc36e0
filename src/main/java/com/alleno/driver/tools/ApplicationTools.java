/*
 * Static holder for the Application; getApplication returns null before init.
 */
package com.alleno.driver.tools;

import android.app.Application;

public class ApplicationTools {
	private static Application application;

	public static Application getApplication() {
		return application;
	}

	public static void init(Application app) {
		application = app;
	}
}
