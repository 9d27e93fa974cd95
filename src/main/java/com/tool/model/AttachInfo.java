/*
 * Carries payment-related string values as a plain mutable bean: the default constructor, one
 * private field per value, and a getter and setter for each. Fields are grouped by the prefixes
 * ykt_, wx_, alipay_ and bank_, plus unprefixed ones. No prefixed field is linked to an unprefixed
 * field with the same suffix. Nothing is validated, converted or computed, and each value stays
 * null until its setter is called.
 */
package com.tool.model;

public class AttachInfo {

	/**
	 * Unprefixed fields; prepayid, sign, timestamp, noncestr, partnerid and appid here are
	 * separate from the prefixed fields with the same suffix, so setting one leaves the others
	 * unchanged.
	 */
	private String whiteUserFlag;
	private String physicsno;
	private String timestamp;
	private String noncestr;
	private String partnerid;
	private String prepayid;
	private String sign;
	private String appid;

	/**ykt */
	private String ykt_prepayid;
	/**
	 * The ykt_ group has four fields, each read and written only through its own accessor pair; no
	 * method copies values between groups.
	 */
	private String ykt_timestamp;
	private String ykt_sign;
	private String ykt_cardno;
	
	/**wx */
	private String wx_prepayid;
	/**
	 * The wx_ group has nine fields, the most of any group; it shares suffixes such as prepayid,
	 * sign and noncestr with the unprefixed fields but is stored separately.
	 */
	private String wx_timestamp;
	private String wx_sign;
	private String wx_package;
	private String wx_partnerid;
	private String wx_noncestr;
	private String wx_openid;
	private String wx_appid;
	private String wx_realname;

	/**alipay*/
	private String alipay_sign;
	/**
	 * The alipay_ group has six fields; alipay_appid is distinct from appid and wx_appid.
	 */
	private String alipay_trade_no;
	private String alipay_timestamp;
	private String alipay_auto_token;
	private String alipay_openid;
	private String alipay_appid;

	/**
	 * The remaining fields mix device, location, amount and bank values, and every one is typed
	 * String.
	 */
	private String mobiletype;
	private String bank_type;
	private String loginToken;
	private String phonemodel;
	private String pos_city;
	private String applycardcity;
	private String consumecardcity;
	private String deviceToken;
	/**
	 * Amounts are held as text, so no rounding or number format is applied here; parsing them, and
	 * deciding what null or non-numeric text means, is left to whoever reads them.
	 */
	private String rechargeAmt;
	private String createCardAmount;
	private String vcardno;
	/**
	 * The bank_ group repeats the prepayid, timestamp and sign suffixes, again as independent
	 * fields.
	 */
	private String bank_prepayid;
	private String bank_timestamp;
	private String bank_sign;
	private String bank_cardno;
	private String bank_name;
	private String card_orderid;
	/**
	 * Coordinates are strings, so their precision is exactly the text passed to the setter, e.g.
	 * "120.123456" is kept digit for digit.
	 */
	private String longitude;
	private String latitude;
	private String card_no;
	/**
	 * Held as a plain string; nothing here parses it or checks its form.
	 */
	private String mweb_url;



	/**
	 * Getters are ordered alphabetically by field name, not in declaration order; each returns the
	 * field as stored, or null if it was never set.
	 */
	public String getAlipay_appid() {
		return alipay_appid;
	}

	public String getAlipay_auto_token() {
		return alipay_auto_token;
	}

	public String getAlipay_openid() {
		return alipay_openid;
	}
	
	public String getAlipay_sign() {
		return alipay_sign;
	}

	public String getAlipay_timestamp() {
		return alipay_timestamp;
	}

	public String getAlipay_trade_no() {
		return alipay_trade_no;
	}

	/**
	 * Accessor names capitalize only the first letter and keep the underscores, so under JavaBeans
	 * naming each property name equals its field name.
	 */
	public String getAppid() {
		return appid;
	}

	public String getApplycardcity() {
		return applycardcity;
	}

	public String getBank_cardno() {
		return bank_cardno;
	}

	public String getBank_name() {
		return bank_name;
	}
	/**
	 * Bank getters are grouped together only by alphabetical order; they read the bank_ fields and
	 * nothing else.
	 */
	public String getBank_prepayid() {
		return bank_prepayid;
	}
	
	public String getBank_sign() {
		return bank_sign;
	}
	
	public String getBank_timestamp() {
		return bank_timestamp;
	}

	public String getBank_type() {
		return bank_type;
	}

	public String getCard_no() {
		return card_no;
	}

	public String getCard_orderid() {
		return card_orderid;
	}

	public String getConsumecardcity() {
		return consumecardcity;
	}

