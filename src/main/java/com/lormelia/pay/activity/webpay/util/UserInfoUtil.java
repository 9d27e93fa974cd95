/*
 * Result object turned into JSON by Gson. replyPayStatus sets only status before serializing it,
 * and Gson leaves null fields out. Field names are the JSON keys as written, including mixed case
 * such as IMEI and MobileType, and @Keep keeps them from being renamed.
 */
package com.lormelia.pay.activity.webpay.util;

import androidx.annotation.Keep;

@Keep
public class UserInfoUtil {

    private String IMEI;
    private String MobileType;
    private String OSVersion;
    /**
     * SDKversion and sdkVersion are separate fields with separate JSON keys that differ only in
     * case; each has its own accessor pair.
     */
    private String SDKversion;
    private String cardNo;


    /**
     * An array serializes as a JSON array. getApdu returns the stored array itself, so writes
     * through it change this object.
     */
    private String[] apdu;
    private String userid;
    private String sdkVersion;
    private String appVersion;

    private String cityCode;
    private String error;
    /**
     * Holds a numeric result code as text, for example "102" from replyPayStatus.
     */
    private String status;
    private String cardCity;
    private String balance;
    private String consumeMoney;


    public String[] getApdu() {
        return apdu;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBalance() {
        return balance;
    }

    public String getCardCity() {
        return cardCity;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getConsumeMoney() {
        return consumeMoney;
    }

    public String getError() {
        return error;
    }

    public String getSDKversion() {
        return SDKversion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public void setApdu(String[] apdu) {
        this.apdu = apdu;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCardCity(String cardCity) {
        this.cardCity = cardCity;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setConsumeMoney(String consumeMoney) {
        this.consumeMoney = consumeMoney;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * IMEI, MobileType and OSVersion have setters but no getters here; Gson still writes them,
     * since it reads fields directly.
     */
    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    /**
     * The field is assigned without this. because the parameter name differs from it in case.
     */
    public void setMobileType(String mobileType) {
        MobileType = mobileType;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public void setSDKversion(String SDKversion) {
        this.SDKversion = SDKversion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
