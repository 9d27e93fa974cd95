package com.galnelin.sdk.Cos.model;

/**
 * Plain holder of four strings, all null until set.
 */
public class CardBaseInfo2 {

    private String basic;
    private String publicFile;
    private String binWallet;
    private String binCash;

    public String getBasic() {
        return basic;
    }

    public String getBinCash() {
        return binCash;
    }

    public String getBinWallet() {
        return binWallet;
    }

    public String getPublicFile() {
        return publicFile;
    }

    public void setBasic(String basic) {
        this.basic = basic;
    }

    public void setBinCash(String binCash) {
        this.binCash = binCash;
    }

    public void setBinWallet(String binWallet) {
        this.binWallet = binWallet;
    }

    public void setPublicFile(String publicFile) {
        this.publicFile = publicFile;
    }

    @Override
    public String toString() {
        // The label reads CardBaseInfo and the keys are lower-case. Unset fields print as the text
        // null.
        return "CardBaseInfo{" +
                "basic='" + basic + '\'' +
                ", publicfile='" + publicFile + '\'' +
                ", binwallet='" + binWallet + '\'' +
                ", bincash='" + binCash + '\'' +
                '}';
    }
}
