/*
 * Looks up the stored androidId first, and falls back to Settings.Secure only when that value is
 * null or empty.
 */
package com.galnelin.sdk.cardCos.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 设备标识：优先使用 SDK 设置的安卓 id，否则读取系统的 ANDROID_ID
 */
public class DeviceIdProvider {

    public static final String KEY_ANDROID_ID = "androidId";

    public static String getDeviceId(Context context) {
        String id = PreferenceStore.getInstance(context).getString(KEY_ANDROID_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // A null from Settings.Secure is turned into "", so callers get a non-null String.
        return id == null ? "" : id;
    }
}
