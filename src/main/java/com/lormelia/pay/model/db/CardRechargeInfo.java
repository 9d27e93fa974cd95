/*
 * Carries one card recharge order as a serializable bean and derives two display values from its
 * raw fields. getOrdstatedesc turns the one-character ordstate code into a status label, and for
 * code B it also uses chargestate; getUnbrokentime joins recharge_date and recharge_time into a
 * readable timestamp. Both getters store their result back into ordstatedesc and unbrokentime.
 * Those fields, and toString, which reads them directly, hold derived text only after the getters
 * have run; until then they hold whatever the setters put there.
 */
package com.lormelia.pay.model.db;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CardRechargeInfo implements Serializable {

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
	 * id
	 */
	private int card_id;  

	/**
	 * id
	 */
	private int recharge_id;   
	private String card_num;
	/**
	 *支付方式  
	 */

	private String recharge_way;
	/**
	 * 充值金额
	 */
	private String recharge_money;
	/**
	 * 用户手机号码  
	 */
	private String phone;
	/**
	 * 充值时间  
	 */
	private String recharge_time;
	/**
	 * 充值日期  
	 */
	private String recharge_date; 
	/**
	 * 流水ID
	 */
	private String ordid;
	/**
	 * 完整充值日期时间
	 */
	private String unbrokentime;	
	/**
	 * 订单状态
	 */
	private String ordstatedesc;	
	/**
	 * 充值状态流水状态
	 */
	private String chargestate;	
	/**
	 * 订单状态
	 */
	private String ordstate;	
	private String backflag;	
	
	/**
	 * 充值方式
	 */
	private String payway;	
	
	public CardRechargeInfo() {

	}

	public int getAccount_id() {
		return account_id;
	}

	public String getBackflag() {
		return backflag;
	}

	public int getCard_id() {
		return card_id;
	}

	public String getCard_num() {
		return card_num;
	}

	public String getChargestate() {
		return chargestate;
	}

	public int getId() {
		return id;
	}

	public String getOrdid() {
		return ordid;
	}

	public String getOrdstate() {
		return ordstate;
	}

	public String getOrdstatedesc() {
		// Only a non-null one-character code is mapped. Null, longer codes, or characters outside
		// 0-9 and A-E leave ordstatedesc as it was, so a value from setOrdstatedesc survives.
		// Codes share labels: 1, 3 and 6 all give 待写卡, 2 and 7 give 充值中, and 5 and C give 充值完成.
		// Matching is case-sensitive, so 'b' falls through unmapped.
		if(ordstate!=null && ordstate.length()==1){
			switch (ordstate.charAt(0)) {
			case '0':
				ordstatedesc="未支付";
				break;				
			case '1':
				ordstatedesc="待写卡";
				break;
			case '2':
				ordstatedesc="充值中";
				break;
			case '3': 
				ordstatedesc="待写卡";
				break;
			case '4':    
				ordstatedesc="订单异常";
				break;	
			case '5':  
				ordstatedesc="充值完成"; 
				break;			
			case '6':  
				ordstatedesc="待写卡";
				break;		 
			case '7': 
				ordstatedesc="充值中";
				break;
			case '8':    
				ordstatedesc="退款申请";
				break;
			case '9':
				ordstatedesc="已全额退款";
				break;  
			case 'A':   
				ordstatedesc="退款失败";
				break;	
			case 'B':  
				// Code B splits on chargestate: "2" gives 待审核, "3" gives 审核不成功, and anything else,
				// null included, gives 充值中. For example, ordstate "B" with chargestate "3" returns
				// 审核不成功.
				if("2".equals(getChargestate())){
					ordstatedesc="待审核";
				}else if("3".equals(getChargestate())){
					ordstatedesc="审核不成功";
				}else{
					ordstatedesc="充值中"; 
				}		
				break;
			case 'C':  
				ordstatedesc="充值完成"; 
				break;		
			case 'D': 
				ordstatedesc="充值失败";
				break;
			case 'E':    
				ordstatedesc="待审核";
				break;
			}
		}
		return ordstatedesc;
	}
	
	public String getPayway() {
		return payway;
	} 
	
	public String getPhone() {
		return phone;
	}

	public String getRecharge_date() {
		return recharge_date;
	}

	public int getRecharge_id() {
		return recharge_id;
	}

	public String getRecharge_money() {
		return recharge_money;
	}

	/**
	 * Alias for getChargestate; both read chargestate, just as setRecharge_state and
	 * setChargestate both write it.
	 */
	public String getRecharge_state() {
		return chargestate;
	}

	public String getRecharge_time() {
		return recharge_time;
	}

	public String getRecharge_way() {
		return recharge_way;
	}

	public String getUnbrokentime() {
				// A new formatter is built on each call, so no SimpleDateFormat instance is shared
				// between threads.
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
				try {
					// Expects recharge_date as yyyyMMdd and recharge_time as HHmmss; their
					// 14-character concatenation is parsed and printed again as yyyy-MM-dd
					// HH:mm:ss. A null part concatenates as the text null and fails to parse. The
					// exception is only printed, and the previous unbrokentime is returned.
					Date date = sDateFormat.parse(recharge_date+recharge_time);
					sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
					unbrokentime = sDateFormat.format(date);
				} catch (ParseException e) { 
					e.printStackTrace();
				}
		return unbrokentime;
	}

	public void setAccount_id(int account_id) {
		this.account_id = account_id;
	}

	public void setBackflag(String backflag) {
		this.backflag = backflag;
	}

	public void setCard_id(int card_id) {
		this.card_id = card_id;
	}

	public void setCard_num(String card_num) {
		this.card_num = card_num;
	}

	public void setChargestate(String chargestate) {
		this.chargestate = chargestate;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOrdid(String ordid) {
		this.ordid = ordid;
	} 

	public void setOrdstate(String ordstate) {
		this.ordstate = ordstate; 
	}      

	public void setOrdstatedesc(String ordstatedesc) {
		this.ordstatedesc = ordstatedesc;
	}

	public void setPayway(String payway) {
		this.payway = payway;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRecharge_date(String recharge_date) {
		this.recharge_date = recharge_date;
	}

	public void setRecharge_id(int recharge_id) {
		this.recharge_id = recharge_id;
	}

	public void setRecharge_money(String recharge_money) {
		this.recharge_money = recharge_money;
	}

	public void setRecharge_state(String recharge_state) {
		this.chargestate = recharge_state;
	}

	public void setRecharge_time(String recharge_time) {
		this.recharge_time = recharge_time;
	}

	public void setRecharge_way(String recharge_way) {
		this.recharge_way = recharge_way;
	}

	public void setUnbrokentime(String unbrokentime) {
		this.unbrokentime = unbrokentime;
	}

	@Override
	public String toString() {
		// Reads fields directly, so ordstatedesc and unbrokentime appear as last stored, not
		// freshly derived; the payway field is labelled pay_way.
		return "CardRechargeInfo{" +
				"id=" + id +
				", account_id=" + account_id +
				", card_id=" + card_id +
				", recharge_id=" + recharge_id +
				", card_num='" + card_num + '\'' +
				", recharge_way='" + recharge_way + '\'' +
				", recharge_money='" + recharge_money + '\'' +
				", phone='" + phone + '\'' +
				", recharge_time='" + recharge_time + '\'' +
				", recharge_date='" + recharge_date + '\'' +
				", ordid='" + ordid + '\'' +
				", unbrokentime='" + unbrokentime + '\'' +
				", ordstatedesc='" + ordstatedesc + '\'' +
				", chargestate='" + chargestate + '\'' +
				", ordstate='" + ordstate + '\'' +
				", backflag='" + backflag + '\'' +
				", pay_way='" + payway + '\'' +
				'}';
	}
}
