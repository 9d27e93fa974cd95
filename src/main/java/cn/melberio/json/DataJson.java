/*
 * Two-field String holder with getters, setters and a toString; both fields stay null until set,
 * and each setter stores its argument without any check.
 */
package cn.melberio.json;

public class DataJson {
	
	private String txninfo;
	private String signcode;
	
	public String getSigncode() {
		return signcode;
	}

	public String getTxninfo() {
		return txninfo;
	}

	public void setSigncode(String signcode) {
		this.signcode = signcode;
	}

	public void setTxninfo(String txninfo) {
		this.txninfo = txninfo;
	}

	@Override
	public String toString() {
		return "DataJson{txninfo='" + txninfo + "', signcode='" + signcode + "'}";
	}

}
