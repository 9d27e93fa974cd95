package com.belvaNix.Galnelin;

import android.app.Activity;

import app.nfc.recharge.GalnelinImpl;

/**
 * GalneLinFactory
 */
public class GalneLinFactory {

    /**
     * 创建存实例方法
     * @param act act
     * @return Galnelin
     */
    public static Galnelin createGalnelin(Activity act) {
        // Instance creation, and whether calls share one instance, are left to
        // GalnelinImpl.getInstance.
        return GalnelinImpl.getInstance(act);
    }

}
