/*
 * Groups a binSFI_15 string with a list of UpdataCardSFI entries. The list is held by reference,
 * so it stays null until set, and later changes to the caller's list show through the getter.
 */
package com.galnelin.sdk.cardCos.model;

import java.util.List;

import java.util.ArrayList;

/**
 * 交易后更新的记录信息
 */
public class UpdateRecordInfo {
    private String binSFI_15;
    private ArrayList<UpdataCardSFI> updataCardSFIList;

    public String getBinSFI_15() {
        return binSFI_15;
    }

    public void setBinSFI_15(String binSFI_15) {
        this.binSFI_15 = binSFI_15;
    }

    public ArrayList<UpdataCardSFI> getUpdataCardSFIList() {
        return updataCardSFIList;
    }

    public void setUpdataCardSFIList(ArrayList<UpdataCardSFI> updataCardSFIList) {
        this.updataCardSFIList = updataCardSFIList;
    }
}