	public String getCreateCardAmount() {
		return createCardAmount;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLoginToken() {
		return loginToken;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMobiletype() {
		return mobiletype;
	}
	
	public String getMweb_url() {
		return mweb_url;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPhonemodel() {
		return phonemodel;
	}

	public String getPhysicsno() {
		return physicsno;
	}

	public String getPos_city() {
		return pos_city;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getRechargeAmt() {
		return rechargeAmt;
	}

	public String getSign() {
		return sign;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getVcardno() {
		return vcardno;
	}

	public String getWhiteUserFlag() {
		return whiteUserFlag;
	}
	
	/**
	 * getWx_appid maps to the JavaBeans property wx_appid, the same text as the field.
	 */
	public String getWx_appid() {
		return wx_appid;
	}
	
	public String getWx_noncestr() {
		return wx_noncestr;
	}

	public String getWx_openid() {
		return wx_openid;
	}

	public String getWx_package() {
		return wx_package;
	}

	public String getWx_partnerid() {
		return wx_partnerid;
	}

	public String getWx_prepayid() {
		return wx_prepayid;
	}

	public String getWx_realname() {
		return wx_realname;
	}

	public String getWx_sign() {
		return wx_sign;
	}

	public String getWx_timestamp() {
		return wx_timestamp;
	}

	public String getYkt_cardno() {
		return ykt_cardno;
	}

	public String getYkt_prepayid() {
		return ykt_prepayid;
	}

	public String getYkt_sign() {
		return ykt_sign;
	}

	public String getYkt_timestamp() {
		return ykt_timestamp;
	}

	/**
	 * Setters follow, also in alphabetical order; each assigns its argument as given, accepts null
	 * or empty strings, and overwrites any earlier value.
	 */
	public void setAlipay_appid(String alipay_appid) {
		this.alipay_appid = alipay_appid;
	}
	
	public void setAlipay_auto_token(String alipay_auto_token) {
		this.alipay_auto_token = alipay_auto_token;
	}
	
	public void setAlipay_openid(String alipay_openid) {
		this.alipay_openid = alipay_openid;
	}
	
	public void setAlipay_sign(String alipay_sign) {
		this.alipay_sign = alipay_sign;
	}

	public void setAlipay_timestamp(String alipay_timestamp) {
		this.alipay_timestamp = alipay_timestamp;
	}

	public void setAlipay_trade_no(String alipay_trade_no) {
		this.alipay_trade_no = alipay_trade_no;
	}

	/**
	 * Changes only appid; alipay_appid and wx_appid keep whatever their own setters stored.
	 */
	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setApplycardcity(String applycardcity) {
		this.applycardcity = applycardcity;
	}

	public void setBank_cardno(String bank_cardno) {
		this.bank_cardno = bank_cardno;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public void setBank_prepayid(String bank_prepayid) {
		this.bank_prepayid = bank_prepayid;
	}

	public void setBank_sign(String bank_sign) {
		this.bank_sign = bank_sign;
	}

	public void setBank_timestamp(String bank_timestamp) {
		this.bank_timestamp = bank_timestamp;
	}

	public void setBank_type(String bank_type) {
		this.bank_type = bank_type;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public void setCard_orderid(String card_orderid) {
		this.card_orderid = card_orderid;
	}

	public void setConsumecardcity(String consumecardcity) {
		this.consumecardcity = consumecardcity;
	}

	public void setCreateCardAmount(String createCardAmount) {
		this.createCardAmount = createCardAmount;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMobiletype(String mobiletype) {
		this.mobiletype = mobiletype;
	}
	
	public void setMweb_url(String mweb_url) {
		this.mweb_url = mweb_url;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public void setPhonemodel(String phonemodel) {
		this.phonemodel = phonemodel;
	}

	public void setPhysicsno(String physicsno) {
		this.physicsno = physicsno;
	}

	public void setPos_city(String pos_city) {
		this.pos_city = pos_city;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public void setRechargeAmt(String rechargeAmt) {
		this.rechargeAmt = rechargeAmt;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setVcardno(String vcardno) {
		this.vcardno = vcardno;
	}

	public void setWhiteUserFlag(String whiteUserFlag) {
		this.whiteUserFlag = whiteUserFlag;
	}

	/**
	 * The wx_ setters fill one field each; a complete set of wx_ values takes nine separate calls.
	 */
	public void setWx_appid(String wx_appid) {
		this.wx_appid = wx_appid;
	}

	public void setWx_noncestr(String wx_noncestr) {
		this.wx_noncestr = wx_noncestr;
	}

	public void setWx_openid(String wx_openid) {
		this.wx_openid = wx_openid;
	}

	public void setWx_package(String wx_package) {
		this.wx_package = wx_package;
	}

	public void setWx_partnerid(String wx_partnerid) {
		this.wx_partnerid = wx_partnerid;
	}

	public void setWx_prepayid(String wx_prepayid) {
		this.wx_prepayid = wx_prepayid;
	}

	public void setWx_realname(String wx_realname) {
		this.wx_realname = wx_realname;
	}

	public void setWx_sign(String wx_sign) {
		this.wx_sign = wx_sign;
	}

	public void setWx_timestamp(String wx_timestamp) {
		this.wx_timestamp = wx_timestamp;
	}

	/**
	 * With no equals, hashCode or toString override, two instances holding identical values are
	 * unequal under equals and print in the default Object form.
	 */
	public void setYkt_cardno(String ykt_cardno) {
		this.ykt_cardno = ykt_cardno;
	}

	public void setYkt_prepayid(String ykt_prepayid) {
		this.ykt_prepayid = ykt_prepayid;
	}
	
	public void setYkt_sign(String ykt_sign) {
		this.ykt_sign = ykt_sign;
	}

	public void setYkt_timestamp(String ykt_timestamp) {
		this.ykt_timestamp = ykt_timestamp;
	}
}
