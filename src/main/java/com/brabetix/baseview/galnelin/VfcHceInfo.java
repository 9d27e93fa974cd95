/*
 * Mutable bundle of strings passed to the GalnelinHceApi methods: exponent and modulus values,
 * account and merchant identifiers, location, service URLs and user details. It only stores
 * values, so each getter returns what its setter last stored, or null if it was never set.
 * JavaSctiptMethods.cleanCard fills seven fields (openid, accountPhone, instidAccount,
 * mchntinAccount, instidHce, mchtinHce, locationCitycode) and leaves the rest null.
 */
package com.brabetix.baseview.galnelin;

/*
 * 参数信息实体类
 */
public class VfcHceInfo {

	/**
	 * Held as plain strings; nothing here parses or checks them.
	 */
	private String privateExponent;
	private String privateModulus;
	private String publicModulus;
	private String openid;
	/**
	 * In cleanCard the phone comes from UserInfoUtil, while openid and the account ids come from
	 * preferences, where a missing key gives an empty string rather than null.
	 */
	private String accountPhone;
	private String mchntinAccount;
	private String instidAccount;
	private String instidHce;
	private String mchtinHce;
	/**
	 * locationCityname and locationCitycode are set independently; nothing keeps the name matching
	 * the code.
	 */
	private String locationCityname;
	private String locationCitycode;

	private String accoutUrl;
	private String nfcUrL;
	private String hceUrl;
	/**
	 * Field name is capitalised, so setH5 assigns it without this.
	 */
	private String H5;
	private String idenfiycardno;
	private String truename;
	private String userid;
	private String payinsit;
	private String defaultCardInfo;
	/**
	 * Stored as given; no expiry or format is checked here.
	 */
	private String loginToken;

	public String getAccountPhone() {
		return accountPhone;
	}

	public String getAccoutUrl() {
		return accoutUrl;
	}

	public String getDefaultCardInfo() {
		return defaultCardInfo;
	}

	public String getH5() {
		return H5;
	}

	public String getHceUrl() {
		return hceUrl;
	}

	public String getIdenfiycardno() {
		return idenfiycardno;
	}

	public String getInstidAccount() {
		return instidAccount;
	}

	public String getInstidHce() {
		return instidHce;
	}

	public String getLocationCitycode() {
		return locationCitycode;
	}

	public String getLocationCityname() {
		return locationCityname;
	}

	public String getLoginToken() {
		return loginToken;
	}

	public String getMchntinAccount() {
		return mchntinAccount;
	}

	public String getMchtinHce() {
		return mchtinHce;
	}

	public String getNfcUrL() {
		return nfcUrL;
	}

	public String getOpenid() {
		return openid;
	}

	public String getPayinsit() {
		return payinsit;
	}

	public String getPrivateExponent() {
		return privateExponent;
	}

	public String getPrivateModulus() {
		return privateModulus;
	}

	public String getPublicModulus() {
		return publicModulus;
	}

	public String getTruename() {
		return truename;
	}

	public String getUserid() {
		return userid;
	}

	public void setAccountPhone(String accountPhone) {
		this.accountPhone = accountPhone;
	}

	public void setAccoutUrl(String accoutUrl) {
		this.accoutUrl = accoutUrl;
	}

	public void setDefaultCardInfo(String defaultCardInfo) {
		this.defaultCardInfo = defaultCardInfo;
	}

	/**
	 * Assigns the capitalised field H5 directly; getH5 returns it unchanged.
	 */
	public void setH5(String h5) {
		H5 = h5;
	}

	public void setHceUrl(String hceUrl) {
		this.hceUrl = hceUrl;
	}

	public void setIdenfiycardno(String idenfiycardno) {
		this.idenfiycardno = idenfiycardno;
	}

	public void setInstidAccount(String instidAccount) {
		this.instidAccount = instidAccount;
	}

	public void setInstidHce(String instidHce) {
		this.instidHce = instidHce;
	}

	public void setLocationCitycode(String locationCitycode) {
		this.locationCitycode = locationCitycode;
	}

	public void setLocationCityname(String locationCityname) {
		this.locationCityname = locationCityname;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public void setMchntinAccount(String mchntinAccount) {
		this.mchntinAccount = mchntinAccount;
	}

	public void setMchtinHce(String mchtinHce) {
		this.mchtinHce = mchtinHce;
	}

	public void setNfcUrL(String nfcUrL) {
		this.nfcUrL = nfcUrL;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setPayinsit(String payinsit) {
		this.payinsit = payinsit;
	}

	/**
	 * Keeps the value exactly as passed, so an empty or null string is stored too.
	 */
	public void setPrivateExponent(String privateExponent) {
		this.privateExponent = privateExponent;
	}

	public void setPrivateModulus(String privateModulus) {
		this.privateModulus = privateModulus;
	}

	public void setPublicModulus(String publicModulus) {
		this.publicModulus = publicModulus;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
