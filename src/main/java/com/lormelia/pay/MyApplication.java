/*
 * Installs the crash handler first, so an exception thrown by x.Ext.init or later setup already
 * reaches it.
 */
package com.lormelia.pay;

import android.app.Application;

import org.xutils.x;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(this);
        x.Ext.init(this);
        initExtras();
    }

    private void initExtras() {
    }
}
