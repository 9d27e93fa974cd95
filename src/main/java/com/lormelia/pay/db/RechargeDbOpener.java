package com.lormelia.pay.db;

import android.content.Context;

public class RechargeDbOpener {

    /**
     * Only ensures the shared GalnelinDbHelper instance exists.
     */
    public RechargeDbOpener(final Context mContext) {
        GalnelinDbHelper.getInstance(mContext);
    }

}
