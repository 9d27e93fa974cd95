/*
 * Carries the fields of one trade request or response as mutable strings and lists, next to public
 * static settings copied from CommonParamInfo. Each static string passes through String.format
 * with no arguments, so it equals its source text unless that text holds format specifiers. None
 * of the static fields is final, so an assignment changes the value every user of the class sees.
 * Apart from GetUrl, the instance side has only plain accessors.
 */
package com.belvaNix.Galnelin;

import com.example.vfuchonglib.cpucard.CommonParamInfo;

import java.util.List;

public class TradeInfo {
	//报文部分
	public static String TRADEINFO_DATA = String.format(CommonParamInfo.TRADEINFO_DATA);
	//签名部分
	public static String TRADEINFO_SIGNCODE = String.format(CommonParamInfo.TRADEINFO_SIGNCODE);
	//报文 报文部分
	public static String TRADEINFO_TXNINFO = String.format(CommonParamInfo.TRADEINFO_TXNINFO);
	//订单预请求
	public static String TXNCODE_ORDERREQNEW = String.format(CommonParamInfo.TXNCODE_ORDERREQNEW);
	//充值
	public static String TXNCODE_CHARGENEW = String.format(CommonParamInfo.TXNCODE_CHARGENEW);
	//订单查询
	public static String TXNCODE_ORDERQUERY = String.format(CommonParamInfo.TXNCODE_ORDERQUERY);
	//订单退款
	public static String TXNCODE_ORDERREFUNDREQ = String.format(CommonParamInfo.TXNCODE_ORDERREFUNDREQ);
	//账户充值、转账
	public static String TXNCODE_ACCOUNTCHARGE = String.format(CommonParamInfo.TXNCODE_ACCOUNTCHARGE);
	//卡绑定
	public static String TXNCODE_CARDBIND = String.format(CommonParamInfo.TXNCODE_CARDBIND);
	//卡管理
	public static String TXNCODE_CARDMANAGE = String.format(CommonParamInfo.TXNCODE_CARDMANAGE);
	//获取短信验证码
	public static String TXNCODE_GETSMSMESSAGE = String.format(CommonParamInfo.TXNCODE_GETSMSMESSAGE);
	//交易地址
	public static String publicUrl = String.format(CommonParamInfo.publicUrl);
	//北京应用提供商
	public static String CARDISSUECODE_BEIJING = String.format("1000");
	/**
	 * Like CARDISSUECODE_BEIJING, this is a literal, not a CommonParamInfo value; String.format
	 * returns it unchanged because it contains no % sign.
	 */
	public static String mpayinst = String.format("30000002");
	//预插卡接口
	public static String CardPreCheck = String.format(CommonParamInfo.CardPreCheck);
	//HTTP连接超时
	public static int TRADEINFO_HTTPTIMEOUT = 30000;
	
	/**
	 * Header and result fields of a message; the card, payment and paging fields are declared
	 * further down, after the accessors.
	 */
	private String txncode;
	private String mchntid;
	private String instid;
	private String txndate;
	private String txntime;
	private String syssesq;
	private String ordid;
	private String txmamt;
	private String responsecode;
	private String responsedesc;
	private String cosver;	
	
