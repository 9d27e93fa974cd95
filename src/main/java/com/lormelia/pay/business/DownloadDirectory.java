/*
 * Creates the app download directory at a fixed relative path through FileUtil when it is missing;
 * createInstance replaces the static instance on each call.
 */
package com.lormelia.pay.business;

import android.content.Context;

import cn.dorvoza.util.FileUtil;

/**
 * 创建APP文件下载目录
 */
public class DownloadDirectory {
	public static DownloadDirectory instance = null;	// 实例
	
	public DownloadDirectory(Context cxt) {
	}
	
	public static DownloadDirectory createInstance(Context context) {
		instance = new DownloadDirectory(context);
		return instance;
	}

	/**
	 * 下载目录不存在时创建
	 */
	public void ensureDownloadDir(){

		if (!FileUtil.exists("/galnelin/download/")) {
			FileUtil.createDirs("/galnelin/download/");
		}
	}

}
