/*
 * A mutable bean holding string fields and a list of ImageSliderInfo elements, exposed through
 * plain getters and setters that neither validate nor convert. The fields start null and are
 * independent of one another, so they can be set in any order.
 */
package com.galnelin.hce.sdk.model;

import java.util.List;

import cn.dorvoza.json.ImageSliderInfo;

public class RequestParamInfo {

    private String txncode;
    private String instid;
    private String syssesq;
    private String txndate;
    private String txntime;
    private String responsecode;
    private String responsedesc;
    /**
     * Kept as a String and never compared with the size of list. The two are set separately and
     * may disagree.
     */
    private String number;
    private List<ImageSliderInfo> list;

    public String getInstid() {
        return instid;
    }

    public List<ImageSliderInfo> getList() {
        return list;
    }

    public String getNumber() {
        return number;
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

    public void setInstid(String instid) {
        this.instid = instid;
    }

    /**
     * Stores the given reference, null included, without copying, so the caller and this object
     * share one list.
     */
    public void setList(List<ImageSliderInfo> list) {
        this.list = list;
    }

    public void setNumber(String number) {
        this.number = number;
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

}
