/*
 * A mutable bean of five string fields that are read and assigned directly with no checks.
 * RecommendCardInfo carries a list of these, and each field stays null until it is set.
 */
package com.galnelin.hce.sdk.model;

public class RecommendInfo {
    /**
     * These field names match fields on RecommendCardInfo, but the values here belong to this
     * element alone. They are never copied to or from the outer object.
     */
    private String basefee;
    private String benefitmsg;
    private String cardphotopath;
    private String citycode;
    private String cityname;

    public String getBasefee() {
        return basefee;
    }

    public String getBenefitmsg() {
        return benefitmsg;
    }

    public String getCardphotopath() {
        return cardphotopath;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getCityname() {
        return cityname;
    }

    public void setBasefee(String basefee) {
        this.basefee = basefee;
    }

    public void setBenefitmsg(String benefitmsg) {
        this.benefitmsg = benefitmsg;
    }

    public void setCardphotopath(String cardphotopath) {
        this.cardphotopath = cardphotopath;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }
}
