/*
 * Serves as a mutable carrier of String values, most with a matching getter and setter, plus
 * class-level settings that are computed once when the class is first initialized. Nothing here
 * parses, checks or converts a value: amounts, dates and codes stay exactly as the text a caller
 * stores, and every instance field but city starts null. Setters may be called in any order and
 * any number of times, and the last write wins. The static fields are shared by every instance,
 * and toString builds a one-line dump for logs.
 */
package com.example.vfuchonglib.model;

import cn.dorvoza.json.CommonParamInfo;
import com.belvaNix.Galnelin.carOrPhoneOrdList;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one builds an instance whose fields are
 * all null except city. Nothing is synchronized, so callers that share an instance between threads
 * must coordinate their own reads and writes.
 */
public class TradeInfo {
    /**
     * Public and not final, so any code may reassign it at run time, and every later reader in the
     * same class loader sees the change. No method of this class reads it.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * String.format with only a pattern treats the value from CommonParamInfo as a format string.
     * Text without '%' comes back unchanged, "%%" becomes a single '%', and a lone specifier such
     * as "%s" throws MissingFormatArgumentException. A throw or a null value here fails class
     * initialization with ExceptionInInitializerError, and every later use of TradeInfo then fails
     * with NoClassDefFoundError. The same rule holds for the four lines below and for
     * jilingFrontUrl.
     */
    public static String TRADEINFO_DATA =String.format( CommonParamInfo.TRADEINFO_DATA);//开发-信封数据存放
    /**
     * Like its neighbours, this is public and not final, so a reassignment anywhere changes the
     * value that every later caller reads.
     */
    public static String TRADEINFO_SIGNCODE = String.format(CommonParamInfo.TRADEINFO_SIGNCODE);//本机签名数据
    public static String TRADEINFO_TXNINFO = String.format(CommonParamInfo.TRADEINFO_TXNINFO);//返回数据
    public static String TXNCODE_CHARGENEW = String.format(CommonParamInfo.TXNCODE_CHARGENEW);
    public static String TXNCODE_VFVORDERCONFIRM = String.format(CommonParamInfo.TXNCODE_VFVORDERCONFIRM);//订单确认

    /**
     * These three statics start null and belong to the class, not to an instance. ORDERID and
     * TXMAMT are separate from the instance fields orderid and txmamt, so a setter on one object
     * never changes them. A write to them is seen by every object at once.
     */
    public static String ORDERID;
    public static String TXMAMT;
    public static String ordamt;

    /**
     * Final, so it is fixed once at class initialization, and GetJilinUrl returns it from any
     * instance.
     */
    public static final String jilingFrontUrl = String.format(CommonParamInfo.jilingFrontUrl);//吉林
    /**
     * The address holds no '%', so String.format returns it unchanged.
     */
    public static final String hebeiFrontUrl = String.format(System.getProperty("front.url.hebei", "http://203.0.113.10:301"));//河北

    /**
     * A plain int that any code can change at run time. No method of this class reads it, and no
     * unit is stated here.
     */
    public static int TRADEINFO_HTTPTIMEOUT = 30000;
    /**
     * Every instance field is a String apart from the three lists. Numbers, dates and flags are
     * therefore held as text exactly as given, with no trimming or format check.
     */
    private String cloudCard;
    private String cardapptype;
    private String txncode;
    private String instid;
    private String mchntid;
    private String syssesq;
    private String txndate;
    private String txntime;
    /**
     * Amount fields such as txmamt, chargeamt, refundamt, total_amt and refund_amt are text too.
     * Any sum or comparison must parse them first, and a null or non-numeric value passes through
     * untouched.
     */
    private String txmamt;
    /**
     * The only instance field with a starting value. A new object reports "1000" from getCity and
     * in toString until setCity replaces it, and setCity(null) clears it.
     */
    private String city="1000";



