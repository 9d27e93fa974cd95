/*
 * String fields for the AID list request and reply, stored and returned unchanged; each reads null
 * until it is set.
 */
package com.galnelin.hce.sdk.model;

/**
 * AID 列表接口的请求与应答
 */
public class AidListInfo {
    private String instid;
    private String responsecode;
    private String responsedesc;
    private String syssesq;
    /**
     * txncode has a setter but no getter, so it can be written but not read back through this
     * class.
     */
    private String txncode;

    public String getInstid() {
        return instid;
    }

    public void setInstid(String instid) {
        this.instid = instid;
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

    public String getSyssesq() {
        return syssesq;
    }

    public void setSyssesq(String syssesq) {
        this.syssesq = syssesq;
    }

    public void setTxncode(String txncode) {
        this.txncode = txncode;
    }
}
