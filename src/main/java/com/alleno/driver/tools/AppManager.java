/*
 * Keeps a process-wide stack of registered activities so they can all be finished at once. The
 * single instance is created on first request.
 */
package com.alleno.driver.tools;

import android.app.Activity;

import java.util.Stack;

/**
 * 登记的界面，退出登录时一起关闭
 */
public class AppManager {
	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<>();

	public static AppManager getAppManager() {
		if (instance == null)
			instance = new AppManager();
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void finishAllActivity() {
		// Each entry gets finish(), then the stack is emptied; an activity added twice is finished
		// twice.
		for (Activity activity : activityStack) {
			activity.finish();
		}
		activityStack.clear();
	}
}
