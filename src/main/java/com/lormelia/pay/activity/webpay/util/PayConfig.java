/*
 * Holds the shared preference key and the marker value that startWxPay stores and notifyPayResult
 * compares.
 */
package com.lormelia.pay.activity.webpay.util;

public class PayConfig {

    /**
     * 保存支付发起者
     */
    public static String initiatorKey = "WeiXinPay_initiator_qq";

    public static String channel = "vfc_qq";

}
