/*
 * Callback that BridgeWebView invokes when a page's load progress reaches 100.
 */
package com.lormelia.pay.activity.webpay;

/**
 * 页面加载完成监听接口
 */
public interface LoadingListener {
    public void onLoadComplete();
}
