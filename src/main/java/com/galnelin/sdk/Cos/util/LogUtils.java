/*
 * Writes long messages to the Android error log in chunks, doing nothing unless the shared enabled
 * flag has been switched on.
 */
package com.galnelin.sdk.Cos.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {
   //最大长度限制
    private static int maxLogLength = 3072;
    /**
     * Public and false by default, so callers must set it before any output appears.
     */
    public static boolean enabled = false;

    public static void logLong(String tag, String msg) {
        if (!enabled) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(msg)) {
                // Longer messages are split recursively: 7000 chars go out as 3072, 3072 and 856.
                if (msg.length() > maxLogLength) {
                    Log.e(tag, msg.substring(0, maxLogLength));
                    logLong(tag, msg.substring(maxLogLength, msg.length()));
                } else {
                    Log.e(tag, msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
