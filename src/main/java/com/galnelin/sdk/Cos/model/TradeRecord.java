/*
 * Groups the values of one transaction: the trade data, single-string copies of wallet files 15,
 * 18 and 19 and public file 1E, plus updata1A, an offline number and MAC information. Values go in
 * and out through setters and getters that store and return them unchanged. Unset fields read as
 * null.
 */
package com.galnelin.sdk.Cos.model;

/**
 * 交易记录
 */
public class TradeRecord {
    private String tradeData;

    public void setTradeData(String tradeData) {
        this.tradeData = tradeData;
    }
    /**
     * Here files 18 and 19 are one string each, whereas CardWalletInfo spreads each over ten
     * fields. Any joining or splitting happens outside this class.
     */
    private String binFileWallet18;
    private String binFileWallet19;
    private String publicBinFile1E;
    private String binFileWallet15;
    private String updata1A;
    private String offlineNo;
    private String macInfo;

    public String getBinFileWallet18() {
        return binFileWallet18;
    }

    public void setBinFileWallet18(String binFileWallet18) {
        this.binFileWallet18 = binFileWallet18;
    }

    public String getBinFileWallet19() {
        return binFileWallet19;
    }

    public void setBinFileWallet19(String binFileWallet19) {
        this.binFileWallet19 = binFileWallet19;
    }

    public String getPublicBinFile1E() {
        return publicBinFile1E;
    }

    public void setPublicBinFile1E(String publicBinFile1E) {
        this.publicBinFile1E = publicBinFile1E;
    }

    public String getBinFileWallet15() {
        return binFileWallet15;
    }

    public void setBinFileWallet15(String binFileWallet15) {
        this.binFileWallet15 = binFileWallet15;
    }

    public String getUpdata1A() {
        return updata1A;
    }

    public void setUpdata1A(String updata1A) {
        this.updata1A = updata1A;
    }

    public String getOfflineNo() {
        return offlineNo;
    }

    public void setOfflineNo(String offlineNo) {
        this.offlineNo = offlineNo;
    }

    public String getMacInfo() {
        return macInfo;
    }

    public void setMacInfo(String macInfo) {
        this.macInfo = macInfo;
    }
}
