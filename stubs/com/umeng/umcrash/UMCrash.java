/*
 * Stand-in for Umeng's crash SDK (com.umeng.umcrash), which no registry serves. A custom log is
 * written to the local log only.
 */
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    public static void generateCustomLog(String message, String type) {
        Log.w("UMCrash", type + ": " + message);
    }
}
