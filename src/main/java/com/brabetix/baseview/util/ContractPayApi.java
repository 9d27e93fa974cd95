/*
 * Builds signed contract and payment-type requests that are posted over HTTP, and forwards notice,
 * card-list and real-name requests through an SDK client made from the context. Each HTTP call
 * fills a model with fixed instId and mchntId values, the split current time and a fresh serial.
 * It then MD5-signs the model's Gson JSON, stores the sign and posts the reserialized model. A
 * reply whose code is "000000" goes to the caller's onSuccess as raw JSON, and any other code goes
 * to onResult with its code and message. The SDK calls report local failures through onCode.
 */
package com.brabetix.baseview.util;

import android.content.Context;
import android.text.TextUtils;

import cn.dorvoza.json.AttachInfo;
import cn.dorvoza.util.DateUtil;
import cn.dorvoza.util.HttpClientUtil;
import cn.dorvoza.util.RandomCodeUtil;
import cn.dorvoza.util.VersionUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tool.retain.ConfigUtil;
import com.brabetix.baseview.R;
import com.brabetix.baseview.module.AutoDeductionInfo;
import com.brabetix.baseview.module.PayTypeInfo;
import com.brabetix.baseview.module.RealNameInfo;
import com.brabetix.baseview.galnelin.ParameterInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;
import pay.signing.SignatureHelper;
import app.homepage.ResponseCallback;

/**
 * 免密代扣签约、解约 API
 */

public class ContractPayApi {

	private final String logTag = ContractPayApi.class.getSimpleName();	// 日志标识
	/**
	 * Used to build HTTP clients, to read the version name and to load error strings inside
	 * response callbacks.
	 */
	private Context context;
	/**
	 * Created once per instance by HceSdkFactory and shared by the three SDK-based calls.
	 */
	private HceSdkApi sdkApi;

	public ContractPayApi(Context context) {
		this.context = context;
		this.sdkApi = HceSdkFactory.getInstance(context);
	}

