/*
 * Holds a set of string fields plus a list of RecommendInfo entries in a mutable bean whose
 * getters and setters only read and assign, with no validation, conversion or defaults. Every
 * field stays null until its setter runs, and no field depends on another, so callers may fill and
 * read them in any order. The same five fields basefee, benefitmsg, cardphotopath, citycode and
 * cityname appear both here and on each RecommendInfo element, and nothing in this class keeps the
 * two copies in step.
 */
package com.galnelin.hce.sdk.model;

import java.util.List;

public class RecommendCardInfo {
    private String txncode;
    private String version;
    private String instid;
    private String syssesq;
    private String txndate;
    private String txntime;
    private String responsecode;
    private String responsedesc;
    private String mchntid;
    private String locatecity;
    private String citycode;
    private String cityname;
    /**
     * Stored as a String with no parsing, so whatever text the caller supplies is returned
     * unchanged by getBasefee.
     */
    private String basefee;
    private String benefitmsg;
    private String cardphotopath;
    private String attach;
    /**
     * The underscore is part of both the field and its accessor names, so any mapping driven by
     * JavaBeans property names sees mch_userid. Renaming either side changes that name.
     */
    private String mch_userid;
    private String mch_username;
    /**
     * It can be null or empty, because no default list is ever created here.
     */
    private List<RecommendInfo> cloudCardLists;

    public String getAttach() {
        return attach;
    }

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

    /**
     * Returns the stored list itself, so edits a caller makes to it also change what this object
     * holds.
     */
    public List<RecommendInfo> getCloudCardLists() {
        return cloudCardLists;
    }

    public String getInstid() {
        return instid;
    }

    public String getLocatecity() {
        return locatecity;
    }

    public String getMch_userid() {
        return mch_userid;
    }

    public String getMch_username() {
        return mch_username;
    }

    public String getMchntid() {
        return mchntid;
    }

    public String getResponsecode() {
        return responsecode;
    }

    public String getResponsedesc() {
        return responsedesc;
    }

    public String getSyssesq() {
        return syssesq;
    }

    public String getTxncode() {
        return txncode;
    }

    public String getTxndate() {
        return txndate;
    }

    public String getTxntime() {
        return txntime;
    }

    public String getVersion() {
        return version;
    }

    public void setAttach(String attach) {
        this.attach = attach;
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

    /**
     * Keeps the reference exactly as passed, null included, without copying. Later changes the
     * caller makes to that list are visible through getCloudCardLists.
     */
    public void setCloudCardLists(List<RecommendInfo> cloudCardLists) {
        this.cloudCardLists = cloudCardLists;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public void setLocatecity(String locatecity) {
        this.locatecity = locatecity;
    }

    public void setMch_userid(String mch_userid) {
        this.mch_userid = mch_userid;
    }

    public void setMch_username(String mch_username) {
        this.mch_username = mch_username;
    }

    public void setMchntid(String mchntid) {
        this.mchntid = mchntid;
    }

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }

    public void setResponsedesc(String responsedesc) {
        this.responsedesc = responsedesc;
    }

    public void setSyssesq(String syssesq) {
        this.syssesq = syssesq;
    }

    public void setTxncode(String txncode) {
        this.txncode = txncode;
    }

    public void setTxndate(String txndate) {
        this.txndate = txndate;
    }

    public void setTxntime(String txntime) {
        this.txntime = txntime;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
