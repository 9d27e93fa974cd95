/*
 * Receives WeChat payment results and sends the user on to the next screen. onCreate builds the
 * IWXAPI from TradeInfo.APP_ID, or from Constant.appid when that is empty, and hands it the
 * launching intent; onNewIntent does the same for later intents. onResp logs the response. A
 * successful pay response opens a follow-up screen chosen from PayConstants.payType and stored
 * preferences. Any other response has its error code reported through WxPayManager. The activity
 * finishes in every case.
 */
package com.lormelia.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.dorvoza.util.LogUtil;
import cn.dorvoza.util.PreferenceStore;

import com.example.vfuchonglib.model.TradeInfo;
import com.example.vfuchonglib.payment.PayConstants;
import com.lormelia.pay.R;
import com.lormelia.pay.activity.recharge.WriteCardActivity;
import com.lormelia.pay.activity.webpay.util.PayConfig;
import com.lormelia.pay.activity.webpay.util.WxPayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.activity.CreateCarActivity;
import com.brabetix.baseview.activity.RechargeResultActivity;
import com.brabetix.baseview.galnelin.Constant;

/**
 * 描          述:  微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private String tag="WXPayEntryActivity";
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        PreferenceStore.getInstance(WXPayEntryActivity.this);
        // TradeInfo.APP_ID wins whenever it is non-empty; null or "" falls back to Constant.appid.
        if(!TextUtils.isEmpty(TradeInfo.APP_ID)){
            api = WXAPIFactory.createWXAPI(this, TradeInfo.APP_ID);
        }else{
            api = WXAPIFactory.createWXAPI(this, Constant.appid);
        }
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(final BaseResp resp) {

         LogUtil.logErrorLong(tag, "resp errStr=" + resp.errStr);
         LogUtil.logErrorLong(tag, "resp errCode=" + resp.errCode);
         LogUtil.logErrorLong(tag, "resp type=" + resp.getType());
        SPrefUtil.getInstance(WXPayEntryActivity.this).getValue("WeiXinPay_initiator", "");

        int type = resp.getType();
        // Success needs both the pay command type and errCode 0; comparing the string "0" matches
        // the same values as comparing the int with 0.
        if ((type == ConstantsAPI.COMMAND_PAY_BY_WX) && String.valueOf(resp.errCode).equals("0")) {

            Intent intent=new Intent();
            // codeA opens WriteCardActivity with the NFC operation extra. codeB sets no target
            // class. Any other type goes on to the stored pay key check.
            if(PayConstants.payType==PayConstants.codeA){
                intent.setClass(WXPayEntryActivity.this, WriteCardActivity.class);
                intent.putExtra(PayConstants.defaultSignature, PayConstants.operationNfc);
            }else if(PayConstants.payType!=PayConstants.codeB){
                String tipKey= SPrefUtil.getInstance(WXPayEntryActivity.this).getValue(Constant.payKey, "");
                // The target then depends on Constant.hcePay: the create-car value opens
                // CreateCarActivity, the car-recharge value opens RechargeResultActivity, and any
                // other value sets no class.
                if(tipKey.equals(Constant.payType)){
                    String hcePay= Constant.hcePay;
                    if(hcePay.equals(Constant.hceCreateCar)){
                        intent.setClass(WXPayEntryActivity.this,CreateCarActivity.class);
                    }else if(hcePay.equals(Constant.hceCarRecharge)){
                        intent.setClass(WXPayEntryActivity.this,RechargeResultActivity.class);
                    }
                }else if(PayConfig.channel.equals(PreferenceStore.getInstance(WXPayEntryActivity.this).getString(PayConfig.initiatorKey, PayConfig.channel))){
                    Log.e(tag, "qq recharge................");
                    new WxPayManager(getApplicationContext());
                    WxPayManager.notifyPayResult(resp.errCode);
                }
            }
            intent.putExtra("source", "wechat");
            startActivity(intent);

        }else{
            // As on the success path, a WxPayManager is built with the application context before
            // the static notifyPayResult call.
            new WxPayManager(getApplicationContext());
            WxPayManager.notifyPayResult(resp.errCode);
        }

        // Reached on every path, so the activity never stays open after handling a response.
        overridePendingTransition(R.anim.down_in, R.anim.down_out);
        finish();

    }

    private void initView() {}
}
