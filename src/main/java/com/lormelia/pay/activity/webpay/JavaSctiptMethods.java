/*
 * Keeps one shared instance, rebuilt whenever a different WebView asks for it, which
 * PayWebActivity hands to addJavascriptBridge as the page's script bridge. requestPayBack stores
 * the first element of its argument, points WxPayManager's static context and view at the current
 * ones, and passes the string to JsPayBridge. wechatePayBack later replies with a status code for
 * that same stored string, so it expects requestPayBack to have run first.
 */
package com.lormelia.pay.activity.webpay;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.lormelia.pay.activity.webpay.util.JsPayBridge;
import com.lormelia.pay.activity.webpay.util.WxPayManager;

@Keep public class JavaSctiptMethods {
  private String payResult;
  private WebView webView;
  private static Context activity;
  public JsPayBridge payUtil;
  private String TAG = this.getClass().getSimpleName();
  public static JavaSctiptMethods instance;


  public JavaSctiptMethods(Context mcontext, WebView webView) {
    this.webView = webView;
    payUtil = new JsPayBridge(mcontext, webView);
  }

  /**
   * The context always overwrites the static field, even when the cached instance is reused.
   */
  public static JavaSctiptMethods getInstance(Context mcontext, WebView webView) {
    activity = mcontext;
    if (instance == null || instance.webView != webView) {
      synchronized (JavaSctiptMethods.class) {
        if (instance == null || instance.webView != webView) {
          instance = new JavaSctiptMethods(activity, webView);
        }
      }
    }
    return instance;
  }

  public void requestPayBack(String[] result) {
    payResult = result[0];
    Log.e(TAG, "requestPayBack.. getresult=" + payResult);
    WxPayManager.appContext = activity;
    WxPayManager.webView = webView;
    payUtil.handlePayRequest(payResult, activity);
  }

  public void wechatePayBack(int result) {
    payUtil.replyPayStatus(payResult, result);
  }
}
