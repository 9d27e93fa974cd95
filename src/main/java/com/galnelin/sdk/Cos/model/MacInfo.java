package com.galnelin.sdk.Cos.model;

/**
 * There are no setters here; toString prints whatever the fields hold, null if unset.
 */
public class MacInfo {

    private String offlineNo;
    private String mac2;
    private String tac;

    @Override
    public String toString() {
        return "MacInfo{" +
                "OFFLINE_NO='" + offlineNo + '\'' +
                ", mac2='" + mac2 + '\'' +
                ", tac='" + tac + '\'' +
                '}';
    }
}
