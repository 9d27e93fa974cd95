/*
 * Builds a 16-character key string from the device's Android ID by growing the trimmed ID to at
 * least 64 characters and keeping its first 16.
 */
package com.galnelin.sdk.Cos.util;

import android.content.Context;
import android.provider.Settings;

/**
 * android_id创建key
 */
public class AndroidIdKeys {
    public static String getAndroidIdKey(Context $context) {
        String androidId = Settings.Secure.getString($context.getContentResolver(), Settings.Secure.ANDROID_ID).trim();

        // Each pass appends the current length mod 3 and then the whole string again. A
        // 16-character ID grows to 33 and then 67, so for an ID of 16 or more characters the
        // result is just its first 16.
        while (androidId.length() < 64) {
            androidId += (androidId.length() % 3) + "" + androidId;
        }

        return androidId.substring(0, 16);
    }
}
