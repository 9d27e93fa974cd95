/*
 * Signs transaction text through RsaUtil.sign and returns a new map with the signature under
 * TRADEINFO_SIGNCODE and the original text under TRADEINFO_TXNINFO. If signing fails, both entries
 * hold the same unsigned text.
 */
package com.example.vfuchonglib.sign.rsa;

import com.google.gson.Gson;
import com.belvaNix.Galnelin.TradeInfo;

import java.util.HashMap;
import java.util.Map;

public class TradeSignParams {
		

		
		public static Map<String,String> buildSignedParams(String strTxnInfo) {
				Gson gson=new Gson();
				Map<String,String> params=null;
				params=new HashMap<String, String>();
				String signcode=RsaUtil.sign(strTxnInfo);
				params.put(TradeInfo.TRADEINFO_SIGNCODE, signcode);
				params.put(TradeInfo.TRADEINFO_TXNINFO, strTxnInfo);
				Map<String,String> result=new HashMap<String, String>();
				result.put(TradeInfo.TRADEINFO_DATA, gson.toJson(params));
				return params;
		}
}
