/*
 * Holds one process-wide store over a private preferences file and returns stored values decrypted
 * with a shared cipher keyed from CardKeys. getInstance is the entry point that sets up the
 * cipher; the constructor only binds the file.
 */
package com.galnelin.sdk.Cos.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import e.c.b.a.crypto.AesCipher;
import card.storage.CardKeys;

public class PrefsStore {

    private static PrefsStore instance = null;
    /**
     * Static, so every construction rebinds this one field for all instances.
     */
    private static SharedPreferences prefs = null;


    public PrefsStore(Context $context) {
        prefs = $context.getSharedPreferences("GALNELIN_CARD_SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
    }


    /**
     * Double-checked locking builds the instance and cipher once; the Context passed on later
     * calls is ignored.
     */
    public static PrefsStore getInstance(Context $context) {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore($context);
                    try {
                        // A failure here is only printed, leaving cipher null.
                        cipher = AesCipher.getInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    private static AesCipher cipher = null;

    /**
     * 获取加密数据
     *
     * @param $key 指定关键字
     * @return 解密后的数据
     */
    public String getSecureString(String $key, String $default) {
        if (null != prefs) {
            // A missing key returns $default from getString, which is then decrypted too if it is
            // non-empty.
            String secure = prefs.getString($key, $default);
            if (!TextUtils.isEmpty(secure)) {
                try {
                    // The key is set again before every decrypt; any exception, including one from
                    // a null cipher, returns $default.
                    cipher.setKey(CardKeys.getDesKey());
                    return cipher.decrypt(secure);
                } catch (Exception e) {
                    e.printStackTrace();
                    return $default;
                }
            }
        }
        return $default;
    }
}
