/*
 * Holds mutable static settings shared across the payment code. It also holds a lookup map, filled
 * once in the static initializer, that stores under payTypeWeixin an inner map whose payTypeText
 * key holds a display label.
 */
package com.example.vfuchonglib.payment;

import java.util.HashMap;
import java.util.Map;

public class PayConstants {
	public static String defaultSignature="DEFAULT_SIGNATURE";
	public static int codeA=12324345;
	public static int codeB=34512545;
	public static int payType;
	public static String payTypeText="PAYTYPE_TEXT";
	public static String operationNfc="OPERATION_NFC";
	public static String payTypeWeixin="PAYTYPE_WEIXIN";
	public static Map<String,Map<String,Object>> payTypeMap =new HashMap<String, Map<String,Object>>();
	static {
		Map<String,Object> map=new HashMap<String, Object>();
		map.put(payTypeText, "微信");
		payTypeMap.put(payTypeWeixin,map);
		
	}
}
