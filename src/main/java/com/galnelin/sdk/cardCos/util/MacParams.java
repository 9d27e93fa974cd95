/*
 * Holds the previous offline transaction's offCnt, offMac, offTac and offTradeType, plus a mac1,
 * all as Strings with no checks.
 */
package com.galnelin.sdk.cardCos.util;

/**
 * 上一笔脱机交易的 MAC / TAC（对应 epTa、edTa 的 OFF_CNT、OFF_MAC、OFF_TAC、OFF_TRADE_TYPE）
 */
public class MacParams {
    /** 脱机交易序号 */
    private String offCnt;
    private String offMac;
    private String offTac;
    private String offTradeType;
    /**
     * This mac1 is separate from ApduResponse.mac1; setting one does not change the other.
     */
    private String mac1;

    public String getOffCnt() {
        return offCnt;
    }

    public void setOffCnt(String offCnt) {
        this.offCnt = offCnt;
    }

    public String getOffMac() {
        return offMac;
    }

    public void setOffMac(String offMac) {
        this.offMac = offMac;
    }

    public String getOffTac() {
        return offTac;
    }

    public void setOffTac(String offTac) {
        this.offTac = offTac;
    }

    public String getOffTradeType() {
        return offTradeType;
    }

    public void setOffTradeType(String offTradeType) {
        this.offTradeType = offTradeType;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }
}
