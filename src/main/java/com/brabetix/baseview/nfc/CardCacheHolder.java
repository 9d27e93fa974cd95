/*
 * Holds one fixed card record as a JSON string in a public static field.
 */
package com.brabetix.baseview.nfc;

public class CardCacheHolder {
	
	/**
	 * Static and not final, so any code in the process can read or replace it.
	 */
	public static String CARD_JSON = "{\"baseMapUrl\":\"http://cards.example:8005/uploads/logo/01343930/logo.png\",\"cardChildType\":\"00\",\"cardCity\":\"01343930\",\"cardDeposit\":\"0\",\"cardNo\":\"1001010010984753\",\"cardType\":\"01\",\"cityname\":\"厦门e通卡\",\"cloudCardBal\":\"4990\",\"cloudCardNo\":\"3105060800305072393\",\"cloudCardState\":\"02\",\"defaultCard\":\"00\",\"discountInfo\":\"公交9折，地铁9折\",\"regDate\":\"20200417\",\"regTime\":\"100727\",\"state\":\"00\",\"userId\":\"1280115516\"}";

}
