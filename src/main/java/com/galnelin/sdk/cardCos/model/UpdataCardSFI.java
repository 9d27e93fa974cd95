/*
 * Pairs a binSFI with its data string, plus an aID that is only written here; all three are plain
 * Strings stored as given.
 */
package com.galnelin.sdk.cardCos.model;

/**
 * 更新的短文件数据
 */
public class UpdataCardSFI {
    private String binSFI;
    private String data;
    private String aID;

    public String getBinSFI() {
        return binSFI;
    }

    public void setBinSFI(String binSFI) {
        this.binSFI = binSFI;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setAID(String aID) {
        this.aID = aID;
    }
}
