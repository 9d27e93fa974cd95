/*
 * getInstance defers to HceSdkApiImpl.getInstance, while HceSdkApiUtil builds a new HceSdkApiImpl
 * on every call.
 */
package com.galnelin.hce.sdk.galnelin;

import android.content.Context;

import app.cardsync.HceSdkApiImpl;

public class HceSdkFactory {

    public static HceSdkApi getInstance(Context context){
        return HceSdkApiImpl.getInstance(context);
    }

    public static HceSdkApi HceSdkApiUtil(Context context){
        return new HceSdkApiImpl(context);
    }

}
