package com.lormelia.pay.model.json;

/**
 * 版本更新信息. Sent as the version-check request (txncode, version, version_type) and read back
 * from the reply's txninfo. Fields keep the snake_case key spelling of the JSON.
 */
public class JsonAppUpdateInfo {

	private String txncode;
	private String version;
	private String version_type;
	private String responsecode;
	private String responsedesc;
	private String type;
	private String content;
	private String url;
	private String apk_url;

	public String getResponsecode() {
		return responsecode;
	}

	public String getResponsedesc() {
		return responsedesc;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setTxncode(String txncode) {
		this.txncode = txncode;
	}

	public void setVersion_type(String version_type) {
		this.version_type = version_type;
	}

	/** "2" marks a forced update. */
	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getApk_url() {
		return apk_url;
	}
}
