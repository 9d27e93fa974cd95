/*
 * Holds one response: response code and description, transaction code, institution id, serial,
 * date and time, a number field and a list of ImageSliderInfo. It only stores values. Nothing here
 * checks the response code or fills defaults, so every field is null until set.
 */
package cn.dorvoza.json;

import java.util.List;

/**
 * 广告图片信息
 */
public class RequestParamInfo {
    private String responsecode;
    private String responsedesc;
    private String txncode;
    private String instid;
    private String syssesq;
    private String txndate;
    private String txntime;
    /**
     * number is text, not a counted value, and nothing ties it to the size of list. Use the list
     * itself when the actual item count matters.
     */
    private String number;
    private List<ImageSliderInfo> list;

    public String getInstid() {
        return instid;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so iterating it needs a null
     * check.
     */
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
