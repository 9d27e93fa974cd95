/*
 * Wraps android.util.Log so that each of the five level methods writes only when the shared static
 * DEBUG flag is true. Any exception from the log call is printed rather than thrown.
 */
package com.galnelin.hce.sdk.galnelin;

import android.util.Log;

public class ConfigLogUtil {
	/**
	 * Defaults to false, so nothing is logged until a caller sets it; each log call reads it
	 * again.
	 */
	public static boolean DEBUG;
	
	public static void w(String className, String printStr) {
		if (ConfigLogUtil.DEBUG) {
			try {
				Log.w(className, printStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public static void v(String className, String printStr) {
		if (ConfigLogUtil.DEBUG) {
			try {
				Log.v(className, printStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public static void i(String className, String printStr) {
		if (ConfigLogUtil.DEBUG) {
			try {
				Log.i(className, printStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	
	public static void e(String className, String printStr) {
		if (ConfigLogUtil.DEBUG) {
			try {
				Log.e(className, printStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public static void d(String className, String printStr) {
		if (ConfigLogUtil.DEBUG) {
			try {
				Log.d(className, printStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
