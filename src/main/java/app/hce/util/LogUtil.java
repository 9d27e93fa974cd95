/*
 * Writes messages to the Android log at error level in chunks of at most 3072 characters, and only
 * when debugEnabled is true.
 */
package app.hce.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    private static int maxLogLength = 3 * 1024;
    public static boolean debugEnabled = false;

    public static void printLong(String tag, String msg) {
        if (debugEnabled) {
            try {
                if (!TextUtils.isEmpty(msg)) {
                    if (msg.length() > maxLogLength) {
                        Log.e(tag, msg.substring(0, maxLogLength));
                        // Recurses on the remainder, so a 7000-character message is logged as
                        // 3072, 3072 and 856 characters.
                        printLong(tag, msg.substring(maxLogLength, msg.length()));
                    } else {
                        Log.e(tag, msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
