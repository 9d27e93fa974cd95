/*
 * Checks the H5 partner page's pay round trip. The Me tab opens PayWebActivity, whose
 * BridgeWebView loads the portal url. A pay request passed to the jsInterface bridge must start
 * WeChat. A user-cancel answer delivered through WXPayEntryActivity must then come back to the
 * page as a call to the callback named in the request.
 */
package com.lormelia.pay.activity.webpay;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brabetix.baseview.activity.WeChatApp;
import com.lormelia.pay.R;
import com.lormelia.pay.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The H5 partner page's pay request goes to WeChat pay, which answers unpaid, and the page's callback hears it. */
@RunWith(RobolectricTestRunner.class)
public class PayWebTest {

    @Test
    public void aPagesPayRequestReachesWeChatAndTheUnpaidAnswerGoesBackToItsCallback() throws Exception {
        registeredAndLoggedIn();
        WeChatApp.install();
        PayWebActivity page = open(startOnMe(), R.id.me_webpay_rl, PayWebActivity.class);
        BridgeWebView webView = page.findViewById(R.id.webView_id);
        assertEquals("https://portal.example/qq/?instid=10000003&type=app", shadowOf(webView).getLastLoadedUrl());

        JSONObject attach = new JSONObject().put("appid", "wx0000000000000001").put("partnerid", "1900000109")
                .put("prepayid", "wx2019040312345678").put("noncestr", "5K8264ILTKCH16CQ").put("timestamp", "1554254400")
                .put("sign", "C380BEC2BFD727A4B6845133519F3AD6");
        // data holds the WeChat pay parameters as a JSON string nested inside the outer object,
        // and callback names the page function to call with the answer.
        String request = new JSONObject().put("data", attach.toString()).put("callback", "payDone").toString();
        JsBridgeInterface bridge = (JsBridgeInterface) shadowOf(webView).getJavascriptInterface("jsInterface");
        bridge.requestPayBack(request);
        // Idling lets the bridge's work start WeChat before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toWeChat = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());

        // WeChat pay answers unpaid (the user backs out of paying)
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "wx2019040312345678";
        // onResp is called on a freshly built WXPayEntryActivity. ERR_USER_CANCEL is -2 in the
        // WeChat SDK, which reaches the page as status -2.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
        // The answer is a javascript: url calling payDone with an empty signcode and a data field
        // that is itself a JSON string, hence the doubled escaping.
        assertEquals("javascript:payDone({\"signcode\":\"\",\"data\":\"{\\\"status\\\":\\\"-2\\\"}\"})",
                shadowOf(webView).getLastLoadedUrl());
    }
}
