package com.galnelin.sdk.Cos.model;

import java.util.Arrays;

/**
 * Card snapshot whose fields are public and also have accessors. Writing either way changes the
 * same value.
 */
public class CardInfo2 {
    public String balance;
    public String maxBalance;
    public String overdrawn;
    public String maxOverdrawn;
    public String maxTrade;
    public String maxOneTrade;
    public String maxOneWalletTrade;

    public String token;
    /**
     * offlineNo has no accessor here; it is reached only as a public field.
     */
    public String offlineNo;
    /**
     * A new instance starts unblocked.
     */
    public boolean block = false;

    /**
     * ppse 应用文件数据
     */
    public String ppseData;
    /**
     * Both AID fields start null and are stored exactly as given.
     */
    public String aid105Data;
    public String aid106Data;

    /**
     * 公共应用文件
     */
    public String[] publicBinFile1A = new String[18];
    private String updata1A;
    /**
     * publicBinFile1A starts with 18 null slots and publicBinFile1E with 30. Their setters swap in
     * the caller's array, whatever its length.
     */
    public String[] publicBinFile1E = new String[30];
    public String binFileWallet05;
    public String binFileWallet06;
    public String binFileWallet07;
    public String binFileWallet08;
    public String binFileWallet15;
    public String binFileWallet16;
    public String binFileWallet17;
    /**
     * Wallet 18 and 19 start with 10 null slots each.
     */
    public String[] binFileWallet18 = new String[10];
    public String[] binFileWallet19 = new String[10];
    /**
     * Cash 01 to 04 start null, unlike 0B and 0C, which get 10 slots each.
     */
    public String[] binFileCash01;
    public String[] binFileCash02;
    public String[] binFileCash03;
    public String[] binFileCash04;
    public String[] binFileCash0B = new String[10];
    public String[] binFileCash0C = new String[10];
    /**
     * Cash 15 to 19 start as empty strings, not null, so toString shows '' for them until they are
     * set.
     */
    public String binFileCash15 = "";
    public String binFileCash16 = "";
    public String binFileCash17 = "";
    public String binFileCash18 = "";
    public String binFileCash19 = "";

    /**
     * Null until setMacInfo is called.
     */
    public MacInfo macInfo;

    /**
     * Leaves every field at its declared default.
     */
    public CardInfo2() {
    }

    public String getMaxOneTrade() {
        return maxOneTrade;
    }

    public String getMaxOverdrawn() {
        return maxOverdrawn;
    }

    public String getMaxTrade() {
        return maxTrade;
    }

    public String getOverdrawn() {
        return overdrawn;
    }

    /**
     * Returns the live array, so element writes by the caller change this object.
     */
    public String[] getPublicBinFile1A() {
        return publicBinFile1A;
    }

    public String[] getPublicBinFile1E() {
        return publicBinFile1E;
    }

    public String getPpseData() {
        return ppseData;
    }

    public String getToken() {
        return token;
    }

    public String getUpdata1A() {
        return updata1A;
    }

    public boolean isBlock() {
        return block;
    }

    public void setAid105Data(String aid105Data) {
        this.aid105Data = aid105Data;
    }

