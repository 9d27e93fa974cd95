/*
 * Mutable bean of ten String fields describing one card entry, with a getter and setter per field
 * and a toString for logging. Every value, including the fee and discount, stays a string, so no
 * numeric parsing or validation happens here. Setters accept null and empty strings alike.
 */
package com.brabetix.baseview.module;

public class CloudCardListsInfo {

    private String applicableScene;
    /**
     * Held as a String rather than a number, so a value like "10.5" is stored and returned
     * verbatim, and any arithmetic needs an explicit parse by the caller.
     */
    private String basefee;
    private String benefitmsg;
    private String bizState;
    private String cardphotopath;
    private String citycode;
    private String cityname;
    private String localDiscount;
    private String sloganDesc;
    private String useRange;

    public String getApplicableScene() {
        return applicableScene;
    }

    public String getBasefee() {
        return basefee;
    }

    public String getBenefitmsg() {
        return benefitmsg;
    }

    public String getBizState() {
        return bizState;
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

    public String getLocalDiscount() {
        return localDiscount;
    }

    public String getSloganDesc() {
        return sloganDesc;
    }

    public String getUseRange() {
        return useRange;
    }

    public void setApplicableScene(String applicableScene) {
        this.applicableScene = applicableScene;
    }

    public void setBasefee(String basefee) {
        this.basefee = basefee;
    }

    public void setBenefitmsg(String benefitmsg) {
        this.benefitmsg = benefitmsg;
    }

    public void setBizState(String bizState) {
        this.bizState = bizState;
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

    public void setLocalDiscount(String localDiscount) {
        this.localDiscount = localDiscount;
    }

    public void setSloganDesc(String sloganDesc) {
        this.sloganDesc = sloganDesc;
    }

    public void setUseRange(String useRange) {
        this.useRange = useRange;
    }

    /**
     * Built by string concatenation, which writes unset fields as the word null. The order starts
     * with citycode and cityname instead of following declaration order; for example, a fresh
     * instance begins CloudCardListsInfo{citycode='null', cityname='null'. Each of the ten fields
     * appears exactly once.
     */
    @Override
    public String toString() {
        return "CloudCardListsInfo{"
                + "citycode='" + citycode + '\''
                + ", cityname='" + cityname + '\''
                + ", basefee='" + basefee + '\''
                + ", benefitmsg='" + benefitmsg + '\''
                + ", cardphotopath='" + cardphotopath + '\''
                + ", bizState='" + bizState + '\''
                + ", sloganDesc='" + sloganDesc + '\''
                + ", useRange='" + useRange + '\''
                + ", applicableScene='" + applicableScene + '\''
                + ", localDiscount='" + localDiscount + '\''
                + '}';
    }
}