	/**
	 * Each accessor stores or returns its field unchanged, with no validation or copying; null is
	 * accepted and handed back as is.
	 */
	public String getMchntid() {
		return mchntid;
	}
	public void setMchntid(String mchntid) {
		this.mchntid = mchntid;
	}
	public String getInstid() {
		return instid;
	}
	public void setInstid(String instid) {
		this.instid = instid;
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
	/**
	 * Reads cardmtype, one of the protected fields declared below; Java allows a field to be used
	 * before its declaration in the class body.
	 */
	public String getCardmtype() {
		return cardmtype;
	}
	public void setCardmtype(String cardmtype) {
		this.cardmtype = cardmtype;
	}
	public String getSyssesq() {
		return syssesq;
	}
	public void setSyssesq(String syssesq) {
		this.syssesq = syssesq;
	}
	public String getOrdid() {
		return ordid;
	}
	public void setOrdid(String ordid) {
		this.ordid = ordid;
	}
	public String getTxmamt() {
		return txmamt;
	}
	public void setTxmamt(String txmamt) {
		this.txmamt = txmamt;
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
	public String getCardver() {
		return cardver;
	}
	public void setCardver(String cardver) {
		this.cardver = cardver;
	}
	public String getCardstype() {
		return cardstype;
	}
	public void setCardstype(String cardstype) {
		this.cardstype = cardstype;
	}
	public String getCardinnerno() {
		return cardinnerno;
	}
	public void setCardinnerno(String cardinnerno) {
		this.cardinnerno = cardinnerno;
	}
	public String getCardbal() {
		return cardbal;
	}
	public void setCardbal(String cardbal) {
		this.cardbal = cardbal;
	}
	public String getCardchnl() {
		return cardchnl;
	}
	public void setCardchnl(String cardchnl) {
		this.cardchnl = cardchnl;
	}
	public String getTranstype() {
		return transtype;
	}
	public void setTranstype(String transtype) {
		this.transtype = transtype;
	}
	public String getCardno() {
		return cardno;
	}
	public void setCardno(String cardno) {
		this.cardno = cardno;
	}
	public String getPayordid() {
		return payordid;
	}
	public void setPayordid(String payordid) {
		this.payordid = payordid;
	}
	public String getSeid() {
		return seid;
	}
	public void setSeid(String seid) {
		this.seid = seid;
	}
	public String getPagetotal() {
		return pagetotal;
	}
	public void setPagetotal(String pagetotal) {
		this.pagetotal = pagetotal;
	}
	public String getPageseq() {
		return pageseq;
	}
	public void setPageseq(String pageseq) {
		this.pageseq = pageseq;
	}
	public String getRefundamt() {
		return refundamt;
	}
	public void setRefundamt(String refundamt) {
		this.refundamt = refundamt;
	}
	public String getRectotal() {
		return rectotal;
	}
	public void setRectotal(String rectotal) {
		this.rectotal = rectotal;
	}
	public String getPagerecnum() {
		return pagerecnum;
	}
	public void setPagerecnum(String pagerecnum) {
		this.pagerecnum = pagerecnum;
	}
	public String getOptype() {
		return optype;
	}
	public void setOptype(String optype) {
		this.optype = optype;
	}
	public String getSmstype() {
		return smstype;
	}
	public void setSmstype(String smstype) {
		this.smstype = smstype;
	}
	public String getChargetype() {
		return chargetype;
	}
	public void setChargetype(String chargetype) {
		this.chargetype = chargetype;
	}
	public String getApdunum() {
		return apdunum;
	}
	public void setApdunum(String apdunum) {
		this.apdunum = apdunum;
	}
	public String getLstapdunum() {
		return lstapdunum;
	}
	public void setLstapdunum(String lstapdunum) {
		this.lstapdunum = lstapdunum;
	}
	public String getChargeamt() {
		return chargeamt;
	}
	public void setChargeamt(String chargeamt) {
		this.chargeamt = chargeamt;
	}
	public String getApdulist() {
		return apdulist;
	}
	public void setApdulist(String apdulist) {
		this.apdulist = apdulist;
	}
	public String getLstapdulist() {
		return lstapdulist;
	}
	public void setLstapdulist(String lstapdulist) {
		this.lstapdulist = lstapdulist;
	}
	public String getCardSerial() {
		return cardSerial;
	}
	public void setCardSerial(String cardSerial) {
		this.cardSerial = cardSerial;
	}
	public String getMessagecheck() {
		return messagecheck;
	}
	public void setMessagecheck(String messagecheck) {
		this.messagecheck = messagecheck;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getCosver() {
		return cosver;
	}
	public void setCosver(String cosver) {
		this.cosver = cosver;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getUserVoucher() {
		return userVoucher;
	}
	public void setUserVoucher(String userVoucher) {
		this.userVoucher = userVoucher;
	}
	public String getTotalFee() {
		return totalFee;
	}
	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}
	public String getTotalDiscount() {
		return totalDiscount;
	}
	public void setTotalDiscount(String totalDiscount) {
		this.totalDiscount = totalDiscount;
	}
	public String getTotalPay() {
		return totalPay;
	}
	public void setTotalPay(String totalPay) {
		this.totalPay = totalPay;
	}
	public String getPayWay() {
		return payWay;
	}
	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}
	public String getVoucherno() {
		return voucherno;
	}
	public void setVoucherno(String voucherno) {
		this.voucherno = voucherno;
	}
	public String getAttach() {
		return attach;
	}
	public void setAttach(String attach) {
		this.attach = attach;
	}
	public String getPayinst() {
		return payinst;
	}
	public void setPayinst(String payinst) {
		this.payinst = payinst;
	}
	public String getBizContent() {
		return bizContent;
	}
	public void setBizContent(String bizContent) {
		this.bizContent = bizContent;
	}
	public String getMobiletype() {
		return mobiletype;
	}
	public void setMobiletype(String mobiletype) {
		this.mobiletype = mobiletype;
	}
	public String getMobileno() {
		return mobileno;
	}
	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}
	public String getReqseq() {
		return reqseq;
	}
	public void setReqseq(String reqseq) {
		this.reqseq = reqseq;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPayContent() {
		return payContent;
	}
	public void setPayContent(String payContent) {
		this.payContent = payContent;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getSystemver() {
		return systemver;
	}
	public void setSystemver(String systemver) {
		this.systemver = systemver;
	}
	/**
	 * These card fields are protected, unlike the rest, so subclasses and classes in this package
	 * can read them without going through the accessors.
	 */
	protected String cardver; 	//卡ID
	protected String cardstype;     //卡类型
	protected String cardinnerno;   //卡内号
	protected String cardSerial;    //卡序列号
	protected String cardmtype;     //应用提供商
	private String chargeamt;       //充值金额
	private String cardbal;         //余额
	private String cardchnl;		//渠道	
	/**
	 * The list accessors store and return the caller's list reference itself, so a change made to
	 * the list through either side is visible to the other.
	 */
	private List<CouponInfo> couponInfo;	//优惠券信息
	private String userVoucher;		//用户优惠券编号
	private String totalFee;
	private String totalDiscount;
	private String totalPay;
	private String payWay;
	private String voucherno;	//优惠券编号
	private String attach;
	private String payinst;
	private String bizContent;
	private String mobiletype;
	private String mobileno;
	private String systemver;
	private String cardno;			//交通卡绑定卡号或银行卡卡号
	private String payordid;		//微信订单号或系统订单号
	private String seid;			//银行卡序列号
	/**
	 * These have counterparts in the pagetotal and rectotal parameters of OrdlistInfo.getOrdInfo,
	 * which copies them into each OrdInfo it builds.
	 */
	private String pagetotal;
	private String pageseq;
	private String refundamt;
	private String rectotal;
	private String pagerecnum;
	/**
	 * Entries are OrdlistInfo objects, which are Parcelable and map their raw state codes through
	 * getOrdInfo.
	 */
	private List<OrdlistInfo> ordlist;
	private List<carOrPhoneOrdList> cardbindlist;
	private List<GoodsInfo> goodsList;
	private String optype;
	private String smstype;
	private String chargetype; 	//凭条区分
	/**
	 * apdunum and lstapdunum are stored as strings independent of apdulist and lstapdulist; no
	 * accessor checks one against the other.
	 */
	private String apdunum;
	private String lstapdunum;
	private String apdulist;
	private String lstapdulist;
	private String messagecheck;
	private String imei;
	private String city;
	private String reqseq;
	private String password;
	private String payParams;
	private String payContent;
	private String paytype;
	private String transtype;
	
	/**
	 * 获取请求支付参数
	 * @return
	 */
	public String getPayParams() {
		return payParams;
	}
	/**
	 * 设置请求支付参数
	 * @param payParams
	 */
	public void setPayParams(String payParams) {
		this.payParams = payParams;
	}


	/**
	 * Any string is stored; nothing here ties txncode to the TXNCODE_ constants above.
	 */
	public String getTxncode() {
		return txncode;
	}
	public void setTxncode(String txncode) {
		this.txncode = txncode;
	}
	/**
	 * @return the couponinfo
	 */
	public List<CouponInfo> getCouponInfo() {
		return couponInfo;
	}
	/**
	 * @param couponinfo the couponinfo to set
	 */
	public void setCouponInfo(List<CouponInfo> couponInfo) {
		this.couponInfo = couponInfo;
	}
	public List<carOrPhoneOrdList> getCardBindList() {
		return cardbindlist;
	}
	public void setCardBindList(List<carOrPhoneOrdList> cardbindlist) {
		this.cardbindlist = cardbindlist;
	}
	public List<OrdlistInfo> getOrdlist() {
		return ordlist;
	}
	public void setOrdlist(List<OrdlistInfo> ordlist) {
		this.ordlist = ordlist;
	}
	public List<GoodsInfo> getGoodsList() {
		return goodsList;
	}
	public void setGoodsList(List<GoodsInfo> goodsList) {
		this.goodsList = goodsList;
	}
	/**
	 * 获取根据应用提供商给出的交易地址
	 * 
	 * @param cardmode 应用提供商代码
	 * 
	 * @return 数据交易地址
	 */
	public String GetUrl(String cardmode){
		// cardmode is never read. Every call returns CommonParamInfo.publicUrl itself, not the
		// static publicUrl copy above, so a value assigned to publicUrl does not change this
		// result.
		return CommonParamInfo.publicUrl;
	}
}
