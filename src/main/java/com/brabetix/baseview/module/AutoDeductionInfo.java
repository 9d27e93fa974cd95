/*
 * Mutable bean for an auto-deduction message, with one private field per value and a public getter
 * and setter for each. Setters store values as given with no checks, and getters return them
 * unchanged, so any parsing, signing or validation happens in callers. The infos list carries
 * nested AutoDeductionRecordInfo entries, and the untyped info field can hold any payload.
 */
package com.brabetix.baseview.module;

import java.util.List;

public class AutoDeductionInfo {

    private String code;
    /**
     * Primitive fields start at 0 and false rather than null, so an unset count or flag looks the
     * same as one explicitly set to 0 or false.
     */
    private int count;
    private boolean end;
    /**
     * Typed as Object, so whatever is stored comes back without conversion, and callers must cast
     * or inspect it.
     */
    private Object info;
    private String instId;
    private String mchntId;
    private String msg;
    private boolean include;
    private String payType;
    private String payWay;
    private String phoneNo;
    private String signType;
    private String step;
    private String syssesq;
    private String txnDate;
    private String txnTime;
    private String userId;
    private String userName;
    /**
     * The only field with an initial value: a new instance reports "1.0" until setVersion replaces
     * it, and setVersion(null) clears it to null.
     */
    private String version = "1.0";
    /**
     * setInfos keeps the caller's list reference, so later edits to that list show through
     * getInfos, and a list that was never set reads as null.
     */
    private List<AutoDeductionRecordInfo> infos;
    private String sign;
    private String voucher;
    private String voucherType;

    public String getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public List<AutoDeductionRecordInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<AutoDeductionRecordInfo> infos) {
        this.infos = infos;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setInfo(Object info) {
        this.info = info;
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

    public void setInclude(boolean include) {
        this.include = include;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setStep(String step) {
        this.step = step;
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

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    /**
     * The boolean getters use the is- prefix, giving isEnd and isInclude rather than get- names.
     */
    public boolean isEnd() {
        return end;
    }

    public Object getInfo() {
        return info;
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

    public boolean isInclude() {
        return include;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getSignType() {
        return signType;
    }

    public String getStep() {
        return step;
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

    public String getUserName() {
        return userName;
    }

    public String getVersion() {
        return version;
    }

    public String getSign() {
        return sign;
    }
}
