/*
 * Carries one card-to-phone binding record of six strings between Android components through a
 * Parcel. writeToParcel writes the fields in a fixed order and the private Parcel constructor
 * reads them back in that same order, so the two must change together. A field added to one but
 * not the other shifts every later value. Because the only constructor is private, outside code
 * gets instances through CREATOR.
 */
package com.belvaNix.Galnelin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 卡号与手机号绑定记录
 */

public class carOrPhoneOrdList implements Parcelable {


    private String cardno;

    private String mobileno;

    private String mobilecustomerno;

    private String binddate;

    private String bindtime;
    private String bindinstid;

    /**
     * getBindDate, getDindTime and getDindInstid, with their matching setters, map to binddate,
     * bindtime and bindinstid, so search by field name when tracing them.
     */
    public String getBindDate() {

        return binddate;
    }

    public String getCardno() {


        return cardno;
    }

    public String getDindInstid() {


        return bindinstid;
    }

    public String getDindTime() {

        return bindtime;
    }

    public String getMobilecustomerno() {
        return mobilecustomerno;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setBindDate(String binddate) {
        this.binddate = binddate;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setDindInstid(String bindinstid) {
        this.bindinstid = bindinstid;
    }

    public void setDindTime(String bindtime) {
        this.bindtime = bindtime;
    }

    public void setMobilecustomerno(String mobilecustomerno) {
        this.mobilecustomerno = mobilecustomerno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }


    @Override
    public String toString() {
        return "carOrPhoneOrdList" + "= " +
                "[" +
                "cardno=" + cardno + ", " +
                "mobileno=" + mobileno + ", "+
                "mobilecustomerno="+mobilecustomerno+ ", " +
                "binddate="+binddate+ ", " +
                "bindtime="+bindtime+ ", " +
                "bindinstid="+bindinstid+
                "]";
    }

    /**
     * Returning 0 declares no file descriptors among the contents, which matches the strings-only
     * writes below.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardno);
        dest.writeString(mobileno);
        dest.writeString(mobilecustomerno);
        dest.writeString(binddate);
        dest.writeString(bindtime);
        dest.writeString(bindinstid);



    }

    //重写Creator
    public static final Creator<carOrPhoneOrdList> CREATOR = new Creator<carOrPhoneOrdList>() {
        public carOrPhoneOrdList createFromParcel(Parcel in) {
            return new carOrPhoneOrdList(in);
        }

        // The returned array has every element null until the platform fills it.
        public carOrPhoneOrdList[] newArray(int size) {
            return new carOrPhoneOrdList[size];
        }
    };

    //按写入顺序从Parcel读取字段
    private carOrPhoneOrdList(Parcel in) {
        this.cardno = in .readString();
        this.mobileno = in .readString();
        this.mobilecustomerno = in .readString();
        this.binddate = in .readString();
        this.bindtime =in .readString();
        this.bindinstid =in .readString();

    }
}
