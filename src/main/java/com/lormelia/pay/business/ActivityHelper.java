/*
 * Its constructor creates a PreferenceStore from the given activity and keeps no fields.
 */
package com.lormelia.pay.business;

import android.app.Activity;
import android.os.Handler;

import cn.dorvoza.util.PreferenceStore;

public class ActivityHelper {

    /**
     * 构造函数
     *
     */
    public ActivityHelper(final Activity activity, Handler messageHandler) {
        new PreferenceStore(activity);

    }


}
