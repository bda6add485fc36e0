/*
 * Deletes a folder tree depth first, and tests for the "gpsonly" marker file in the location
 * folder.
 */
package com.alleno.driver.tools;

import java.io.File;

public class FileUtil {

	/**
	 * 删除文件夹及其中的一切
	 */
	public static boolean deleteDir(String path) {
		return delete(new File(path));
	}

	private static boolean delete(File file) {
		// listFiles gives null for a plain file or a missing path, so a file is deleted directly.
		// Children go first because a folder that still has entries cannot be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		// Child results are ignored. This returns false for a missing path or when anything stayed
		// behind.
		return file.delete();
	}

	/**
	 * 定位只用设备 GPS：位置缓存文件夹下有 "gpsonly" 文件时为 true
	 */
	public static boolean isfileload() {
		return new File(FileManager.getSaveFilePath(), "gpsonly").exists();
	}
}
