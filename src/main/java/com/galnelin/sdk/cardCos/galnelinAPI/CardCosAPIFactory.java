package com.galnelin.sdk.cardCos.galnelinAPI;

import android.content.Context;

import com.galnelin.sdk.cardCos.e.CardCosAPIImpl;

public class CardCosAPIFactory {
    /**
     * =======================================
     * 初始化操作
     * ========================================
     */
    public static CardCosAPI getInstance(Context mContext) {
        // Every call is delegated to CardCosAPIImpl.getInstance, and instance lifetime is decided there.
        return CardCosAPIImpl.getInstance(mContext);
    }

}
