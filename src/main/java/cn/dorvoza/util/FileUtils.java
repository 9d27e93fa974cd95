/*
 * Creates a directory path on demand, returning nothing.
 */
package cn.dorvoza.util;

import java.io.File;

public class FileUtils {
	/** 目录不存在时创建（含上级目录） */
	public static void ensureDir(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
}
