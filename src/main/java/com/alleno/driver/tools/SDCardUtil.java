/*
 * True only in the MEDIA_MOUNTED state; a read-only or absent card gives false.
 */
package com.alleno.driver.tools;

import android.os.Environment;

public class SDCardUtil {

	public static boolean isSDCardAvaiable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
