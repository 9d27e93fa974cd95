/*
 * Mutable holder of twenty-five String fields, each with a getter and a setter, plus a toString.
 * No value is checked or converted: height, weight and birthday hold any text, such as "170" or
 * "", exactly as set. Every field starts null through the implicit no-argument constructor, and
 * getters return whatever the last setter stored.
 */
package cn.melberio.json;

/**
 * 登录
 */
public class JsonFLogoInfo {

	private String user_id;
	private String username;
	private String head_url;
	private String gender;
	private String nickname;
	private String birthday;
	private String height;
	private String attach;
	private String instid;
	private String mchntid;
	private String token;
	private String txncode;
	private String responsecode;//响应码
	private String responsedesc;//响应描述
	private String verify;
	private String weight;
	private String password_status;
	private String pay_password_status;
	private String twice_confirm;
	private String password;
	
	public String getAttach() {
		return attach;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getGender() {
		return gender;
	}

	public String getHead_url() {
		return head_url;
	}

	public String getHeight() {
		return height;
	}

	public String getInstid() {
		return instid;
	}

	/**
	 * m_type is declared near the end of the class, which Java allows because a field's position
	 * does not affect its use inside methods.
	 */
	public String getM_type() {
		return m_type;
	}

	public String getMchntid() {
		return mchntid;
	}

	/**
	 * mobile can be read and written here but does not appear in toString output, so printing an
	 * instance never shows it.
	 */
	public String getMobile() {
		return mobile;
	}

	public String getMobile_imei() {
		return mobile_imei;
	}

	public String getMobile_token() {
		return mobile_token;
	}

	/**
	 * new_mobile is stored and returned like the other fields but is also left out of toString.
	 */
	public String getNew_mobile() {
		return new_mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPassword() {
		return password;
	}

	public String getPassword_status() {
		return password_status;
	}

	public String getPay_password_status() {
		return pay_password_status;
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

	public String getTwice_confirm() {
		return twice_confirm;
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

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setInstid(String instid) {
		this.instid = instid;
	}

	public void setM_type(String m_type) {
		this.m_type = m_type;
	}

	public void setMchntid(String mchntid) {
		this.mchntid = mchntid;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMobile_imei(String mobile_imei) {
		this.mobile_imei = mobile_imei;
	}

	public void setMobile_token(String mobile_token) {
		this.mobile_token = mobile_token;
	}

	public void setNew_mobile(String new_mobile) {
		this.new_mobile = new_mobile;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * setPassword stores the raw argument; nothing here hashes it, and toString later prints it
	 * unchanged.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public void setPassword_status(String password_status) {
		this.password_status = password_status;
	}

	public void setPay_password_status(String pay_password_status) {
		this.pay_password_status = pay_password_status;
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

	public void setTwice_confirm(String twice_confirm) {
		this.twice_confirm = twice_confirm;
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
		// Prints 23 of the 25 fields: the twenty declared at the top in their order, then m_type,
		// mobile_token and mobile_imei; an unset one shows as 'null', for example token='null'.
		return "JsonFLogoInfo{user_id='" + user_id + "', username='" + username
				+ "', head_url='" + head_url + "', gender='" + gender
				+ "', nickname='" + nickname + "', birthday='" + birthday
				+ "', height='" + height + "', attach='" + attach + "', instid='"
				+ instid + "', mchntid='" + mchntid + "', token='" + token
				+ "', txncode='" + txncode + "', responsecode='" + responsecode
				+ "', responsedesc='" + responsedesc + "', verify='" + verify
				+ "', weight='" + weight + "', password_status='" + password_status
				+ "', pay_password_status='" + pay_password_status
				+ "', twice_confirm='" + twice_confirm + "', password='" + password
				+ "', m_type='" + m_type + "', mobile_token='" + mobile_token
				+ "', mobile_imei='" + mobile_imei + "'}";
	}

	/**
	 * These five fields are declared after the methods that use them; mobile and new_mobile are
	 * the two missing from toString.
	 */
	private String mobile;
	private String m_type;
	private String mobile_token;
	private String mobile_imei;
	private String new_mobile;//手机号
}
