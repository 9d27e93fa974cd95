package com.galnelin.sdk.cardCos.galnelinAPI;

import android.content.Context;

import com.galnelin.sdk.cardCos.e.b_2;

public class CardCosAPIFactory {
    /**
     * =======================================
     * 初始化操作
     * ========================================
     */
    public static CardCosAPI getInstance(Context mContext) {
        // Every call is delegated to b_2.a, and instance lifetime is decided there.
        return b_2.a(mContext);
    }

}
