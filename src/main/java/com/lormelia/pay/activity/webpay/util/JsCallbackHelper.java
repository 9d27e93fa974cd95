/*
 * Calls a named JavaScript function in the WebView with one argument, by loading a javascript: URL
 * posted to the WebView's thread. sendCallback wraps the data string in a JSON object with an
 * empty signcode and passes that object text as the argument.
 */
package com.lormelia.pay.activity.webpay.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.brabetix.baseview.util.LogUtil;

import org.json.JSONObject;

public class JsCallbackHelper {
    private WebView webView;

    public JsCallbackHelper(Context context, WebView webView) {
        this.webView = webView;
    }

    /**
     * An empty function name returns at once. post() queues the load on the view's thread, so
     * callers on other threads can use it. The argument is pasted into the URL as is, so it must
     * already be valid JavaScript, such as JSON text.
     */
    private void evaluateJs(final String functionName, final String argument) {
        try {
            if (TextUtils.isEmpty(functionName))
                return;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Example: functionName onPay with argument {"signcode":"","data":"x"} gives
                    // javascript:onPay({"signcode":"","data":"x"}).
                    String url = "javascript:" + functionName + "(" + argument + ")";
                    LogUtil.error("JavaScript", "url=" + url);
                    webView.getSettings().setSavePassword(false);
                    webView.loadUrl(url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 调用页面的回调函数，参数为包含 signcode 和 data 的 JSON
     */
    public void sendCallback(String callback, String data) {
        Log.e("JavaScript", "get callback: " + callback);
        try {
            JSONObject object = new JSONObject();
            object.put("signcode", "");
            object.put("data", data);
            evaluateJs(callback, object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
