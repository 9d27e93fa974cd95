/*
 * Mutable bean of eleven String fields and one int, each with a getter and setter and no logic.
 * Values are stored and returned exactly as given.
 */
package com.brabetix.baseview.module;

public class MchntInfo {

    /**
     * The upper-case fields come as two suffixed pairs, _HCE and _Account, plus PAYINSIT, and
     * their accessors keep that exact spelling, such as getINSTID_HCE.
     */
    private String INSTID_HCE;
    private String MCHNTID_HCE;
    private String INSTID_Account;
    private String MCHNTID_Account;
    private String PAYINSIT;
    /**
     * An int that defaults to 0, so an unset price reads as 0; no unit or range is enforced.
     */
    private int originalPrice;
    private String payType;
    /**
     * city sits alongside separate locationCitycode and locationCityname fields; the class neither
     * links nor syncs them, so each must be set on its own.
     */
    private String city;
    private String orderId;
    private String locationCitycode;
    private String locationCityname;
    /**
     * A single String, so any structured card data must be encoded by the caller.
     */
    private String defaultCardInfo;

    public String getDefaultCardInfo() {
        return defaultCardInfo;
    }

    public void setDefaultCardInfo(String defaultCardInfo) {
        this.defaultCardInfo = defaultCardInfo;
    }

    public String getLocationCitycode() {
        return locationCitycode;
    }

    public void setLocationCitycode(String locationCitycode) {
        this.locationCitycode = locationCitycode;
    }

    public String getLocationCityname() {
        return locationCityname;
    }

    public void setLocationCityname(String locationCityname) {
        this.locationCityname = locationCityname;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getINSTID_HCE() {
        return INSTID_HCE;
    }

    public void setINSTID_HCE(String INSTID_HCE) {
        this.INSTID_HCE = INSTID_HCE;
    }

    public String getMCHNTID_HCE() {
        return MCHNTID_HCE;
    }

    public void setMCHNTID_HCE(String MCHNTID_HCE) {
        this.MCHNTID_HCE = MCHNTID_HCE;
    }

    public String getINSTID_Account() {
        return INSTID_Account;
    }

    public void setINSTID_Account(String INSTID_Account) {
        this.INSTID_Account = INSTID_Account;
    }

    public String getMCHNTID_Account() {
        return MCHNTID_Account;
    }

    public void setMCHNTID_Account(String MCHNTID_Account) {
        this.MCHNTID_Account = MCHNTID_Account;
    }

    public String getPAYINSIT() {
        return PAYINSIT;
    }

    public void setPAYINSIT(String PAYINSIT) {
        this.PAYINSIT = PAYINSIT;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
