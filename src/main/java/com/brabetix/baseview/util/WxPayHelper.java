/*
 * Starts a WeChat app payment from order fields already prepared in AttachInfo and reports the
 * result as an int: 100 when WeChat is not installed, 102 when sendReq fails, and 103 when the
 * request is handed over.
 */
package com.brabetix.baseview.util;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tool.model.AttachInfo;
import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.galnelin.Constant;

public class WxPayHelper {
	
	private Context context;
	public WxPayHelper(Activity activity) {
		this.context = activity;
	}

    /**
     * 调用微信支付
     */
	public int pay(AttachInfo body){

        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp(body.getAppid());
    	PayReq request = new PayReq();
    	// Set before the installation check, so Constant.appid is updated even when 100 is
    	// returned.
    	Constant.appid = body.getAppid();
    	request.appId = body.getAppid();
    	request.partnerId = body.getPartnerid(); //商户号
    	request.prepayId = body.getPrepayid(); //预支付交易会话ID
    	// A fixed value, unlike the other request fields, which all come from body.
    	request.packageValue = "Sign=WXPay";
    	request.nonceStr = body.getNoncestr(); //随机字符串
    	request.timeStamp = body.getTimestamp(); //时间戳
    	request.sign = body.getSign();  //签名
		if (!wxapi.isWXAppInstalled()) {
			return 100;
		}
        if(wxapi.sendReq(request))
        {
        	// The initiator mark goes where WXPayEntryActivity and WechatPayInfo read it.
			SPrefUtil.getInstance(context).setValue(PrefKeys.weiXinPayInitiatorKey, "vfc");
            // A return of 103 means only that sendReq accepted the request; the payment result
            // arrives later through WeChat's callback.
            return 103;
            
        }
        else
        {
            return 102;
        }
        
	}

}
