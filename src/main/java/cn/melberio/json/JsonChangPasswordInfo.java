/*
 * Mutable record of ten String fields, each with one getter and one setter, and a toString over
 * all of them. Nothing here validates, trims or transforms a value: a setter stores exactly what
 * it receives, null and empty strings included, and a getter returns that same reference. A fresh
 * instance, built through the implicit no-argument constructor, holds null in every field.
 */
package cn.melberio.json;

/**
 * 一键找回账户登录密码
 */
public class JsonChangPasswordInfo {
	
	private String password;
	private String txncode;
	private String user_id;
	private String attach;
	private String instid;
	private String mchntid;
	private String username;
	private String verify;
	private String responsecode;//响应码
	private String responsedesc;//响应描述
	
	public String getAttach() {
		return attach;
	}
	public String getInstid() {
		return instid;
	}
	public String getMchntid() {
		return mchntid;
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
	public void setAttach(String attach) {
		this.attach = attach;
	}
	public void setInstid(String instid) {
		this.instid = instid;
	}
	public void setMchntid(String mchntid) {
		this.mchntid = mchntid;
	}
	/**
	 * The password is kept as given, with no hashing or encoding applied in this class.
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
	@Override
	public String toString() {
		// Every field is printed in declaration order, password included, and an unset field
		// appears as 'null', so a fresh instance starts JsonChangPasswordInfo{password='null',
		// txncode='null'.
		return "JsonChangPasswordInfo{password='" + password + "', txncode='"
				+ txncode + "', user_id='" + user_id + "', attach='" + attach
				+ "', instid='" + instid + "', mchntid='" + mchntid + "', username='"
				+ username + "', verify='" + verify + "', responsecode='"
				+ responsecode + "', responsedesc='" + responsedesc + "'}";
	}
	
}
