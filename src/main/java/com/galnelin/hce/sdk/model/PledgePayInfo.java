/*
 * Carries the request and reply fields of the card-opening, top-up and payment calls as one flat
 * object. Every field is private and reached through accessors that store and return values
 * unchanged, with no validation or conversion. Access is uneven: many fields have both getter and
 * setter, several can only be written and several can only be read. String fields default to null
 * and cityType to 0.
 */
package com.galnelin.hce.sdk.model;

import com.brabetix.baseview.module.VfcCardInfo;

import java.util.List;

/**
 * 开卡、充值、消费等接口的请求与应答
 */
public class PledgePayInfo {
    private String attach;
    private String benefitAmt;
    private String city;
    /**
     * Unlike the string fields, cityType is an int, so it reads 0 rather than null when never
     * assigned.
     */
    private int cityType;
    private String cloudCard;
    private String defaultcity;
    private String instid;
    private String leftBenefitCn;
    private String locationCity;
    /**
     * loginToken and token are separate fields; writing one leaves the other unchanged.
     */
    private String loginToken;
    private String mch_userid;
    private String mchntid;
    private String ordid;
    private String payinst;
    private String paytype;
    private String plt_orderid;
    /**
     * Holds VfcCardInfo entries. This class has no setter for it, and the getter hands out the
     * stored list reference itself.
     */
    private List<VfcCardInfo> querylist;
    private String responsecode;
    private String responsedesc;
    private String syssesq;
    private String trade_state;
    /**
     * Date and time are kept as the strings passed in; no format is checked here.
     */
    private String txndate;
    private String txntime;
    private String userid;
    /**
     * vcardno, card_no, cardno and cloudCardno are four independent fields; setting one leaves the
     * others as they were.
     */
    private String vcardno;
    private String vfcCard;
    private String whitecitylist;
    /**
     * activitySubType and activityType have setters but no getters, so outside code can write them
     * and never read them back here.
     */
    private String activitySubType;
    private String activityType;
    private String card_no;
    private String cardapptype;
    /**
     * The card balance is held as a string and can only be set; nothing here parses it as a
     * number.
     */
    private String cardbal;
    private String cardno;
    private String chnltype;
    private String cloudCardno;
    /**
     * Amounts such as consumeAmt, depositAmt and txmamt are plain strings; this class never
     * parses, compares or totals them.
     */
    private String consumeAmt;
    private String consumecardcity;
    private String datacity;
    private String depositAmt;
    private String depositPltOrderid;
    private String device;
    private String endtime;
    private String fee_type;
    private String goods_body;
    private String goods_detail;
    private String imei;
    private String isneeddata;
    private String mch_username;
    private String mobiletype;
    private String ordtype;
    private String pagerecnum;
    private String pageseq;
    private String queryType;
    private String rechargeType;
    private String sdk_info;
    private String seid;
    private String starttime;
    private String systemver;
    private String time_expire;
    private String token;
    private String transtype;
    private String txmamt;
    private String txncode;
    private String version;
    private String vfcCardChildType;
    private String vfcCardType;
    private String voucherno;

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    /**
     * No method in this class assigns benefitAmt, so this returns null unless the field is filled
     * by other means.
     */
    public String getBenefitAmt() {
        return benefitAmt;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * There is no setter, so this returns 0 unless cityType is filled outside these methods.
     */
    public int getCityType() {
        return cityType;
    }

    /**
     * Readable only; cloudCard is a different field from the set-only cloudCardno.
     */
    public String getCloudCard() {
        return cloudCard;
    }

    /**
     * Readable only; the writable city fields are city and locationCity.
     */
    public String getDefaultcity() {
        return defaultcity;
    }

    public String getInstid() {
        return instid;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    /**
     * leftBenefitCn can be read but is not assigned anywhere in this class.
     */
    public String getLeftBenefitCn() {
        return leftBenefitCn;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getMch_userid() {
        return mch_userid;
    }

    public void setMch_userid(String mch_userid) {
        this.mch_userid = mch_userid;
    }

    public String getMchntid() {
        return mchntid;
    }

    public void setMchntid(String mchntid) {
        this.mchntid = mchntid;
    }

    public String getOrdid() {
        return ordid;
    }

    public void setOrdid(String ordid) {
        this.ordid = ordid;
    }

    public String getPayinst() {
        return payinst;
    }

    public void setPayinst(String payinst) {
        this.payinst = payinst;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getPlt_orderid() {
        return plt_orderid;
    }

    public void setPlt_orderid(String plt_orderid) {
        this.plt_orderid = plt_orderid;
    }

    /**
     * Returns the live list, or null if it was never filled, so code that iterates it has to
     * handle null.
     */
    public List<VfcCardInfo> getQuerylist() {
        return querylist;
    }

    public String getResponsecode() {
        return responsecode;
    }

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }

    public String getResponsedesc() {
        return responsedesc;
    }

    public void setResponsedesc(String responsedesc) {
        this.responsedesc = responsedesc;
    }

    public String getSyssesq() {
        return syssesq;
    }

    public void setSyssesq(String syssesq) {
        this.syssesq = syssesq;
    }

    /**
     * trade_state can only be read; nothing in this class writes it.
     */
    public String getTrade_state() {
        return trade_state;
    }

    public String getTxndate() {
        return txndate;
    }

    public void setTxndate(String txndate) {
        this.txndate = txndate;
    }

    public String getTxntime() {
        return txntime;
    }

    public void setTxntime(String txntime) {
        this.txntime = txntime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getVcardno() {
        return vcardno;
    }

    public void setVcardno(String vcardno) {
        this.vcardno = vcardno;
    }

    /**
     * Readable only; vfcCardType and vfcCardChildType are separate fields that can only be set.
     */
    public String getVfcCard() {
        return vfcCard;
    }

    public String getWhitecitylist() {
        return whitecitylist;
    }

    public void setWhitecitylist(String whitecitylist) {
        this.whitecitylist = whitecitylist;
    }

    public void setActivitySubType(String activitySubType) {
        this.activitySubType = activitySubType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    /**
     * cardapptype can be written but has no getter.
     */
    public void setCardapptype(String cardapptype) {
        this.cardapptype = cardapptype;
    }

    /**
     * Once set, cardbal cannot be read back through this class.
     */
    public void setCardbal(String cardbal) {
        this.cardbal = cardbal;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    /**
     * chnltype, cloudCardno and consumeAmt below are all write-only from outside.
     */
    public void setChnltype(String chnltype) {
        this.chnltype = chnltype;
    }

    public void setCloudCardno(String cloudCardno) {
        this.cloudCardno = cloudCardno;
    }

    public void setConsumeAmt(String consumeAmt) {
        this.consumeAmt = consumeAmt;
    }

    public void setConsumecardcity(String consumecardcity) {
        this.consumecardcity = consumecardcity;
    }

    /**
     * datacity and consumecardcity are set-only, and neither changes city or locationCity.
     */
    public void setDatacity(String datacity) {
        this.datacity = datacity;
    }

    public void setDepositAmt(String depositAmt) {
        this.depositAmt = depositAmt;
    }

    /**
     * depositPltOrderid is independent of plt_orderid, which has both accessors.
     */
    public void setDepositPltOrderid(String depositPltOrderid) {
        this.depositPltOrderid = depositPltOrderid;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * endtime and starttime are stored separately as strings; nothing checks that the start comes
     * before the end.
     */
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * fee_type, isneeddata and ordtype are write-only fields.
     */
    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public String getGoods_body() {
        return goods_body;
    }

    public void setGoods_body(String goods_body) {
        this.goods_body = goods_body;
    }

    public String getGoods_detail() {
        return goods_detail;
    }

    public void setGoods_detail(String goods_detail) {
        this.goods_detail = goods_detail;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIsneeddata(String isneeddata) {
        this.isneeddata = isneeddata;
    }

    public String getMch_username() {
        return mch_username;
    }

    public void setMch_username(String mch_username) {
        this.mch_username = mch_username;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }

    public void setOrdtype(String ordtype) {
        this.ordtype = ordtype;
    }

    /**
     * Paging values are set-only strings, with no range or number check.
     */
    public void setPagerecnum(String pagerecnum) {
        this.pagerecnum = pagerecnum;
    }

    public void setPageseq(String pageseq) {
        this.pageseq = pageseq;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    /**
     * sdk_info and time_expire can be written but not read back here.
     */
    public void setSdk_info(String sdk_info) {
        this.sdk_info = sdk_info;
    }

    public String getSeid() {
        return seid;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getSystemver() {
        return systemver;
    }

    public void setSystemver(String systemver) {
        this.systemver = systemver;
    }

    public void setTime_expire(String time_expire) {
        this.time_expire = time_expire;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * transtype is set-only, like txncode below.
     */
    public void setTranstype(String transtype) {
        this.transtype = transtype;
    }

    public String getTxmamt() {
        return txmamt;
    }

    public void setTxmamt(String txmamt) {
        this.txmamt = txmamt;
    }

    public void setTxncode(String txncode) {
        this.txncode = txncode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVfcCardChildType(String vfcCardChildType) {
        this.vfcCardChildType = vfcCardChildType;
    }

    /**
     * vfcCardType and vfcCardChildType are write-only; vfcCard is the read-only field.
     */
    public void setVfcCardType(String vfcCardType) {
        this.vfcCardType = vfcCardType;
    }

    public void setVoucherno(String voucherno) {
        this.voucherno = voucherno;
    }
}
