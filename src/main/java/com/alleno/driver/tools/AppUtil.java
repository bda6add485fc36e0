/*
 * Puts the cursor at the end of an EditText, tests for a mainland mobile number, and checks
 * whether the GPS provider is on.
 */
package com.alleno.driver.tools;

import android.content.Context;
import android.location.LocationManager;
import android.widget.EditText;

public class AppUtil {

	public static void moveSelectionToEnd(EditText editText) {
		editText.setSelection(editText.getText().length());
	}

	/**
	 * 大陆手机号：1 开头，第二位 3-9，共 11 位
	 */
	public static boolean isMobile(String mobile) {
		// matches() needs the whole string to fit, so spaces, dashes or a +86 prefix fail.
		return mobile.matches("1[3-9]\\d{9}");
	}

	/**
	 * GPS 是否打开
	 */
	public static boolean isOpenGPS(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Reports only the GPS provider; network location being on does not count.
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
