/*
 * Native handlers for requests from a WebView page. Each public method taking String[] treats the
 * first element as the request string, so an empty array throws. Most handlers check that string
 * with JsBridge.verifyResponse and return silently when it fails. They then run a native step
 * (card SDK calls, NFC checks, settings or activity changes) and answer through JsBridge callbacks
 * keyed by that same string. Answers that arrive later are matched to requests kept in
 * checkDefaultStr and the static lastRequest. setUserInfoUtil, setListener and setQuitListener
 * must be called before the handlers that read those fields.
 */
package com.brabetix.baseview.galnelin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.activity.HceMainActivity;
import com.brabetix.baseview.customviwe.jsbridge.JsBridge;
import com.brabetix.baseview.module.DataInfo;
import com.lormelia.pay.activity.webpay.util.ResponeInfo;
import com.brabetix.baseview.module.UserInfoUtil;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.util.LogUtil;
import com.brabetix.baseview.util.PrefKeys;
import com.galnelin.hce.sdk.galnelin.CardInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;
import com.galnelin.hce.sdk.galnelin.GalnelinHceInfo;

/*
 * 与JavaScript交互接口的实现类
 */
public class JavaSctiptMethods {
	/**
	 * Static, so every instance shares it: WechatPayInfo builds a fresh instance whose
	 * wechatePayBack still answers the request saved by requestPayBack. hasFeatureNfc and
	 * issureCard overwrite it too.
	 */
	private static String lastRequest;
	private Activity mActivity;
	private String TAG = "JavaSctiptMethods";
	private CheckDefaultAPPListener listener;
	private UserInfoUtil userInfoUtil;
	private JsBridge javaScript;
	private Activity context;
	/**
	 * Request waiting for isDefaultApp; null until checkIsDefaultApp runs.
	 */
	private String checkDefaultStr;
	/**
	 * Card SDK from HceSdkFactory; cleanCard uses the GalnelinHceApiFactory instance instead.
	 */
	private HceSdkApi galnelinHceApi;
	private SPrefUtil sp;
	private Gson gson;//Gson object
	private WebView webView;
	private WechatPayInfo wechatPayInfo;
	private QuitListener quitListener;
	public JavaSctiptMethods(Activity mActivity, WebView webView) {
		this.mActivity = mActivity;
		this.webView = webView;
		javaScript = new JsBridge(mActivity,webView);
		wechatPayInfo =  new WechatPayInfo();
		// Writes WechatPayInfo's static field through the instance, so each new bridge points pay
		// results at its own WebView.
		wechatPayInfo.webView = webView;
		this.context = mActivity;
		this.galnelinHceApi = HceSdkFactory.getInstance(mActivity);
		sp = SPrefUtil.getInstance(mActivity);
		gson = new Gson();
	}

	/**
	 * The request is stored before verification so isDefaultApp can answer it later; the page gets
	 * a reply only if isDefaultApp is called after listener.checkDefault.
	 */
	public void checkIsDefaultApp(String[] strs) {
		String resultStr = strs[0];
		checkDefaultStr = resultStr;
		if (!javaScript.verifyResponse(resultStr))
			return;
		listener.checkDefault();
	}

	public void cleanCard(final String[] strs) {
		final String getresult = strs[0];
		if (!javaScript.verifyResponse(getresult))
			return;

		// A missing preference key gives an empty string. The HCE ids and the phone come from
		// userInfoUtil, which must already be set.
		VfcHceInfo hceInfo = new VfcHceInfo();
		hceInfo.setOpenid(sp.getValue(PrefKeys.openidKey, ""));
		hceInfo.setAccountPhone(userInfoUtil.getAccountPhone());
		hceInfo.setInstidAccount(sp.getValue(PrefKeys.instidAccountKey, ""));
		hceInfo.setMchntinAccount(sp.getValue(PrefKeys.mchntidAccountKey, ""));
		hceInfo.setInstidHce(userInfoUtil.getINSTID_HCE());
		hceInfo.setMchtinHce(userInfoUtil.getMCHNTID_HCE());
		hceInfo.setLocationCitycode(sp.getValue(PrefKeys.locationCitycodeKey, ""));

		GalnelinHceApiFactory.getInstance(mActivity).cleanCard(mActivity,
				hceInfo, new HceSdkCallback<String>(mActivity) {
					// Both outcomes clear the stored preferences before answering, so the page
					// receives the error code or the result string only after the wipe.
					@Override
					public void onCode(String code, String error) {
						super.onCode(code, error);
						CommonUtil commonUtil = new CommonUtil();
						commonUtil.clearPreferences(sp);
						javaScript.callbackCode(getresult, code);
					}

					@Override
					public void onComplete(String result) {
						super.onComplete(result);
						CommonUtil commonUtil = new CommonUtil();
						commonUtil.clearPreferences(sp);
						javaScript.callbackCode(getresult, result);
					}
				});
	}

	public void finishWebActivity(String[] strs){
		mActivity.finish();
	}

    public void getCardInfo(String[] strs){
        String resultStr = strs[0];
        if(!javaScript.verifyResponse(resultStr)){
            return;
        }
        // A missing user id becomes an empty string and is still passed to queryCard.
        String sportCardUserId = sp.getValue(PrefKeys.useridKey,"");
        javaScript.queryCard(resultStr,sportCardUserId,galnelinHceApi);
    }

	public UserInfoUtil getUserInfoUtil() {
		return userInfoUtil;
	}

