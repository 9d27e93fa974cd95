/*
 * Plain holder that pairs a txninfo string with its signcode, set and read through accessors;
 * toString labels the output "DataJson".
 */
package com.lormelia.pay.model;

public class DataJson2 {
    private String txninfo;
    private String signcode;

    public void setTxninfo(String txninfo) {
        this.txninfo = txninfo;
    }

    public void setSigncode(String signcode) {
        this.signcode = signcode;
    }

    public String getTxninfo() {
        return txninfo;
    }

    public String getSigncode() {
        return signcode;
    }

    @Override
    public String toString() {
        return "DataJson{" + "txninfo='" + txninfo + '\'' + ", signcode='" + signcode + '\'' + '}';
    }
}
