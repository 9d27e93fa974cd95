/*
 * Real-name registration request, filled through its setters and then serialized. With no naming
 * annotations, each field name is its key in the output, so renaming a field, including the
 * underscored mch_userid, changes what is sent. verifiedinfo takes the encrypted user details
 * rather than plain text. Only instid can be read back.
 */
package com.brabetix.baseview.module;

/**
 * 实名注册请求（txncode realnameVerified），由 Gson 序列化后发送。
 */
public class RealNameInfo {

    private String instid;
    private String mchntid;
    private String mch_userid;
    private String verifiedinfo;
    private String city;
    private String syssesq;
    private String txncode;
    private String txndate;
    private String txntime;
    private String attach;
    private String version;

    public String getInstid() {
        return instid;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public void setMchntid(String mchntid) {
        this.mchntid = mchntid;
    }

    /**
     * The setter keeps the underscore of the field, which is also the serialized key.
     */
    public void setMch_userid(String mch_userid) {
        this.mch_userid = mch_userid;
    }

    public void setVerifiedinfo(String verifiedinfo) {
        this.verifiedinfo = verifiedinfo;
    }

    public void setCity(String city) {
        this.city = city;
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

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