    private String cardno;
    private String ordid;
    /**
     * ordid, orderid, mch_orderid and plt_orderid are four separate slots; setting one leaves the
     * others as they were.
     */
    private String orderid;
    private String attach;// 设备名称
    private String goods_body;//商品描述
    /**
     * Public as well as having a getter and setter, so code may write it directly. Both routes
     * change the same storage, and the same holds for mch_username.
     */
    public String mch_userid;
    public String mch_username;//用户名称
    private String vcardno;
    private String sdk_info;
    private String isneeddata;
    private String paytype;
    private String payinst;
    private String token;//联名卡订单号
    private String voucherno;
    private String imei;
    /**
     * imei and IMEI differ only in letter case but are separate fields with separate accessors,
     * and toString prints both.
     */
    private String IMEI;
    private String seid;
    private String mobiletype;//手机型号
    private String systemver;//系统版本号
    private String mobileNo;
    /**
     * Kept as given. getLoginPasswd returns the real text, and only toString hides it.
     */
    private String loginPasswd;
    /**
     * mobileNo and mobileno are separate fields, reached through getMobileNo and getMobileno
     * respectively; writing one never fills the other.
     */
    private String mobileno;
    private String username;
    private String messagecheck;
    private String withdraw_type;//提现方式：清算结果提差到金卡或清算结果提差到云钱包
    private String chargeamt;//充值金额
    private String settdate;
    private String refnum;
    private String prepayid;
    private String responsecode;
    private String responsedesc;
    private String deposit;

    private String cardvaldate;
    private String ats;
    private String cardcnt;
    private String random;
    private String befamt;
    private String mac1;//MAC1
    private String posid;
    private String keyver;//密钥版本号
    private String computtag;//挡板标识
    private String keyindex;//密钥索引
    private String transtype;//交易类型
    private String lastsvinfo;
    private String cosver;//8文件系统数据
    private String cardchnl;
    private String posseq;//POS流水号
    private String mac2;
    private String apdunum;//APDU包总数
    private String chargetype;//充值方式
    private String apdulist;//APDU包列表
    private String reqseq;//重写请求流水
    private String lstapdunum;//上次返回apdu包总数
    private String lstapdulist;//上一次返回的apdu包列表
    private String lstsettdate;//上次圈存清算日期
    private String lstrefnum;//上次充值清算流水号
    private String chargeresult;//圈存返回的结果

    private String loginName;//非绑卡登录
    private String optype;  //手机号类型

    /**
     * The paging values are text. Nothing here checks that they agree with each other or with the
     * size of ordlist or consumeOrdlistInfo.
     */
    private String pageseq;//当前页数
    private String pagerecnum;//每页条数
    private String pagetotal;//总页数
    private String rectotal;//总条数
    /**
     * Each of the three list fields stores the reference passed to its setter, and the getters
     * hand back that same list. A caller that adds or removes items therefore changes what this
     * object holds and prints.
     */
    private List<OrdlistInfo> ordlist;//订单列表
    private List<ConsumeOrdlistInfo> consumeOrdlistInfo;//消费订单列表

    /**
     * Backed by two accessor pairs, getCardBindList/setCardBindList and
     * getCardbindlist/setCardbindlist, which read and write this one field.
     */
    private List<carOrPhoneOrdList> cardbindlist;
    /**
     * cardbal and balflag are stored apart; no method here combines them.
     */
    private String cardbal;
    private String balflag;//余额正负标志
    private String cardCate;//卡种
    private String cardModel;//卡模式
    private String dealtype;//交易类别标志
    private String ereaderId;//读卡器设备唯一标识
    private String ereaderVer;//读卡器版本号
    private String protocolVerNo;//协议版本号
    private String txntype;
    private String userid;//商户userid
    private String ordtype;//订单类型  charge
    /**
     * Public and without accessors, so it is read and written only by direct field access;
     * toString includes it.
     */
    public String isCheckSms;
    private String advinstid;//  单笔消费返回的分配码
    private String preSign;//  支付前签名的数据
    private  String refundamt;// 退款金额
    private  String smstype;//         短信类型，01：重置密码短信验证；02：获取验证码短信验证
    /**
     * Like loginPasswd, this is masked in toString but returned as plain text by its getter.
     */
    private   String pay_password;//         手机卡登录后设置的密码
    private   String device ;//          设备型号
    /**
     * Accessors for this field and the five after it sit past toString, at the end of the class.
     */
    private String total_amt;
    private String refund_amt;
    private String refund_reason;


