/*
 * Carries a flat set of String values, with one getter and one setter per field and no other
 * behaviour. Fields fall into prefixed groups (alipay_, bank_, wx_, ykt_) plus unprefixed ones,
 * and their spelling mixes snake_case and camelCase. Each accessor repeats its field name after
 * get or set, so anything that maps this bean through its accessors sees property names spelled
 * exactly as the fields are. Nothing here validates, trims or parses values, so amounts,
 * timestamps and flags all stay as text.
 */
package cn.dorvoza.json;

/**
 * Unlike AccountInfo, this class does not implement Serializable and defines no toString. Printing
 * an instance therefore gives only the class name and identity hash from Object.
 */
public class AttachInfo {
    /**
     * The six alipay_ fields are independent: setting one does not fill or clear the others, and
     * any left unset stay null.
     */
    private String alipay_appid;
    private String alipay_auto_token;
    private String alipay_openid;
    private String alipay_sign;
    private String alipay_timestamp;
    private String alipay_trade_no;
    /**
     * appid is a separate slot from wx_appid and alipay_appid, and this class never copies a value
     * between the three.
     */
    private String appid;
    private String applycardcity;
    /**
     * The bank_ group keeps its own card number as bank_cardno, apart from card_no, vcardno and
     * ykt_cardno further down. Each of these is stored and read on its own.
     */
    private String bank_cardno;
    private String bank_name;
    private String bank_prepayid;
    private String bank_sign;
    private String bank_timestamp;
    private String bank_type;
    private String card_no;
    private String card_orderid;
    /**
     * cityCode, createCardAmount, deviceToken, loginToken, posCity and whiteUserFlag use
     * camelCase, while neighbours such as applycardcity and consumecardcity are all lower case.
     * Under the JavaBeans rule, getCityCode gives the property cityCode and getApplycardcity gives
     * applycardcity, so renaming an accessor changes the name a mapper expects.
     */
    private String cityCode;
    private String consumecardcity;
    /**
     * createCardAmount, like rechargeAmt, is held as a String, so a value such as 10.50 keeps its
     * exact text and no rounding or number format applies here. Any arithmetic must parse it
     * first.
     */
    private String createCardAmount;
    private String deviceToken;
    private String loginToken;
    private String mobiletype;
    /**
     * noncestr, partnerid, prepayid, sign and timestamp share their endings with wx_ fields, but
     * they are separate fields with their own values.
     */
    private String noncestr;
    private String partnerid;
    private String posCity;
    private String prepayid;
    private String rechargeAmt;
    private String sign;
    private String timestamp;
    private String vcardno;
    /**
     * whiteUserFlag is text, not a boolean, so any value is accepted and no true/false conversion
     * happens here.
     */
    private String whiteUserFlag;
    /**
     * The wx_ group has nine fields. Two of them, wx_package and wx_realname, have no counterpart
     * in the other groups.
     */
    private String wx_appid;
    private String wx_noncestr;
    private String wx_openid;
    private String wx_package;
    private String wx_partnerid;
    private String wx_prepayid;
    private String wx_realname;
    private String wx_sign;
    private String wx_timestamp;
    /**
     * The ykt_ group repeats the cardno, prepayid, sign and timestamp pattern with four fields of
     * its own.
     */
    private String ykt_cardno;
    private String ykt_prepayid;
    private String ykt_sign;
    private String ykt_timestamp;

    /**
     * Worked example of the naming rule: getAlipay_appid loses get to become Alipay_appid, and
     * lowering the first letter gives alipay_appid, which matches the field.
     */
    public String getAlipay_appid() {
        return alipay_appid;
    }

    public String getAlipay_auto_token() {
        return alipay_auto_token;
    }

    public String getAlipay_openid() {
        return alipay_openid;
    }

    public String getAlipay_sign() {
        return alipay_sign;
    }

    public String getAlipay_timestamp() {
        return alipay_timestamp;
    }

    public String getAlipay_trade_no() {
        return alipay_trade_no;
    }

    public String getAppid() {
        return appid;
    }

    public String getApplycardcity() {
        return applycardcity;
    }

