/*
 * Mutable holder for one card's data: account number and balance strings, issuer and institution
 * codes, dates, version and type strings, status flags and a list of CardBaseConsumeInfo records.
 * Each field is written only through its setter or, for the public ones, directly, and read back
 * unchanged. Nothing is parsed, validated or defaulted, so strings start null and flags false
 * until set. Several flags have two getters and two setters under different names that all touch
 * one field, so either spelling sees the other's writes. toString prints every instance field.
 */
package com.example.vfuchonglib.cpucard;

import com.belvaNix.Galnelin.CardBaseConsumeInfo;

import java.util.List;

public class CardBaseInfo {

    /**
     * Static and not final, so an assignment anywhere changes the value for every reader. The
     * value is the same text as the name, and it belongs to no instance and is not printed by
     * toString.
     */
    public static  String CARDBASEINFOJSONSTR="CARDBASEINFOJSONSTR";

    /** 账户卡号 **/
    private String cardKH;

    /** 账户余额 **/
    private String cardYE;

    private String srcBal_cent;

    /**
     * Filled by setCardBindList and returned by getCardConsumeList, whose names differ from the
     * field. The same list reference passes both ways, so edits a caller makes to that list
     * afterwards show here too.
     */
    private List<CardBaseConsumeInfo> consumeList ;

    /**
     * Public, like validDate, isActivate and cosver, so code can change it without going through
     * the setters; the getters and setters only wrap this field.
     */
    public  boolean blacklist;

    /** 过期时间 **/
    public String validDate;

    /** 激活时间 **/
    private String activateDate;

    /** 终端号 **/
    private String termid;

    /** 卡是否激活 **/
    public boolean isActivate;

    /** 卡规范 **/
    private String cardver;

    /** 卡种类 **/
    private String cardmtype;

    /** 卡子类 **/
    private String cardstype;

    /** 卡片内部号 **/
    private String cardinnerno;

    /** 卡序列号 **/
    protected String cardSerial;

    /** SEID **/
    private String seid;

    /** 城市名 **/
    private String city;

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

    /** 城市名拼音 **/
    private String city_pinyin;

    /** Cos版本 **/
    public String cosver;

    private String code;



    public String getActivateDate() {
        return activateDate;
    }

    /**
     * Boxes the primitive field, so the result is never null; isBlacklist returns the same value
     * unboxed.
     */
    public Boolean getBlacklist() {
        return blacklist;
    }

    public List<CardBaseConsumeInfo> getCardConsumeList() {
        return consumeList;
    }

    public String getCardIssue() {
        return cardIssue;
    }

    public String getCardIssueInstid() {
        return cardIssueInstid;
    }

    public String getCardKH() {
        return cardKH;
    }

    public String getCardSerial() {
        return cardSerial;
    }

    public String getCardYE() {
        return cardYE;
    }

    public String getCardinnerno() {
        return cardinnerno;
    }

    public String getCardmtype() {
        return cardmtype;
    }

    public String getCardstype() {
        return cardstype;
    }

    public String getCardver() {
        return cardver;
    }

    public String getCity() {
        return city;
    }

    public String getCity_pinyin() {
        return city_pinyin;
    }

    public String getCode() {
        return code;
    }

    public String getCosver() {
        return cosver;
    }

    public String getInstid() {
        return instid;
    }

    /**
     * getIsActivate and isActivate both read isActivate, and setActivate and setIsActivate both
     * write it, so any spelling works.
     */
    public boolean getIsActivate() {
        return isActivate;
    }

    /**
     * Reads isBalence, as does isBalence(); setBalence and setIsBalance both write it.
     * getLastRecharge and isLastRecharge likewise share lastRecharge.
     */
    public boolean getIsBalance() {
        return isBalence;
    }

    public boolean getLastRecharge() {
        return lastRecharge;
    }

    public String getMchntid() {
        return mchntid;
    }

    public String getPayinst() {
        return payinst;
    }

    public String getSeid() {
        return seid;
    }

    public String getSrcBal_cent() {
        return srcBal_cent;
    }

