/*
 * Gathers one transaction log record: device and app details, transaction and card fields,
 * location data, and the list of ApduInfo exchanges. Every field except that list is a String that
 * starts as null, and each has a getter and setter that pass the value through unchanged. Unlike
 * ApduInfo it does not implement Serializable and has no toString, so Java serialization of a
 * record fails with NotSerializableException, and printing it shows only the class name and hash.
 */
package com.galnelin.hce.sdk.model;

import java.util.List;

/**
 * There is no constructor besides the implicit no-argument one, so a record is assembled by a
 * series of setter calls in any order.
 */
public class ApduLogInfo {

    private String system;  //系统

    private String MobileType; //手机类型

    /**
     * Kept as text, so version comparison needs parsing first: as strings, "9" compares greater
     * than "10".
     */
    private String SDK_INT; //SDK版本

    private String hceSdkVersion; //hcesdk version

    private String packageName; // 包名

    private String packageVersion; // 版本

    private String deviceId;

    /**
     * isRoot is text as well, so the stored value is whatever the caller formatted.
     */
    private String isRoot; // 是否root

    private String txncode; // 交易码

    private String errorCode;  //错误码

    private String trafficTypeDe;

    /**
     * txnDateTime, txndate and txntime are independent fields; setting the combined one does not
     * fill the split ones, or the reverse.
     */
    private String txnDateTime;

    /**
     * cardState, state and consumeState are three separate status fields with their own setters;
     * none is derived from another.
     */
    private String cardState; //卡状态

    /**
     * Balance and amount are text, so sums or comparisons need parsing; a null value stays null
     * until set.
     */
    private String balance;  // 卡余额

    private String consumeDescribe;  //交易描述

    private String consumeAmt;  //交易金额

    private String instid; // 机构号

    private String mchntid;   //商户号

    private String userid;   //用户id （手机号）

    private String txndate; //交易日期

    private String txntime;  // 交易时间

    private String state;  //交易状态

    /**
     * returnCode and returnMsg are set separately, as is errorCode, so nothing ties a message to
     * its code.
     */
    private String returnCode;  //返回码

    private String returnMsg;   //返回码描述

    private String cardNo;   //卡号

    /**
     * Starts null, not empty, so readers must check for null before iterating.
     */
    private List<ApduInfo> ApduList;   //apdu指令

    /**
     * city, locationCity, posCity and whiteCity are four independent values; no code here
     * reconciles them when they differ.
     */
    private String city; // 卡所在城市

    private String consumeState;  // 订单状态

    /**
     * other is a free-form string with no structure enforced here.
     */
    private String other;

    /**
     * One declaration creates three String fields, each null until its own setter is called.
     */
    private String locationCity,locationName,locationAddress; //定位得到的 城市，地址

    private String posCity; // pos机返回的城市
    private String whiteCity; //白名单城市
    private String cardCosVersion; //cos版本

    /**
     * whiteUserFlag is text, not a boolean, so any value is accepted.
     */
    private String whiteUserFlag; //白名单用户标识
    public String getCardCosVersion() {
        return cardCosVersion;
    }

    public void setCardCosVersion(String cardCosVersion) {
        this.cardCosVersion = cardCosVersion;
    }

    public String getWhiteUserFlag() {
        return whiteUserFlag;
    }

    public void setWhiteUserFlag(String whiteUserFlag) {
        this.whiteUserFlag = whiteUserFlag;
    }

    public String getWhiteCity() {
        return whiteCity;
    }

    public void setWhiteCity(String whiteCity) {
        this.whiteCity = whiteCity;
    }

    public String getPosCity() {
        return posCity;
    }

    public void setPosCity(String posCity) {
        this.posCity = posCity;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getConsumeState() {
        return consumeState;
    }

    public void setConsumeState(String consumeState) {
        this.consumeState = consumeState;
    }

    public String getCardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getTxncode() {
        return txncode;
    }

    public void setTxncode(String txncode) {
        this.txncode = txncode;
    }

    public String getTrafficTypeDe() {
        return trafficTypeDe;
    }

    public void setTrafficTypeDe(String trafficTypeDe) {
        this.trafficTypeDe = trafficTypeDe;
    }

    public String getTxnDateTime() {
        return txnDateTime;
    }

    public void setTxnDateTime(String txnDateTime) {
        this.txnDateTime = txnDateTime;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getIsRoot() {
        return isRoot;
    }

    public void setIsRoot(String isRoot) {
        this.isRoot = isRoot;
    }


    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getHceSdkVersion() {
        return hceSdkVersion;
    }

    public void setHceSdkVersion(String hceSdkVersion) {
        this.hceSdkVersion = hceSdkVersion;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getMobileType() {
        return MobileType;
    }

    /**
     * Parameter mobileType differs from field MobileType only by case, so the bare assignment
     * needs no this. and still writes the field; setApduList relies on the same rule.
     */
    public void setMobileType(String mobileType) {
        MobileType = mobileType;
    }

    public String getSDK_INT() {
        return SDK_INT;
    }

    public void setSDK_INT(String SDK_INT) {
        this.SDK_INT = SDK_INT;
    }

    public String getConsumeDescribe() {
        return consumeDescribe;
    }

    public void setConsumeDescribe(String consumeDescribe) {
        this.consumeDescribe = consumeDescribe;
    }

    public String getConsumeAmt() {
        return consumeAmt;
    }

    public void setConsumeAmt(String consumeAmt) {
        this.consumeAmt = consumeAmt;
    }

    public String getInstid() {
        return instid;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public String getMchntid() {
        return mchntid;
    }

    public void setMchntid(String mchntid) {
        this.mchntid = mchntid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTxndate() {
        return txndate;
    }

    public void setTxndate(String txndate) {
        this.txndate = txndate;
    }

    public String getTxntime() {
        return txntime;
    }

    public void setTxntime(String txntime) {
        this.txntime = txntime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }


    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * Returns the same list object, so changes made through it alter this record.
     */
    public List<ApduInfo> getApduList() {
        return ApduList;
    }

    /**
     * Stores the caller's list itself, not a copy, so entries the caller adds afterwards also
     * appear through getApduList, and null is stored as given.
     */
    public void setApduList(List<ApduInfo> apduList) {
        ApduList = apduList;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
