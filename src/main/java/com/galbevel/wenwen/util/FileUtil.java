/*
 * Static helpers that delete a file given a path or a File, and return false for an empty path or
 * a null or missing file.
 */
package com.galbevel.wenwen.util;

import android.text.TextUtils;

import java.io.File;

public class FileUtil {

	private FileUtil(){

	}

	public static boolean delete(String filePath) {
		if (TextUtils.isEmpty(filePath)) return false;

		return delete(new File(filePath));
	}

	public static boolean delete(File file) {
		if (file == null || !file.exists()) return false;

		// Returns File.delete's own result, which is false for a non-empty directory.
		return file.delete();
	}

}
