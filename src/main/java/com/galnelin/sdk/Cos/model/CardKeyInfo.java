package com.galnelin.sdk.Cos.model;

/**
 * Key values are kept exactly as given, with no length or format check.
 */
public class CardKeyInfo {
    private String dpk;
    private String dlk;
    private String dtk;
    /**
     * dulk can be set but has no getter; only toString reads it.
     */
    private String dulk;
    private String damk;
    private String dubk;
    private String dbk;
    private String protectKey;
    /**
     * Both version fields have getters but no setters, so in this class they stay null.
     */
    private String dpkVersions;
    private String dlkVersions;
    public String offlineNo;
    /**
     * The algorithm IDs are public fields without setters. offlineNo is public and also has
     * accessors.
     */
    public String dpkAlgorithmId;
    public String dlkAlgorithmId;

    public String getDamk() {
        return damk;
    }

    public String getDbk() {
        return dbk;
    }

    public String getDlk() {
        return dlk;
    }

    public String getDlkAlgorithmId() {
        return dlkAlgorithmId;
    }

    public String getDlkVersions() {
        return dlkVersions;
    }

    public String getDpk() {
        return dpk;
    }

    public String getDpkAlgorithmId() {
        return dpkAlgorithmId;
    }

    public String getDpkVersions() {
        return dpkVersions;
    }

    public String getDtk() {
        return dtk;
    }

    public String getDubk() {
        return dubk;
    }

    public String getOfflineNo() {
        return offlineNo;
    }

    public String getProtectKey() {
        return protectKey;
    }

    public void setDamk(String damk) {
        this.damk = damk;
    }

    public void setDbk(String dbk) {
        this.dbk = dbk;
    }

    public void setDlk(String dlk) {
        this.dlk = dlk;
    }

    public void setDpk(String dpk) {
        this.dpk = dpk;
    }

    public void setDtk(String dtk) {
        this.dtk = dtk;
    }

    public void setDubk(String dubk) {
        this.dubk = dubk;
    }

    public void setDulk(String dulk) {
        this.dulk = dulk;
    }

    public void setOfflineNo(String offlineNo) {
        this.offlineNo = offlineNo;
    }

    public void setProtectKey(String protectKey) {
        this.protectKey = protectKey;
    }

    @Override
    public String toString() {
        // Prints every field under upper-case labels; unset fields show null.
        return "CardKeyInfo{" +
                "PROTECTKEY='" + protectKey + '\'' +
                ", DPK='" + dpk + '\'' +
                ", DTK='" + dtk + '\'' +
                ", DLK='" + dlk + '\'' +
                ", DULK='" + dulk + '\'' +
                ", DAMK='" + damk + '\'' +
                ", DUBK='" + dubk + '\'' +
                ", DBK='" + dbk + '\'' +
                ", OFFLINE_NO='" + offlineNo + '\'' +
                ", DPK_VERSIONS='" + dpkVersions + '\'' +
                ", DPK_ALGORITHM_ID='" + dpkAlgorithmId + '\'' +
                ", DLK_VERSIONS='" + dlkVersions + '\'' +
                ", DLK_ALGORITHM_ID='" + dlkAlgorithmId + '\'' +
                '}';
    }
}
