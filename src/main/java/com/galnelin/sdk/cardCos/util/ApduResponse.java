/*
 * Value object for one purchase. Every field is a String copied in by setters, except macParams,
 * which points to a separate MacParams object. Nothing here derives or checks values: the
 * tradeType and tradeKind codes and the amount are stored exactly as given.
 */
package com.galnelin.sdk.cardCos.util;

/**
 * 一笔消费的交易数据（处理器交给 Handler 的结果）
 */
public class ApduResponse {
    /** 交易金额（4 字节） */
    private String tradeAmt;
    /** 交易类型：05 电子存折消费，06 电子钱包消费，09 复合消费 */
    private String tradeType;
    /** 01 电子存折，02 电子钱包 */
    private String tradeKind;
    /** 终端机编号（6 字节） */
    private String posId;
    /** 交易日期 */
    private String tradeDate;
    /** 交易时间 */
    private String tradeTime;
    /** 卡片随机数 */
    private String random;
    /** 终端交易序号 */
    private String unpredictableNumber;
    /** 脱机交易序号 */
    private String offlineNum;
    /**
     * This mac1 is separate from MacParams.mac1. Setting one does not update the other.
     */
    private String mac1;
    /**
     * mac2 and the tac below are held as the strings supplied, and the class does not relate them
     * to mac1.
     */
    private String mac2;
    private String tac;
    /**
     * Stored by reference: the setter keeps the caller's MacParams object itself, so later changes
     * to that object show through getMacParams, and it is null until set.
     */
    private MacParams macParams;

    public String getTradeAmt() {
        return tradeAmt;
    }

    public void setTradeAmt(String tradeAmt) {
        this.tradeAmt = tradeAmt;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeKind() {
        return tradeKind;
    }

    public void setTradeKind(String tradeKind) {
        this.tradeKind = tradeKind;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setUnpredictableNumber(String unpredictableNumber) {
        this.unpredictableNumber = unpredictableNumber;
    }

    public void setOfflineNum(String offlineNum) {
        this.offlineNum = offlineNum;
    }

    public String getMac1() {
        return mac1;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }

    public String getMac2() {
        return mac2;
    }

    public void setMac2(String mac2) {
        this.mac2 = mac2;
    }

    public void setTac(String tac) {
        this.tac = tac;
    }

    public MacParams getMacParams() {
        return macParams;
    }

    public void setMacParams(MacParams macParams) {
        this.macParams = macParams;
    }
}
