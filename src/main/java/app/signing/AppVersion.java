/*
 * Wraps a Context so the app's version name can be read through VersionUtil; getInstance builds a
 * new wrapper on each call and nothing is cached.
 */
package app.signing;

import android.content.Context;

import cn.dorvoza.util.VersionUtil;

/**
 * 应用版本信息
 */
public class AppVersion {

    private final Context context;

    private AppVersion(Context context) {
        this.context = context;
    }

    public static AppVersion getInstance(Context context) {
        return new AppVersion(context);
    }

    public String getVersionName() throws Exception {
        return VersionUtil.getVersionName(context);
    }
}
