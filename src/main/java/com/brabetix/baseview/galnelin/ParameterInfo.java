/*
 * Plain data holder of string, object, array and list fields, with one getter and one setter each.
 * Nothing is validated, converted or derived, so every getter returns exactly what its setter last
 * stored, or null if it was never set. Any setter accepts null.
 */
package com.brabetix.baseview.galnelin;

import com.brabetix.baseview.module.CloudCardListsInfo;
import com.brabetix.baseview.module.SopathInfo;

import java.util.List;

/*
 * 参数信息实体类
 */
public class ParameterInfo {

	/**
	 * The field is named in upper case, so setABI takes parameter aBI and assigns the field
	 * without this.
	 */
	private String ABI;
	private String applicableScene;
	/**
	 * citycode here and city_code below are separate fields; setting one leaves the other
	 * unchanged.
	 */
	private String citycode;
	private String copyright;
	private String id;
	private String instid;
	private String locatecity;
	private String mch_userid;
	private String mch_username;
	private String mchntid;
	/**
	 * Typed Object, so it can hold a value of any type; callers must check or cast it before use.
	 * The same holds for ride_card.
	 */
	private Object open_card;
	private String openid;
	private String page;
	/**
	 * page and pagesize are kept as text, not numbers; turning them into numbers, and handling
	 * non-numeric input, is left to callers.
	 */
	private String pagesize;
	private String product_name;
	/**
	 * responsecode and responsedesc are independent strings; nothing here keeps them consistent
	 * with each other.
	 */
	private String responsecode;
	private String responsedesc;
	private Object ride_card;
	private String sloganDesc;
	/**
	 * Held by reference: the setter stores the caller's array and the getter returns the same
	 * array, so element changes on either side show up on the other.
	 */
	private SopathInfo[] so_path;
	private String syssesq;
	private String txncode;
	/**
	 * txndate and txntime are stored apart as plain text with no format check.
	 */
	private String txndate;
	private String txntime;
	private String useRange;
	private String username;
	/**
	 * version and version_number are separate fields with no link between them.
	 */
	private String version;
	private String version_number;
	private String localDiscount;
	private String benefitmsg;
	private String cardphotopath;
	/**
	 * Held by reference like so_path; setCloudCardLists does not copy the list and
	 * getCloudCardLists returns the same list.
	 */
	private List<CloudCardListsInfo> cloudCardLists;
	private String bizState;
	private String cityname;
	private String city_code;
	private String attach;
	private String basefee;

	
	public String getABI() {
		return ABI;
	}

	public String getApplicableScene() {
		return applicableScene;
	}

	public String getAttach() {
		return attach;
	}

	public String getBasefee() {
		return basefee;
	}

	public String getBenefitmsg() {
		return benefitmsg;
	}

	public String getBizState() {
		return bizState;
	}

	public String getCardphotopath() {
		return cardphotopath;
	}

	public String getCity_code() {
		return city_code;
	}

	public String getCitycode() {
		return citycode;
	}

	public String getCityname() {
		return cityname;
	}
	
	public List<CloudCardListsInfo> getCloudCardLists() {
		return cloudCardLists;
	}

	public String getCopyright() {
		return copyright;
	}

	public String getId() {
		return id;
	}

	public String getInstid() {
		return instid;
	}

	public String getLocalDiscount() {
		return localDiscount;
	}

	public String getLocatecity() {
		return locatecity;
	}
	
	public String getMch_userid() {
		return mch_userid;
	}
	
	public String getMch_username() {
		return mch_username;
	}
	
	public String getMchntid() {
		return mchntid;
	}

	/**
	 * Returns the stored object as it is, with no type conversion.
	 */
	public Object getOpen_card() {
		return open_card;
	}

	public String getOpenid() {
		return openid;
	}
	
	public String getPage() {
		return page;
	}
	
	public String getPagesize() {
		return pagesize;
	}
	
	public String getProduct_name() {
		return product_name;
	}

	public String getResponsecode() {
		return responsecode;
	}

	public String getResponsedesc() {
		return responsedesc;
	}

	public Object getRide_card() {
		return ride_card;
	}

	public String getSloganDesc() {
		return sloganDesc;
	}
	
	/**
	 * Returns the internal array itself, not a copy.
	 */
	public SopathInfo[] getSo_path() {
		return so_path;
	}

	public String getSyssesq() {
		return syssesq;
	}

	public String getTxncode() {
		return txncode;
	}

	public String getTxndate() {
		return txndate;
	}

	public String getTxntime() {
		return txntime;
	}

	public String getUseRange() {
		return useRange;
	}

	public String getUsername() {
		return username;
	}

	public String getVersion() {
		return version;
	}

	public String getVersion_number() {
		return version_number;
	}

	/**
	 * Assigns without this because the parameter name differs from the field in case.
	 */
	public void setABI(String aBI) {
		ABI = aBI;
	}

	public void setApplicableScene(String applicableScene) {
		this.applicableScene = applicableScene;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public void setBasefee(String basefee) {
		this.basefee = basefee;
	}

	public void setBenefitmsg(String benefitmsg) {
		this.benefitmsg = benefitmsg;
	}

	public void setBizState(String bizState) {
		this.bizState = bizState;
	}

	public void setCardphotopath(String cardphotopath) {
		this.cardphotopath = cardphotopath;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public void setCloudCardLists(List<CloudCardListsInfo> cloudCardLists) {
		this.cloudCardLists = cloudCardLists;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInstid(String instid) {
		this.instid = instid;
	}

	public void setLocalDiscount(String localDiscount) {
		this.localDiscount = localDiscount;
	}

	public void setLocatecity(String locatecity) {
		this.locatecity = locatecity;
	}

	public void setMch_userid(String mch_userid) {
		this.mch_userid = mch_userid;
	}

	public void setMch_username(String mch_username) {
		this.mch_username = mch_username;
	}

	public void setMchntid(String mchntid) {
		this.mchntid = mchntid;
	}

	/**
	 * Stores any object, including null, with no type check.
	 */
	public void setOpen_card(Object open_card) {
		this.open_card = open_card;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}
	
	public void setPage(String page) {
		this.page = page;
	}
	
	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	
	public void setResponsecode(String responsecode) {
		this.responsecode = responsecode;
	}

	public void setResponsedesc(String responsedesc) {
		this.responsedesc = responsedesc;
	}

	public void setRide_card(Object ride_card) {
		this.ride_card = ride_card;
	}

	public void setSloganDesc(String sloganDesc) {
		this.sloganDesc = sloganDesc;
	}
	
	/**
	 * Stores the caller's array, not a copy; passing null leaves the field null.
	 */
	public void setSo_path(SopathInfo[] so_path) {
		this.so_path = so_path;
	}

	public void setSyssesq(String syssesq) {
		this.syssesq = syssesq;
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

	public void setUseRange(String useRange) {
		this.useRange = useRange;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVersion_number(String version_number) {
		this.version_number = version_number;
	}
}
