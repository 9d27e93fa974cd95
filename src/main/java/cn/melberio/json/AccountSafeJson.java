/*
 * Mutable holder of five String values, each reached only through its own getter and setter, plus
 * a toString that prints all five in declaration order. No constructor is declared, so a new
 * instance starts with every field null until a setter runs.
 */
package cn.melberio.json;

public class AccountSafeJson {
	
	private String token;
	private String twice_confirm;
	private String txncode;
	
	private String responsecode;//响应码
	private String responsedesc;//响应描述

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

	@Override
	public String toString() {
		// Plain string concatenation turns a null field into the text null, so with only token set
		// to "abc" the output begins AccountSafeJson{token='abc', twice_confirm='null'.
		return "AccountSafeJson{token='" + token + "', twice_confirm='"
				+ twice_confirm + "', txncode='" + txncode + "', responsecode='"
				+ responsecode + "', responsedesc='" + responsedesc + "'}";
	}
	
}
