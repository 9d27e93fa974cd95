/*
 * Bundles one transaction whose MAC the cloud computes: aid, cardNo, city, posid, tradeAmt,
 * trade_date, trade_time, random, offlineNum, mac1 and the raw apduStr. The object only carries
 * values. None of its thirteen String fields is checked, converted or defaulted, so each reads
 * back exactly as the caller set it, and any field never set stays null.
 */
package com.galnelin.sdk.cardCos.model;

/**
 * 需由云端计算 MAC 的交易信息
 */
public class SocketMACInfo {
    private String aid;
    /**
     * apduStr is kept as a plain String. Nothing here parses it or checks that it agrees with the
     * other fields.
     */
    private String apduStr;
    private String cardNo;
    private String city;
    private String mac1;
    private String offlineNum;
    private String posid;
    private String random;
    private String tradeAmt;
    /**
     * tradeType and trade_type are two independent fields, each with its own accessors. Writing
     * one leaves the other unchanged, so code filling this object must set whichever name its
     * reader uses, or both.
     */
    private String tradeType;
    private String trade_date;
    private String trade_time;
    private String trade_type;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getApduStr() {
        return apduStr;
    }

    public void setApduStr(String apduStr) {
        this.apduStr = apduStr;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMac1() {
        return mac1;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }

    public String getOfflineNum() {
        return offlineNum;
    }

    public void setOfflineNum(String offlineNum) {
        this.offlineNum = offlineNum;
    }

    public String getPosid() {
        return posid;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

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

    public String getTrade_date() {
        return trade_date;
    }

    public void setTrade_date(String trade_date) {
        this.trade_date = trade_date;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }
}
