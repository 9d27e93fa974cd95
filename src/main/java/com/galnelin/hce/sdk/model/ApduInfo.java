/*
 * Records one APDU exchange as four text fields; ApduLogInfo keeps a list of these.
 */
package com.galnelin.hce.sdk.model;

import java.io.Serializable;

/**
 * Serializable, so instances can be written with Java serialization; every field is a String,
 * which is itself serializable.
 */
public class ApduInfo implements Serializable{

	private String time;
	
	private String receice;

	private String send;
	private String serialNumber;

	public String getReceice() {
		return receice;
	}

	public String getSend() {
		return send;
	}

	public String getSerialNumber()
	{
		return serialNumber;
	}

	public String getTime() {
		return time;
	}

	public void setReceice(String receice) {
		this.receice = receice;
	}

	public void setSend(String send) {
		this.send = send;
	}

	public void setSerialNumber(String serialNumber)
	{
		this.serialNumber = serialNumber;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
