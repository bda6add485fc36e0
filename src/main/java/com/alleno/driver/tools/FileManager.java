/*
 * Builds the path of the "location" folder under the app's files directory; it does not create the
 * folder.
 */
package com.alleno.driver.tools;

import java.io.File;

public class FileManager {

	/**
	 * 位置缓存的文件夹，在应用自己的存储下
	 */
	public static String getSaveFilePath() {
		return ApplicationTools.getApplication().getFilesDir().getPath() + File.separator + "location";
	}
}
