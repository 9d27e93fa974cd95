package com.lormelia.pay.db;

import android.content.Context;

public class CardDbOpener {

    /**
     * Only ensures the shared GalnelinDbHelper instance exists.
     */
    public CardDbOpener(final Context mContext) {
        GalnelinDbHelper.getInstance(mContext);
    }

}
