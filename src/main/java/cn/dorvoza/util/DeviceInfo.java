/*
 * Reads the device model, the OS release string and a 16-character identifier derived from the
 * Android ID.
 */
package cn.dorvoza.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfo {

    public static String getModel()
    {
        try
        {
            return Build.MODEL;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAndroidId(Context ctx)
    {
        String ANDROID_ID = "";

        ANDROID_ID = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        ANDROID_ID = ANDROID_ID.trim();

        int i = ANDROID_ID.length();

        // Each pass appends i%3, "Z" and the whole current string, at least doubling it until it
        // reaches 64 characters. An ID of 16 or more characters comes back as its own first 16. A
        // 5-character ID "abcde" becomes "abcde2Zabcde0Zab".
        while(i < 64)
        {
            ANDROID_ID += i%3 + "Z" + ANDROID_ID;

            i = ANDROID_ID.length();
        }

        return ANDROID_ID.substring(0, 16);
    }

    public static String getOsVersion()
    {
        try
        {
            return Build.VERSION.RELEASE;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }
}
