/*
 * Wraps android.util.Log so debug, info and error messages are written only while the static
 * debugEnabled flag is true. The flag starts false, so nothing is logged until a caller sets it.
 */
package com.example.vfuchonglib.payment;

import android.util.Log;

public class DebugLog {
		public static boolean debugEnabled;
		
		public static void debug(String tag, String msg) {
				if (debugEnabled) {
						Log.d(tag, msg);
				}
		}

		public static void error(String tag, String msg) {
			try {
				if (debugEnabled) {
						
					Log.e(tag, msg);
				}						
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public static void info(String tag, String msg) {
			if (debugEnabled) {
					
				Log.i(tag, msg);
			}
		}

}