    private  String mch_orderid;
    private  String plt_orderid;

    private String mch_refund_no;

    public String getAdvinstid() {
        return advinstid;
    }

    /**
     * Returns the static hebeiFrontUrl, so every instance gives the same value, fixed when the
     * class was first initialized; setting the front.url.hebei property after that point does not
     * change it. Because the name starts with an upper-case G, JavaBeans introspection does not
     * treat it as a property getter.
     */
    public String GetHebaiUrl() {
        return hebeiFrontUrl;
    }


    public void setAdvinstid(String advinstid) {
        this.advinstid = advinstid;
    }

    /**
     * Follows the same pattern as GetHebaiUrl, returning the value taken from CommonParamInfo at
     * class initialization.
     */
    public String GetJilinUrl() {
        return jilingFrontUrl;
    }


    /**
     * apdulist and apdunum are stored independently, and nothing here checks that the count
     * matches the list.
     */
    public String getApdulist() {
        return apdulist;
    }

    public void setApdulist(String apdulist) {
        this.apdulist = apdulist;
    }

    public String getApdunum() {
        return apdunum;
    }

    public void setApdunum(String apdunum) {
        this.apdunum = apdunum;
    }

    public String getAts() {
        return ats;
    }

    public void setAts(String ats) {
        this.ats = ats;
    }
    public String getReqseq() {
        return reqseq;
    }

    public void setReqseq(String reqseq) {
        this.reqseq = reqseq;
    }
    public String getChargetype() {
        return chargetype;
    }

    public void setChargetype(String chargetype) {
        this.chargetype = chargetype;
    }

    public String getChargeresult() {
        return chargeresult;
    }

    public void setChargeresult(String chargeresult) {
        this.chargeresult = chargeresult;
    }


    public String getCosver() {
        return cosver;
    }

    public void setCosver(String cosver) {
        this.cosver = cosver;
    }

    public String getBefamt() {
        return befamt;
    }

    public void setBefamt(String befamt) {
        this.befamt = befamt;
    }

    public String getCardcnt() {
        return cardcnt;
    }

    public void setCardcnt(String cardcnt) {
        this.cardcnt = cardcnt;
    }

