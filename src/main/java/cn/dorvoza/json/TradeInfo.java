/*
 * Holds a transaction's request and response fields in one object: version, transaction code,
 * institution and merchant ids, date, time and serial, user and phone fields, coupon text and
 * trade type, and response code and description. It also carries lists of LineInfo and GoodsInfo.
 * It is a plain accessor bean with no logic, so every field is null until set.
 */
package cn.dorvoza.json;

import java.util.List;

/**
 * 交易信息
 */
public class TradeInfo {
    private String version;                            //版本信息
    private String txncode;
    private String instid;
    private String mchntid;
    private String txndate;                            //请求日期
    private String syssesq;                            //流水号
    private String userPhone;                          //用户手机号码
    /**
     * couponInfo is a single string, not a CouponInfo object or list, so any structure inside it
     * must be parsed separately.
     */
    private String couponInfo;
    private String tradeType;

    private String username;                          //用户名称
    private String userId;                            //用户ID
    private String bindPhone;                         //登陆绑定的手机号码
    /**
     * city_id is one code string, while the city list below holds full LineInfo entries, each with
     * its own city_id.
     */
    private String city_id;                           //城市的编号
    private String txntime;                            //请求时间
    /**
     * These response fields have the same names as those in RequestParamInfo but are separate and
     * are not copied between the two classes.
     */
    private String responsecode;
    private String responsedesc;

    private List<LineInfo> city;
    private List<GoodsInfo> goodsList;

    /**
     * user_id is a separate field from userId, and each has its own getter and setter. Setting one
     * leaves the other unchanged, so code must read the same one it wrote.
     */
    private String user_id;

    public String getTradeType() {
        return tradeType;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getUsername() {
        return username;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public String getTxncode() {
        return txncode;
    }

    public String getInstid() {
        return instid;
    }

    public String getMchntid() {
        return mchntid;
    }

    public String getTxndate() {
        return txndate;
    }

    public String getSyssesq() {
        return syssesq;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public String getTxntime() {
        return txntime;
    }

    public String getResponsecode() {
        return responsecode;
    }

    public String getResponsedesc() {
        return responsedesc;
    }

    /**
     * Both list getters return the stored list itself, not a copy, or null if it was never set.
     */
    public List<LineInfo> getCity() {
        return city;
    }

    public List<GoodsInfo> getGoodsList() {
        return goodsList;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setCity(List<LineInfo> city) {
        this.city = city;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setGoodsList(List<GoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public void setMchntid(String mchntid) {
        this.mchntid = mchntid;
    }

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }

    public void setResponsedesc(String responsedesc) {
        this.responsedesc = responsedesc;
    }

    public void setSyssesq(String syssesq) {
        this.syssesq = syssesq;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setTxncode(String txncode) {
        this.txncode = txncode;
    }

    public void setTxndate(String txndate) {
        this.txndate = txndate;
    }

    public void setTxntime(String txntime) {
        this.txntime = txntime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
