/*
 * Carries the details of one virtual card as a plain data holder: identity and type, display
 * assets, dates, state, a linked cloud card with its balance, and fee, deposit and city values.
 * Every field is a String, including the amounts, dates and flags, so nothing here parses, formats
 * or checks a value; callers must convert and validate them. Each field has one getter and one
 * setter with no side effects, and fields stay null until set.
 */
package com.brabetix.baseview.module;

public class VfcCardInfo {

    /**
     * Distinct from cloudCardNo; the two numbers are stored and set independently, so updating one
     * never changes the other.
     */
    private String cardNo;                  //虚拟卡号
    private String cardChildType ;
    private String baseMapUrl ;
    private String activityInfo ;
    private String discountInfo ;
    /**
     * Opening date and time live in two separate strings; code needing a full timestamp must
     * combine regDate with regTime itself.
     */
    private String regDate ;               //开卡日期
    private String regTime ;               //开户时间
    private String effDate ;               //生效日期
    private String cardIconPath ;
    private String cardType ;               //虚拟卡类型
    /**
     * Kept as raw text, so comparisons against status codes must use equals rather than ==.
     */
    private String state ;                  //卡片状态

    private String cloudCardNo ;
    private String cloudCardState ;         //云卡状态
    /**
     * Balance held as text; convert with a decimal type such as BigDecimal rather than double
     * before arithmetic to avoid rounding drift.
     */
    private String cloudCardBal ;           //云卡余额
    private String userId ;                 //用户id
    /**
     * depositAmt and cardDeposit are two separate fields with separate accessors; neither setter
     * copies its value to the other.
     */
    private String depositAmt  ;            //押金金额

    /**
     * Flag kept as a string rather than a boolean, so its meaning depends on whatever text the
     * caller stores.
     */
    private String defaultCard ;            //默认卡
    /**
     * Fee stored as text, like the other amounts here.
     */
    private String baseFee ;                //基本费用
    private String cardCity ;               //卡片城市
    private String cardDeposit ;
    private String cityname ;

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

    /**
     * Like every setter here, overwrites the field with no check, accepting null.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }


}
