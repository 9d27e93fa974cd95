/*
 * Writes debug, error and info messages to the platform log only while enabled is true. Long
 * messages are split so that no single log call exceeds maxChunkLength characters.
 */
package com.brabetix.baseview.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 输出日志
 */
public class LogUtil {
	/**
	 * Off by default, so nothing is logged until some caller sets it to true.
	 */
	public static boolean enabled = false;
	/**
	 * 3 * 1024 = 3072 characters per log call, so a 7000-character message is written as chunks of
	 * 3072, 3072 and 856.
	 */
	private static int maxChunkLength = 3 * 1024;

	/**
	 * 调试日志
	 *
	 * @param tag 产生日志的类名
	 * @param msg 内容
	 */
	public static void debug(String tag, String msg) {
		if(enabled){
			try {
				// Null or empty messages are dropped. A longer message logs its first chunk and
				// then recurses on the remainder, once for each extra chunk.
				if (TextUtils.isEmpty(msg)) return;
				final int length = msg.length();
				if (length > maxChunkLength) {
					Log.d(tag, msg.substring(0, maxChunkLength));
					debug(tag, msg.substring(maxChunkLength, msg.length()));
				} else {
					Log.d(tag, msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 错误日志
	 *
	 * @param tag 产生日志的类名
	 * @param msg 内容
	 */
	public static void error(String tag, String msg) {
		if(enabled){
			try {
				if (TextUtils.isEmpty(msg)) return;
				final int length = msg.length();
				if (length > maxChunkLength) {
					Log.e(tag, msg.substring(0, maxChunkLength));
					error(tag, msg.substring(maxChunkLength, msg.length()));
				} else {
					Log.e(tag, msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 普通信息日志
	 *
	 * @param tag 产生日志的类名
	 * @param msg 内容
	 */
	public static void info(String tag, String msg) {
		if(enabled){
			try {
				if (TextUtils.isEmpty(msg)) return;
				final int length = msg.length();
				if (length > maxChunkLength) {
					Log.i(tag, msg.substring(0, maxChunkLength));
					info(tag, ""
							+ msg.substring(maxChunkLength, msg.length()));
				} else {
					Log.i(tag, msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
