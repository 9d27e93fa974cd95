/*
 * Mutable bean for a pay-type message. It carries header fields that share their names with
 * AutoDeductionInfo, such as code, msg, sign and txnDate, plus attach, bindPhone, the business
 * type fields and a list of PayWay entries. Its methods only store and return values; nothing is
 * checked or derived.
 */
package com.brabetix.baseview.module;

import java.util.List;

public class PayTypeInfo {
    private String attach;
    private String bindPhone;
    private String code;
    private String instId;
    private String mchntId;
    private String msg;
    private String phoneNo;
    private String sign;
    private String signType;
    private String subBizType;
    private String syssesq;
    private String txnDate;
    private String txnTime;
    private String userId;
    /**
     * Unlike AutoDeductionInfo, version has no default, so it stays null until setVersion is
     * called.
     */
    private String version;
    /**
     * setPayWays keeps the caller's list reference, so edits to that list appear through
     * getPayWays, and a list that was never set reads as null.
     */
    private List<PayWay> payWays;
    private String bizType;

    /**
     * Each setter overwrites its field unconditionally, including with null.
     */
    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public void setMchntId(String mchntId) {
        this.mchntId = mchntId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPayWays(List<PayWay> payWays) {
        this.payWays = payWays;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setSubBizType(String subBizType) {
        this.subBizType = subBizType;
    }

    public void setSyssesq(String syssesq) {
        this.syssesq = syssesq;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Getters return the stored values directly, with no copies or defaults applied.
     */
    public String getAttach() {
        return attach;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public String getCode() {
        return code;
    }

    public String getInstId() {
        return instId;
    }

    public String getMchntId() {
        return mchntId;
    }

    public String getMsg() {
        return msg;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return signType;
    }

    public String getSyssesq() {
        return syssesq;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public List<PayWay> getPayWays() {
        return payWays;
    }
}
