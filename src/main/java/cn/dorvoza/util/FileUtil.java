package cn.dorvoza.util;

import android.os.Environment;

import java.io.File;

/**
 * Paths are relative to external storage, e.g. "/examplepay/download/".
 */
public class FileUtil {
	public static boolean exists(String path) {
		return new File(Environment.getExternalStorageDirectory(), path).exists();
	}

	public static boolean createDirs(String path) {
		return new File(Environment.getExternalStorageDirectory(), path).mkdirs();
	}
}
