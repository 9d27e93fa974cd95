/*
 * Holds one history order record and lets it pass between Android components as a Parcelable. Most
 * fields are public and also have accessors. getUnbrokentime derives a readable timestamp from
 * ordtxndate and ordtxntime and caches it in unbrokentime, which toString prints as stored.
 * writeToParcel and the private Parcel constructor must handle the same fields in the same order.
 */
package com.belvaNix.Galnelin;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 历史订单信息
 */

public class OrdInfo implements Parcelable {
    public String cardno;
    public String ordid;
    public String ordamt;
    public String txnamt;
    public String ordtxndate;
    public String ordtxntime;
    public String ordstate;
    public String ordstatedesc;
    public String pagetotal;
    public String rectotal;
    private String paytype;
    public String payway;
    private String unbrokentime;

    public String getCardno() {
        return cardno;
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

    public String getOrdstatedesc() {
        return ordstatedesc;
    }

    public String getOrdtxndate() {
        return ordtxndate;
    }

    public String getOrdtxntime() {
        return ordtxntime;
    }

    public String getPagetotal() {
        return pagetotal;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getPayway() {
        return payway;
    }

    public String getRectotal() {
        return rectotal;
    }

    public String getTxnamt() {
        return txnamt;
    }

    public String getUnbrokentime() {
        // Reads ordtxndate + ordtxntime as one yyyyMMddHHmmssSSS string: an 8-digit date plus
        // "093015250" gives 09:30:15.250. A six-digit time is read as yyyyMMddHHmmss. It is
        // rewritten as yyyy-MM-dd HH:mm:ss, dropping milliseconds. Both formats use the default
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ordtxntime != null
                && ordtxntime.length() == 6 ? "yyyyMMddHHmmss" : "yyyyMMddHHmmssSSS");
        try {
            // A null ordtxndate or ordtxntime is concatenated as the text null and makes parse
            // throw. Parsing is lenient, so an out-of-range six-digit time such as 097515 rolls
            // over to 10:15:15 instead of failing.
            Date date = simpleDateFormat.parse(ordtxndate + ordtxntime);
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            unbrokentime = simpleDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // After a ParseException the trace is printed and the earlier unbrokentime is returned:
        // null, or whatever setUnbrokentime or a previous successful call stored.
        return unbrokentime;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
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

    public void setPagetotal(String pagetotal) {
        this.pagetotal = pagetotal;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public void setRectotal(String rectotal) {
        this.rectotal = rectotal;
    }

    public void setTxnamt(String txnamt) {
        this.txnamt = txnamt;
    }

    /**
     * A value set here is replaced the next time getUnbrokentime parses successfully.
     */
    public void setUnbrokentime(String unbrokentime) {
        this.unbrokentime = unbrokentime;
    }

    @Override
    public String toString() {
        // toString never computes unbrokentime, so it shows null until getUnbrokentime or
        // setUnbrokentime has run.
        return "OrdInfo{" +
                "cardno='" + cardno + '\'' +
                ", ordid='" + ordid + '\'' +
                ", ordamt='" + ordamt + '\'' +
                ", txnamt='" + txnamt + '\'' +
                ", ordtxndate='" + ordtxndate + '\'' +
                ", ordtxntime='" + ordtxntime + '\'' +
                ", ordstatedesc='" + ordstatedesc + '\'' +
                ", pagetotal='" + pagetotal + '\'' +
                ", rectotal='" + rectotal + '\'' +
                ", ordstate='" + ordstate + '\'' +
                ", paytype='" + paytype + '\'' +
                ", payway='" + payway + '\'' +
                ", unbrokentime='" + unbrokentime + '\'' +
                '}';
    }

    /**
     * Android looks up the static CREATOR field to rebuild OrdInfo objects; createFromParcel
     * delegates to the private Parcel constructor.
     */
    public static final Creator<OrdInfo> CREATOR = new Creator<OrdInfo>() {
        @Override
        public OrdInfo createFromParcel(Parcel source) {
            return new OrdInfo(source);
        }

        @Override
        public OrdInfo[] newArray(int size) {
            return new OrdInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 marks the parcel as carrying no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these nine fields are written. pagetotal, rectotal, paytype and unbrokentime come
        // back null after a Parcel round trip.
        dest.writeString(cardno);
        dest.writeString(ordid);
        dest.writeString(ordamt);
        dest.writeString(txnamt);
        // ordtxntime is written before ordtxndate, and the constructor reads them in that same
        // order; swapping only one side would exchange the two values.
        dest.writeString(ordtxntime);
        dest.writeString(ordtxndate);
        dest.writeString(ordstate);
        dest.writeString(ordstatedesc);
        dest.writeString(payway);
    }

    /**
     * Declaring the private Parcel constructor removes the implicit no-argument constructor, so
     * this empty one keeps new OrdInfo() available for filling through setters.
     */
    public OrdInfo() {
    }

    private OrdInfo(Parcel in) {
        this.cardno = in.readString();
        this.ordid = in.readString();
        this.ordamt = in.readString();
        this.txnamt = in.readString();
        this.ordtxntime = in.readString();
        this.ordtxndate = in.readString();
        this.ordstate = in.readString();
        this.ordstatedesc = in.readString();
        this.payway = in.readString();
    }
}
