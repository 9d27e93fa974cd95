/*
 * Mutable holder of nineteen String fields, each with a getter and a setter, and a toString that
 * prints all nineteen in declaration order. Money and count values are kept as text rather than
 * numbers, so no arithmetic, rounding or range check happens here, and a value such as "12.50"
 * comes back from its getter unchanged. Every field starts null because only the implicit
 * no-argument constructor exists.
 */
package cn.melberio.json;

public class JsonLogoInfo {
	
	private String birthday;
	private String gender;
	private String head_url;
	private String height;
	private String nickname;
	private String password_status;
	private String pay_password_status;
	private String user_type;
	private String token;
	private String user_id;
	private String mobile;
	private String weight;
	private String responsecode;//响应码
	private String responsedesc;//响应描述
	private String apply_status;//申请状态
	/**
	 * Adding two of these amounts as Strings concatenates them instead of summing: "10" + "5"
	 * gives "105", not 15, so they need parsing before any arithmetic.
	 */
	private String cash_amount;//可提现金额(单位元)
	private String total_amount;//累计获得(单位元)
	private String uncash_amount;//不可提现金额(单位元)
	/**
	 * count is text as well, so comparing it as a String orders "9" after "10"; it has to be
	 * parsed before use as a size or loop bound.
	 */
	private String count;//金额列表记录条数
	
	public String getApply_status() {
		return apply_status;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getCash_amount() {
		return cash_amount;
	}
	public String getCount() {
		return count;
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
	public String getMobile() {
		return mobile;
	}
	public String getNickname() {
		return nickname;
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
	
	public String getTotal_amount() {
		return total_amount;
	}
	public String getUncash_amount() {
		return uncash_amount;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getUser_type() {
		return user_type;
	}
	public String getWeight() {
		return weight;
	}
	
	/**
	 * setApply_status, like every setter in this class, stores the argument without checking it
	 * against any fixed set of values.
	 */
	public void setApply_status(String apply_status) {
		this.apply_status = apply_status;
	}
	
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCash_amount(String cash_amount) {
		this.cash_amount = cash_amount;
	}
	public void setCount(String count) {
		this.count = count;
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
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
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
	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}
	public void setUncash_amount(String uncash_amount) {
		this.uncash_amount = uncash_amount;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	@Override
	public String toString() {
		// Unset fields print as 'null'; with only count set to "3", the output ends count='3'} and
		// each of the other eighteen fields reads 'null'.
		return "JsonLogoInfo{birthday='" + birthday + "', gender='" + gender
				+ "', head_url='" + head_url + "', height='" + height
				+ "', nickname='" + nickname + "', password_status='"
				+ password_status + "', pay_password_status='"
				+ pay_password_status + "', user_type='" + user_type + "', token='"
				+ token + "', user_id='" + user_id + "', mobile='" + mobile
				+ "', weight='" + weight + "', responsecode='" + responsecode
				+ "', responsedesc='" + responsedesc + "', apply_status='"
				+ apply_status + "', cash_amount='" + cash_amount
				+ "', total_amount='" + total_amount + "', uncash_amount='"
				+ uncash_amount + "', count='" + count + "'}";
	}
	
}
