/*
 * Launches WeChat pay and later routes the payment result back to the page. startWxPay builds a
 * PayReq from AttachInfo, and when the request is sent it stores the channel marker under the
 * initiator key. notifyPayResult checks that marker, clears it, and forwards the result through
 * JavaSctiptMethods.wechatePayBack. The constructor sets the static appContext, and webView is a
 * public static field set by callers, so both must be in place before a result arrives.
 */
package com.lormelia.pay.activity.webpay.util;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import cn.dorvoza.util.PreferenceStore;

import com.lormelia.pay.activity.webpay.JavaSctiptMethods;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayManager {

    public static WebView webView;
    public static Context appContext;

    public WxPayManager(Context context) {
        appContext = context;
    }


    /**
     * @return true 表示调用微信的支付后返回
     * false 表示未通过微信发起支付
     */
    public static boolean notifyPayResult(int result){
        // Returns false when no context is set or the marker does not match, so results from other
        // payment flows are not claimed. Clearing the marker makes a second notification for the
        // same payment return false.
        boolean isWxPayBack = false;
        if (appContext==null){
            Log.d("test", "context == null");
            return false;
        }
        String initiatorKey = PreferenceStore.getInstance(appContext)
                .getString(PayConfig.initiatorKey, "");

        if (PayConfig.channel.equals(initiatorKey) ){
            Log.d("test", "vfc channel ..........");
            PreferenceStore.getInstance(appContext).putString(PayConfig.initiatorKey,"");
            isWxPayBack = true;

            if (webView!=null&&appContext!=null){
                Log.d("test","wechatePayBack................");
                JavaSctiptMethods.getInstance(appContext, webView).wechatePayBack(result);
            }else {
                Log.d("test", "context == null or webview for null");
            }
        }

        return isWxPayBack;
    }

    /**
     * 发起微信支付
     */
    public static int startWxPay(Context context,AttachInfo attachInfo) {
        // The app id is registered on every call. The package value is the fixed string the WeChat
        // SDK expects for app pay.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp(attachInfo.getAppid());
        PayReq req = new PayReq();
        attachInfo.getAppid();
        req.appId = attachInfo.getAppid();
        req.partnerId = attachInfo.getPartnerid();
        req.prepayId = attachInfo.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = attachInfo.getNoncestr();//随机数
        req.timeStamp = attachInfo.getTimestamp();//时间戳
        req.sign = attachInfo.getSign();//签名
        //判断是否安装微信
        if (!msgApi.isWXAppInstalled()) {
            // When WeChat is not installed this returns 100 without touching the stored marker.
            return 100;//微信未安装
        } else {
            boolean isPaid = msgApi.sendReq(req);
            Log.d("test","get pay state: "+isPaid);
            if (isPaid) {
                // The marker is set only when sendReq reports success, so notifyPayResult claims
                // the later result. On failure it is cleared, so an old marker cannot claim a
                // different result.
                PreferenceStore.getInstance(context).putString(PayConfig.initiatorKey, PayConfig.channel);
                return 103;//调起微信成功
            } else {
                PreferenceStore.getInstance(context).putString(PayConfig.initiatorKey,"");
                return 102;//调起微信失败
            }
        }
    }
}
