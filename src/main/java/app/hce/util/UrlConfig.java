/*
 * Supplies service URLs. Static defaults come from ConfigUtil, and when a default is empty a value
 * stored in SPrefUtil is used instead.
 */
package app.hce.util;

import android.content.Context;
import android.text.TextUtils;

import com.tool.retain.ConfigUtil;
import com.tool.retain.SPrefUtil;

public class UrlConfig {

    public static String phpUrl = ConfigUtil.PHP_URL;

    public static String hceUrl = ConfigUtil.HCE_URL;

    public static String consumeUrl = "https://gateway.example:4443/logs/hce/consume";

    public static String getHceUrl(Context context) {
        // An empty default triggers a read of the "hceUrl" preference, and the result is kept in
        // the static field. If that value is empty too, the preference is read again on the next
        // call.
        if (TextUtils.isEmpty(hceUrl)) {
            hceUrl = SPrefUtil.getInstance(context).getValue("hceUrl", "");
        }
        return hceUrl;
    }

    /**
     * Returns the fixed consume URL; context is not used.
     */
    public static String getConsumeUrl(Context context) {
        return consumeUrl;
    }

    public static String getPhpUrl(Context context) {
        if (TextUtils.isEmpty(phpUrl)) {
            // The same lazy fallback applies to the PHP URL, read from the "accoutUrl" preference
            // key.
            phpUrl = SPrefUtil.getInstance(context).getValue("accoutUrl", "");
        }
        return phpUrl;
    }
}
