/*
 * Holds one coupon transaction message: result code and message, signing fields, user and phone
 * fields, transaction date, time and serial, and card, coupon, merchant and institution ids, plus
 * a list of CouponInfo. It has no logic. Each field is set and read through plain accessors and
 * starts null.
 */
package cn.dorvoza.json;

import java.util.List;

/**
 * 优惠券查询等优惠券的实体类
 */
public class CouponTradInfo {
	/**
	 * No field is validated or given a default, so a missing code or msg stays null.
	 */
	private String code;
	private String msg;
	private String version;                          //版本信息
	private String signType;                          //加密方式
	private String sign;                              //数据签名
	private String userId;                            //用户ID
	private String bindPhone;                         //用户绑定手机号码
	/**
	 * phoneNo and phoneNum are separate fields with separate accessors; setting one does not fill
	 * the other.
	 */
	private String phoneNo;
	private String phoneNum;
	private String txnDate;                           //交易日期
	private String syssesq;                           //流水号
	private String txnTime;                           //交易时间
	private String cardNo;                            //卡号
	private String couponId;                          //优惠券ID
	private String mchntId;                           //商户号
	private String instId;                            //机构号
	private List<CouponInfo> couponList;

	public String getBindPhone() {
		return bindPhone;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCode() {
		return code;
	}

	public String getCouponId() {
		return couponId;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this object's list, and it
	 * is null until set.
	 */
	public List<CouponInfo> getCouponList() {
		return couponList;
	}

	public String getInstId() {
		return instId;
	}

	public String getMchntId() {
		return mchntId;
	}

	public String getMsg() {
		return msg;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getSign() {
		return sign;
	}

	public String getSignType() {
		return signType;
	}

	public String getSyssesq() {
		return syssesq;
	}

	public String getTxnDate() {
		return txnDate;
	}

	public String getTxnTime() {
		return txnTime;
	}

	public String getUserId() {
		return userId;
	}

	public String getVersion() {
		return version;
	}

	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public void setCouponList(List<CouponInfo> couponList) {
		this.couponList = couponList;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	public void setMchntId(String mchntId) {
		this.mchntId = mchntId;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public void setSyssesq(String syssesq) {
		this.syssesq = syssesq;
	}

	public void setTxnDate(String txnDate) {
		this.txnDate = txnDate;
	}

	public void setTxnTime(String txnTime) {
		this.txnTime = txnTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
