/*
 * Stores strings, one file per key, in a folder; by default the folder is "ACache" under the app's
 * cache directory, which Android may clear on its own. put writes the UTF-8 bytes and replaces any
 * earlier value, and getAsString reads the whole file back. Input/output errors are logged through
 * LogUtil and not rethrown, so getAsString then returns null.
 */
package com.alleno.driver.tools;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 字符串缓存：每个键一个文件，放在一个文件夹下
 */
public class ACache {
	private final File mCacheDir;

	private ACache(File cacheDir) {
		mCacheDir = cacheDir;
		// Creates the folder if it is missing. Each get makes a new instance on the same folder,
		// so instances share their files.
		mCacheDir.mkdirs();
	}

	public static ACache get(Context ctx) {
		return get(new File(ctx.getCacheDir(), "ACache"));
	}

	public static ACache get(File cacheDir) {
		return new ACache(cacheDir);
	}

	public void put(String key, String value) {
		// The key is used as the file name, so it must be a valid one.
		try (FileOutputStream out = new FileOutputStream(new File(mCacheDir, key))) {
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			LogUtil.error(ACache.class, e.getMessage());
		}
	}

	/**
	 * @return null when nothing is kept under the key
	 */
	public String getAsString(String key) {
		File file = new File(mCacheDir, key);
		if (!file.exists())
			return null;
		// The file's length sizes the buffer, and readFully fills it completely; if the file
		// shrank in the meantime, it ends in the caught IOException.
		byte[] data = new byte[(int) file.length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			in.readFully(data);
			return new String(data, "UTF-8");
		} catch (IOException e) {
			LogUtil.error(ACache.class, e.getMessage());
			return null;
		}
	}

	/**
	 * True only if a file existed and was deleted.
	 */
	public boolean remove(String key) {
		return new File(mCacheDir, key).delete();
	}
}
