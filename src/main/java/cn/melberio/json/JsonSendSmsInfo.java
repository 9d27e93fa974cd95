/*
 * Mutable holder of nine String fields with a getter and a setter apiece and a toString listing
 * all nine. No field is parsed or checked, so tel and time keep whatever text was set and stay
 * null until a setter runs.
 */
package cn.melberio.json;

/**
 * 输入手机号码发送短信
 */
public class JsonSendSmsInfo {
	
	private String send_type;
	private String txncode;
	private String username;
	private String instid;
	private String mchntid;
	private String responsecode;//响应码
	private String responsedesc;//响应描述
	private String tel;
	/**
	 * time is a String rather than a date type, so its format is whatever the setter received;
	 * nothing here parses or compares it.
	 */
	private String time;

	public String getInstid() {
		return instid;
	}

	public String getMchntid() {
		return mchntid;
	}

	public String getResponsecode() {
		return responsecode;
	}

	public String getResponsedesc() {
		return responsedesc;
	}

	public String getSend_type() {
		return send_type;
	}

	public String getTel() {
		return tel;
	}

	public String getTime() {
		return time;
	}

	public String getTxncode() {
		return txncode;
	}

	public String getUsername() {
		return username;
	}

	public void setInstid(String instid) {
		this.instid = instid;
	}

	public void setMchntid(String mchntid) {
		this.mchntid = mchntid;
	}

	public void setResponsecode(String responsecode) {
		this.responsecode = responsecode;
	}

	public void setResponsedesc(String responsedesc) {
		this.responsedesc = responsedesc;
	}

	/**
	 * send_type is stored as free text; no fixed set of allowed values is enforced by this setter.
	 */
	public void setSend_type(String send_type) {
		this.send_type = send_type;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTxncode(String txncode) {
		this.txncode = txncode;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		// Fields print in declaration order with tel and time last; with only tel set to "123",
		// the output ends tel='123', time='null'}.
		return "JsonSendSmsInfo{send_type='" + send_type + "', txncode='"
				+ txncode + "', username='" + username + "', instid='" + instid
				+ "', mchntid='" + mchntid + "', responsecode='" + responsecode
				+ "', responsedesc='" + responsedesc + "', tel='" + tel + "', time='"
				+ time + "'}";
	}
		
}
