/*
 * Receives WeChat SDK callbacks for an authorization login. On creation and on each new intent,
 * the intent is handed to an IWXAPI, which calls back into onResp. A successful response whose
 * state equals the expected login tag passes its code to ThirdPartyLogin to fetch an access token.
 * Whatever the result, the activity then closes with a slide animation.
 */
package com.lormelia.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lormelia.pay.R;
import com.lormelia.pay.util.ThirdPartyLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 描          述:  微信授权登录
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // onNewIntent uses this field, so it depends on onCreate having set it first.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any errCode other than 0 skips the token fetch but still closes the screen.
        if (resp.errCode == 0) {
            try {
                // A response that is not an auth response fails this cast; the catch below absorbs
                // it.
                SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                String code = sendResp.code;
                if ("galnelin_Login".equals(sendResp.state)) {
                    //授权  获取accesstoken信息
                    ThirdPartyLogin threa = new ThirdPartyLogin();
                    threa.fetchWeChatAccessToken(code);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finishWithAnimation(); //关闭当前界面
    }


    private void initView() { }

    private void finishWithAnimation() {
        overridePendingTransition(R.anim.down_in, R.anim.down_out);
        finish();
    }
}
