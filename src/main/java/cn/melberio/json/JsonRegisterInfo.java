/*
 * Mutable holder of sixteen String fields, each with one getter and one setter, and a toString
 * that prints them all in declaration order. The class performs no validation or conversion:
 * height and weight are text, password is stored as given, and setting a field to null or "" is
 * accepted silently. Instances begin with every field null through the implicit no-argument
 * constructor.
 */
package cn.melberio.json;

/**
 * 注册
 */
public class JsonRegisterInfo {
	
	private String app_version;
	private String gender;
	private String height;
	private String weight;
	private String mobile_imei;
	private String mobile_os;
	private String mobile_os_ver;
	private String txncode;
	private String instid;
	private String mchntid;
	private String username;
	private String verify;
	private String password;
	private String responsecode;
	private String responsedesc;
	/**
	 * user_id is the last field declared and therefore the last one toString prints, directly
	 * after responsedesc.
	 */
	private String user_id;
	public String getApp_version() {
		return app_version;
	}
	public String getGender() {
		return gender;
	}
	public String getHeight() {
		return height;
	}
	public String getInstid() {
		return instid;
	}
	public String getMchntid() {
		return mchntid;
	}
	public String getMobile_imei() {
		return mobile_imei;
	}
	public String getMobile_os() {
		return mobile_os;
	}
	public String getMobile_os_ver() {
		return mobile_os_ver;
	}
	public String getPassword() {
		return password;
	}
	public String getResponsecode() {
		return responsecode;
	}
	public String getResponsedesc() {
		return responsedesc;
	}
	public String getTxncode() {
		return txncode;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getUsername() {
		return username;
	}
	public String getVerify() {
		return verify;
	}
	public String getWeight() {
		return weight;
	}
	
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	/**
	 * height and weight stay Strings, so a value like "175cm" is accepted as readily as "175".
	 */
	public void setHeight(String height) {
		this.height = height;
	}
	public void setInstid(String instid) {
		this.instid = instid;
	}
	public void setMchntid(String mchntid) {
		this.mchntid = mchntid;
	}
	public void setMobile_imei(String mobile_imei) {
		this.mobile_imei = mobile_imei;
	}
	public void setMobile_os(String mobile_os) {
		this.mobile_os = mobile_os;
	}
	public void setMobile_os_ver(String mobile_os_ver) {
		this.mobile_os_ver = mobile_os_ver;
	}
	/**
	 * The password is kept in plain form here and toString prints it unchanged.
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	public void setResponsecode(String responsecode) {
		this.responsecode = responsecode;
	}
	public void setResponsedesc(String responsedesc) {
		this.responsedesc = responsedesc;
	}
	public void setTxncode(String txncode) {
		this.txncode = txncode;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setVerify(String verify) {
		this.verify = verify;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	@Override
	public String toString() {
		// With only username set to "u1", the output starts JsonRegisterInfo{app_version='null',
		// gender='null' and later contains username='u1', because null fields concatenate as the
		// text null.
		return "JsonRegisterInfo{app_version='" + app_version + "', gender='"
				+ gender + "', height='" + height + "', weight='" + weight
				+ "', mobile_imei='" + mobile_imei + "', mobile_os='" + mobile_os
				+ "', mobile_os_ver='" + mobile_os_ver + "', txncode='" + txncode
				+ "', instid='" + instid + "', mchntid='" + mchntid + "', username='"
				+ username + "', verify='" + verify + "', password='" + password
				+ "', responsecode='" + responsecode + "', responsedesc='"
				+ responsedesc + "', user_id='" + user_id + "'}";
	}

}
