package com.galnelin.sdk.Cos.model;

/**
 * Only expiry has a setter here. Every other field starts null and is read through its getter.
 */
public class CardAccountInfo {
    private String expiry;

    private String bankCode;

    private String holderName;

    private String cardType;

    private String cardNumber;
    private String pan;
    private String track;
    private String aid;
    private String signature;
    private String appVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public String getTrack() {
        return track;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getSignature() {
        return signature;
    }

    public String getAid() {
        return aid;
    }

    public String getCardType() {
        return cardType;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getPan() {
        return pan;
    }

}