	/**
	 * Sends a contract sign-up request, with mobileNO sent as userId and step, userName, voucher
	 * and voucherType passed through unchanged. The outcome arrives later through callback, not as
	 * a return value.
	 */
	public void applyContract(final String mobileNO, String phoneNo, String step, String userName, String voucher, String voucherType, final ResponseCallback callback){
		try{
			Gson gson = new Gson();
			AutoDeductionInfo autoDeduction = new AutoDeductionInfo();
			// include is set to false here and in queryContract, but not in terminateContract.
			autoDeduction.setInclude(false);
			autoDeduction.setUserId(mobileNO);
			// The pattern yields 14 characters: the first 8 (yyyyMMdd) become txnDate and the last
			// 6 (HHmmss) become txnTime.
			String systime = DateUtil.formatNow("yyyyMMddHHmmss");
			autoDeduction.setInstId("10000011");
			autoDeduction.setMchntId("100000110000001");
			autoDeduction.setPhoneNo(phoneNo);
			autoDeduction.setTxnDate(systime.substring(0, 8));
			autoDeduction.setTxnTime(systime.substring(8, 14));
			// The serial is generated anew on each call.
			autoDeduction.setSyssesq(RandomCodeUtil.generateCode(20, 0));
			autoDeduction.setPayType("APP");
			autoDeduction.setPayWay("ICBCDCEP");
			autoDeduction.setStep(step);
			autoDeduction.setUserName(userName);
			autoDeduction.setVoucher(voucher);
			autoDeduction.setVoucherType(voucherType);
			autoDeduction.setSignType("MD5");
			// Only fields set before this line feed the signature. version is added afterwards, so
			// it is sent but is not part of the signed JSON.
			String sourceStr = gson.toJson(autoDeduction);
			String sign = SignatureHelper.md5Sign(sourceStr);
			autoDeduction.setSign(sign);
			autoDeduction.setVersion(VersionUtil.getVersionName(context));
			// Serialized again so the posted body now carries sign and version as well.
			String requestJson = gson.toJson(autoDeduction);
			LogUtil.info(logTag, "免密代扣签约 send===" + requestJson);
			HttpClientUtil http = new HttpClientUtil(context);
			String url = "https://gateway.example:4443/pay/contract/apply";
			// Only onSuccess is overridden here. super.onSuccess runs first, then the reply is
			// logged and mapped onto the caller's callback.
			http.postJson(context, requestJson, url, new ResponseCallback<String>(context) {
				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					LogUtil.info(logTag, "免密代扣签约 back====" + result);
					try{
						// A null or empty body is reported as code "001" with the localized
						// no-network string, and nothing is parsed.
						if(result == null || TextUtils.isEmpty(result)){
							callback.onResult("001", context.getResources().getString(R.string.text_toolunit_no_network));
							return;
						}
						// The reply is read into the same model type that was used for the
						// request.
						Gson gson = new GsonBuilder().disableHtmlEscaping().create();
						AutoDeductionInfo autoDeduction = gson.fromJson(result, AutoDeductionInfo.class);
						if(autoDeduction != null){
							String code = autoDeduction.getCode();
							if("000000".equals(code)){
								callback.onSuccess(result);
							}else{
								callback.onResult(code, autoDeduction.getMsg());
							}
						}else{
							// Gson returns null for input such as a JSON null. That case is
							// reported as "004" with an empty message, the same as a parse
							// exception.
							callback.onResult("004", "");
						}
					}catch (Exception e){
						callback.onResult("004", "");
						e.printStackTrace();
					}
				}
			});
		}catch (Exception e){
			e.printStackTrace();
			callback.onResult("004", "");
		}
	}

	/**
	 * 终止免密代扣签约
	 * @param mobileNO
	 * @param phoneNo
	 * @param callback
	 */
	public void terminateContract(String mobileNO, String phoneNo, final ResponseCallback callback){
		// Sends a contract termination carrying only the ids, phone, time, serial and userId.
		// Unlike applyContract it sets no include, step, user name or voucher fields, while
		// signing and version handling are the same.
		try{
			Gson gson = new Gson();
			AutoDeductionInfo autoDeduction = new AutoDeductionInfo();
			autoDeduction.setInstId("10000011");
			autoDeduction.setMchntId("100000110000001");
			autoDeduction.setPayType("APP");
			autoDeduction.setPayWay("ICBCDCEP");
			autoDeduction.setPhoneNo(phoneNo);
			String systime = DateUtil.formatNow("yyyyMMddHHmmss");
			autoDeduction.setTxnDate(systime.substring(0, 8));
			autoDeduction.setTxnTime(systime.substring(8, 14));
			autoDeduction.setSyssesq(RandomCodeUtil.generateCode(20, 0));
			autoDeduction.setUserId(mobileNO);
			autoDeduction.setSignType("MD5");
			String sourceStr = gson.toJson(autoDeduction);
			String sign = SignatureHelper.md5Sign(sourceStr);
			autoDeduction.setSign(sign);
			autoDeduction.setVersion(VersionUtil.getVersionName(context));
			String requestJson = gson.toJson(autoDeduction);
			LogUtil.info(logTag, "免密代扣解约 send===" + requestJson);
			HttpClientUtil http = new HttpClientUtil(context);
			String url = "https://gateway.example:4443/pay/contract/terminate";
			// Reply mapping matches applyContract: "001" for an empty body, onSuccess for
			// "000000", onResult for any other code, and "004" on a parse failure.
			http.postJson(context, requestJson, url, new ResponseCallback<String>(context) {
				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					LogUtil.info(logTag, "免密代扣解约 back====" + result);
					try{
						if(result == null || TextUtils.isEmpty(result)){
							callback.onResult("001", context.getResources().getString(R.string.text_toolunit_no_network));
							return;
						}
						Gson gson = new GsonBuilder().disableHtmlEscaping().create();
						AutoDeductionInfo autoDeduction = gson.fromJson(result, AutoDeductionInfo.class);
						if(autoDeduction != null){
							String code = autoDeduction.getCode();
							if("000000".equals(code)){
								callback.onSuccess(result);
							}else{
								callback.onResult(code, autoDeduction.getMsg());
							}
						}else{
							callback.onResult("004", "");
						}
					}catch (Exception e){
						callback.onResult("004", "");
						e.printStackTrace();
					}
				}
			});
		}catch (Exception e){
			e.printStackTrace();
			callback.onResult("004", "");
		}
	}

	/**
	 * 获取免密代扣签约状态
	 * @param appCode
	 * @param callback
	 */
	public void queryContract(String appCode, String phoneNo, final ResponseCallback callback){
		// Queries contract status with appCode, rather than a mobile number, sent as userId. The
		// other fields match applyContract without step, user name or voucher.
		try{
			Gson gson = new Gson();
			AutoDeductionInfo autoDeduction = new AutoDeductionInfo();
			autoDeduction.setInclude(false);
			autoDeduction.setUserId(appCode);
			String systime = DateUtil.formatNow("yyyyMMddHHmmss");
			autoDeduction.setInstId("10000011");
			autoDeduction.setMchntId("100000110000001");
			autoDeduction.setPhoneNo(phoneNo);
			autoDeduction.setTxnDate(systime.substring(0, 8));
			autoDeduction.setTxnTime(systime.substring(8, 14));
			autoDeduction.setSyssesq(RandomCodeUtil.generateCode(20, 0));
			autoDeduction.setPayType("APP");
			autoDeduction.setPayWay("ICBCDCEP");
			autoDeduction.setSignType("MD5");
			String sourceStr = gson.toJson(autoDeduction);
			String sign = SignatureHelper.md5Sign(sourceStr);
			autoDeduction.setSign(sign);
			autoDeduction.setVersion(VersionUtil.getVersionName(context));
			String requestJson = gson.toJson(autoDeduction);
			LogUtil.info(logTag, "获取免密代扣签约状态 send===" + requestJson);
			HttpClientUtil http = new HttpClientUtil(context);
			String url = "https://gateway.example:4443/pay/contract/query";
			// On "000000" the caller receives the raw JSON and must read the status from it
			// itself.
			http.postJson(context, requestJson, url, new ResponseCallback<String>(context) {
				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					LogUtil.info(logTag, "获取免密代扣签约状态 back====" + result);
					try{
						if(result == null || TextUtils.isEmpty(result)){
							callback.onResult("001", context.getResources().getString(R.string.text_toolunit_no_network));
							return;
						}
						Gson gson = new GsonBuilder().disableHtmlEscaping().create();
						AutoDeductionInfo autoDeduction = gson.fromJson(result, AutoDeductionInfo.class);
						if(autoDeduction != null){
							String code = autoDeduction.getCode();
							if("000000".equals(code)){
								callback.onSuccess(result);
							}else{
								callback.onResult(code, autoDeduction.getMsg());
							}
						}else{
							callback.onResult("004", "");
						}
					}catch (Exception e){
						callback.onResult("004", "");
						e.printStackTrace();
					}
				}
			});
		}catch (Exception e){
			e.printStackTrace();
			callback.onResult("004", "");
		}
	}

	/**
	 * 获取公告信息
	 * 
	 * @param callback
	 */
	public void getNoticeList(ParameterInfo paramInfo, HceSdkCallback callback) {
		// Only txncode is set, and the caller's paramInfo object is changed in place. Unlike
		// queryCloudCardList, no time or serial is added.
		try {
			// 公告信息接口
			paramInfo.setTxncode("getNoticeList");

			Gson gson = new GsonBuilder().disableHtmlEscaping().create();
			String requestJson = gson.toJson(paramInfo);
			// Posted to ConfigUtil.PHP_URL with the literal arguments "2", "1" and 0, whereas the
			// card-list call passes "1", "1" and 0.
			sdkApi.post(requestJson, ConfigUtil.PHP_URL, "2", "1",
					0, callback);
		} catch (Exception e) {
			// Only synchronous failures are caught here, and the SDK callback receives "004" with
			// an empty message.
			callback.onCode("004", "");
			e.printStackTrace();
		}
	}

	/**
	 * 获取支持的支付类型
	 * @param userId
	 * @param phoneNo
	 * @param cityCode
	 * @param bizType		业务类型
	 * @param subBizType	子业务类型
	 * @param callback
	 */
	public void getSupportedPayTypes(String userId, String phoneNo, String cityCode, String bizType, String subBizType, final ResponseCallback callback){
		try{
			Gson gson = new Gson();
			PayTypeInfo payTypeInfo = new PayTypeInfo();
			payTypeInfo.setUserId(userId);
			String systime = DateUtil.formatNow("yyyyMMddHHmmss");
			payTypeInfo.setInstId("10000011");
			payTypeInfo.setMchntId("100000110000001");
			payTypeInfo.setPhoneNo(phoneNo);
			payTypeInfo.setTxnDate(systime.substring(0, 8));
			payTypeInfo.setTxnTime(systime.substring(8, 14));
			payTypeInfo.setSyssesq(RandomCodeUtil.generateCode(20, 0));
			payTypeInfo.setSignType("MD5");
			// Unlike the contract calls, version is fixed at "1.0" and set before signing, so it
			// is part of the signed JSON.
			payTypeInfo.setVersion("1.0");
			payTypeInfo.setBizType(bizType);
			payTypeInfo.setSubBizType(subBizType);
			String sourceStr = gson.toJson(payTypeInfo);
			String sign = SignatureHelper.md5Sign(sourceStr);
			payTypeInfo.setSign(sign);
			// attach is added after signing, so the city code travels as a nested JSON string that
			// the sign does not cover.
			AttachInfo attachInfo = new AttachInfo();
			attachInfo.setCityCode(cityCode);
			payTypeInfo.setAttach(gson.toJson(attachInfo));
			String requestJson = gson.toJson(payTypeInfo);
			LogUtil.debug(logTag, "获取支持的支付类型接口 send===" + requestJson);
			HttpClientUtil http = new HttpClientUtil(context);
			String url = "https://gateway.example:4443/pay/support";
			http.postJson(context, requestJson, url, new ResponseCallback<String>(context) {
				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					LogUtil.info(logTag, "获取支持的支付类型接口 back====" + result);
					try{
						if(result == null || TextUtils.isEmpty(result)){
							callback.onResult("001", context.getResources().getString(R.string.text_toolunit_no_network));
							return;
						}
						Gson gson = new GsonBuilder().disableHtmlEscaping().create();
						// Parsed into PayTypeInfo, then checked for code and message in the same
						// way as the contract calls.
						PayTypeInfo payTypeInfo = gson.fromJson(result, PayTypeInfo.class);
						if(payTypeInfo != null){
							String code = payTypeInfo.getCode();
							if("000000".equals(code)){
								callback.onSuccess(result);
							}else{
								callback.onResult(code, payTypeInfo.getMsg());
							}
						}else{
							callback.onResult("004", "");
						}
					}catch (Exception e){
						callback.onResult("004", "");
						e.printStackTrace();
					}
				}
			});
		}catch (Exception e){
			e.printStackTrace();
			callback.onResult("004", "");
		}
	}

	/**
	 * 查询云卡列表
	 * 
	 * @param paramInfo
	 * @param callback
	 */
	public void queryCloudCardList(ParameterInfo paramInfo,
			HceSdkCallback callback) {
		try {
			// Time and serial come from CommonUtil here rather than from DateUtil and
			// RandomCodeUtil, and the time is split at the same offsets.
			String systime = CommonUtil.formatCurrentTime("yyyyMMddHHmmss");
			paramInfo.setSyssesq(CommonUtil.generateRandomCode(20, 0));
			paramInfo.setTxndate(systime.substring(0, 8));
			paramInfo.setTxntime(systime.substring(8, 14));
			paramInfo.setTxncode("queryCloudCardList");
			Gson gson = new GsonBuilder().disableHtmlEscaping().create();
			String requestJson = gson.toJson(paramInfo);

			// The target URL is read from the SDK's configuration on each call instead of from
			// ConfigUtil.
			String hceUrl = sdkApi.getConfig(context).getHceUrl();
			sdkApi.post(requestJson, hceUrl, "1", "1", 0,
					callback);
		} catch (Exception e) {
			callback.onCode("004", "");
			e.printStackTrace();
		}
	}

	/**
	 * 实名认证
	 * 
	 * @param realNameInfo
	 * @param callback
	 */
	public void verifyRealName(RealNameInfo realNameInfo,
			HceSdkCallback callback) {
		// Stamps a fresh serial, txncode, time, an empty attach and version "1.0" onto the
		// caller's realNameInfo before serializing it.
		try {
			String systime = CommonUtil.formatCurrentTime("yyyyMMddHHmmss");
			realNameInfo.setSyssesq(CommonUtil.generateRandomCode(20, 0));
			realNameInfo.setTxncode("realnameVerified");
			realNameInfo.setTxndate(systime.substring(0, 8));
			realNameInfo.setTxntime(systime.substring(8, 14));
			realNameInfo.setAttach("");
			realNameInfo.setVersion("1.0");
			Gson gson = new GsonBuilder().disableHtmlEscaping().create();
			String requestJson = gson.toJson(realNameInfo);
			LogUtil.debug(logTag, "实名认证 send=== " + requestJson);

			// The encryption flag passed to post is 1 only when instid equals "10000030" exactly.
			// Any other value, including null, gives 0.
			int isNeedEncrypt = "10000030".equals(realNameInfo
					.getInstid()) ? 1 : 0;
			// Sent to ConfigUtil.HCE_URL, whereas queryCloudCardList takes its URL from the SDK
			// configuration.
			sdkApi.post(requestJson, ConfigUtil.HCE_URL, "1", "1",
					isNeedEncrypt, callback);
		} catch (Exception e) {
			// Synchronous failures, such as a null realNameInfo, reach the callback as onCode with
			// "004" and an empty message.
			callback.onCode("004", "");
			e.printStackTrace();
		}
	}
}
