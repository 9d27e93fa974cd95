/*
 * Bundles twenty-one String fields describing one virtual card, each with a getter returning the
 * stored value and a setter storing its argument unchanged. There is no constructor besides the
 * implicit one and no toString, equals or hashCode override, so instances are filled field by
 * field and compare by identity.
 */
package com.brabetix.hcelib.retain;

/**
 * 虚拟卡信息
 */
public class VfcCardInfo {

    /**
     * activityInfo and discountInfo are single strings; any structure inside them is not parsed
     * here.
     */
    private String activityInfo;
    private String baseFee;
    /**
     * baseMapUrl and cardIconPath are held as plain text; nothing here loads, checks or builds a
     * path from them.
     */
    private String baseMapUrl;
    private String cardChildType;
    private String cardCity;
    /**
     * cardDeposit and depositAmt are separate fields, as are cardNo and cloudCardNo, and state and
     * cloudCardState. Setting one never updates its partner, so code that changes one must set the
     * other itself if both are read.
     */
    private String cardDeposit;
    private String cardIconPath;
    private String cardNo;
    private String cardType;
    private String cityname;
    /**
     * The balance is text, so arithmetic needs parsing first; as strings, "100" compares less than
     * "20".
     */
    private String cloudCardBal;
    private String cloudCardNo;
    private String cloudCardState;
    /**
     * defaultCard is a String, not a boolean, so any text is accepted.
     */
    private String defaultCard;
    private String depositAmt;
    private String discountInfo;
    /**
     * effDate, regDate and regTime are plain text with no format enforced, so ordering by them as
     * strings only works if every value uses the same fixed-width layout.
     */
    private String effDate;
    private String regDate;
    private String regTime;
    private String state;
    private String userId;


    public String getActivityInfo() {
        return activityInfo;
    }

    public String getBaseFee() {
        return baseFee;
    }

    public String getBaseMapUrl() {
        return baseMapUrl;
    }

    public String getCardChildType() {
        return cardChildType;
    }

    public String getCardCity() {
        return cardCity;
    }

    public String getCardDeposit() {
        return cardDeposit;
    }

    public String getCardIconPath() {
        return cardIconPath;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCityname() {
        return cityname;
    }

    public String getCloudCardBal() {
        return cloudCardBal;
    }

    public String getCloudCardNo() {
        return cloudCardNo;
    }

    public String getCloudCardState() {
        return cloudCardState;
    }

    public String getDefaultCard() {
        return defaultCard;
    }

    public String getDepositAmt() {
        return depositAmt;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public String getEffDate() {
        return effDate;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters accept null, which later getters return as is.
     */
    public void setActivityInfo(String activityInfo) {
        this.activityInfo = activityInfo;
    }

    public void setBaseFee(String baseFee) {
        this.baseFee = baseFee;
    }

    public void setBaseMapUrl(String baseMapUrl) {
        this.baseMapUrl = baseMapUrl;
    }

    public void setCardChildType(String cardChildType) {
        this.cardChildType = cardChildType;
    }

    public void setCardCity(String cardCity) {
        this.cardCity = cardCity;
    }

    public void setCardDeposit(String cardDeposit) {
        this.cardDeposit = cardDeposit;
    }

    public void setCardIconPath(String cardIconPath) {
        this.cardIconPath = cardIconPath;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setCloudCardBal(String cloudCardBal) {
        this.cloudCardBal = cloudCardBal;
    }

    public void setCloudCardNo(String cloudCardNo) {
        this.cloudCardNo = cloudCardNo;
    }

    public void setCloudCardState(String cloudCardState) {
        this.cloudCardState = cloudCardState;
    }

    public void setDefaultCard(String defaultCard) {
        this.defaultCard = defaultCard;
    }

    public void setDepositAmt(String depositAmt) {
        this.depositAmt = depositAmt;
    }

    public void setDiscountInfo(String discountInfo) {
        this.discountInfo = discountInfo;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
