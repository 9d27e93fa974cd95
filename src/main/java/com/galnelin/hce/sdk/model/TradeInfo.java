/*
 * Holds the fields of trade-related requests and replies: merchant identifiers, a user name,
 * response code and description, syssesq, and a transaction date and time. Each accessor stores or
 * returns its value unchanged, with no validation. Access is uneven: cityType can only be read,
 * while return_app and txncode can only be written.
 */
package com.galnelin.hce.sdk.model;

/**
 * 交易类接口的请求与应答
 */
public class TradeInfo {
    /**
     * An int with no setter, so getCityType returns 0 unless the field is filled outside these
     * methods.
     */
    private int cityType;
    private String instid;
    private String mch_userid;
    private String mch_username;
    private String mchntid;
    private String responsecode;
    private String responsedesc;
    /**
     * username is kept apart from mch_username; setting one does not change the other.
     */
    private String username;
    private String return_app;
    private String syssesq;
    private String txncode;
    /**
     * Date and time are strings stored exactly as given; no format is checked.
     */
    private String txndate;
    private String txntime;

    public int getCityType() {
        return cityType;
    }

    public String getInstid() {
        return instid;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public String getMch_userid() {
        return mch_userid;
    }

    public void setMch_userid(String mch_userid) {
        this.mch_userid = mch_userid;
    }

    public String getMch_username() {
        return mch_username;
    }

    public void setMch_username(String mch_username) {
        this.mch_username = mch_username;
    }

    public String getMchntid() {
        return mchntid;
    }

    public void setMchntid(String mchntid) {
        this.mchntid = mchntid;
    }

    public String getResponsecode() {
        return responsecode;
    }

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }

    public String getResponsedesc() {
        return responsedesc;
    }

    public void setResponsedesc(String responsedesc) {
        this.responsedesc = responsedesc;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Write-only: return_app has no getter in this class.
     */
    public void setReturn_app(String return_app) {
        this.return_app = return_app;
    }

    public String getSyssesq() {
        return syssesq;
    }

    public void setSyssesq(String syssesq) {
        this.syssesq = syssesq;
    }

    /**
     * txncode can be set but not read back through this class.
     */
    public void setTxncode(String txncode) {
        this.txncode = txncode;
    }

    public String getTxndate() {
        return txndate;
    }

    public void setTxndate(String txndate) {
        this.txndate = txndate;
    }

    public String getTxntime() {
        return txntime;
    }

    public void setTxntime(String txntime) {
        this.txntime = txntime;
    }
}