    public String getBank_cardno() {
        return bank_cardno;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_prepayid() {
        return bank_prepayid;
    }

    public String getBank_sign() {
        return bank_sign;
    }

    public String getBank_timestamp() {
        return bank_timestamp;
    }

    public String getBank_type() {
        return bank_type;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getCard_orderid() {
        return card_orderid;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getConsumecardcity() {
        return consumecardcity;
    }

    public String getCreateCardAmount() {
        return createCardAmount;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }
    public String getPosCity() {
        return posCity;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getRechargeAmt() {
        return rechargeAmt;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVcardno() {
        return vcardno;
    }

    public String getWhiteUserFlag() {
        return whiteUserFlag;
    }

    public String getWx_appid() {
        return wx_appid;
    }

    public String getWx_noncestr() {
        return wx_noncestr;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public String getWx_package() {
        return wx_package;
    }

    public String getWx_partnerid() {
        return wx_partnerid;
    }

    public String getWx_prepayid() {
        return wx_prepayid;
    }

    public String getWx_realname() {
        return wx_realname;
    }

    public String getWx_sign() {
        return wx_sign;
    }

    public String getWx_timestamp() {
        return wx_timestamp;
    }

    public String getYkt_cardno() {
        return ykt_cardno;
    }

    public String getYkt_prepayid() {
        return ykt_prepayid;
    }

    public String getYkt_sign() {
        return ykt_sign;
    }

    public String getYkt_timestamp() {
        return ykt_timestamp;
    }

    /**
     * Setters store the reference unchanged, accept null and overwrite any earlier value. There is
     * no cross-field check, so setting wx_prepayid leaves prepayid as it was.
     */
    public void setAlipay_appid(String alipay_appid) {
        this.alipay_appid = alipay_appid;
    }

    public void setAlipay_auto_token(String alipay_auto_token) {
        this.alipay_auto_token = alipay_auto_token;
    }

    public void setAlipay_openid(String alipay_openid) {
        this.alipay_openid = alipay_openid;
    }

    public void setAlipay_sign(String alipay_sign) {
        this.alipay_sign = alipay_sign;
    }

    public void setAlipay_timestamp(String alipay_timestamp) {
        this.alipay_timestamp = alipay_timestamp;
    }

    public void setAlipay_trade_no(String alipay_trade_no) {
        this.alipay_trade_no = alipay_trade_no;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setApplycardcity(String applycardcity) {
        this.applycardcity = applycardcity;
    }

    public void setBank_cardno(String bank_cardno) {
        this.bank_cardno = bank_cardno;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setBank_prepayid(String bank_prepayid) {
        this.bank_prepayid = bank_prepayid;
    }

    public void setBank_sign(String bank_sign) {
        this.bank_sign = bank_sign;
    }

    public void setBank_timestamp(String bank_timestamp) {
        this.bank_timestamp = bank_timestamp;
    }

    public void setBank_type(String bank_type) {
        this.bank_type = bank_type;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setCard_orderid(String card_orderid) {
        this.card_orderid = card_orderid;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setConsumecardcity(String consumecardcity) {
        this.consumecardcity = consumecardcity;
    }

    public void setCreateCardAmount(String createCardAmount) {
        this.createCardAmount = createCardAmount;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPosCity(String posCity) {
        this.posCity = posCity;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    /**
     * Any text is accepted as rechargeAmt, so a non-numeric value only shows up when something
     * later parses it.
     */
    public void setRechargeAmt(String rechargeAmt) {
        this.rechargeAmt = rechargeAmt;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVcardno(String vcardno) {
        this.vcardno = vcardno;
    }

    public void setWhiteUserFlag(String whiteUserFlag) {
        this.whiteUserFlag = whiteUserFlag;
    }

    public void setWx_appid(String wx_appid) {
        this.wx_appid = wx_appid;
    }

    public void setWx_noncestr(String wx_noncestr) {
        this.wx_noncestr = wx_noncestr;
    }

    public void setWx_openid(String wx_openid) {
        this.wx_openid = wx_openid;
    }

    public void setWx_package(String wx_package) {
        this.wx_package = wx_package;
    }

    public void setWx_partnerid(String wx_partnerid) {
        this.wx_partnerid = wx_partnerid;
    }

    public void setWx_prepayid(String wx_prepayid) {
        this.wx_prepayid = wx_prepayid;
    }

    public void setWx_realname(String wx_realname) {
        this.wx_realname = wx_realname;
    }

    public void setWx_sign(String wx_sign) {
        this.wx_sign = wx_sign;
    }

    public void setWx_timestamp(String wx_timestamp) {
        this.wx_timestamp = wx_timestamp;
    }

    public void setYkt_cardno(String ykt_cardno) {
        this.ykt_cardno = ykt_cardno;
    }

    public void setYkt_prepayid(String ykt_prepayid) {
        this.ykt_prepayid = ykt_prepayid;
    }

    public void setYkt_sign(String ykt_sign) {
        this.ykt_sign = ykt_sign;
    }

    public void setYkt_timestamp(String ykt_timestamp) {
        this.ykt_timestamp = ykt_timestamp;
    }

}
