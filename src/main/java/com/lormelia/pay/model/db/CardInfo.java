/*
 * Holds one card record as a serializable bean: integer keys id and account_id, plus the card
 * number, phone and card attributes, all kept as Strings, the balance included. Values enter and
 * leave only through the paired getters and setters, with no checks or conversion.
 */
package com.lormelia.pay.model.db;

import java.io.Serializable;

public class CardInfo implements Serializable {

	/**
	 * Fixed at 1L; changing it makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键 
	 */
	private int id;
	/**
	 * 外键
	 */
	private int account_id; 
	/**
	 * 卡物理号码
	 */
	private String card_num;
	/**
	 * 用户手机号码
	 */
	private String phone;
	/**
	 * 所属地市  
	 */
	private String belong;
	/**
	 * 芯片类型  
	 */
	private String chip_type;
	/**
	 * 卡类型
	 */
	private String card_type;
	/**
	 * 写卡标准  
	 */
	private String card_Standard;
	/**
	 * 是否允许第三方售卖  
	 */
	private String card_deal;
	/**
	 * 城市代码  
	 */
	private String card_city;
	/**
	 * 出卡单位名称
	 */
	private String card_issue;
	/**
	 * 票卡余额   
	 */
	private String card_money;
	
	/**
	 * Leaves both ints at 0 and every String null until the setters fill them.
	 */
	public CardInfo() {

	}

	public int getAccount_id() {
		return account_id;
	}

	public String getBelong() {
		return belong;
	}

	/**
	 * Several accessors drop the d from card: getCarCity, getCarDeal, getCarStandard, getCarType
	 * and getChipType read card_city, card_deal, card_Standard, card_type and chip_type. Their
	 * bean property names (carCity, chipType and so on) therefore differ from the field names.
	 */
	public String getCarCity() {
		return card_city;
	}

	public String getCarDeal() {
		return card_deal;
	}

	public String getCarStandard() {
		return card_Standard;
	}

	public String getCarType() {
		return card_type;
	}

	public String getCard_issue() {
		return card_issue;
	}

	public String getCard_money() {
		return card_money;
	}

	public String getCard_num() {
		return card_num;
	}

	public String getChipType() {
		return chip_type;
	}

	public int getId() {
		return id;
	}

	public String getPhone() {
		return phone;
	}

	public void setAccount_id(int account_id) {
		this.account_id = account_id;
	}

	public void setBelong(String belong) {
		this.belong = belong;
	}

	public void setCarCity(String carCity) {
		this.card_city = carCity;
	}

	public void setCarDeal(String carDeal) {
		this.card_deal = carDeal;
	}

	public void setCarStandard(String carStandard) {
		this.card_Standard = carStandard;
	}

	public void setCarType(String carType) {
		this.card_type = carType;
	}

	public void setCard_issue(String card_issue) {
		this.card_issue = card_issue;
	}

	public void setCard_money(String card_money) {
		this.card_money = card_money;
	}

	public void setCard_num(String card_num) {
		this.card_num = card_num;
	}

	public void setChipType(String chipType) {
		this.chip_type = chipType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
