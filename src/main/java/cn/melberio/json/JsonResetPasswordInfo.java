/*
 * Mutable holder of twelve String fields, each with a getter and a setter, plus a toString over
 * all twelve. Three fields hold password values, password, password_new and confirm_password_new,
 * and the class never compares them, so an instance whose two new values differ is built and read
 * back without complaint. All fields begin null until set.
 */
package cn.melberio.json;

/**
 * 修改登录密码
 */
public class JsonResetPasswordInfo {

	/**
	 * confirm_password_new and password_new are independent fields; setting one never updates or
	 * checks the other.
	 */
	private String confirm_password_new;
	private String password_new;
	private String password;
	private String user_id;
	private String attach;
	private String instid;
	private String mchntid;
	private String username;
	private String token;
	private String txncode;
	private String responsecode;
	private String responsedesc;

	public String getAttach() {
		return attach;
	}

	public String getConfirm_password_new() {
		return confirm_password_new;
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

	public String getPassword_new() {
		return password_new;
	}

	public String getResponsecode() {
		return responsecode;
	}

	public String getResponsedesc() {
		return responsedesc;
	}

	public String getToken() {
		return token;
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

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public void setConfirm_password_new(String confirm_password_new) {
		this.confirm_password_new = confirm_password_new;
	}

	public void setInstid(String instid) {
		this.instid = instid;
	}

	public void setMchntid(String mchntid) {
		this.mchntid = mchntid;
	}

	/**
	 * setPassword stores the raw value, and toString later prints it together with both new
	 * password fields.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public void setPassword_new(String password_new) {
		this.password_new = password_new;
	}

	public void setResponsecode(String responsecode) {
		this.responsecode = responsecode;
	}

	public void setResponsedesc(String responsedesc) {
		this.responsedesc = responsedesc;
	}

	public void setToken(String token) {
		this.token = token;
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

	@Override
	public String toString() {
		// Output starts with the three password fields and then the rest in declaration order;
		// unset ones print as 'null', so a fresh instance begins confirm_password_new='null'.
		return "JsonResetPasswordInfo{confirm_password_new='"
				+ confirm_password_new + "', password_new='" + password_new
				+ "', password='" + password + "', user_id='" + user_id
				+ "', attach='" + attach + "', instid='" + instid + "', mchntid='"
				+ mchntid + "', username='" + username + "', token='" + token
				+ "', txncode='" + txncode + "', responsecode='" + responsecode
				+ "', responsedesc='" + responsedesc + "'}";
	}

}
