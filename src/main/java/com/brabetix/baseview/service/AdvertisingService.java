/*
 * Started service that asks the HCE SDK for the advertising list each time it starts, stores the
 * returned string in shared preferences under the advertising image key, and stops itself once the
 * SDK reports either a result or an error code.
 */
package com.brabetix.baseview.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.util.PrefKeys;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;

public class AdvertisingService extends Service {

    // 缓存
    private SPrefUtil prefs;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void finish() {
        this.stopSelf();
    }

    /**
     * 拿到广告列表，并缓存下来
     */
    public void loadAdvertising() {
        // prefs is set in onCreate, which runs before onStartCommand, so the asynchronous callback
        // below can write to it.
        HceSdkFactory.getInstance(this).getadvertising(new HceSdkCallback<String>(this) {

            @Override
            public void onComplete(String str) {
                super.onComplete(str);
                prefs.setValue(PrefKeys.advertisingImgKey, str);
                finish();
            }

            @Override
            public void onCode(String state, String msg) {
                super.onCode(state, msg);
                finish();
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.prefs = SPrefUtil.getInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        loadAdvertising();

        return super.onStartCommand(intent, flags, startId);
    }
}
