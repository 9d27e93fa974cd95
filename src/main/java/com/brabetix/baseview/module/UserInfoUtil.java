/*
 * Holds one user's account, card, merchant and located-city values as mutable string fields set
 * and read through plain accessors, alongside static helpers that report device details. The
 * device helpers read Android build data or ask the HCE SDK for a device id on every call, so they
 * need no instance and share no state with the fields. Instances do no validation: any field stays
 * null until its setter runs, and setters accept null or empty values unchanged.
 */
package com.brabetix.baseview.module;

import android.content.Context;
import android.os.Build;

import com.galnelin.hce.sdk.galnelin.HceSdkFactory;

public class UserInfoUtil {
	private String accountPhone; //用户电话
	private String accountToken; //用户令牌
	private String cardCity;//城市
	private String cardNo;//绑卡卡号
	private String cityCode;//城市Code
	private String IMEI;//手机串号
	private String MobileType;//手机型号（PHONE）
	private String OSVersion;//操作系统版本号（PHONE）
	private String INSTID_HCE;//机构号
	private String MCHNTID_HCE;//商户号
	/**
	 * The HCE pair and the Account pair are separate fields with separate accessors; setting one
	 * pair leaves the other untouched.
	 */
	private String INSTID_Account;//机构号      Account之一
	private String MCHNTID_Account;//商户号     Account之一
	private String locationCitycode;           //定位城市CityCode
	private String locationCityname;            //定位城市名字
	
	private String userid;            //用户id
	
	/**
	 * 系统版本号，出错时返回空串
	 */
	private static String MobileSystem() {
		try {
			// Android's user-visible release name, such as "13", not the numeric API level.
			return Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * 硬件型号  phone，出错时返回空串
	 */
	private static String MobileType() {
		try {
			// Build.MODEL is the end-user model name reported by the device maker.
			return Build.MODEL;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * 手机串号
	 * @return IMEI
	 */
	public static String getIMEI(Context context) {
		// Gets the SDK instance from the context and asks it for the device id on each call, with
		// no caching here.
		return HceSdkFactory.getInstance(context).getDeviceId(context);
	}
	/**
	 * 手机型号
	 * @return MobileType
	 */
	public  static String getMobileType() {
		// Public static wrapper, so callers need no instance; the empty-string fallback of the
		// private helper still applies.
		return UserInfoUtil.MobileType();
	}
	/**
	 *  操作系统版本号（PHONE）
	 * @return OSVersion
	 */
	public static String getOSVersion() {
		return UserInfoUtil.MobileSystem();
	}
	
	public String getAccountPhone() {
		return accountPhone;
	}
	public String getAccountToken() {
		return accountToken;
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
	public String getINSTID_Account() {
		return INSTID_Account;
	}
	public String getINSTID_HCE() {
		return INSTID_HCE;
	}
	public String getLocationCitycode() {
		return locationCitycode;
	}
	public String getLocationCityname() {
		return locationCityname;
	}


	public String getMCHNTID_Account() {
		return MCHNTID_Account;
	}


	public String getMCHNTID_HCE() {
		return MCHNTID_HCE;
	}
	public String getUserid() {
		return userid;
	}

	public void setAccountPhone(String accountPhone) {
		this.accountPhone = accountPhone;
	}

	public void setAccountToken(String accountToken) {
		this.accountToken = accountToken;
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

	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public void setINSTID_Account(String iNSTID_Account) {
		INSTID_Account = iNSTID_Account;
	}

	public void setINSTID_HCE(String iNSTID_HCE) {
		INSTID_HCE = iNSTID_HCE;
	}

	public void setLocationCitycode(String locationCitycode) {
		this.locationCitycode = locationCitycode;
	}

	public void setLocationCityname(String locationCityname) {
		this.locationCityname = locationCityname;
	}

	public void setMCHNTID_Account(String mCHNTID_Account) {
		MCHNTID_Account = mCHNTID_Account;
	}

	public void setMCHNTID_HCE(String mCHNTID_HCE) {
		MCHNTID_HCE = mCHNTID_HCE;
	}

	public void setMobileType(String mobileType) {
		MobileType = mobileType;
	}

	public void setOSVersion(String oSVersion) {
		OSVersion = oSVersion;
	}
	/**
	 * Like every setter here, overwrites the field with no check, so passing null clears it.
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	
}
