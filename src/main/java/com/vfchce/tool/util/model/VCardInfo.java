/*
 * Result of a virtual card query. balance and state are ints and the other fields are Strings, all
 * copied in and out unchanged.
 */
package com.vfchce.tool.util.model;

/**
 * 虚拟卡信息（vQuery 的结果）：state 0 为正常，224 为手机内没有卡片数据
 */
public class VCardInfo {
    /**
     * balance defaults to 0, so an unset balance cannot be told apart from an empty one.
     */
    private int balance;
    private String cardAvailDate;
    private String cardId;
    private String cardStartDate;
    private String city;
    private String logic;
    /**
     * state also defaults to 0, the normal value, so a result whose state was never set looks like
     * a normal card rather than 224 (no card data).
     */
    private int state;
    /**
     * token is kept as given, with no check on its length or format.
     */
    private String token;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getCardAvailDate() {
        return cardAvailDate;
    }

    public void setCardAvailDate(String cardAvailDate) {
        this.cardAvailDate = cardAvailDate;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardStartDate() {
        return cardStartDate;
    }

    public void setCardStartDate(String cardStartDate) {
        this.cardStartDate = cardStartDate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLogic() {
        return logic;
    }

    public void setLogic(String logic) {
        this.logic = logic;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
