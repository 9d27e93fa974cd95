/*
 * Holds one order record as strings that are filled through setters or rebuilt from a Parcel, so
 * Android components can pass it between each other. Two getters compute their value instead of
 * returning the stored one: getOrdstatedesc maps the one-character ordstate code to a label, and
 * getUnbrokentime reformats ordtxndate plus ordtxntime. Each of these two getters also writes its
 * result back into its field. writeToParcel and the private Parcel constructor share one field
 * order, and the parcel carries whatever derived values were last stored.
 */
package com.example.vfuchonglib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConsumeOrdlistInfo implements Parcelable {
	private String cardno;
	private String ordid;
	private String ordamt;
	private String txnamt;
	private String ordtxndate;
	private String ordtxntime;
	private String ordstate;
	private String chargestate;
	private String backflag;
	/**
	 * Display timestamp that getUnbrokentime overwrites on each successful parse; otherwise it
	 * keeps the value from the setter or the parcel.
	 */
	private String unbrokentime;
	/**
	 * Label that getOrdstatedesc overwrites whenever ordstate matches one of its listed codes.
	 */
	private String ordstatedesc;
	private String paytype;

	public String getBackflag() {
		return backflag;
	}

	public String getCardno() {
		return cardno;
	}

	public String getChargestate() {
		return chargestate;
	}

	public String getOrdamt() {
		return ordamt;
	}

	public String getOrdid() {
		return ordid;
	}

	public String getOrdstate() {
		return ordstate;
	}

	/**
	 * Uses the state only when ordstate is exactly one character. A null, empty or longer value
	 * leaves c at 0, which matches no case, so the method returns whatever ordstatedesc already
	 * held, and that can be null. Any single character outside '0'–'9' and 'A'–'E', including
	 * lowercase letters, does the same. For example, ordstate "5" stores "充值完成" in the field and
	 * returns it.
	 */
	public String getOrdstatedesc() {
		char c = 0;
		if (ordstate != null && ordstate.length() == 1) {
			c = ordstate.charAt(0);
		}
		switch (c) {
		case '0':
			ordstatedesc = "未支付";
			break;
		case '1':
			ordstatedesc = "待写卡";
			break;
		case '2':
			ordstatedesc = "异常订单";
			break;
		case '3':
			ordstatedesc = "待写卡";
			break;
		case '4':
			ordstatedesc = "异常订单";
			break;
		case '5':
			ordstatedesc = "充值完成";
			break;
		case '6':
			ordstatedesc = "待写卡";
			break;
		case '7':
			ordstatedesc = "异常订单";
			break;
		case '8':
			ordstatedesc = "退款中";
			break;
		case '9':
			ordstatedesc = "已全额退款";
			break;
		case 'A':
			ordstatedesc = "异常订单";
			break;
		case 'B':
			if ("2".equals(getChargestate())) {
				ordstatedesc = "异常订单";
			} else if ("3".equals(getChargestate())) {
				ordstatedesc = "异常订单";
			} else if ("0".equals(getChargestate())) {
				ordstatedesc = "充值完成";
			} else {
				ordstatedesc = "异常订单";
			}
			ordstatedesc = "异常订单";
			break;
		case 'C':
			ordstatedesc = "充值完成";
			break;
		case 'D':
			ordstatedesc = "充值失败";
			break;
		case 'E':
			ordstatedesc = "异常订单";
			break;
		}
		return ordstatedesc;
	}

	public String getOrdtxndate() {
		return ordtxndate;
	}

	public String getOrdtxntime() {
		return ordtxntime;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getTxnamt() {
		return txnamt;
	}

	/**
	 * Joins ordtxndate and ordtxntime and parses them as one yyyyMMddHHmmss string, so the date
	 * must supply eight digits and the time six, such as "143005" for 14:30:05. The Date is then
	 * formatted with dashes and colons. A null ordtxndate becomes the text "null", which cannot
	 * parse. On ParseException the trace is printed and the previously stored unbrokentime is
	 * returned. Both formatters are created per call, so no instance is shared between callers.
	 */
	public String getUnbrokentime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			Date date = sdf.parse(ordtxndate + ordtxntime);
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			unbrokentime = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return unbrokentime;
	}

	public void setBackflag(String backflag) {
		this.backflag = backflag;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public void setChargestate(String chargestate) {
		this.chargestate = chargestate;
	}

	public void setOrdamt(String ordamt) {
		this.ordamt = ordamt;
	}

	public void setOrdid(String ordid) {
		this.ordid = ordid;
	}

	public void setOrdstate(String ordstate) {
		this.ordstate = ordstate;
	}

	public void setOrdstatedesc(String ordstatedesc) {
		this.ordstatedesc = ordstatedesc;
	}

	public void setOrdtxndate(String ordtxndate) {
		this.ordtxndate = ordtxndate;
	}

	public void setOrdtxntime(String ordtxntime) {
		this.ordtxntime = ordtxntime;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public void setTxnamt(String txnamt) {
		this.txnamt = txnamt;
	}

	public void setUnbrokentime(String unbrokentime) {
		this.unbrokentime = unbrokentime;
	}

	@Override
	public String toString() {
		return "OrdlistInfo{" + "cardno='" + cardno + '\'' + ", ordid='"
				+ ordid + '\'' + ", ordamt='" + ordamt + '\'' + ", txnamt='"
				+ txnamt + '\'' + ", ordtxndate='" + ordtxndate + '\''
				+ ", ordtxntime='" + ordtxntime + '\'' + ", ordstate='"
				+ ordstate + '\'' + ", chargestate='" + chargestate + '\''
				+ ", backflag='" + backflag + '\'' + ", unbrokentime='"
				+ unbrokentime + '\'' + ", ordstatedesc='" + ordstatedesc
				+ '\'' + ", paytype='" + paytype + '\'' + '}';
	}

	/**
	 * Returns 0 because every field is a string and none is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes twelve strings in a fixed order, with time before date and the cached unbrokentime
	 * and ordstatedesc written as they stand. The Parcel constructor reads them back one for one,
	 * so changing either side alone shifts every later field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cardno);
		dest.writeString(ordid);
		dest.writeString(ordamt);
		dest.writeString(txnamt);
		dest.writeString(ordtxntime);
		dest.writeString(ordtxndate);
		dest.writeString(ordstate);
		dest.writeString(chargestate);
		dest.writeString(unbrokentime);
		dest.writeString(ordstatedesc);
		dest.writeString(backflag);
		dest.writeString(paytype);
	}

	/**
	 * Android calls this creator to rebuild single instances and arrays when unparceling.
	 */
	public static final Parcelable.Creator<ConsumeOrdlistInfo> CREATOR = new Creator<ConsumeOrdlistInfo>() {

		@Override
		public ConsumeOrdlistInfo createFromParcel(Parcel source) {
			return new ConsumeOrdlistInfo(source);
		}

		@Override
		public ConsumeOrdlistInfo[] newArray(int size) {
			return new ConsumeOrdlistInfo[size];
		}
	};

	/**
	 * Reads in exactly the order writeToParcel wrote.
	 */
	private ConsumeOrdlistInfo(Parcel source) {
		this.cardno = source.readString();
		this.ordid = source.readString();
		this.ordamt = source.readString();
		this.txnamt = source.readString();
		this.ordtxntime = source.readString();
		this.ordtxndate = source.readString();
		this.ordstate = source.readString();
		this.chargestate = source.readString();
		this.unbrokentime = source.readString();
		this.ordstatedesc = source.readString();
		this.backflag = source.readString();
		this.paytype = source.readString();

	}

	/**
	 * Leaves every field null until the setters run.
	 */
	public ConsumeOrdlistInfo() {
	}
}
