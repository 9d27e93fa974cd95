/*
 * A plain holder for one card's decoded details. Each card loader fills it, and
 * PbocUtil.setCardBaseInfo copies it field by field into a CardBaseInfo.
 */
package com.example.vfuchonglib.cpucard.util;

import com.belvaNix.Galnelin.CardBaseConsumeInfo;

import java.util.ArrayList;

public class PbocCardInfo {
	 protected String id;
	 protected String kh;
	 protected String version;
	 public String cosver;   //cos版本
	 protected String validDate;
     protected String activateDate;   //激活日期
     protected String count;	//交易笔数
     /**
      * cash is the balance formatted in yuan. cash_cent is the same balance as integer cents, and
      * only QingyuanCard sets it.
      */
     protected String cash;    //余额
     protected String cash_cent;
     protected String cardinnerno;  //卡内码
     protected String cardSerial;    //卡序列号
	 protected boolean blacklist; //黑卡名单
     protected boolean  lastRecharge;
     public ArrayList<CardBaseConsumeInfo> rechargeRecordeInfoList;

	 protected String log;
	 protected String serl;
	 protected String instid;
	 protected String payinst;
	 protected String cardIssue;   //发卡机构 卡类标识
	 protected String cardIssueInstid;   //发卡机构 宿主标识
	 protected String city;
	 protected String date;
	 protected String mchntid;  //发卡方标识
	 protected String termid;   //消费时终端号
	 protected String cardver;
	 protected String cardmtype;
	 protected String cardstype;
	 protected boolean isBalence;
     /**
      * Defaults to true, and the loaders here set it to true again.
      */
     protected boolean isActivate=true;  //是否为激活卡
     protected String name;
}