    public String getTermid() {
        return termid;
    }

    public String getValidDate() {
        return validDate;
    }

    public boolean isActivate() {
        return isActivate;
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

    public void setActivateDate(String activateDate) {
        this.activateDate = activateDate;
    }

    public void setBalence(boolean balence) {
        isBalence = balence;
    }

    /**
     * Unboxes its argument into the primitive field, so a null Boolean throws
     * NullPointerException; the boolean overload stores the value directly.
     */
    public void setBlacklist(Boolean blacklist) {
        this.blacklist = blacklist;
    }

    public void setBlacklist(boolean blacklist) {
        this.blacklist = blacklist;
    }

    /**
     * The only setter for consumeList; a null argument makes getCardConsumeList return null and
     * toString print consumeList=null.
     */
    public void setCardBindList(List<CardBaseConsumeInfo> consumeList){
        this.consumeList = consumeList ;
    }

    public void setCardIssue(String cardIssue) {
        this.cardIssue = cardIssue;
    }

    public void setCardIssueInstid(String cardIssueInstid) {
        this.cardIssueInstid = cardIssueInstid;
    }

    public void setCardKH(String cardKH) {
        this.cardKH = cardKH;
    }

    public void setCardSerial(String carSerial) {this.cardSerial = carSerial;}

    public void setCardYE(String cardYE) {
        this.cardYE = cardYE;
    }

    public void setCardinnerno(String cardinnerno) {
        this.cardinnerno = cardinnerno;
    }

    public void setCardmtype(String cardmtype) {
        this.cardmtype = cardmtype;
    }

    public void setCardstype(String cardstype) {
        this.cardstype = cardstype;
    }

    public void setCardver(String cardver) {
        this.cardver = cardver;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_pinyin(String city_pinyin) {
        this.city_pinyin = city_pinyin;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCosver(String cosver) {
        this.cosver = cosver;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public void setIsActivate(boolean activate) {
        isActivate = activate;
    }

    public void setIsBalance(boolean balance) {
        isBalence = balance;
    }

    public void setLastRecharge(boolean lastRecharge) {
        this.lastRecharge = lastRecharge;
    }

    public void setMchntid(String mchntid) {
        this.mchntid = mchntid;
    }

    public void setPayinst(String payinst) {
        this.payinst = payinst;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public void setSrcBal_cent(String srcBal_cent) {
        this.srcBal_cent = srcBal_cent;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    @Override
    public String toString() {
        // Concatenates all 26 instance fields, each string wrapped in single quotes so that a null
        // one prints as 'null', and consumeList through its own toString. Example: cardKH "123"
        // with cardYE unset gives cardKH='123', cardYE='null'.
        return "CardBaseInfo{" +
                "cardKH='" + cardKH + '\'' +
                ", cardYE='" + cardYE + '\'' +
                ", srcBal_cent='" + srcBal_cent + '\'' +
                ", blacklist=" + blacklist +
                ", validDate='" + validDate + '\'' +
                ", activateDate='" + activateDate + '\'' +
                ", termid='" + termid + '\'' +
                ", isActivate=" + isActivate +
                ", cardver='" + cardver + '\'' +
                ", cardmtype='" + cardmtype + '\'' +
                ", cardstype='" + cardstype + '\'' +
                ", cardinnerno='" + cardinnerno + '\'' +
                ", cardSerial='" + cardSerial + '\'' +
                ", seid='" + seid + '\'' +
                ", city='" + city + '\'' +
                ", cardIssue='" + cardIssue + '\'' +
                ", lastRecharge=" + lastRecharge +
                ", isBalence=" + isBalence +
                ", payinst='" + payinst + '\'' +
                ", instid='" + instid + '\'' +
                ", mchntid='" + mchntid + '\'' +
                ", cardIssueInstid='" + cardIssueInstid + '\'' +
                ", city_pinyin='" + city_pinyin + '\'' +
                ", cosver='" + cosver + '\'' +
                ", code='" + code + '\'' +
                ", consumeList=" + consumeList +
                '}';
    }


}
