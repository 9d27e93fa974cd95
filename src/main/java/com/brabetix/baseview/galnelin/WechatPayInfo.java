/*
 * Static holder of the WebView and Activity that a pay result is sent back to.
 * getSdkWXPayInitiator checks a stored initiator flag, and on a match it clears the flag and
 * answers the page.
 */
package com.brabetix.baseview.galnelin;

import android.app.Activity;
import android.webkit.WebView;

import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.util.PrefKeys;

public class WechatPayInfo {
	private static String TAG = "WechatPayInfo";
	public static  WebView webView;
	public static Activity act;

	public static boolean getSdkWXPayInitiator(int requestCode) {
		if (act == null)
			return false;
		SPrefUtil sPrefUtil = SPrefUtil.getInstance(act);
		String payinitiator = sPrefUtil.getValue(PrefKeys.weiXinPayInitiatorKey,"");
		String vfcStr = PrefKeys.vfcKey;
		if (vfcStr.equals(payinitiator)) {
			SPrefUtil.getInstance(act).setValue(PrefKeys.weiXinPayInitiatorKey,"");
			if (webView != null && act!=null) {
				JavaSctiptMethods payMethod = new JavaSctiptMethods(act, webView);
				int params = 0;
				// A requestCode of 0 gives 101 and any other value gives 102; for example, -1
				// gives 102.
				if(requestCode == 0){
					params = 101;
				}else {
					params = 102;
				}
				payMethod.wechatePayBack(params);
			}
			return true;
		} else {
			return false;
		}

	}
}
