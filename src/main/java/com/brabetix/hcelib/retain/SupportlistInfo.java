/*
 * Holds one record of twelve text fields describing a supported city, filled through setters after
 * construction and read back through matching getters. Every field is a String that starts as
 * null, and no setter checks or converts its argument. The only logic is toString, which joins all
 * fields into one labelled line for logging or debugging.
 */
package com.brabetix.hcelib.retain;

/**
 * Only the implicit no-argument constructor exists, so a record is built by calling setters one at
 * a time. equals and hashCode come from Object, so two records with identical fields still compare
 * unequal.
 */
public class SupportlistInfo
{
    /**
     * Fields are declared in the same order toString prints them, while the accessors below run
     * alphabetically; a new field needs adding in both places to keep that order.
     */
    private String id;
    private String cityCode;
    private String city;
    private String province;
    private String remarkDesc;
    private String rfcity;
    private String supportType;
    private String transitState;
    private String subwayState;
    private String citySak;
    private String pubBetaCityFlag;
    private String applycardCity;

    public String getApplycardCity() {
        return applycardCity;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCitySak() {
        return citySak;
    }

    public String getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public String getPubBetaCityFlag() {
        return pubBetaCityFlag;
    }

    public String getRemarkDesc() {
        return remarkDesc;
    }

    public String getRfcity() {
        return rfcity;
    }

    public String getSubwayState() {
        return subwayState;
    }

    public String getSupportType() {
        return supportType;
    }

    public String getTransitState() {
        return transitState;
    }

    public void setApplycardCity(String applycardCity) {
        this.applycardCity = applycardCity;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCitySak(String citySak) {
        this.citySak = citySak;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setPubBetaCityFlag(String pubBetaCityFlag) {
        this.pubBetaCityFlag = pubBetaCityFlag;
    }

    public void setRemarkDesc(String remarkDesc) {
        this.remarkDesc = remarkDesc;
    }

    public void setRfcity(String rfcity) {
        this.rfcity = rfcity;
    }

    public void setSubwayState(String subwayState) {
        this.subwayState = subwayState;
    }

    public void setSupportType(String supportType) {
        this.supportType = supportType;
    }

    public void setTransitState(String transitState) {
        this.transitState = transitState;
    }

    @Override
    public String toString() {
        // The label reads supportlistInfo with a lowercase first letter, so log searches must
        // match that spelling. A null field is appended as the four letters null, giving
        // id='null', which reads the same as a stored string "null"; quotes inside a value are not
        // escaped.
        final StringBuilder sb = new StringBuilder("supportlistInfo{");
        sb.append("id='").append(id).append('\'');
        sb.append(", cityCode='").append(cityCode).append('\'');
        sb.append(", city='").append(city).append('\'');
        sb.append(", province='").append(province).append('\'');
        sb.append(", remarkDesc='").append(remarkDesc).append('\'');
        sb.append(", rfcity='").append(rfcity).append('\'');
        sb.append(", supportType='").append(supportType).append('\'');
        sb.append(", transitState='").append(transitState).append('\'');
        sb.append(", subwayState='").append(subwayState).append('\'');
        sb.append(", citySak='").append(citySak).append('\'');
        sb.append(", pubBetaCityFlag='").append(pubBetaCityFlag).append('\'');
        sb.append(", applycardCity='").append(applycardCity).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
