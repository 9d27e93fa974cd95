/*
 * Carries one order record of twelve string fields between Android components as a Parcelable.
 * writeToParcel and the private Parcel constructor move the fields in the same fixed order, and
 * CREATOR calls that constructor when a Parcel is unmarshalled. The public no-argument constructor
 * leaves every field null.
 */
package com.lormelia.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsumeOrdlistInfo implements Parcelable {
	private String cardNo;
	private String ordId;
	private String ordAmt;
	private String txnAmt;
	private String ordTxnTime;
	private String ordTxnDate;
	private String ordState;
	private String chargeState;

	private String unbrokenTime;
	private String ordStateDesc;
	private String backFlag;
	private String payType;

	@Override
	public String toString() {
		// The label reads "OrdlistInfo", the same as the OrdlistInfo class prints, so log output
		// does not tell the two types apart.
		return "OrdlistInfo{" + "cardno='" + cardNo + '\'' + ", ordid='" + ordId + '\'' + ", ordamt='" + ordAmt + '\'' +
				", txnamt='" + txnAmt + '\'' + ", ordtxndate='" + ordTxnDate + '\'' + ", ordtxntime='" + ordTxnTime  + '\'' +
				", ordstate='" + ordState + '\'' + ", chargestate='" + chargeState + '\'' + ", backflag='" + backFlag
				+ '\'' + ", unbrokentime='" + unbrokenTime + '\'' + ", ordstatedesc='" + ordStateDesc + '\'' +
				", paytype='" + payType + '\'' + '}';
	}
	
    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order, with ordTxnTime before ordTxnDate, must match the reads in the Parcel
		// constructor exactly; reordering or adding a field on one side only shifts every later
		// value into the wrong field.
		dest.writeString(cardNo);
		dest.writeString(ordId);
		dest.writeString(ordAmt);
		dest.writeString(txnAmt);
		dest.writeString(ordTxnTime);
		dest.writeString(ordTxnDate);
		dest.writeString(ordState);
		dest.writeString(chargeState);
		dest.writeString(unbrokenTime);
		dest.writeString(ordStateDesc);
        dest.writeString(backFlag);
        dest.writeString(payType);

	}

	public static final Parcelable.Creator<ConsumeOrdlistInfo> CREATOR = new Parcelable.Creator<ConsumeOrdlistInfo>() {
		public ConsumeOrdlistInfo createFromParcel(Parcel in) {
			return new ConsumeOrdlistInfo(in);
		}

		public ConsumeOrdlistInfo[] newArray(int size) {
			return new ConsumeOrdlistInfo[size];
		}
	};

	private ConsumeOrdlistInfo(Parcel in) {
		cardNo = in.readString();
		ordId = in.readString();
		ordAmt = in.readString();
		txnAmt = in.readString();
		ordTxnTime = in.readString();
		ordTxnDate = in.readString();
		ordState = in.readString();
		chargeState = in.readString();
		unbrokenTime = in.readString();
		ordStateDesc = in.readString();
        backFlag = in.readString();
        payType = in.readString();
	}

	/**
	 * Fields stay null until unparcelling or reflective assignment fills them, since the class
	 * declares no setters.
	 */
	public ConsumeOrdlistInfo() {

	}
	
}
