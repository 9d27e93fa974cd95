/*
 * A process-wide singleton wraps one private SharedPreferences file and reads and writes String
 * values by key.
 */
package com.galnelin.sdk.cardCos.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 卡片 COS 的本地配置存储
 */
public class PreferenceStore {

    private static final String PREF_NAME = "galnelin_cardcos";
    private static PreferenceStore instance;
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        // The application context is used so the long-lived singleton does not keep an Activity
        // alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context builds the instance. Later calls return it and ignore their
     * argument.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString already sees the value.
        prefs.edit().putString(key, value).apply();
    }
}
