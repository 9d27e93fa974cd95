/*
 * Static read-only access to android.os.Build values: device model, brand, the Android release
 * string and the numeric SDK level.
 */
package app.hce.util;

import android.os.Build;

/**
 * 手机型号与系统信息
 */
public class DeviceInfo {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getMobileType() {
        return Build.BRAND;
    }

    public static String getSystem() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
