/*
 * Holds a user-submitted text as a bean of ten String fields: content and type, mobile_num,
 * card_no and token, app_version and opert_system, plus txncode, responsecode and responsedesc.
 * Each accessor reads or writes one field with no checks or conversion.
 */
package com.lormelia.pay.model.json;

/**
 * Declares no constructor, no toString and no Serializable. It gets the implicit no-argument
 * constructor, leaves every field null until set, and prints in the default Object form.
 */
public class JsonOpinionInfo {

	private String app_version;
	private String card_no;
	private String content;
	private String mobile_num;
	private String opert_system;
	private String responsecode;
	private String responsedesc;
	private String token;
	private String txncode;
	private String type;

	public String getApp_version() {
		return app_version;
	}

	public String getCard_no() {
		return card_no;
	}

	public String getContent() {
		return content;
	}

	public String getMobile_num() {
		return mobile_num;
	}

	public String getOpert_system() {
		return opert_system;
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

	public String getType() {
		return type;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMobile_num(String mobile_num) {
		this.mobile_num = mobile_num;
	}

	public void setOpert_system(String opert_system) {
		this.opert_system = opert_system;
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

	public void setType(String type) {
		this.type = type;
	}

}
