/*
 * Wraps android.util.Log behind debugEnabled, which starts false, so nothing is logged until some
 * code sets it true. logDebugLong and logErrorLong split long messages into chunks, since logcat
 * cuts off long lines.
 */
package cn.dorvoza.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    /**
     * Each chunk holds 3072 characters. A 7000-character message prints as chunks of 3072, 3072
     * and 856.
     */
    private static int maxLogLength = 3 * 1024;
    public static boolean debugEnabled = false;


    public static void logDebugLong(String logTag, String msg) {
        if (debugEnabled) {
            try {
                // Null or empty messages are dropped without logging.
                if (!TextUtils.isEmpty(msg)) {
                    if (msg.length() > maxLogLength) {
                        Log.d(logTag, msg.substring(0, maxLogLength));
                        logDebugLong(logTag, msg.substring(maxLogLength, msg.length()));
                    } else {
                        Log.d(logTag, msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void logErrorLong(String logTag, String msg) {
        if (debugEnabled) {
            try {
                if (!TextUtils.isEmpty(msg)) {
                    if (msg.length() > maxLogLength) {
                        Log.e(logTag, msg.substring(0, maxLogLength));
                        logErrorLong(logTag, msg.substring(maxLogLength, msg.length()));
                    } else {
                        Log.e(logTag, msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prints the message whole, without chunking.
     */
    public static void logInfo(String logTag, String msg) {
        if (debugEnabled) {
            Log.i(logTag, msg);
        }
    }
}
