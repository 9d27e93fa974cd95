/*
 * Carries the request parameters that HceSdkApi takes for SDK setup and card calls: initHceApi,
 * queryVfcCard, galnelinUpdateCard, cleanCard and updateCardData each receive one. Every field is
 * a String, including the paging and time fields, so numbers and times are passed as text and
 * nothing here parses them. Setters store their argument unchanged and getters return it, so unset
 * fields are null. The caller decides which fields a given call needs.
 */
package com.galnelin.hce.sdk.galnelin;

public class GalnelinHceInfo {

    private String phone;
    private String userid;
    private String version;
    private String type;
    /**
     * pagerecnum and pageseq are kept as text; any numeric meaning is left to whoever reads them.
     */
    private String pagerecnum;
    private String pageseq;
    /**
     * cardCity and locationCity are separate fields, so the card's city and the location city can
     * differ, and each has to be set on its own.
     */
    private String cardCity;
    private String starttime;
    private String endtime;
    /**
     * ErrorCode has empty-value codes named after instid, mchntid, userid and loginToken
     * (INSTIDEMPTY, MCHNTIDEMPTY, USERIDEMPTY, LoginToken), but this class does not check for
     * empty values itself.
     */
    private String instid;
    private String mchntid;
    private String loginToken;
    private String cardNo;
    private String locationCity;
    private String locationName;
    private String ordtype;

    public String getCardCity() {
        return cardCity;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getInstid() {
        return instid;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getMchntid() {
        return mchntid;
    }

    public String getOrdtype() {
        return ordtype;
    }

    public String getPagerecnum() {
        return pagerecnum;
    }

    public String getPageseq() {
        return pageseq;
    }

    public String getPhone() {
        return phone;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public String getVersion() {
        return version;
    }

    public void setCardCity(String cardCity) {
        this.cardCity = cardCity;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setMchntid(String mchntid) {
        this.mchntid = mchntid;
    }

    public void setOrdtype(String ordtype) {
        this.ordtype = ordtype;
    }

    public void setPagerecnum(String pagerecnum) {
        this.pagerecnum = pagerecnum;
    }

    public void setPageseq(String pageseq) {
        this.pageseq = pageseq;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
