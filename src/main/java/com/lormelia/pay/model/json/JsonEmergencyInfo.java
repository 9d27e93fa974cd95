/*
 * Holds an alert message as a bean of nine String fields: id, title, title_desc, level, url and
 * create_time, with txncode, responsecode and responsedesc alongside. Every accessor reads or
 * writes exactly one field with no validation, and fields that are never set stay null.
 */
package com.lormelia.pay.model.json;

public class JsonEmergencyInfo {

	private String create_time;
	private String id;
	private String level;
	private String responsecode;
	private String responsedesc;
	private String title;
	private String title_desc;
	private String txncode;
	private String url;

	/**
	 * Leaves all nine fields null; values arrive only through the setters.
	 */
	public JsonEmergencyInfo() {
		super();
	}
	
	public String getCreate_time() {
		return create_time;
	}

	public String getId() {
		return id;
	}

	public String getLevel() {
		return level;
	}

	public String getResponsecode() {
		return responsecode;
	}

	public String getResponsedesc() {
		return responsedesc;
	}

	public String getTitle() {
		return title;
	}

	public String getTitle_desc() {
		return title_desc;
	}

	public String getTxncode() {
		return txncode;
	}

	public String getUrl() {
		return url;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setResponsecode(String responsecode) {
		this.responsecode = responsecode;
	}

	public void setResponsedesc(String responsedesc) {
		this.responsedesc = responsedesc;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitle_desc(String title_desc) {
		this.title_desc = title_desc;
	}

	public void setTxncode(String txncode) {
		this.txncode = txncode;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Lists eight of the nine fields, in an order that differs from the declarations. url is
		// left out, so a printed instance never shows it even when it is set.
		return "JsonEmergencyInfo{" +
				"title_desc='" + title_desc + '\'' +
				", create_time='" + create_time + '\'' +
				", level='" + level + '\'' +
				", title='" + title + '\'' +
				", txncode='" + txncode + '\'' +
				", id='" + id + '\'' +
				", responsecode='" + responsecode + '\'' +
				", responsedesc='" + responsedesc + '\'' +
				'}';
	}
}
