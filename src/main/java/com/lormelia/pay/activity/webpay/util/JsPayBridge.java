/*
 * Takes the page's request JSON, reads its data field as AttachInfo, and tries WeChat pay when an
 * appid is present. The numeric result then goes back to the page's callback. replyPayStatus puts
 * the code in the status of a UserInfoUtil and sends its Gson JSON through sendCallback.
 */
package com.lormelia.pay.activity.webpay.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 处理页面发起的微信支付请求并回传支付状态
 */
public class JsPayBridge extends JsCallbackHelper {

    public JsPayBridge(Context context, WebView webView) {
        super(context, webView);
    }

    public void handlePayRequest(String currentParam, Context context) {
        try {
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(currentParam)) {
                // The default 102 stands when no appid is given, so the page hears a failure code.
                // A 103 result from startWxPay means WeChat was launched, and no reply is sent
                // here; 100 and 102 are replied to at once.
                int payReslt = 102;
                ResponeInfo responeInfo = gson.fromJson(currentParam, ResponeInfo.class);
                String attach = responeInfo.getData();
                AttachInfo attachInfo = gson.fromJson(attach, AttachInfo.class);
                if (attachInfo != null) {
                    if (!TextUtils.isEmpty(attachInfo.getAppid())) {
                        payReslt = WxPayManager.startWxPay(context, attachInfo);
                    }

                    if (103 != payReslt) {
                        replyPayStatus(currentParam, payReslt);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void replyPayStatus(String currentParam, int payResult) {
        try {
            Log.d("test", "send back: " + currentParam);
            // currentParam is parsed again, this time as a JSONObject, only to read callback. A
            // missing key gives an empty name, and evaluateJs then does nothing.
            JSONObject callbackOld = new JSONObject(currentParam);
            String callback = callbackOld.optString("callback");

            JSONObject attchObj = new JSONObject();
            Gson gson = new Gson();

            UserInfoUtil userInfo = new UserInfoUtil();
            // Example: payResult 100 gives data {"status":"100"}, because Gson leaves out null
            // fields by default.
            userInfo.setStatus(payResult + "");
            String payRes = gson.toJson(userInfo);
            sendCallback(callback, payRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
