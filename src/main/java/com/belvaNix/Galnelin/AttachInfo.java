/*
 * Holds extra payment and card attributes as one mutable bean. Every field is a String. Each
 * getter returns the stored value, which is null until its setter runs, and each setter overwrites
 * it with no check or conversion. Nothing ties fields to one another, so keeping an APDU package
 * number consistent with the package total is left to whoever fills the object.
 */
package com.belvaNix.Galnelin;

/**
 * <p/>
 * 支付附加信息<br>
 */

public class AttachInfo {
    private String cardSerial;//卡面号
    /**
     * cardinnerno, cardstype, cardver and cardmtype are protected rather than private, so
     * subclasses and other classes in this package can read or write them directly without going
     * through the accessors.
     */
    protected String cardinnerno;//卡内编号
    protected String cardstype;//卡子类型;
    protected String cardver;//卡版本号
    private String sign;//签名
    private String aliordinfo;//阿里内部订单号
    /**
     * totalpacnum, apdupacno and apduordernum are kept as text, so a caller that counts packages
     * must parse them itself; a null or non-numeric value only shows up at that point.
     */
    private String totalpacnum;//APDU指令包总数
    private String apdupacno;//APDU指令包包号
    private String apduordernum;//APDU指令加密顺序号
    private String prepayid;//预支付invoice号
    private String operateflag;//充值操作标记
    private String apduresprule;//APDU返回码解析规则
    private String mweb_url;//app端跳转微信支付的中间页
    private String sysdatetime;//服务器当前时间
    private String saleDate;//销售日期
    protected String cardmtype;//卡主类型
    private String seid;//卡SE_ID
    private String termid;
    private String voucherno;//圈存凭证流水号
    private String tac;//TAC号
    private String pin2;//安全认证码
    private String appid;//应用APP_ID
    private String partnerid;//商户号
    private String noncestr;//随机字符串
    private String timestamp;//时间戳
    private String hostFlowNo;

    /**
     * Each getter hands back the field exactly as last set, so an unset field reads as null rather
     * than an empty string.
     */
    public String getAliordinfo() {
        return aliordinfo;
    }

    public String getApduordernum() {
        return apduordernum;
    }

    public String getApdupacno() {
        return apdupacno;
    }

    public String getApduresprule() {
        return apduresprule;
    }

    public String getAppid() {
        return appid;
    }

    public String getCardSerial() {
        return cardSerial;
    }

    public String getCardinnerno() {
        return cardinnerno;
    }

    public String getCardmtype() {
        return cardmtype;
    }

    public String getCardstype() {
        return cardstype;
    }

    public String getCardver() {
        return cardver;
    }

    public String getHostFlowNo() {
        return hostFlowNo;
    }

    public String getMweb_url() {
        return mweb_url;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getOperateflag() {
        return operateflag;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPin2() {
        return pin2;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public String getSeid() {
        return seid;
    }

    public String getSign() {
        return sign;
    }

    public String getSysdatetime() {
        return sysdatetime;
    }

    public String getTac() {
        return tac;
    }

    public String getTermid() {
        return termid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTotalpacnum() {
        return totalpacnum;
    }

    public String getVoucherno() {
        return voucherno;
    }

    /**
     * Setters accept null and empty strings alike; setting a field again simply replaces the
     * earlier value.
     */
    public void setAliordinfo(String aliordinfo) {
        this.aliordinfo = aliordinfo;
    }

    public void setApduordernum(String apduordernum) {
        this.apduordernum = apduordernum;
    }

    public void setApdupacno(String apdupacno) {
        this.apdupacno = apdupacno;
    }

    public void setApduresprule(String apduresprule) {
        this.apduresprule = apduresprule;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCardSerial(String cardSerial) {
        this.cardSerial = cardSerial;
    }

    public void setCardinnerno(String cardinnerno) {
        this.cardinnerno = cardinnerno;
    }

    public void setCardmtype(String cardmtype) {
        this.cardmtype = cardmtype;
    }

    public void setCardstype(String cardstype) {
        this.cardstype = cardstype;
    }

    public void setCardver(String cardver) {
        this.cardver = cardver;
    }

    public void setHostFlowNo(String hostFlowNo) {
        this.hostFlowNo = hostFlowNo;
    }

    public void setMweb_url(String mweb_url) {
        this.mweb_url = mweb_url;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setOperateflag(String operateflag) {
        this.operateflag = operateflag;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    /**
     * The class has no step that clears pin2 on its own; it keeps whatever was last set until
     * setPin2 is called again, for example with null.
     */
    public void setPin2(String pin2) {
        this.pin2 = pin2;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSysdatetime(String sysdatetime) {
        this.sysdatetime = sysdatetime;
    }

    public void setTac(String tac) {
        this.tac = tac;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalpacnum(String totalpacnum) {
        this.totalpacnum = totalpacnum;
    }

    /**
     * The class defines no equals, hashCode or toString, so two instances holding the same values
     * compare unequal and print as the default object identity.
     */
    public void setVoucherno(String voucherno) {
        this.voucherno = voucherno;
    }
}
