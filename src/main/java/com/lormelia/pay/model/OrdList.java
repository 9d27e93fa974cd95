/*
 * Models one order as a Parcelable of twenty-one string fields and derives display state from the
 * raw trade codes. deriveOrderState maps tradeType, tradeStateDetail and in one case tradeSubtype
 * into the orderState code. describeOrderState calls it and turns that code into a Chinese text
 * kept in ordStateDesc, and formatTxnDate rewrites txnDate into unbrokenTime. These methods store
 * their results in fields as well as returning them, so calling them before writeToParcel carries
 * the results into the parcel.
 */
package com.lormelia.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrdList implements Parcelable {
    private String balance;
    private String fee;
    private String feeRate;
    private String goodsBody;
    private String goodsDetail;
    private String mchOrderid;
    private String orderAmt;
    private String pltOrderid;
    private String remark;
    private String ssn;
    /**
     * deriveOrderState does not read this field but works on tradeStateDetail; it is only carried
     * through the parcel and toString.
     */
    private String tradeState;
    private String tradeStateDetail;
    private String tradeSubtype;
    private String tradeType;
    private String txnAmt;
    private String txnDate;
    /**
     * Written by formatTxnDate; it keeps its previous value when txnDate fails to parse.
     */
    private String unbrokenTime;
    /**
     * Written by describeOrderState or setOrdStateDesc; describeOrderState leaves it unchanged
     * when orderState matches none of its codes.
     */
    private String ordStateDesc;
    private String cardNo;
    private String cardOrderid;
    /**
     * Has no setter: only the Parcel constructor and deriveOrderState assign it, so a new object
     * starts with null.
     */
    private String orderState;

    /**
     * Reads the twenty-one strings in exactly the order writeToParcel writes them; changing one
     * list without the other misassigns every later field.
     */
    protected OrdList(Parcel in) {
        balance = in.readString();
        fee = in.readString();
        feeRate = in.readString();
        goodsBody = in.readString();
        goodsDetail = in.readString();
        mchOrderid = in.readString();
        orderAmt = in.readString();
        pltOrderid = in.readString();
        remark = in.readString();
        ssn = in.readString();
        tradeState = in.readString();
        tradeStateDetail = in.readString();
        tradeSubtype = in.readString();
        tradeType = in.readString();
        txnAmt = in.readString();
        txnDate = in.readString();
        unbrokenTime = in.readString();
        ordStateDesc = in.readString();
        cardNo = in.readString();
        cardOrderid = in.readString();
        orderState = in.readString();
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * 根据交易类型、交易状态明细和交易子类型计算订单状态
     *
     * @return 订单状态码（含义见 describeOrderState）
     */
    public String deriveOrderState() {
        // Each test is written as "x".equals(field), so a null tradeType or tradeStateDetail
        // matches nothing rather than throwing. A trade type other than "0", "1" or "3", or a
        // detail code no branch lists, leaves orderState as it was, which is null on a fresh
        // object. Example: tradeType "1" with detail "2" gives "4", and with "D" gives "5".
        if ("0".equals(tradeType)) {
            if (("5".equals(tradeStateDetail)) || ("8".equals(tradeStateDetail))) {
                orderState = "1";
            } else if ("0".equals(tradeStateDetail)) {
                // Only this case consults tradeSubtype: detail "0" with subtype "0" gives "3", and
                // any other subtype, null included, gives "2".
                if ("0".equals(tradeSubtype)) {
                    orderState = "3";
                } else {
                    orderState = "2";
                }
            } else if (("1".equals(tradeStateDetail)) || ("4".equals(tradeStateDetail)) ||
                    ("7".equals(tradeStateDetail)) || ("3".equals(tradeStateDetail)) ||
                    ("6".equals(tradeStateDetail)) || ("9".equals(tradeStateDetail))) {
                orderState = "3";
            } else if (("2".equals(tradeStateDetail)) || ("A".equals(tradeStateDetail)) ||
                    ("B".equals(tradeStateDetail))) {
                orderState = "2";
            }
        } else if ("1".equals(tradeType)) {
            if ("8".equals(tradeStateDetail)) {
                orderState = "1";
            } else if (("0".equals(tradeStateDetail)) || ("3".equals(tradeStateDetail)) || ("A".equals(tradeStateDetail)) ||
                    ("B".equals(tradeStateDetail))) {
                orderState = "2";
            } else if (("1".equals(tradeStateDetail)) || ("5".equals(tradeStateDetail)) ||
                    ("6".equals(tradeStateDetail)) || ("7".equals(tradeStateDetail)) ||
                    ("9".equals(tradeStateDetail)) || ("C".equals(tradeStateDetail)) ||
                    ("E".equals(tradeStateDetail))) {
                orderState = "3";
            } else if ("2".equals(tradeStateDetail)) {
                orderState = "4";
            } else if ("D".equals(tradeStateDetail)) {
                orderState = "5";
            }
        } else if ("3".equals(tradeType)) {
            if ("2".equals(tradeStateDetail)) {
                orderState = "1";
            } else if ("8".equals(tradeStateDetail)) {
                // For trade type "3" both this "8" and the "0" below give "6", and success ("1")
                // comes from detail "2", unlike types "0" and "1" where "2" gives "2" or "4".
                orderState = "6";
            } else if (("3".equals(tradeStateDetail)) || ("9".equals(tradeStateDetail)) ||
                    ("A".equals(tradeStateDetail)) || ("B".equals(tradeStateDetail))) {
                orderState = "2";
            } else if (("1".equals(tradeStateDetail)) || ("7".equals(tradeStateDetail))) {
                orderState = "3";
            } else if ("0".equals(tradeStateDetail)) {
                orderState = "6";// 待支付订单
            }
        }
        // The only codes assigned above are "1" to "6"; the returned value is also what
        // describeOrderState reads next.
        return orderState;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    /**
     * 根据订单状态，判定该交易处于成功、失败还是其它。
     *
     * @return 0-其它，1-成功，2-失败，3-异常; 4-审核中，5-提现驳回，6-待支付订单，7-退款成功
     */
    public String describeOrderState() {
        // Called first so the text follows the current trade fields; orderState "0" or "7" can
        // only remain from a parcelled value that this derivation did not overwrite.
        deriveOrderState();

        if ("0".equals(orderState)) {
            ordStateDesc = "其它";
        } else if ("1".equals(orderState)) {
            ordStateDesc = "交易成功";
        } else if ("2".equals(orderState)) {
            ordStateDesc = "交易失败";
        } else if ("3".equals(orderState)) {
            ordStateDesc = "交易异常";
        } else if ("4".equals(orderState)) {
            ordStateDesc = "交易审核中";
        } else if ("5".equals(orderState)) {
            ordStateDesc = "提现已驳回";
        } else if ("6".equals(orderState)) {
            ordStateDesc = "等待支付";
        } else if ("7".equals(orderState)) {
            ordStateDesc = "退款成功";
        }
        // If orderState is null or outside "0" to "7", the previous ordStateDesc is returned
        // unchanged.
        return ordStateDesc;
    }

    public String getPltOrderid() {
        return pltOrderid;
    }

    public String getTradeStateDetail() {
        return tradeStateDetail;
    }

    /**
     * 将交易日期从yyyyMMddHHmmssSSS格式转为yyyy-MM-dd HH:mm:ss格式
     *
     * @return unbrokenTime
     */
    public String formatTxnDate() {
        // Both formats are rebuilt on every call and use the default locale and time zone. The
        // input is expected as 17 digits of year, month, day, hour, minute, second and
        // milliseconds, and the output drops the milliseconds.
        SimpleDateFormat isFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        SimpleDateFormat osFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = isFormat.parse(txnDate);
            unbrokenTime = osFormat.format(date);
        } catch (ParseException e) {
            // The failure is only printed; unbrokenTime keeps its earlier value, possibly null,
            // and that is what the method returns.
            e.printStackTrace();
        }
        return unbrokenTime;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardOrderid(String cardOrderid) {
        this.cardOrderid = cardOrderid;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFeeRate(String feeRate) {
        this.feeRate = feeRate;
    }

    public void setGoodsBody(String goodsBody) {
        this.goodsBody = goodsBody;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public void setMchOrderid(String mchOrderid) {
        this.mchOrderid = mchOrderid;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public void setOrdStateDesc(String ordStateDesc) {
        this.ordStateDesc = ordStateDesc;
    }

    public void setPltOrderid(String pltOrderid) {
        this.pltOrderid = pltOrderid;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public void setTradeStateDetail(String tradeStateDetail) {
        this.tradeStateDetail = tradeStateDetail;
    }

    public void setTradeSubtype(String tradeSubtype) {
        this.tradeSubtype = tradeSubtype;
    }

    @Override
    public String toString() {
        // Labels use snake_case names such as fee_rate and plt_orderid rather than the field
        // names.
        return "OrdList{" +
                "balance='" + balance + '\'' +
                ", fee='" + fee + '\'' +
                ", fee_rate='" + feeRate + '\'' +
                ", goods_body='" + goodsBody + '\'' +
                ", goods_detail='" + goodsDetail + '\'' +
                ", mch_orderid='" + mchOrderid + '\'' +
                ", order_amt='" + orderAmt + '\'' +
                ", plt_orderid='" + pltOrderid + '\'' +
                ", remark='" + remark + '\'' +
                ", ssn='" + ssn + '\'' +
                ", trade_state='" + tradeState + '\'' +
                ", trade_state_detail='" + tradeStateDetail + '\'' +
                ", trade_subtype='" + tradeSubtype + '\'' +
                ", trade_type='" + tradeType + '\'' +
                ", txn_amt='" + txnAmt + '\'' +
                ", txn_date='" + txnDate + '\'' +
                ", unbrokentime='" + unbrokenTime + '\'' +
                ", ordstatedesc='" + ordStateDesc + '\'' +
                ", card_no='" + cardNo + '\'' +
                ", card_orderid='" + cardOrderid + '\'' +
                ", orderState='" + orderState + '\'' +
                '}';
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; each field, null included, goes through writeString, and the matching
     * readString calls in the constructor restore a null as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(balance);
        dest.writeString(fee);
        dest.writeString(feeRate);
        dest.writeString(goodsBody);
        dest.writeString(goodsDetail);
        dest.writeString(mchOrderid);
        dest.writeString(orderAmt);
        dest.writeString(pltOrderid);
        dest.writeString(remark);
        dest.writeString(ssn);
        dest.writeString(tradeState);
        dest.writeString(tradeStateDetail);
        dest.writeString(tradeSubtype);
        dest.writeString(tradeType);
        dest.writeString(txnAmt);
        dest.writeString(txnDate);
        dest.writeString(unbrokenTime);
        dest.writeString(ordStateDesc);
        dest.writeString(cardNo);
        dest.writeString(cardOrderid);
        dest.writeString(orderState);
    }

    public static final Parcelable.Creator<OrdList> CREATOR = new Parcelable.Creator<OrdList>() {
        @Override
        public OrdList createFromParcel(Parcel in) {
            return new OrdList(in);
        }

        @Override
        public OrdList[] newArray(int size) {
            return new OrdList[size];
        }
    };

    /**
     * Leaves every field null; callers fill it through the setters before using the derived-state
     * methods.
     */
    public OrdList() {

    }
}
