package com.galnelin.hce.sdk.model;

/**
 * 虚拟卡信息
 */
public class VfcCardInfo {
    private String baseMapUrl;
    private String cardCity;
    private String cardNo;
    private String cityname;
    private String cloudCardBal;
    private String cloudCardNo;
    private String cloudCardState;
    private String state;

    public String getBaseMapUrl() {
        return baseMapUrl;
    }

    public String getCardCity() {
        return cardCity;
    }

    public void setCardCity(String cardCity) {
        this.cardCity = cardCity;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCloudCardBal() {
        return cloudCardBal;
    }

    public String getCloudCardNo() {
        return cloudCardNo;
    }

    public String getCloudCardState() {
        return cloudCardState;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
