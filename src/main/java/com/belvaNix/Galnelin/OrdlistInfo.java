/*
 * Holds one order row as raw string fields, passes it between Android components as a Parcelable,
 * and turns it into an OrdInfo for display. getOrdInfo copies ids, amounts, date and time, then
 * picks one of three tables by issuer code to map the raw one-character ordstate to a display
 * code. It then looks up a Chinese label for that mapped code. The mapping and label methods also
 * store their results in otherOrdstate and ordstatedesc, so repeated calls on one object share
 * that state.
 */
package com.belvaNix.Galnelin;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrdlistInfo implements Parcelable
{
	private String cardno;
	private String ordid;
	private String ordamt;
	private String chargestate;
	private String unbrokentime;
	private String ordstatedesc;
	/**
	 * Scratch result of the three ordstate mappings and is not parceled. A raw state that no table
	 * matches leaves whatever an earlier call stored, which is null on a fresh object.
	 */
	private String otherOrdstate;
	private String ordtxntime;
	private String ordtxndate;
	private String txnamt;
	private String ordstate;
	private String backflag;
	public String payway;
	
	private String getBackflag() {
		return backflag;
	}

	private String getBeijingOrdstate(){
		// Only an ordstate of exactly one character is mapped. Null, empty or longer values leave
		// curr as the zero char, which no case matches, so the previous otherOrdstate is returned.
		char curr = 0;  
		if(ordstate != null && ordstate.length() == 1){
			curr = ordstate.charAt(0);    
		}  
		switch(curr){
		case '0':
			otherOrdstate = "6";
			break;
		case '1':
			otherOrdstate = "2";
			break;
		case '2':
			otherOrdstate = "3";
			break;
		case '3':
			otherOrdstate = "2";
			break;
		case '4':
			otherOrdstate = "6";
			break;
		case '5':
			otherOrdstate = "0";
			break;
		case '6':
			otherOrdstate = "2";
			break;
		case '7':
			otherOrdstate = "3";
			break;
		case '8':
			otherOrdstate = "4";
			break;
		case '9':
			otherOrdstate = "1";
			break;
		case 'A':
			otherOrdstate = "5";
			break;
		// Only 'B' reads backflag and chargestate, tested in order: backflag "2" needs chargestate
		// "1", while backflag "1" or "3" also accept a null chargestate, and each of these gives
		// "3". Otherwise chargestate "2" or "3" gives "5". For example, backflag "2" with
		// chargestate "2" fails the first three tests and yields "5".
		case 'B':
			if("2".equals(backflag) && "1".equals(chargestate)){
				otherOrdstate = "3";
			}else if("1".equals(backflag) && (chargestate == null || "1".equals(chargestate))){
				otherOrdstate = "3";
			}else if("3".equals(backflag) && (chargestate == null || "1".equals(chargestate))){
				otherOrdstate = "3";
			}else if("2".equals(chargestate) || "3".equals(chargestate)){
					otherOrdstate = "5";
			}
			break;
		case 'C':
			otherOrdstate = "0";
			break;
		case 'D':
			otherOrdstate = "5";
			break;
		case 'E':
			otherOrdstate = "5";
			break;
		}
		return otherOrdstate;
	}
	
	/**
	 * Differs from getBeijingOrdstate: '4' gives "5" not "6", '6' gives "7", 'A' gives "2", 'F'
	 * and 'Z' give "4", and 'B' through 'E' are not mapped.
	 */
	private String getHebeiOrdstate(){
		char curr = 0;  
		if(ordstate != null && ordstate.length() == 1){
			curr = ordstate.charAt(0);    
		}  
		switch(curr){
		case '0':
			otherOrdstate = "6";
			break;
		case '1':
			otherOrdstate = "2";
			break;
		case '2':
			otherOrdstate = "3";
			break;
		case '3':
			otherOrdstate = "2";
			break;
		case '4':
			otherOrdstate = "5";
			break;
		case '5':
			otherOrdstate = "0";
			break;
		case '6':
			otherOrdstate = "7";
			break;
		case '7':
			otherOrdstate = "3";
			break;
		case '8':
			otherOrdstate = "4";
			break;
		case '9':
			otherOrdstate = "1";
			break;
		case 'A':
			otherOrdstate = "2";
			break;
		case 'F':
			otherOrdstate = "4";
			break;
		case 'Z':
			otherOrdstate = "4";
			break;
		}
		return otherOrdstate;
	}
	
	/**
	 * Used for every issuer code other than "1000" and "3000"; the same as getHebeiOrdstate except
	 * that '6' maps to "2".
	 */
	private String getOtherOrdstate(){
		char curr = 0;  
		if(ordstate != null && ordstate.length() == 1){
			curr = ordstate.charAt(0);    
		}  
		switch(curr){
		case '0':
			otherOrdstate = "6";
			break;
		case '1':
			otherOrdstate = "2";
			break;
		case '2':
			otherOrdstate = "3";
			break;
		case '3':
			otherOrdstate = "2";
			break;
		case '4':
			otherOrdstate = "5";
			break;
		case '5':
			otherOrdstate = "0";
			break;
		case '6':
			otherOrdstate = "2";
			break;
		case '7':
			otherOrdstate = "3";
			break;
		case '8':
			otherOrdstate = "4";
			break;
		case '9':
			otherOrdstate = "1";
			break;
		case 'A':
			otherOrdstate = "2";
			break;
		case 'F':
			otherOrdstate = "4";
			break;
		case 'Z':
			otherOrdstate = "4";
			break;
		}
		return otherOrdstate;
	}
	
    private String getOrdamt() {
		return ordamt;
	}


	private String getOrdid() {
		return ordid;
	}


	/**
	 * Takes a mapped code, not the raw ordstate, and labels "0" through "7", with "2" and "7"
	 * sharing one label. Any other value, null included, returns the previously stored
	 * ordstatedesc.
	 */
	private String getOrdstatedesc(String curr){
		char curr1 = 0; 
		if(curr != null && curr.length() == 1){
			curr1 = curr.charAt(0);    
		}  

		switch(curr1){
		case '0':
			ordstatedesc = "充值完成";
			break;
		case '1':
			ordstatedesc = "已全额退款";
			break;
		case '2':
			ordstatedesc = "待写卡";
			break;
		case '3':
			ordstatedesc = "充值中";
			break;
		case '4':
			ordstatedesc = "退款中";
			break;
		case '5':
			ordstatedesc = "订单异常";
			break;
		case '6':
			ordstatedesc = "未支付";
			break;
		case '7':
			ordstatedesc = "待写卡";
			break;
		}
		return ordstatedesc;
	}
	
	private String getOrdtxndate() {
		return ordtxndate;
	}


	private String getOrdtxntime() {
		return ordtxntime;
	}


	private String getTxnamt() {
		return txnamt;
	}


	/**
	 * Joins ordtxndate and ordtxntime into one yyyyMMddHHmmss string, an 8-digit date followed by
	 * a 6-digit time, and reformats it with dashes and colons. If parsing fails, for example when
	 * a null field makes the text start with "null", the previous unbrokentime is returned.
	 */
	private String getUnbrokentime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");  
		try {
			Date d = sdf.parse(ordtxndate+ordtxntime);
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
			unbrokentime = sdf.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return unbrokentime;
	}

	
	
	private void setBackflag(String backflag) {
		this.backflag = backflag;
	}


	private void setOrdamt(String ordamt) {
		this.ordamt = ordamt;
	}


	private void setOrdid(String ordid) {
		this.ordid = ordid;
	}


	private void setOrdtxndate(String ordtxndate) {
		this.ordtxndate = ordtxndate;
	}


	private void setOrdtxntime(String ordtxntime) {
		this.ordtxntime = ordtxntime;
	}

	private void setTxnamt(String txnamt) {
		this.txnamt = txnamt;
	}

	public static final Parcelable.Creator<OrdlistInfo> CREATOR = new Creator<OrdlistInfo>() {  
	    public OrdlistInfo[] newArray(int size) {  
	        return new OrdlistInfo[size];  
	     }  
	     
	    public OrdlistInfo createFromParcel(Parcel in) {  
	        return new OrdlistInfo(in);  
	    }  
	 }; 
	
	/**
	 * Builds a fresh OrdInfo on each call; cardno, pagetotal and rectotal come from the arguments,
	 * not from this object. cardissuecode "1000" selects the Beijing table, "3000" the Hebei
	 * table, and anything else, null included, getOtherOrdstate.
	 */
	public OrdInfo getOrdInfo(String pagetotal, String rectotal, String cardno,String cardissuecode){
		OrdInfo info = new OrdInfo();
		info.ordid = getOrdid();
		info.ordamt = getOrdamt();
		info.cardno = cardno;
		info.ordtxndate = getOrdtxndate();
		info.ordtxntime = getOrdtxntime();
		info.txnamt = getTxnamt();
		info.pagetotal = pagetotal;
		info.rectotal = rectotal;
		if("1000".equals(cardissuecode)){
			info.ordstate = getBeijingOrdstate();
		}else if("3000".equals(cardissuecode)){
			info.ordstate = getHebeiOrdstate();
		}else{
			info.ordstate = getOtherOrdstate();
		}	
		// The label is taken from the mapped code just stored, so the mapping must run first; raw
		// '5', for example, maps to "0" in all three tables and gets the "0" label.
		info.ordstatedesc = getOrdstatedesc(info.ordstate);
		return info;
	}

	
	
	/**
	 * @return the payway
	 */
	public String getPayway() {
		return payway;
	}

	/**
	 * @param payway the payway to set
	 */
	public void setPayway(String payway) {
		this.payway = payway;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes twelve strings that the Parcel constructor reads back by position, so any added,
	 * removed or reordered field must be changed in both places.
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
		dest.writeString(payway);
	}
	
	private OrdlistInfo(Parcel in){
		cardno = in.readString();
		ordid = in.readString();
		ordamt = in.readString();
		txnamt = in.readString();
		ordtxntime = in.readString();
		ordtxndate = in.readString();
		ordstate = in.readString();
		chargestate = in.readString();
		unbrokentime = in.readString();
		ordstatedesc = in.readString();
		backflag = in.readString();
		payway = in.readString();
	}
	
	public OrdlistInfo(){}
}