    public String getMac1() {
        return mac1;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }



    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }


    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    /**
     * The reply code and its description have separate setters, and nothing here ties them
     * together, so a caller that updates one must set the other itself.
     */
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

    public String getRefnum() {
        return refnum;
    }

    public void setRefnum(String refnum) {
        this.refnum = refnum;
    }

    public String getSettdate() {
        return settdate;
    }

    public void setSettdate(String settdate) {
        this.settdate = settdate;
    }

    public String getChargeamt() {
        return chargeamt;
    }

    public void setChargeamt(String chargeamt) {
        this.chargeamt = chargeamt;
    }

    public String getMessagecheck() {
        return messagecheck;
    }

    public void setMessagecheck(String messagecheck) {
        this.messagecheck = messagecheck;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    /**
     * Returns the stored password text as it is; the "***" mask exists only inside toString.
     */
    public String getLoginPasswd() {
        return loginPasswd;
    }

    public void setLoginPasswd(String loginPasswd) {
        this.loginPasswd = loginPasswd;
    }

    /**
     * JavaBeans naming gives this getter the property "mobileNo" and getMobileno the property
     * "mobileno", so name-based tools see two distinct entries.
     */
    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getSystemver() {
        return systemver;
    }

    public void setSystemver(String systemver) {
        this.systemver = systemver;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }

    public String getSeid() {
        return seid;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }

    /**
     * Under JavaBeans naming, getIMEI yields property "IMEI", because two leading capitals are
     * kept as they are, while getImei yields "imei". Tools that match by property name therefore
     * treat them as different values.
     */
    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getVoucherno() {
        return voucherno;
    }

    public void setVoucherno(String voucherno) {
        this.voucherno = voucherno;
    }

    public String getToken() {

        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public String getTxncode() {
        return txncode;
    }

    public void setTxncode(String txncode) {
        this.txncode = txncode;
    }

    public String getInstid() {
        return instid;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public String getMchntid() {
        return mchntid;
    }

    public void setMchntid(String mchntid) {
        this.mchntid = mchntid;
    }

    public String getSyssesq() {
        return syssesq;
    }

    public void setSyssesq(String syssesq) {
        this.syssesq = syssesq;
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

    public String getTxmamt() {
        return txmamt;
    }

    public void setTxmamt(String txmamt) {
        this.txmamt = txmamt;
    }

    /**
     * Returns "1000" on a fresh object rather than null, unlike the other getters.
     */
    public String getCity() {
        return city;
    }

    /**
     * Accepts any value including null, which replaces the starting value for the rest of the
     * object's life.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getOrdid() {
        return ordid;
    }

    public void setOrdid(String ordid) {
        this.ordid = ordid;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;

    }

    public String getGoods_body() {
        return goods_body;
    }

    public void setGoods_body(String goods_body) {
        this.goods_body = goods_body;
    }

    public String getMch_userid() {
        return mch_userid;
    }

    public void setMch_userid(String mch_userid) {
        this.mch_userid = mch_userid;
    }

    public String getMch_username() {
        return mch_username;
    }

    public void setMch_username(String mch_username) {
        this.mch_username = mch_username;

    }

    public String getVcardno() {
        return vcardno;
    }

    public void setVcardno(String vcardno) {
        this.vcardno = vcardno;
    }

    public String getCardapptype() {
        return cardapptype;
    }

    public void setCardapptype(String cardapptype) {
        this.cardapptype = cardapptype;
    }


    public String getSdk_info() {
        return sdk_info;
    }

    public void setSdk_info(String sdk_info) {

        this.sdk_info = sdk_info;
    }

    public String getCloudCard() {

        return cloudCard;
    }

    public void setCloudCard(String cloudCard) {
        this.cloudCard = cloudCard;
    }

    public String getIsneeddata() {
        return isneeddata;
    }

    public void setIsneeddata(String isneeddata) {
        this.isneeddata = isneeddata;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getPayinst() {
        return payinst;
    }

    public void setPayinst(String payinst) {
        this.payinst = payinst;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getOptype() {
        return optype;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }


    public String getPageseq() {
        return pageseq;
    }

    public void setPageseq(String pageseq) {
        this.pageseq = pageseq;
    }

    public String getPagerecnum() {
        return pagerecnum;
    }

    public void setPagerecnum(String pagerecnum) {
        this.pagerecnum = pagerecnum;
    }

    public String getPagetotal() {
        return pagetotal;
    }

    public void setPagetotal(String pagetotal) {
        this.pagetotal = pagetotal;
    }

    public String getRectotal() {
        return rectotal;
    }

    public void setRectotal(String rectotal) {
        this.rectotal = rectotal;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null until setOrdlist has been
     * called.
     */
    public List<OrdlistInfo> getOrdlist() {
        return ordlist;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through getOrdlist
     * and toString.
     */
    public void setOrdlist(List<OrdlistInfo> ordlist) {
        this.ordlist = ordlist;
    }
    public List<ConsumeOrdlistInfo> getConsumeOrdlistInfo() {

        return consumeOrdlistInfo;
    }

    public void setConsumeOrdlistInfo(List<ConsumeOrdlistInfo> consumeOrdlistInfo) {
        this.consumeOrdlistInfo = consumeOrdlistInfo;
    }

    /**
     * JavaBeans property "cardBindList". It shares its field with getCardbindlist, so both always
     * return the same list.
     */
    public List<carOrPhoneOrdList> getCardBindList() {
        return cardbindlist;
    }
    /**
     * A write through this setter also replaces what getCardbindlist returns.
     */
    public void setCardBindList(List<carOrPhoneOrdList> cardbindlist) {
        this.cardbindlist = cardbindlist;
    }

    public String getCardbal() {
        return cardbal;
    }

    public void setCardbal(String cardbal) {
        this.cardbal = cardbal;
    }

    public String getBalflag() {
        return balflag;
    }

    public void setBalflag(String balflag) {
        this.balflag = balflag;
    }

    public String getCardCate() {
        return cardCate;
    }

    public void setCardCate(String cardCate) {
        this.cardCate = cardCate;
    }

    public String getCardModel() {
        return cardModel;
    }

    public void setCardModel(String cardModel) {
        this.cardModel = cardModel;
    }

    public String getDealtype() {
        return dealtype;
    }

    public void setDealtype(String dealtype) {
        this.dealtype = dealtype;
    }

    public String getEreaderId() {
        return ereaderId;
    }

    public void setEreaderId(String ereaderId) {
        this.ereaderId = ereaderId;
    }

    public String getEreaderVer() {
        return ereaderVer;
    }

    public void setEreaderVer(String ereaderVer) {
        this.ereaderVer = ereaderVer;
    }

    /**
     * JavaBeans property "cardbindlist", a second name for the same field behind getCardBindList.
     */
    public List<carOrPhoneOrdList> getCardbindlist() {
        return cardbindlist;
    }

    /**
     * A write through either setter replaces the list that both getters return.
     */
    public void setCardbindlist(List<carOrPhoneOrdList> cardbindlist) {
        this.cardbindlist = cardbindlist;
    }

    public String getProtocolVerNo() {
        return protocolVerNo;
    }

    public void setProtocolVerNo(String protocolVerNo) {
        this.protocolVerNo = protocolVerNo;
    }

    public String getTxntype() {

        return txntype;
    }

    public void setTxntype(String txntype) {
        this.txntype = txntype;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOrdtype() {
        return ordtype;
    }

    public void setOrdtype(String ordtype) {
        this.ordtype = ordtype;
    }

    public String getPreSign() {
        return preSign;
    }

    public void setPreSign(String preSign) {
        this.preSign = preSign;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }


    public String getCardchnl() {
        return cardchnl;
    }

    public void setCardchnl(String cardchnl) {
        this.cardchnl = cardchnl;
    }

    public String getRefundamt() {
        return refundamt;
    }

    public void setRefundamt(String refundamt) {
        this.refundamt = refundamt;
    }



    public String getCardvaldate() {
        return cardvaldate;
    }

    public void setCardvaldate(String cardvaldate) {
        this.cardvaldate = cardvaldate;
    }

    public String getComputtag() {
        return computtag;
    }

    public void setComputtag(String computtag) {
        this.computtag = computtag;
    }

    public String getKeyindex() {
        return keyindex;
    }

    public void setKeyindex(String keyindex) {
        this.keyindex = keyindex;
    }

    public String getKeyver() {
        return keyver;
    }

    public void setKeyver(String keyver) {
        this.keyver = keyver;
    }

    public String getTranstype() {
        return transtype;
    }

    public void setTranstype(String transtype) {
        this.transtype = transtype;
    }

    public String getLastsvinfo() {

        return lastsvinfo;
    }

    public void setLastsvinfo(String lastsvinfo) {
        this.lastsvinfo = lastsvinfo;
    }

    public String getPosid() {
        return posid;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    public String getPosseq() {
        return posseq;
    }

    public void setPosseq(String posseq) {
        this.posseq = posseq;
    }

    public String getMac2() {
        return mac2;
    }

    public void setMac2(String mac2) {
        this.mac2 = mac2;
    }

    /**
     * lstapdunum and lstapdulist are separate from apdunum and apdulist, and no method here copies
     * values between the two pairs.
     */
    public String getLstapdunum() {
        return lstapdunum;
    }

    public void setLstapdunum(String lstapdunum) {
        this.lstapdunum = lstapdunum;
    }

    public String getLstapdulist() {
        return lstapdulist;
    }

    public void setLstapdulist(String lstapdulist) {
        this.lstapdulist = lstapdulist;
    }

    public String getLstsettdate() {
        return lstsettdate;
    }

    public void setLstsettdate(String lstsettdate) {
        this.lstsettdate = lstsettdate;
    }

    public String getLstrefnum() {
        return lstrefnum;
    }

    public void setLstrefnum(String lstrefnum) {
        this.lstrefnum = lstrefnum;
    }



    public String getSmstype() {
        return smstype;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }

    /**
     * Returns the stored text unmasked; the mask applies only to toString.
     */
    public String getPay_password() {
        return pay_password;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }


    /**
     * Prints every instance field except the six declared last, plus isCheckSms, with the two
     * password fields shown masked when set. Static fields are
     * not included. A null field prints as 'null' inside the quotes. The three lists print through
     * their own toString, so the output grows with their size.
     */
    @Override
    public String toString() {
        // Only loginPasswd and pay_password go through the null check; every other field is
        // printed exactly as stored. A non-null password of any length prints as ***, so the
        // output never reveals its length.
        return "TradeInfo{" +
                "txncode='" + txncode + '\'' +
                ", instid='" + instid + '\'' +
                ", mchntid='" + mchntid + '\'' +
                ", syssesq='" + syssesq + '\'' +
                ", txndate='" + txndate + '\'' +
                ", txntime='" + txntime + '\'' +
                ", txmamt='" + txmamt + '\'' +
                ", city='" + city + '\'' +
                ", cardno='" + cardno + '\'' +
                ", ordid='" + ordid + '\'' +
                ", orderid='" + orderid + '\'' +
                ", attach='" + attach + '\'' +
                ", goods_body='" + goods_body + '\'' +
                ", mch_userid='" + mch_userid + '\'' +
                ", mch_username='" + mch_username + '\'' +
                ", cardapptype='" + cardapptype + '\'' +
                ", vcardno='" + vcardno + '\'' +
                ", sdk_info='" + sdk_info + '\'' +
                ", cloudCard='" + cloudCard + '\'' +
                ", isneeddata='" + isneeddata + '\'' +
                ", paytype='" + paytype + '\'' +
                ", payinst='" + payinst + '\'' +
                ", token='" + token + '\'' +
                ", voucherno='" + voucherno + '\'' +
                ", imei='" + imei + '\'' +
                ", IMEI='" + IMEI + '\'' +
                ", seid='" + seid + '\'' +
                ", mobiletype='" + mobiletype + '\'' +
                ", systemver='" + systemver + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", loginPasswd='" + (loginPasswd == null ? null : "***") + '\'' +
                ", mobileno='" + mobileno + '\'' +
                ", username='" + username + '\'' +
                ", messagecheck='" + messagecheck + '\'' +
                ", withdraw_type='" + withdraw_type + '\'' +
                ", chargeamt='" + chargeamt + '\'' +
                ", settdate='" + settdate + '\'' +
                ", refnum='" + refnum + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", responsecode='" + responsecode + '\'' +
                ", responsedesc='" + responsedesc + '\'' +
                ", deposit='" + deposit + '\'' +
                ", cardvaldate='" + cardvaldate + '\'' +
                ", ats='" + ats + '\'' +
                ", cardcnt='" + cardcnt + '\'' +
                ", random='" + random + '\'' +
                ", befamt='" + befamt + '\'' +
                ", mac1='" + mac1 + '\'' +
                ", posid='" + posid + '\'' +
                ", keyver='" + keyver + '\'' +
                ", computtag='" + computtag + '\'' +
                ", keyindex='" + keyindex + '\'' +
                ", transtype='" + transtype + '\'' +
                ", lastsvinfo='" + lastsvinfo + '\'' +
                ", cosver='" + cosver + '\'' +
                ", cardchnl='" + cardchnl + '\'' +
                ", posseq='" + posseq + '\'' +
                ", mac2='" + mac2 + '\'' +
                ", apdunum='" + apdunum + '\'' +
                ", chargetype='" + chargetype + '\'' +
                ", apdulist='" + apdulist + '\'' +
                ", reqseq='" + reqseq + '\'' +
                ", lstapdunum='" + lstapdunum + '\'' +
                ", lstapdulist='" + lstapdulist + '\'' +
                ", lstsettdate='" + lstsettdate + '\'' +
                ", lstrefnum='" + lstrefnum + '\'' +
                ", chargeresult='" + chargeresult + '\'' +
                ", loginName='" + loginName + '\'' +
                ", optype='" + optype + '\'' +
                ", pageseq='" + pageseq + '\'' +
                ", pagerecnum='" + pagerecnum + '\'' +
                ", pagetotal='" + pagetotal + '\'' +
                ", rectotal='" + rectotal + '\'' +
                ", ordlist=" + ordlist +
                ", consumeOrdlistInfo=" + consumeOrdlistInfo +
                ", cardbindlist=" + cardbindlist +
                ", cardbal='" + cardbal + '\'' +
                ", balflag='" + balflag + '\'' +
                ", cardCate='" + cardCate + '\'' +
                ", cardModel='" + cardModel + '\'' +
                ", dealtype='" + dealtype + '\'' +
                ", ereaderId='" + ereaderId + '\'' +
                ", ereaderVer='" + ereaderVer + '\'' +
                ", protocolVerNo='" + protocolVerNo + '\'' +
                ", txntype='" + txntype + '\'' +
                ", userid='" + userid + '\'' +
                ", ordtype='" + ordtype + '\'' +
                ", isCheckSms='" + isCheckSms + '\'' +
                ", advinstid='" + advinstid + '\'' +
                ", preSign='" + preSign + '\'' +
                ", refundamt='" + refundamt + '\'' +
                ", smstype='" + smstype + '\'' +
                ", pay_password='" + (pay_password == null ? null : "***") + '\'' +
                ", device='" + device + '\'' +
                '}';
    }

    /**
     * Like the other amounts, this returns the stored text, or null if setTotal_amt was never
     * called.
     */
    public String getTotal_amt() {
        return total_amt;
    }

    public void setTotal_amt(String total_amt) {
        this.total_amt = total_amt;
    }

    /**
     * refund_amt is separate from refundamt. Each has its own accessors, and setting one leaves
     * the other unchanged.
     */
    public String getRefund_amt() {
        return refund_amt;
    }

    public void setRefund_amt(String refund_amt) {
        this.refund_amt = refund_amt;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public void setRefund_reason(String refund_reason) {
        this.refund_reason = refund_reason;
    }

    /**
     * mch_refund_no is a separate slot from refnum and lstrefnum, and nothing copies values
     * between them.
     */
    public String getMch_refund_no() {
        return mch_refund_no;
    }

    public void setMch_refund_no(String mch_refund_no) {
        this.mch_refund_no = mch_refund_no;
    }

    /**
     * mch_orderid is independent of orderid and ordid, so callers that need them to match must set
     * each one.
     */
    public String getMch_orderid() {
        return mch_orderid;
    }

    public void setMch_orderid(String mch_orderid) {
        this.mch_orderid = mch_orderid;
    }

    /**
     * plt_orderid likewise stands alone; it is null until setPlt_orderid is called and does not
     * appear in toString output.
     */
    public String getPlt_orderid() {
        return plt_orderid;
    }

    public void setPlt_orderid(String plt_orderid) {
        this.plt_orderid = plt_orderid;
    }
}
