/*
 * Pairs a txninfo string with a signcode string and stores each unchanged. toString prints both
 * quoted, for example DataInfo{txninfo='null', signcode='null'} on a fresh instance.
 */
package cn.telmetix.model;

public class DataInfo {
    private String txninfo;
    private String signcode;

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

    @Override
    public String toString() {
        return "DataInfo{" +
                "txninfo='" + txninfo + '\'' +
                ", signcode='" + signcode + '\'' +
                '}';
    }
}
