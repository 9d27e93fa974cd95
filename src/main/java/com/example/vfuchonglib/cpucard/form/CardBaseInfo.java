/*
 * Mutable holder for one card's data in the form package: city, account number and balance
 * strings, a transaction-detail string, issuer and institution codes, flags and a list of
 * CardBaseConsumeInfo records. Each value is stored and returned as given, with no parsing or
 * validation. It shares its simple name with the CardBaseInfo in the cpucard package but has a
 * different, smaller field set, so code using both must qualify the names and cannot pass one for
 * the other. As there, several flags have getter and setter aliases that touch one field.
 */
package com.example.vfuchonglib.cpucard.form;

import android.os.Parcelable;

import com.belvaNix.Galnelin.CardBaseConsumeInfo;

import java.util.List;

public class CardBaseInfo {
    /** 城市名 **/
    private String city;

    /** 城市名拼音 **/
    private String city_pinyin;

    /** 账户卡号 **/
    private String cardKH;

    /** 账户余额 **/
    private String cardYE;

    private String srcBal_cent;

    /**
     * Set only through setCardBindList and read through getCardConsumeList. The reference is kept
     * as given, so a null value or later edits by the caller pass straight through.
     */
    private List<CardBaseConsumeInfo> consumeList ;

    /** 交易明细 **/
    private String cardJYMX;

    /**
     * Public, as are validDate and isActivate, so callers may write it without the setters.
     */
    public  boolean blacklist;

    /** 过期时间 **/
    public String validDate;

    /** 卡是否激活 **/
    public boolean isActivate;

    /** 卡规范 **/
    private String cardStandard;

    /** 发卡方 **/
    private String cardIssue;

    /** 是否为前一笔交易 **/
    private boolean lastRecharge;

    /** 是否查询余额 **/
    protected boolean isBalence;

    private String payinst;

    /** 发卡机构 **/
    private String instid;

    private String mchntid;

    /** 发卡机构号 **/
    private String cardIssueInstid;

    public String getCity() {
        return city;
    }

    public String getCity_pinyin() {
        return city_pinyin;
    }

    /**
     * Static and not final, and a separate field from the like-named key in the other CardBaseInfo
     * even though the value is the same. tag is shared by all instances: it is the one cached NFC
     * tag, set by the recharge screens and by NfcRechargeHelper and read by GalnelinImpl.
     */
    public static String CARDBASEINFOJSONSTR="CARDBASEINFOJSONSTR";
    /**
     * Starts null and holds the reference last assigned, not a copy. Because it is static,
     * creating or discarding CardBaseInfo objects never clears it.
     */
    public static Parcelable tag;

    public String getCardKH() {
        return cardKH;
    }

    public String getCardYE() {
        return cardYE;
    }

    public String getCardJYMX() {
        return cardJYMX;
    }

    /**
     * Boxes the primitive, so the result is never null; isBlacklist gives the same value unboxed.
     */
    public Boolean getBlacklist() {
        return blacklist;
    }

    public String getValidDate() {return validDate;}

    /**
     * isActivate() reads the same field, and setIsActivate and setActivate both write it.
     */
    public boolean getIsActivate() {return isActivate;}

    public String getCardStandard() {return cardStandard;}
    public void setCardStandard(String cardStandard) {this.cardStandard = cardStandard;}


    public boolean getLastRecharge() {return lastRecharge;}

    public String getCardIssue() {return cardIssue;}
    /**
     * isBalence() reads the same field, and setIsBalance and setBalence both write it.
     * lastRecharge likewise has getLastRecharge and isLastRecharge.
     */
    public boolean getIsBalance() { return isBalence; }

    public String getPayinst() { return payinst;}

    public String getInstid() { return instid;}

    public String getMchntid() { return mchntid;}

    public String getCardIssueInstid() { return cardIssueInstid;}

    public List<CardBaseConsumeInfo> getCardConsumeList() {
        return consumeList;
    }

    public void setCardKH(String cardKH) {
        this.cardKH = cardKH;
    }

    public void setCardYE(String cardYE) {
        this.cardYE = cardYE;
    }

    public void setCardJYMX(String cardJYMX) {
        this.cardJYMX = cardJYMX;
    }

    public void setCardBindList(List<CardBaseConsumeInfo> consumeList){
        this.consumeList = consumeList ;
    }

    /**
     * Unboxes into the primitive field, so a null argument throws NullPointerException;
     * setBlacklist(boolean) stores the value directly.
     */
    public void setBlacklist(Boolean blacklist) {
        this.blacklist = blacklist;
    }

    public void setValidDate(String validDate) {this.validDate = validDate;}

    public void setIsActivate(boolean isActivate) {this.isActivate = isActivate;}

    public boolean isActivate() { return isActivate; }

    public void setBlacklist(boolean blacklist) { this.blacklist = blacklist;}

    public void setLastRecharge(boolean lastRecharge) {this.lastRecharge = lastRecharge;}

    public void setCardIssue(String cardIssue) {this.cardIssue = cardIssue;}
    public void setIsBalance(boolean isBalance) {this.isBalence = isBalance;}

    public void setPayinst(String payinst) {this.payinst = payinst;}
    public void setInstid(String instid) {this.instid = instid;}
    public void setMchntid(String mchntid) {this.mchntid = mchntid;}
    public void setCardIssueInstid(String cardIssueInstid) {this.cardIssueInstid = cardIssueInstid;}

    public String getSrcBal_cent() {
        return srcBal_cent;
    }

    public void setSrcBal_cent(String srcBal_cent) {
        this.srcBal_cent = srcBal_cent;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_pinyin(String city_pinyin) {
        this.city_pinyin = city_pinyin;
    }

    public boolean isBalence() {
        return isBalence;
    }

    public boolean isBlacklist() {
        return blacklist;
    }

    public boolean isLastRecharge() {
        return lastRecharge;
    }

    public void setActivate(boolean activate) {
        isActivate = activate;
    }

    public void setBalence(boolean balence) {
        isBalence = balence;
    }

    @Override
    public String toString() {
        // Prints all 18 instance fields with strings in single quotes, so an unset cardJYMX shows
        // as cardJYMX='null'. The static CARDBASEINFOJSONSTR and tag are left out.
        return "CardBaseInfo{" +
                "cardKH='" + cardKH + '\'' +
                ", cardYE='" + cardYE + '\'' +
                ", srcBal_cent='" + srcBal_cent + '\'' +
                ", consumeList=" + consumeList +
                ", cardJYMX='" + cardJYMX + '\'' +
                ", blacklist=" + blacklist +
                ", validDate='" + validDate + '\'' +
                ", isActivate=" + isActivate +
                ", cardStandard='" + cardStandard + '\'' +
                ", city='" + city + '\'' +
                ", cardIssue='" + cardIssue + '\'' +
                ", lastRecharge=" + lastRecharge +
                ", isBalence=" + isBalence +
                ", payinst='" + payinst + '\'' +
                ", instid='" + instid + '\'' +
                ", mchntid='" + mchntid + '\'' +
                ", cardIssueInstid='" + cardIssueInstid + '\'' +
                ", city_pinyin='" + city_pinyin + '\'' +
                '}';
    }
}
