package com.brabetix.baseview.module;

/**
 * 支付方式：/pay/support 返回的 payWays 中的一项（ICBCDCEP、WXPAY）。
 */
public class PayWay {

    private String payWay;

    public String getPayWay() {
        return payWay;
    }
}
