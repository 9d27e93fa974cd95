/*
 * Connects page JavaScript to native features. Requests arrive as JSON strings, many of them
 * checked by an RSA signature over their data field. Each reply goes back by evaluating a named
 * JavaScript function in the WebView. Replies are wrapped as {signcode, data}: data is the reply
 * serialised to a string and signcode is its signature from RsaSigner, so the page can check them.
 * The function name comes from the request's callback field, and when that field is missing the
 * reply is silently dropped. NFC, the payment helper, the HCE SDK and stored preferences are
 * queried per request, and their results pass through this same signing path.
 */
package com.brabetix.baseview.customviwe.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.nfc.NfcAdapter;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.tool.model.AttachInfo;
import com.tool.retain.ConfigUtil;
import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.util.WxPayHelper;
import com.brabetix.baseview.module.DataInfo;
import com.lormelia.pay.activity.webpay.util.ResponeInfo;
import com.brabetix.baseview.module.UserInfoUtil;
import com.brabetix.baseview.util.PrefKeys;
import com.galnelin.hce.sdk.model.PledgePayInfo;
import com.galnelin.hce.sdk.galnelin.CardInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    /**
     * Used for the payment helper, the IMEI and preferences; the act arguments some methods take
     * are separate.
     */
    private Activity activity;
    private WebView webView;
    private NfcAdapter nfcAdapter;

    public JsBridge(Activity activity, WebView webView) {
        this.webView = webView;
        this.activity = activity;
    }

    /**
     * Posting to the WebView's queue runs the load on the UI thread, which WebView requires. The
     * script is callback(data): for example, callback "onPay" with data {"state":1} gives
     * javascript:onPay({"state":1}). data is inserted as is, so it must already be a valid
     * JavaScript expression such as a JSON literal.
     */
    private void runCallback(final String callback, final String data) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        webView.post(new Runnable() {
            public void run() {
                String url = "javascript:" + callback + "(" + data + ")";
                webView.getSettings().setSavePassword(false);
                webView.loadUrl(url);
            }
        });
    }

    /**
     * Used when the reply is already a string. If signing fails, RsaSigner.sign returns its input,
     * so signcode then equals data. A failure building the wrapper is only printed, and no reply
     * is sent.
     */
    private void sendSigned(String callback, String param) {
        try {
            String signData = RsaSigner.sign(param);
            JSONObject signParam = new JSONObject();
            signParam.put("signcode", signData);
            signParam.put("data", param);
            runCallback(callback, signParam.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendSigned, but the object is serialised first. data therefore holds a JSON string,
     * and the page must parse it again after checking signcode.
     */
    private void sendSignedObject(String callback, JSONObject param) {
        try {
            String ss = param.toString();
            String signData = RsaSigner.sign(ss);
            JSONObject signParam = new JSONObject();
            signParam.put("signcode", signData);
            signParam.put("data", ss);
            runCallback(callback, signParam.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A request whose signature fails gets no reply at all. getDefaultAdapter returns null on
     * devices without NFC, which gives isHasFeatureNfc false and isOpenNfc false. Otherwise
     * isOpenNfc reports whether NFC is switched on. The adapter is also kept in the field.
     */
    public void checkNfc(String param, Activity act) {
        if (!verifyResponse(param)) {
            return;
        }
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(act);
        this.nfcAdapter = nfcAdapter;
        boolean hasFeature = nfcAdapter != null;
        boolean isOpen = false;
        if (hasFeature) {
            isOpen = nfcAdapter.isEnabled();
        }
        callbackNfcStatus(param, hasFeature, isOpen);
    }

    /**
     * Reads callback from the top level of the request JSON, beside signcode and data. A malformed
     * request is only printed.
     */
    public void callbackNfcStatus(String param, boolean isHasFeatureNfc, boolean isOpenNfc) {
        try {
            JSONObject object = new JSONObject(param);
            String callback = object.optString("callback");
            JSONObject data = new JSONObject();
            data.put("isOpenNfc", isOpenNfc);
            data.put("isHasFeatureNfc", isHasFeatureNfc);
            sendSignedObject(callback, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the request into signcode and data, then verifies the signature over the data string.
     * Null input, bad JSON or missing fields end in an exception, which returns false.
     */
    public boolean verifyResponse(String param) {
        try {
            ResponeInfo responeInfo = new Gson().fromJson(param, ResponeInfo.class);
            return RsaSigner.verify(responeInfo.getSigncode(), responeInfo.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Empty input or a bad signature returns with no reply. The signed data field is itself parsed
     * as the attach info. With an appid, the payment helper runs and its result code is sent back;
     * without one, the reply state is 102.
     */
    public void queryAttach(String p, Activity act) {
        try {
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(p)) {
                ResponeInfo ri = gson.fromJson(p, ResponeInfo.class);
                boolean va = verifyResponse(p);
                if (!va) {
                    return;
                }
                AttachInfo attachInfo = gson.fromJson(ri.getData(), AttachInfo.class);
                if (attachInfo != null) {
                    int code;
                    if (!TextUtils.isEmpty(attachInfo.getAppid())) {
                        code = new WxPayHelper(activity).pay(attachInfo);
                    } else {
                        code = 102;
                    }
                    callbackInt(p, code);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * vQuery runs outside the try, so an exception from it reaches the caller. When no card is
     * found, the reply data is an empty object. Otherwise state, balance and card number are sent
     * as strings built with + "". The request signature is not checked here.
     */
    public void queryCard(String param, String cardId, HceSdkApi hceSdk) {
        CardInfo info = hceSdk.vQuery(cardId);
        try {
            final JSONObject obj = new JSONObject(param);
            final String callback = obj.optString("callback");
            JSONObject data = new JSONObject();
            if (info != null) {
                data = new JSONObject();
                data.put("state", info.getState() + "");
                data.put("balance", info.getBalance() + "");
                data.put("cardNo", info.getCardId() + "");
            }
            sendSignedObject(callback, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method and the three after it share one shape: read callback from the request, put the
     * values into a new object and send it signed. They differ in the JSON type of state: a string
     * here and in callbackCode, a boolean in callbackBoolean and a number in callbackInt.
     */
    public void callbackState(String param, String state, String des) {
        try {
            final JSONObject obj = new JSONObject(param);
            String callback = obj.optString("callback");
            JSONObject data = new JSONObject();
            data.put("state", state);
            data.put("des", des);
            sendSignedObject(callback, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callbackBoolean(String param, boolean state) {
        try {
            final JSONObject obj = new JSONObject(param);
            final String callback = obj.optString("callback");
            JSONObject data = new JSONObject();
            data.put("state", state);
            sendSignedObject(callback, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callbackInt(String param, int state) {
        try {
            final JSONObject obj = new JSONObject(param);
            final String callback = obj.optString("callback");
            JSONObject data = new JSONObject();
            data.put("state", state);
            sendSignedObject(callback, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callbackCode(String param, String state) {
        try {
            final JSONObject obj = new JSONObject(param);
            final String callback = obj.optString("callback");
            JSONObject data = new JSONObject();
            data.put("state", state);
            sendSignedObject(callback, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the given user object in place with device model, OS version, IMEI and the card
     * details passed in. When the user id is unset, it falls back to the stored preference, or an
     * empty string. Gson serialises the user into a string under equipmentinfo, so the page gets a
     * string inside the data string. Only JSONException is caught here; other exceptions reach the
     * caller.
     */
    public void fillEquipmentInfo(String param, UserInfoUtil user, String CardNo, String City, String CityCode) {
        if (!verifyResponse(param)) {
            return;
        }
        Gson gson = new Gson();
        try {
            user.setMobileType(UserInfoUtil.getMobileType());
            user.setOSVersion(UserInfoUtil.getOSVersion());
            user.setIMEI(UserInfoUtil.getIMEI(activity));
            user.setCardNo(CardNo);
            user.setCardCity(City);
            user.setCityCode(CityCode);
            user.setUserid(TextUtils.isEmpty(user.getUserid()) ? SPrefUtil.getInstance(activity).getValue(PrefKeys.useridKey, "") : user.getUserid());

            DataInfo dataInfo = gson.fromJson(param, DataInfo.class);
            String callBack = dataInfo.getCallback();
            JSONObject obj = new JSONObject();
            obj.put("equipmentinfo", gson.toJson(user));
            sendSignedObject(callBack, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first array element is read, and its signature is not checked. action defaults to
     * "1" when absent. The data is parsed as PledgePayInfo only to read instid; if parsing fails,
     * the flag stays false and the payment is still posted. The SDK answers through one of the
     * callbacks below, each sending a signed reply to the callback named in the request.
     */
    public void sendHcePay(String[] str, HceSdkApi hceSdk, Context context) {
        try {
            Gson gson = new Gson();
            ResponeInfo requestInfo = gson.fromJson(str[0], ResponeInfo.class);
            final String data = requestInfo.getData();
            final String callback = requestInfo.getCallback();
            String action = requestInfo.getAction();
            if (TextUtils.isEmpty(action)) {
                action = "1";
            }
            boolean isPblNfc = false;
            try {
                PledgePayInfo info = gson.fromJson(data, PledgePayInfo.class);
                String instid = info.getInstid();
                if ("10000034".equals(instid)) {
                    isPblNfc = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            hceSdk.post(data, ConfigUtil.HCE_URL, action, "2", isPblNfc ? 1 : 0, new HceSdkCallback<String>(context) {
                // Wraps the two codes in a new PledgePayInfo as responsecode and responsedesc, and
                // sends its JSON signed.
                public void onCode(String bigType, String verySmallType) {
                    super.onCode(bigType, verySmallType);
                    try {
                        PledgePayInfo pi = new PledgePayInfo();
                        pi.setResponsecode(bigType);
                        pi.setResponsedesc(verySmallType);
                        String res = gson.toJson(pi);
                        sendSigned(callback, res);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onComplete(String result) {
                    super.onComplete(result);
                    try {
                        sendSigned(callback, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
