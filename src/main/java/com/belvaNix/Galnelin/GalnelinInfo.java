/*
 * Holds, as one mutable object, the order, card and payment values that go into and come back from
 * the Galnelin calls such as reqOrder, rechargeNfc, cardManageNfc, refund and queryOrder. It does
 * no work of its own: every getter returns its field as stored and every setter overwrites it,
 * with no parsing, range check or null check. Amounts such as money and totalFee therefore stay
 * plain strings in whatever format the caller writes. Nothing here makes a copy, so whoever holds
 * a reference sees later changes. toString renders most fields on a single line for logs.
 */
package com.belvaNix.Galnelin;

import java.util.List;

/**
 * GalnelinInfo
 * 属性说明：
 *  money //充值金额
 *  mchId // 商户号或称渠道号
 *  ordId // 平台订单号
 *  InsId // 卡发行方id
 *  city // 城市名称对应的CityCode值
 *  isBalence //是否有系统余额
 *  cardNo // 原卡卡号
 *  phone // 银行卡话机号(绑定)
 *  cardBalance // 卡余额
 *  cardBalance_cent // 单位：分(人民币)
 *  totalFee //总费用
 *  totalPay //实付款
 *  totalDiscount //总优惠金额
 *  cosver df18
 *  imei imei码
 *  payContent //支付渠道
 *  mobiletype //df4f
 *  activateDate //激活年月：
 *  cosver // cos版本号
 *  cardver //卡片版本：
 *  cardchnl //卡片渠道类型：
 *  termid //交易所需终端号
 *  cardmtype //卡片模式：
 *  cardstype //卡片商户类型：
 *  userVoucher //是否返回卡长、短流水
 *  cardIssue //卡发行方
 *  cardinnerno //卡内号
 *  bizContent bizContent
 *  payordid 支付平台订单号
 *  isActivate 是否激活
 *  lastRecharge //是否为上次充值
 *  blacklist //黑名单
 *  cardSerial //卡流水
 *  cardIssueInstid //发卡城市名称
 *  payinst //支付方
 *  isUsable //卡是否可用
 *  goodsList //商品列表
 *  couponInfo //优惠券列表
 */

public class GalnelinInfo {
    /**
     * The three lists are held by reference. The setters store the caller's list and the getters
     * hand back that same list, so adding to a returned list changes this object. Each list stays
     * null until it is set.
     */
    private List<CardBaseConsumeInfo> cardTradeList;
    private List<CouponInfo> couponInfo;
    private List<GoodsInfo> goodsList;
    /**
     * bizContent here is a String, not the bizContent class, so filling it from a bizContent
     * object needs a conversion by the caller.
     */
    private String bizContent;
    /**
     * APPID is static, so one value is shared by every GalnelinInfo in the process. Setting it
     * from anywhere changes it for all instances, and toString never prints it.
     */
    public static String APPID;
    /**
     * ordId and money are public, so code can also assign them directly. Their setters do nothing
     * beyond the assignment, so both routes have the same effect.
     */
    public String ordId;

    public String money;
    private String InsId;
    private String mchId;
    private String cardNo;
    private String phone;
    private String city;
    private String cardBalance;
    private String cardBalance_cent;
    private String totalFee;
    private String totalPay;
    private String totalDiscount;
    private String validDate;

    private String cardIssue;
    private String imei;
    private String mobiletype;
    /**
     * cardmtype, cardinnerno and cardSerial, like cardver and cardstype below, are protected.
     * Subclasses and classes in this package can therefore read and write them without going
     * through the accessors.
     */
    protected String cardmtype;
    protected String cardinnerno;
    protected String cardSerial;
    private String cosver;
    private String payordid;
    private String activateDate;
    private String operateflag;
    private String cardchnl;
    private String seid;
    private String saleDate;
    private String termid;

    protected String cardver ;
    protected String cardstype;


    /**
     * These flags default to false until set. A freshly built object reads as not activated, not
     * the last recharge, without system balance and not blacklisted, and this cannot be told apart
     * from values explicitly set to false.
     */
    private boolean isActivate;
    private boolean lastRecharge;
    private boolean isBalence;
    private boolean blacklist;

    private String cardIssueInstid;
    private String payinst;
    private String payContent;
    private String systemver;
    private String userVoucher;
    private String transType;
    private boolean isUsable;


    public String getOrdId() {
        return ordId;
    }

