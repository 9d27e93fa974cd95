package com.lormelia.pay.activity.webpay;

import android.webkit.JavascriptInterface;

import java.lang.reflect.Method;

/**
 * What the page sees as window.jsInterface. WebView exposes only methods marked
 * {@code @JavascriptInterface}, so this wrapper carries them and hands each call to the bridge
 * object (JavaSctiptMethods), whose methods take the page's arguments as a String array.
 */
public class JsBridgeInterface {
    private final Object bridge;

    public JsBridgeInterface(Object bridge) {
        this.bridge = bridge;
    }

    /** 页面发起支付请求，参数为请求 JSON */
    @JavascriptInterface
    public void requestPayBack(String param) {
        call("requestPayBack", param);
    }

    private void call(String methodName, String... args) {
        try {
            Method method = bridge.getClass().getMethod(methodName, String[].class);
            method.invoke(bridge, (Object) args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