	/**
	 * Stores the request in lastRequest without verifying it; the answer is left to
	 * JsBridge.checkNfc.
	 */
	public void hasFeatureNfc(String[] strs) {
		String resultStr = strs[0];
		lastRequest = resultStr;
		javaScript.checkNfc(resultStr, mActivity);
	}

    /**
     * Passes the whole array, not just its first element.
     */
    public void httpPost(String[] strs){
        javaScript.sendHcePay(strs,galnelinHceApi,context);
    }

	public void isDefaultApp(boolean isOk) {
		javaScript.callbackBoolean(checkDefaultStr, isOk);
	}

	public void issureCard(String[] strs) {
		String resultStr = strs[0];
		// Saved before validation. updateCard's callbacks answer the request lastRequest holds
		// when updateCard is called.
		lastRequest = resultStr;
		if (!javaScript.verifyResponse(resultStr)) {
			return;
		}
		// Two-step parse: the request JSON is read as ResponeInfo, and its data string is parsed
		// again as DataInfo, of which only cardCity is used.
		ResponeInfo responeInfo = gson.fromJson(lastRequest, ResponeInfo.class);
		DataInfo dataInfo = gson.fromJson(responeInfo.getData(), DataInfo.class);
		String cardCity = dataInfo.getCardCity();

		GalnelinHceInfo galnelinHceInfo = new GalnelinHceInfo();
		// Every identity field comes from userInfoUtil; only the city comes from the request.
		galnelinHceInfo.setInstid(getUserInfoUtil().getINSTID_HCE());
		galnelinHceInfo.setMchntid(getUserInfoUtil().getMCHNTID_HCE());
		galnelinHceInfo.setPhone(getUserInfoUtil().getAccountPhone());
		galnelinHceInfo.setUserid(getUserInfoUtil().getUserid());
		galnelinHceInfo.setLoginToken(getUserInfoUtil().getAccountToken());
		galnelinHceInfo.setCardCity(cardCity);

		updateCard(galnelinHceApi, galnelinHceInfo);
	}

	public void openNfcSetting(String[] strs) {
		String resultStr = strs[0];
		if (!javaScript.verifyResponse(resultStr))
			return;
		Intent it = null;
		// API level 11 and up opens the NFC settings action; level 10 and below open the wireless
		// settings screen through an explicit component.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			it = new Intent(Settings.ACTION_NFC_SETTINGS);
		} else {
			it = new Intent();
			it.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
			it.setAction("android.intent.action.VIEW");
		}
		mActivity.startActivity(it);
	}

    public void requestPayBack(String[] strs){
        String getresult = strs[0];
        lastRequest = getresult;
        // Sets WechatPayInfo's static activity, which getSdkWXPayInitiator needs before it will
        // report a pay result.
        wechatPayInfo.act = mActivity;
        javaScript.queryAttach(getresult,mActivity);
    }

    public void sendBackMsg(String[] strs){
    	String loggingDataStr = strs[0];
    	// If there is no user id, or vQuery returns null, the card id and city stay empty strings;
    	// the city id defaults to an empty string too.
    	String cityId = sp.getValue("cityid","");
    	String cardId = "";
    	String city = "";

    	if(!TextUtils.isEmpty(getUserInfoUtil().getUserid())) {
        	CardInfo cardInfo = galnelinHceApi
        			.vQuery(getUserInfoUtil().getUserid());
        	if (cardInfo != null) {
        		 cardId = cardInfo.getCardId();
        		 city = cardInfo.getCity();
        	}

    	}
    	javaScript.fillEquipmentInfo(loggingDataStr,getUserInfoUtil(), cardId, city,cityId);
    }

	public void setListener(CheckDefaultAPPListener listener) {
		this.listener = listener;
	}

	public void setQuitListener(QuitListener quitListener) {
		this.quitListener = quitListener;
	}

	public void setUserInfoUtil(UserInfoUtil userInfoUtil) {
		this.userInfoUtil = userInfoUtil;
	}

	public void turnToConsumeActivity(String[] strs) {
		String resultStr = strs[0];
		if (!javaScript.verifyResponse(resultStr))
			return;
		mActivity.startActivity(new Intent(mActivity, HceMainActivity.class));
		mActivity.finish();
	}

	public void updateCard(HceSdkApi carApi,
			GalnelinHceInfo galnelinHceInfo) {
		// Copied at call time so the callbacks answer this request even if a later handler
		// overwrites the static lastRequest before the SDK replies.
		final String request = lastRequest;
		carApi.updateCardData(galnelinHceInfo,
				new HceSdkCallback(mActivity) {
					@Override
					public void onCode(String code, String error) {
						super.onCode(code, error);
						LogUtil.error(TAG, "code: "+code +" ; error: "+error);
						javaScript.callbackState(request, code, error);
					}

					@Override
					public void onComplete(Object obj) {
						super.onComplete(obj);
						// On success the result object is reported as the state with an empty
						// error; the object must be a String or the cast throws.
						javaScript.callbackState(request, (String) obj, "");
					}
				});
	}

	public void webQuit(String[] strs) {
		// quitListener must have been set with setQuitListener.
		quitListener.quitAll();
	}

	public void wechatePayBack(int requestCode) {
		// Answers whichever request lastRequest holds now; WechatPayInfo passes 101 or 102.
		javaScript.callbackInt(lastRequest, requestCode);
	}

	public interface QuitListener {
		public void quitAll();
	}

	public interface CheckDefaultAPPListener {
		public void checkDefault();
	}
}
