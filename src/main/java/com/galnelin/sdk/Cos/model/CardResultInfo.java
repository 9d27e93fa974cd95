package com.galnelin.sdk.Cos.model;

/**
 * Read-only here: there are no setters or constructor arguments. Each getter returns its field as
 * it stands, null until set.
 */
public class CardResultInfo {
    private String remark;
    private String sequence;
    private String terminalNo;
    private String merchantNo;
    private String authCode;
    private String cardNo;
    private MacInfo macInfo;

    public String getSequence() {
        return sequence;
    }

    public MacInfo getMacInfo() {
        return macInfo;
    }

    public String getRemark() {
        return remark;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

}
