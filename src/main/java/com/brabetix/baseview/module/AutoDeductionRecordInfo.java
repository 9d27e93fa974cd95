/*
 * Mutable bean for one entry of AutoDeductionInfo's infos list: a pay type and way, a state, and
 * signed, expired and terminated times, each with a getter and setter.
 */
package com.brabetix.baseview.module;

public class AutoDeductionRecordInfo {

    /**
     * Times are kept as raw strings with no parsing, so their format is whatever the setter was
     * given, and any of them may be null.
     */
    private String expiredTime;
    private String payType;
    private String payWay;
    private String signedTime;
    private String state;
    private String terminatedTime;

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setSignedTime(String signedTime) {
        this.signedTime = signedTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTerminatedTime(String terminatedTime) {
        this.terminatedTime = terminatedTime;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getSignedTime() {
        return signedTime;
    }

    public String getState() {
        return state;
    }

    public String getTerminatedTime() {
        return terminatedTime;
    }
}
