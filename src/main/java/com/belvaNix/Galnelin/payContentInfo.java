/*
 * Three strings, all starting null; payWay and userVoucher have both accessors, while payType has
 * only a setter, so nothing in this class reads it back.
 */
package com.belvaNix.Galnelin;

/**
 * 下单报文的 payContent：支付方式（WXPAY / ICBCDCEP）、用户凭证和支付类型（APP）。
 * 以 JSON 字符串放在 GalnelinInfo.payContent 中。
 */
public class payContentInfo {

    private String payWay;
    private String userVoucher;
    private String payType;

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getUserVoucher() {
        return userVoucher;
    }

    public void setUserVoucher(String userVoucher) {
        this.userVoucher = userVoucher;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