    public void setAid106Data(String aid106Data) {
        this.aid106Data = aid106Data;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Keeps the caller's array itself, so later changes to it show up here.
     */
    public void setBinFileCash01(String[] binFileCash01) {
        this.binFileCash01 = binFileCash01;
    }

    public void setBinFileCash02(String[] binFileCash02) {
        this.binFileCash02 = binFileCash02;
    }

    public void setBinFileCash03(String[] binFileCash03) {
        this.binFileCash03 = binFileCash03;
    }

    public void setBinFileCash04(String[] binFileCash04) {
        this.binFileCash04 = binFileCash04;
    }

    public void setBinFileCash0B(String[] binFileCash0B) {
        this.binFileCash0B = binFileCash0B;
    }

    public void setBinFileCash0C(String[] binFileCash0C) {
        this.binFileCash0C = binFileCash0C;
    }

    public void setBinFileCash15(String binFileCash15) {
        this.binFileCash15 = binFileCash15;
    }

    public void setBinFileCash16(String binFileCash16) {
        this.binFileCash16 = binFileCash16;
    }

    public void setBinFileCash17(String binFileCash17) {
        this.binFileCash17 = binFileCash17;
    }

    public void setBinFileCash18(String binFileCash18) {
        this.binFileCash18 = binFileCash18;
    }

    public void setBinFileCash19(String binFileCash19) {
        this.binFileCash19 = binFileCash19;
    }

    public void setBinFileWallet05(String binFileWallet05) {
        this.binFileWallet05 = binFileWallet05;
    }

    public void setBinFileWallet06(String binFileWallet06) {
        this.binFileWallet06 = binFileWallet06;
    }

    public String getBalance() {
        return balance;
    }

    public void setBinFileWallet07(String binFileWallet07) {
        this.binFileWallet07 = binFileWallet07;
    }

    public String getAid105Data() {
        return aid105Data;
    }

    public String getAid106Data() {
        return aid106Data;
    }

    public String getMaxBalance() {
        return maxBalance;
    }

    public void setBinFileWallet08(String binFileWallet08) {
        this.binFileWallet08 = binFileWallet08;
    }

    public void setBinFileWallet15(String binFileWallet15) {
        this.binFileWallet15 = binFileWallet15;
    }

    public String[] getBinFileCash01() {
        return binFileCash01;
    }

    public void setBinFileWallet16(String binFileWallet16) {
        this.binFileWallet16 = binFileWallet16;
    }

    public String[] getBinFileCash02() {
        return binFileCash02;
    }

    public void setBinFileWallet17(String binFileWallet17) {
        this.binFileWallet17 = binFileWallet17;
    }

    public String[] getBinFileCash03() {
        return binFileCash03;
    }

    public void setBinFileWallet18(String[] binFileWallet18) {
        this.binFileWallet18 = binFileWallet18;
    }

    public String[] getBinFileCash04() {
        return binFileCash04;
    }

    public void setBinFileWallet19(String[] binFileWallet19) {
        this.binFileWallet19 = binFileWallet19;
    }

    public String[] getBinFileCash0B() {
        return binFileCash0B;
    }

    public void setMacInfo(MacInfo macInfo) {
        this.macInfo = macInfo;
    }

    public String[] getBinFileCash0C() {
        return binFileCash0C;
    }

    public void setMaxOneWalletTrade(String maxOneWalletTrade) {
        this.maxOneWalletTrade = maxOneWalletTrade;
    }

    public String getBinFileCash15() {
        return binFileCash15;
    }

    public void setMaxBalance(String maxBalance) {
        this.maxBalance = maxBalance;
    }

    public String getBinFileCash16() {
        return binFileCash16;
    }

    public void setMaxOneTrade(String maxOneTrade) {
        this.maxOneTrade = maxOneTrade;
    }

    public String getBinFileCash17() {
        return binFileCash17;
    }

    public void setMaxOverdrawn(String maxOverdrawn) {
        this.maxOverdrawn = maxOverdrawn;
    }

    public String getBinFileCash18() {
        return binFileCash18;
    }

    public void setMaxTrade(String maxTrade) {
        this.maxTrade = maxTrade;
    }

    public String getBinFileCash19() {
        return binFileCash19;
    }

    public void setOverdrawn(String overdrawn) {
        this.overdrawn = overdrawn;
    }

    public String getBinFileWallet05() {
        return binFileWallet05;
    }

    public void setPublicBinFile1A(String[] publicBinFile1A) {
        this.publicBinFile1A = publicBinFile1A;
    }

    public String getBinFileWallet06() {
        return binFileWallet06;
    }

    public void setPublicBinFile1E(String[] publicBinFile1E) {
        this.publicBinFile1E = publicBinFile1E;
    }

    public String getBinFileWallet07() {
        return binFileWallet07;
    }

    public void setPpseData(String ppseData) {
        this.ppseData = ppseData;
    }

    public String getBinFileWallet08() {
        return binFileWallet08;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBinFileWallet15() {
        return binFileWallet15;
    }

    public void setUpdata1A(String updata1A) {
        this.updata1A = updata1A;
    }

    public String getBinFileWallet16() {
        return binFileWallet16;
    }

    public String getBinFileWallet17() {
        return binFileWallet17;
    }

    public String[] getBinFileWallet18() {
        return binFileWallet18;
    }

    public String[] getBinFileWallet19() {
        return binFileWallet19;
    }

    public MacInfo getMacInfo() {
        return macInfo;
    }

    public String getMaxOneWalletTrade() {
        return maxOneWalletTrade;
    }

    @Override
    public String toString() {
        // Arrays print element by element through Arrays.toString, and a null array prints as
        // null. Unset string fields print as null, except cash 15 to 19, which print as ''.
        return "CardInfo{" +
                "BALANCE='" + balance + '\'' +
                ", MaxBALANCE='" + maxBalance + '\'' +
                ", overdrawn='" + overdrawn + '\'' +
                ", MaxOverdrawn='" + maxOverdrawn + '\'' +
                ", MaxTrade='" + maxTrade + '\'' +
                ", MaxOneTrade='" + maxOneTrade + '\'' +
                ", MAXONEWALLETTRADE='" + maxOneWalletTrade + '\'' +
                ", token='" + token + '\'' +
                ", OFFLINE_NO='" + offlineNo + '\'' +
                ", isBlock=" + block +
                ", ppse_data='" + ppseData + '\'' +
                ", AID_data_105='" + aid105Data + '\'' +
                ", AID_data_106='" + aid106Data + '\'' +
                ", PUBLIC_BIN_FILE_1A=" + Arrays.toString(publicBinFile1A) +
                ", updata_1A='" + updata1A + '\'' +
                ", PUBLIC_BIN_FILE_1E=" + Arrays.toString(publicBinFile1E) +
                ", BIN_FILE_Wallet_05='" + binFileWallet05 + '\'' +
                ", BIN_FILE_Wallet_06='" + binFileWallet06 + '\'' +
                ", BIN_FILE_Wallet_07='" + binFileWallet07 + '\'' +
                ", BIN_FILE_Wallet_08='" + binFileWallet08 + '\'' +
                ", BIN_FILE_Wallet_15='" + binFileWallet15 + '\'' +
                ", BIN_FILE_Wallet_16='" + binFileWallet16 + '\'' +
                ", BIN_FILE_Wallet_17='" + binFileWallet17 + '\'' +
                ", BIN_FILE_Wallet_18=" + Arrays.toString(binFileWallet18) +
                ", BIN_FILE_Wallet_19=" + Arrays.toString(binFileWallet19) +
                ", BIN_FILE_Cash_01=" + Arrays.toString(binFileCash01) +
                ", BIN_FILE_Cash_02=" + Arrays.toString(binFileCash02) +
                ", BIN_FILE_Cash_03=" + Arrays.toString(binFileCash03) +
                ", BIN_FILE_Cash_04=" + Arrays.toString(binFileCash04) +
                ", BIN_FILE_Cash_0B=" + Arrays.toString(binFileCash0B) +
                ", BIN_FILE_Cash_0C=" + Arrays.toString(binFileCash0C) +
                ", BIN_FILE_Cash_15='" + binFileCash15 + '\'' +
                ", BIN_FILE_Cash_16='" + binFileCash16 + '\'' +
                ", BIN_FILE_Cash_17='" + binFileCash17 + '\'' +
                ", BIN_FILE_Cash_18='" + binFileCash18 + '\'' +
                ", BIN_FILE_Cash_19='" + binFileCash19 + '\'' +
                '}';
    }
}
