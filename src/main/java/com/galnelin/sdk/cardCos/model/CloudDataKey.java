/*
 * Plain holder for the parameters of a cloud data key: citycode, seqno, txndate, txntime and imei,
 * each a String. It does no checking or formatting. A field reads back exactly as it was set, and
 * one never set stays null.
 */
package com.galnelin.sdk.cardCos.model;

/**
 * 云端数据密钥参数
 */
public class CloudDataKey {
    private String citycode;
    private String seqno;
    private String txndate;
    private String txntime;
    private String imei;

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getSeqno() {
        return seqno;
    }

    public void setSeqno(String seqno) {
        this.seqno = seqno;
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

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
