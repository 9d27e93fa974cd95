/*
 * Returns this app's versionName; a missing package propagates as NameNotFoundException.
 */
package cn.dorvoza.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class VersionUtil {

    //得到版本名称
    public static String getVersionName(Context context) throws Exception {
        PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return pinfo.versionName;
    }

}
