/*
 * Pairs a transaction info string with its signature string; the class neither computes nor checks
 * the signature and only stores both.
 */
package com.belvaNix.Galnelin;

/**
 * <p/>
 * 支付数据信息<br>
 */

public class DataInfo {
    private String txninfo;//交易信息
    private String signcode;//签名

    public String getSigncode() {
        return signcode;
    }

    public String getTxninfo() {
        return txninfo;
    }

    public void setSigncode(String signcode) {
        this.signcode = signcode;
    }

    public void setTxninfo(String txninfo) {
        this.txninfo = txninfo;
    }
}
