/*
 * Every hook has an empty body, so a subclass overrides only what it needs; context stays null
 * when the no-argument constructor is used.
 */
package com.galnelin.hce.sdk.galnelin;

import android.content.Context;

public abstract class HceSdkCallback <T>{

    public Context context;

    public HceSdkCallback() {

    }

    public HceSdkCallback(Context context) {
        this.context = context;
    }

    /**
     * 成功
     */
    public void onComplete(T data) {
    }

    /**
     * 成功
     */
    public void onComplete(T data1, T data2) {
    }

    public void onCode(String code, String mag) {
    }

}
