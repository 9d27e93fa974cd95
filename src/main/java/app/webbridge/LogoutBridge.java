/*
 * Gives a WebView page a logout call. JavaScript calls arrive off the main thread, so the work is
 * posted to the UI thread, where it clears the stored account and card info, sets result 1, and
 * goes back.
 */
package app.webbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.PreferenceStore;

/**
 * Function: WEB与JS交互类
 */
public class LogoutBridge {
    private Activity activity;

    public LogoutBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * Function: 退出登录
     */
    @JavascriptInterface
    public void logout() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PreferenceStore.getInstance(activity).clearAccount();
                AppUtil.clearCardInfo(PreferenceStore.getInstance(activity));
                activity.setResult(1);
                activity.onBackPressed();
            }
        });
    }

}