    public void setOrdId(String ordId) {
        this.ordId = ordId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<GoodsInfo> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public List<CouponInfo> getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(List<CouponInfo> couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getInsId() {
        return InsId;
    }

    public void setInsId(String insId) {
        InsId = insId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    /**
     * totalFee, totalPay and totalDiscount are stored independently, and nothing here checks that
     * they agree. For example, setting 1000, 900 and 50 is accepted exactly as given.
     */
    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getCosver() {
        return cosver;
    }

    public void setCosver(String cosver) {
        this.cosver = cosver;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public static String getAPPID() {
        return APPID;
    }

    public static void setAPPID(String APPID) {
        GalnelinInfo.APPID = APPID;
    }

    public String getBizContent() {
        return bizContent;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }

    public boolean isActivate() {
        return isActivate;
    }

    /**
     * setActivate and setIsActivate further down both write the same isActivate field, so either
     * name works and the later call wins. isActivate() reads that field.
     */
    public void setActivate(boolean activate) {
        isActivate = activate;
    }

    /**
     * cardBalance_cent is kept apart from cardBalance, with no conversion between them here.
     * Setting one leaves the other unchanged, so callers must keep the two consistent themselves.
     */
    public String getCardBalance_cent() {
        return cardBalance_cent;
    }

    public void setCardBalance_cent(String cardBalance_cent) {
        this.cardBalance_cent = cardBalance_cent;
    }

    public String getCardIssue() {
        return cardIssue;
    }

    public void setCardIssue(String cardIssue) {
        this.cardIssue = cardIssue;
    }

    public String getCardmtype() {
        return cardmtype;
    }

    public void setCardmtype(String cardmtype) {
        this.cardmtype = cardmtype;
    }

    public String getCardver() {
        return cardver;
    }

    public void setCardver(String cardver) {
        this.cardver = cardver;
    }

    public String getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }

    public String getPayordid() {
        return payordid;
    }

    public void setPayordid(String payordid) {
        this.payordid = payordid;
    }

    public boolean isLastRecharge() {
        return lastRecharge;
    }

    public void setLastRecharge(boolean lastRecharge) {
        this.lastRecharge = lastRecharge;
    }

    public String getSeid() {
        return seid;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public boolean isBalence() {
        return isBalence;
    }

    /**
     * As with activation, setBalence and setIsBalence both assign isBalence, and isBalence()
     * returns whichever value was written last.
     */
    public void setBalence(boolean balence) {
        isBalence = balence;
    }

    public String getTermid() {
        return termid;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public String getCardinnerno() {
        return cardinnerno;
    }

    public void setCardinnerno(String cardinnerno) {
        this.cardinnerno = cardinnerno;
    }

    public boolean isBlacklist() {
        return blacklist;
    }

    public void setBlacklist(boolean blacklist) {
        this.blacklist = blacklist;
    }

    public String getSystemver() {
        return systemver;
    }

    public void setSystemver(String systemver) {
        this.systemver = systemver;
    }

    public String getOperateflag() {
        return operateflag;
    }

    public void setOperateflag(String operateflag) {
        this.operateflag = operateflag;
    }

    public String getCardchnl() {
        return cardchnl;
    }

    public void setCardchnl(String cardchnl) {
        this.cardchnl = cardchnl;
    }

    public String getPayContent() {
        return payContent;
    }

    public void setPayContent(String payContent) {
        this.payContent = payContent;
    }

    public String getActivateDate() {
        return activateDate;
    }

    public void setActivateDate(String activateDate) {
        this.activateDate = activateDate;
    }

    public void setIsActivate(boolean activate) {
        isActivate = activate;
    }

    public void setIsBalence(boolean isBalence) {
        this.isBalence = isBalence;
    }

    public String getCardstype() {
        return cardstype;
    }

    public void setCardstype(String cardstype) {
        this.cardstype = cardstype;
    }

    public List<CardBaseConsumeInfo> getCardTradeList() {
        return cardTradeList;
    }

    public void setCardTradeList(List<CardBaseConsumeInfo> cardTradeList) {
        this.cardTradeList = cardTradeList;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public String getCardIssueInstid() {
        return cardIssueInstid;
    }

    public void setCardIssueInstid(String cardIssueInstid) {
        this.cardIssueInstid = cardIssueInstid;
    }

    public String getPayinst() {
        return payinst;
    }

    public void setPayinst(String payinst) {
        this.payinst = payinst;
    }

    /**
     * isUsable also defaults to false, so a card reads as unusable until some code calls
     * setUsable(true).
     */
    public boolean isUsable() {
        return isUsable;
    }

    public void setUsable(boolean usable) {
        isUsable = usable;
    }

    public String getUserVoucher() {
        return userVoucher;
    }

    public void setUserVoucher(String userVoucher) {
        this.userVoucher = userVoucher;
    }

    public String getCardSerial() {
        return cardSerial;
    }

    public void setCardSerial(String cardSerial) {
        this.cardSerial = cardSerial;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    /**
     * String fields are printed inside single quotes, while the list and the booleans are printed
     * bare. A null string therefore shows as 'null' and a null list as null; for example, money
     * "100" with cardTradeList unset gives money='100' and cardTradeList=null.
     */
    @Override
    public String toString() {
        // The output leaves out bizContent, goodsList, couponInfo, totalFee, totalPay,
        // totalDiscount, payContent, userVoucher and transType. It does include cardNo, phone and
        // imei, so logging it records those three values.
        return "GalnelinInfo{" +
                "money='" + money + '\'' +
                ", ordId='" + ordId + '\'' +
                ", InsId='" + InsId + '\'' +
                ", mchId='" + mchId + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", phone='" + phone + '\'' +
                ", city='" + city + '\'' +
                ", cardBalance='" + cardBalance + '\'' +
                ", cardBalance_cent='" + cardBalance_cent + '\'' +
                ", cardTradeList=" + cardTradeList +
                ", cardIssue='" + cardIssue + '\'' +
                ", imei='" + imei + '\'' +
                ", cardver='" + cardver + '\'' +
                ", cardmtype='" + cardmtype + '\'' +
                ", cardstype='" + cardstype + '\'' +
                ", cardinnerno='" + cardinnerno + '\'' +
                ", cardSerial='" + cardSerial + '\'' +
                ", cosver='" + cosver + '\'' +
                ", payordid='" + payordid + '\'' +
                ", validDate='" + validDate + '\'' +
                ", isActivate=" + isActivate +
                ", lastRecharge=" + lastRecharge +
                ", isBalence=" + isBalence +
                ", blacklist=" + blacklist +
                ", cardIssueInstid='" + cardIssueInstid + '\'' +
                ", payinst='" + payinst + '\'' +
                ", activateDate='" + activateDate + '\'' +
                ", operateflag='" + operateflag + '\'' +
                ", mobiletype='" + mobiletype + '\'' +
                ", systemver='" + systemver + '\'' +
                ", cardchnl='" + cardchnl + '\'' +
                ", seid='" + seid + '\'' +
                ", saleDate='" + saleDate + '\'' +
                ", termid='" + termid + '\'' +
                ", isUsable=" + isUsable +
                '}';
    }
}
