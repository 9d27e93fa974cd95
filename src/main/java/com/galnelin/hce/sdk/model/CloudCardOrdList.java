/*
 * Holds one card order record as plain String fields and adds two values computed on read: a
 * Chinese status label from getOrdstatedesc and a display time from getUnbrokentime. The class
 * implements Android's Parcelable, so writeToParcel and the Parcel constructor copy 24 stored
 * fields. Both must list those fields in the same order, because a Parcel is read back by
 * position. The label and display-time fields are left out of the parcel, and each getter rebuilds
 * its value from parcelled fields.
 */
package com.galnelin.hce.sdk.model;

import app.hce.util.DateUtil;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudCardOrdList implements Parcelable {
    /** 交易日期 */
    private String transRecvDate;
    /** 交易时间 */
    private String transRecvTime;
    /** 收单机构代码 */
    private String acqInsId;
    /** 商户号 */
    private String mchntCodeIn;
    /** 区域编号 */
    private String cardCity;
    /** 交易类型 */
    private String transType;
    /** 订单号 */
    private String orderNo;
    /** 订单状态 */
    private String state;
    /** 押金 */
    private String deposit;
    /** 渠道交易金额 */
    private String transAmtChnl;
    /** 支付方式 */
    private String payType;
    /** 支付订单号 */
    private String payOrderId;
    /** 云卡卡号 */
    private String cardnoVfc;
    /** 交易账号 */
    private String cardno;
    /** 用户ID */
    private String userid;
    /** 卡类型 */
    private String cardType;
    /** 交易注册日期 */
    private String regDate;
    /** 交易注册时间 */
    private String regTime;
    /** 卡有效期 */
    private String effDate;
    /** 基础费用 */
    private String baseFee;
    /** 面值 */
    private String faceValue;
    /** 订单类型 */
    private String orderType;
    /** 卡内号 */
    private String cardInnerNo;
    /** 支付金额 */
    private String payAmt;
    /** Order status description, derived from state and order type */
    private String ordstatedesc;
    /** 格式化后的交易时间 */
    private String unbrokentime;


    public String getCardInnerNo() {
        return cardInnerNo;
    }

    public void setCardInnerNo(String cardInnerNo) {
        this.cardInnerNo = cardInnerNo;
    }

    /**
     * Together with transRecvTime, this supplies the input that getUnbrokentime joins and
     * reformats, so changing either changes the next display time.
     */
    public String getTransRecvDate() {
        return transRecvDate;
    }

    public void setTransRecvDate(String transRecvDate) {
        this.transRecvDate = transRecvDate;
    }

    public String getTransRecvTime() {
        return transRecvTime;
    }

    public void setTransRecvTime(String transRecvTime) {
        this.transRecvTime = transRecvTime;
    }

    public String getAcqInsId() {
        return acqInsId;
    }

    public void setAcqInsId(String acqInsId) {
        this.acqInsId = acqInsId;
    }

    public String getMchntCodeIn() {
        return mchntCodeIn;
    }

    public void setMchntCodeIn(String mchntCodeIn) {
        this.mchntCodeIn = mchntCodeIn;
    }

    public String getCardCity() {
        return cardCity;
    }

    public void setCardCity(String cardCity) {
        this.cardCity = cardCity;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * The state code is read by getOrdstatedesc, and its meaning depends on orderType: for
     * example, "3" is paid under type "00" but recharging under "01" or "02".
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getTransAmtChnl() {
        return transAmtChnl;
    }

    public void setTransAmtChnl(String transAmtChnl) {
        this.transAmtChnl = transAmtChnl;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getCardnoVfc() {
        return cardnoVfc;
    }

    public void setCardnoVfc(String cardnoVfc) {
        this.cardnoVfc = cardnoVfc;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getEffDate() {
        return effDate;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public String getBaseFee() {
        return baseFee;
    }

    public void setBaseFee(String baseFee) {
        this.baseFee = baseFee;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    /**
     * The order type selects which status table getOrdstatedesc applies; only "00", "01", "02" and
     * "22" have a table.
     */
    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Computes the label on every call from getState and getOrderType, stores it in ordstatedesc
     * and returns that field. When no branch matches, the field is not reassigned, so the call
     * returns what it held before: null on a fresh or unparcelled object, otherwise the last label
     * computed. Example: type "01" with state "2" gives "已支付", while type "00" with state "2"
     * gives "交易中".
     */
    public String getOrdstatedesc() {
            String orderstatus = this.getState();
            String ordertype = this.getOrderType();
            // Type "00" maps states 0, 1/3, 5, 8, 9 and the group 2/4/6/7/A/G; any other state,
            // null included, keeps the previous label.
            if("00".equals(ordertype)) {
                if("0".equals(orderstatus)){
                    ordstatedesc = "未支付";
                }else if("1".equals(orderstatus) || "3".equals(orderstatus)){
                    ordstatedesc = "已支付";
                }else if("5".equals(orderstatus)){
                    ordstatedesc = "交易完成";
                }else if("8".equals(orderstatus)){
                    ordstatedesc = "退款申请";
                }else if("9".equals(orderstatus)){
                    ordstatedesc = "退款成功";
                }else if("2".equals(orderstatus) ||"4".equals(orderstatus) ||"6".equals(orderstatus)
                        ||"7".equals(orderstatus)||"A".equals(orderstatus)||"G".equals(orderstatus)){
                    ordstatedesc = "交易中";
                }

            }else if("01".equals(ordertype) || "02".equals(ordertype)) {
                if("0".equals(orderstatus)){
                    ordstatedesc = "未支付";
                }else if("1".equals(orderstatus) || "2".equals(orderstatus)){
                    ordstatedesc = "已支付";
                }else if("3".equals(orderstatus)){
                    ordstatedesc = "充值中";
                }else if("C".equals(orderstatus)){
                    ordstatedesc = "交易完成";
                }else{
                    // "D" and any other status count as failed
                    ordstatedesc = "交易失败";
                }
            }else if("22".equals(ordertype)){
                if("0".equals(orderstatus)){
                    ordstatedesc = "交易失败";
                }else if("C".equals(orderstatus)){
                    ordstatedesc = "交易完成";
                }else if("D".equals(orderstatus)){
                    ordstatedesc = "交易失败";
                }
            }
        // For a null or unlisted order type none of the branches run, so the stored value is
        // returned unchanged.
        return ordstatedesc;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    /**
     * A value set here lasts only until the next getUnbrokentime call, which overwrites the field.
     */
    public void setUnbrokentime(String unbrokentime) {
        this.unbrokentime = unbrokentime;
    }

    public String getUnbrokentime() {
        // Concatenates date and time and passes the result to DateUtil.reformatDate with the
        // target pattern yyyy-MM-dd HH:mm:ss, storing the result in the field before returning it.
        // String concatenation turns a null part into the text "null" before it reaches
        // reformatDate.
        return unbrokentime = DateUtil.reformatDate(getTransRecvDate() + getTransRecvTime(), "yyyy-MM-dd HH:mm:ss");
    }


    @Override
    public int describeContents() {
        // Zero tells Android the parcel carries no file descriptors, which matches the fact that
        // only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the read order in the Parcel constructor; adding, removing or
        // reordering a field here without the same change there shifts every later value into the
        // wrong field.
        dest.writeString(this.transRecvDate);
        dest.writeString(this.transRecvTime);
        dest.writeString(this.acqInsId);
        dest.writeString(this.mchntCodeIn);
        dest.writeString(this.cardCity);
        dest.writeString(this.transType);
        dest.writeString(this.orderNo);
        dest.writeString(this.state);
        dest.writeString(this.deposit);
        dest.writeString(this.transAmtChnl);
        dest.writeString(this.payType);
        dest.writeString(this.payOrderId);
        dest.writeString(this.cardnoVfc);
        dest.writeString(this.cardno);
        dest.writeString(this.userid);
        dest.writeString(this.cardType);
        dest.writeString(this.regDate);
        dest.writeString(this.regTime);
        dest.writeString(this.effDate);
        dest.writeString(this.baseFee);
        dest.writeString(this.faceValue);
        dest.writeString(this.orderType);
        dest.writeString(this.cardInnerNo);
        dest.writeString(this.payAmt);
    }

    /**
     * Reads the 24 strings back by position, in exactly the order writeToParcel wrote them;
     * ordstatedesc and unbrokentime stay null until their getters run.
     */
    protected CloudCardOrdList(Parcel in) {
        this.transRecvDate = in.readString();
        this.transRecvTime = in.readString();
        this.acqInsId = in.readString();
        this.mchntCodeIn = in.readString();
        this.cardCity = in.readString();
        this.transType = in.readString();
        this.orderNo = in.readString();
        this.state = in.readString();
        this.deposit = in.readString();
        this.transAmtChnl = in.readString();
        this.payType = in.readString();
        this.payOrderId = in.readString();
        this.cardnoVfc = in.readString();
        this.cardno = in.readString();
        this.userid = in.readString();
        this.cardType = in.readString();
        this.regDate = in.readString();
        this.regTime = in.readString();
        this.effDate = in.readString();
        this.baseFee = in.readString();
        this.faceValue = in.readString();
        this.orderType = in.readString();
        this.cardInnerNo = in.readString();
        this.payAmt = in.readString();
    }

    /**
     * Android requires this public static CREATOR field to rebuild instances, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<CloudCardOrdList> CREATOR = new Creator<CloudCardOrdList>() {
        @Override
        public CloudCardOrdList createFromParcel(Parcel source) {
            return new CloudCardOrdList(source);
        }

        @Override
        public CloudCardOrdList[] newArray(int size) {
            // Returns an array of the requested size whose slots all start null.
            return new CloudCardOrdList[size];
        }
    };
}
