/*
 * Holds one card's state in private fields that callers fill and read through plain accessors, and
 * HceSdkApi.vQuery returns this type. No setter checks or converts its input, so each field keeps
 * whatever was last set. Fields never set stay null or 0.
 */
package com.galnelin.hce.sdk.galnelin;

public class CardInfo {

    private String cardAvailDate;
    private String cardStartDate;
    private String token;
    private String cardId;
    /**
     * Kept as an int in whatever unit the caller supplies; nothing here converts or bounds it.
     */
    private int balance;                        //余额
    /**
     * A plain int code; this class gives its values no meaning.
     */
    private int state;                          //卡状态
    private String recordState;
    private String city;                        //当前卡所在城市
    private String whiteUserFlag;               //白名单标志位
    /**
     * The setter stores the given array and the getter returns that same reference, so a change to
     * its elements by either side shows up in this object.
     */
    private String[] whitecitylist;             //白名单城市列表



    public int getBalance() {
        return balance;
    }

    public String getCardAvailDate() {
        return cardAvailDate;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardStartDate() {
        return cardStartDate;
    }

    public String getCity() {
        return city;
    }

    public String getRecordState() {
        return recordState;
    }

    public int getState() {
        return state;
    }

    public String getToken() {
        return token;
    }

    public String getWhiteUserFlag() {
        return whiteUserFlag;
    }

    public String[] getWhitecitylist() {
        return whitecitylist;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCardAvailDate(String cardAvailDate) {
        this.cardAvailDate = cardAvailDate;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardStartDate(String cardStartDate) {
        this.cardStartDate = cardStartDate;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRecordState(String recordState) {
        this.recordState = recordState;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWhiteUserFlag(String whiteUserFlag) {
        this.whiteUserFlag = whiteUserFlag;
    }

    public void setWhitecitylist(String[] whitecitylist) {
        this.whitecitylist = whitecitylist;
    }
}
