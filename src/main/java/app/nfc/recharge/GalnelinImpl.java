/*
 * Connects a host app to NFC transit-card operations and to a backend that signs its JSON replies.
 * getInstance must run first because it stores the Context that the preference and HTTP calls use.
 * The NFC entry points keep the scanned tag in the static CardBaseInfo.tag and hand card work to a
 * new NfcRechargeHelper kept in cardHandler. Each server call builds a TradeInfo from a timestamp
 * and a random serial, posts it with post3, checks the RSA signature on txninfo, and maps
 * responsecode to callback codes. For city "1000", the phone bound to the card is looked up
 * through bindCard before a recharge or card-management run.
 */
package app.nfc.recharge;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Build;
import android.text.TextUtils;

import com.example.vfuchonglib.cpucard.form.CardBaseInfo;
import com.example.vfuchonglib.cpucard.CommonParamInfo;
import com.example.vfuchonglib.cpucard.manager.CardManager;
import com.example.vfuchonglib.cpucard.util.Iso7816;
import com.example.vfuchonglib.payment.DateFormatter;
import com.example.vfuchonglib.payment.DebugLog;
import com.example.vfuchonglib.payment.TradeUtil;
import com.example.vfuchonglib.sign.rsa.RsaUtil;
import com.example.vfuchonglib.sign.rsa.TradeSignParams;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import cn.dorvoza.util.PreferenceStore;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belvaNix.Galnelin.AttachInfo;
import com.belvaNix.Galnelin.DataInfo;
import com.belvaNix.Galnelin.OrdInfo;
import com.belvaNix.Galnelin.OrdlistInfo;
import com.belvaNix.Galnelin.Platform;
import com.belvaNix.Galnelin.SupportCityInfo;
import com.belvaNix.Galnelin.TradeInfo;
import com.belvaNix.Galnelin.Galnelin;
import com.belvaNix.Galnelin.GalnelinCallBack;
import com.belvaNix.Galnelin.GalnelinInfo;
import com.belvaNix.Galnelin.carOrPhoneOrdList;
import com.belvaNix.Galnelin.payContentInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GalnelinImpl implements Galnelin {
	/**
	 * Replaced on every getInstance call and null until the first one. The preference store and
	 * every HTTP post read it.
	 */
	public  static  Context appContext;
	/**
	 * Created lazily by the double-checked block in getInstance and shared by all callers.
	 */
	private static GalnelinImpl instance;
	private String logTag = "GalnelinUtil";
	/**
	 * Each NFC entry point replaces this. The bind-then-act callbacks read it when the server
	 * replies, so another NFC call must not replace it in between.
	 */
	private NfcRechargeHelper cardHandler;


	public static GalnelinImpl getInstance(Context context) {
		if (instance == null) {
			synchronized (GalnelinImpl.class) {
				if (instance == null) {
					instance = new GalnelinImpl();
				}
			}
		}
		// Runs even when the instance already exists, so the context of the most recent caller
		// wins.
		appContext = context;
		return instance;
	}
	/**
	 * 设置调试开关和公共地址
	 */
	@Override
	public boolean setUrl(boolean isdebug, String url) {
		// The debug flag is applied even when the URL is rejected.
		DebugLog.debugEnabled = isdebug;
		// A null or empty URL keeps the previous publicUrl and returns false.
		if (!TextUtils.isEmpty(url)) {
			CommonParamInfo.publicUrl = url;
			return true;
		}
		return false;
	}

	/**
	 * 判断手机是否支持NFC功能
	 */
	@Override
	public void hasFeatureNfc(final GalnelinCallBack callback) {
		// getDefaultAdapter returns null on devices without NFC hardware, so null is reported as
		// no NFC support. The callback fires synchronously.
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(appContext);
		boolean result;
		if (adapter == null) {
			result = false;
		} else {
			result = true;
		}
		callback.onComplete(result);
	}


	/**
	 * 判断NFC手机是否打开
	 */
	@Override
	public void isNfcEnable(final GalnelinCallBack callback) {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(appContext);
		boolean result;
		// The adapter must exist before isEnabled can be asked; a missing adapter reports false.
		if (adapter != null) {
			result = adapter.isEnabled();
		} else {
			result = false;
		}
		callback.onComplete(result);
	}

	/**
	 * 启用NFC前台分发
	 */
	@Override
	public void enableNFCDialog(Activity activity) {
		NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
		PendingIntent pendingIntent;
		// The request code stays 0 in both branches, so only the flag differs by API level.
		int index = 0;
		int flag = 0;

		// From Android 12 (S), a PendingIntent must declare its mutability. It is FLAG_MUTABLE so
		// that NFC dispatch can add the tag extras. Earlier versions pass no flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			flag = PendingIntent.FLAG_MUTABLE;
			index = 0;
		} else {
			index = 0;
			flag = 0;
		}
		// 创建NFC前台分发使用的PendingIntent，发现的标签交给当前页面
		pendingIntent = PendingIntent.getActivity(activity, index, new Intent(activity,
				activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), flag);
		// Without an adapter the PendingIntent is built but nothing is registered. Android only
		// accepts foreground dispatch from a resumed activity, so pair this with disableNFCDialog
		// before the activity pauses.
		if (nfcAdapter != null) {
			// 设置可以处理新发现的TAG的Activity的Intent,这样当靠近一张NFC时,系统会优先将扫描到的NFC交给其处理
			nfcAdapter.enableForegroundDispatch(activity, pendingIntent, CardManager.FILTERS, CardManager.TECHLISTS);
		}
	}

	/**
	 * 关闭NFC前台分发
	 */
	@Override
	public void disableNFCDialog(Activity activity) {
		NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
		if (nfcAdapter != null) {
			// Dispatch is only turned off while NFC is enabled.
			if (nfcAdapter.isEnabled()) {
				nfcAdapter.disableForegroundDispatch(activity);
			}
		}
	}

	/**
	 * 检测 NFC 连接是否处于 connected 状态
	 */
	@Override
	public boolean nfcIsconnect() {
		// Reads the tag stored by the most recent NFC entry point, not a tag passed in.
		Tag discoveredTag = (Tag) CardBaseInfo.tag;
		IsoDep mIsoDep = null;
		if (discoveredTag != null) {
			try {
				mIsoDep = IsoDep.get(discoveredTag);
				Iso7816.Tag tag = new Iso7816.Tag(mIsoDep);
				tag.isConnected();
				// True comes from getting through the wrap and the call without an exception.
				// False comes from having no stored tag or from any step that throws.
				return true;
			} catch (Exception e1) {
			}
		}
		return false;
	}

	/**
	 * 断开 NFC 连接
	 */
	@Override
	public boolean closeNfcconnect() {
		Tag discoveredTag = (Tag) CardBaseInfo.tag;
		IsoDep mIsoDep = null;
		if (discoveredTag != null) {
			try {
				mIsoDep = IsoDep.get(discoveredTag);
				Iso7816.Tag tag = new Iso7816.Tag(mIsoDep);
				// The stored tag stays in CardBaseInfo after closing, so later calls can reconnect
				// to it.
				tag.close();
				return true;
			} catch (Exception e1) {
			}
		}
		return false;
	}

	@Override
	public boolean checkSign(String newSigncode, String newTxninfo) {
		// The same signature check that every server reply in this class goes through.
		return RsaUtil.verify(newSigncode, newTxninfo);
	}


	@Override
	public void rechargeNfc(final Intent intent, final Activity activity, final GalnelinInfo info, final GalnelinCallBack callback) {
		// A new helper on each call, bound to this intent, activity and callback.
		cardHandler = new NfcRechargeHelper(intent, activity, callback);
		// 设置tag
		if (intent != null) {
			Tag discoveredTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			if (discoveredTag != null) {
				CardBaseInfo.tag = discoveredTag;
			} else if (CardBaseInfo.tag == null) {
				return;
			}
		}

		// Only city "1000" needs the bound phone number first; every other city starts the
		// recharge at once.
		if ("1000".equals(info.getCity())) {
			rechargeAfterBind(activity, info, callback);
		} else {
			cardHandler.startRecharge(0, (Tag) CardBaseInfo.tag, info, callback);
		}
	}

	/**
	 * Builds a refund request, checks the required fields one at a time (305 institution, 306
	 * merchant, 309 amount, 308 card, 310 order), then runs the refund through the card. Any
	 * exception is reported as 302.
	 */
	public void refundNfc(Intent intent, Activity activity, GalnelinInfo info, final GalnelinCallBack callback) {
		try {
			// The first 8 characters of the timestamp become txndate and characters 8 to 14 become
			// txntime.
			String date = DateFormatter.formatNow("yyyyMMddHHmmss");
			final TradeInfo request = new TradeInfo();
			request.setTxncode(TradeInfo.TXNCODE_ORDERREFUNDREQ);
			request.setSyssesq(TradeUtil.randomOrderNo(20, 0));
			request.setTxndate(date.substring(0, 8));
			request.setTxntime(date.substring(8, 14));
			request.setCity(info.getCity());
			if (info == null) {
				callback.onError(307, "JSON为空");
				return;
			}
			if (TextUtils.isEmpty(info.getInsId())) {
				callback.onError(305, "机构号为空");
				return;
			}
			request.setInstid(info.getInsId());
			if (TextUtils.isEmpty(info.getMchId())) {
				callback.onError(306, "商户号为空");
				return;
			}
			request.setMchntid(info.getMchId());
			if (TextUtils.isEmpty(info.getMoney())) {
				callback.onError(309, "金额为空");
				return;
			}
			request.setTxmamt(info.getMoney());
			// The same amount fills both the transaction amount and the refund amount, so the
			// request refunds the whole order.
			request.setRefundamt(info.getMoney());

			// The card number is checked together with the city, so the failure code 308 can also
			// mean a card number the city rejects.
			if (!DeviceUtil.isValid(info.getCity(), info.getCardNo())) {
				callback.onError(308, "卡号为空");
				return;
			}
			request.setCardno(info.getCardNo());
			if (TextUtils.isEmpty(info.getOrdId())) {
				callback.onError(310, "订单号为空");
				return;
			}
			request.setOrdid(info.getOrdId());
			request.setCardSerial(info.getCardSerial());
			PreferenceStore prefs = PreferenceStore.getInstance(appContext);
			// The phone saved under "VfcphoneNum" by the bind-then-act flows. It is empty if none
			// has been saved.
			String phone = prefs.getString("VfcphoneNum", "");

			request.setVoucherno(phone);

			// The helper is created only after validation succeeds. The tag rules match
			// rechargeNfc, including the silent return when no tag exists.
			cardHandler = new NfcRechargeHelper(intent, activity, callback);
			// 设置tag
			if (intent != null) {
				Tag discoveredTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				if (discoveredTag != null) {
					CardBaseInfo.tag = discoveredTag;
				} else if (CardBaseInfo.tag == null) {
					return;
				}
			}
			cardHandler.startTrade((Tag) CardBaseInfo.tag, request, callback);
		} catch (Exception e) {
			e.printStackTrace();
			callback.onError(302, "失败");
		}

	}


	/**
	 * Same validation and request as refundNfc, minus the card serial, sent straight to the server
	 * instead of through the card.
	 */
	public void refundOnline(GalnelinInfo info, final GalnelinCallBack callback) {
		try {
			String date = DateFormatter.formatNow("yyyyMMddHHmmss");
			final TradeInfo request = new TradeInfo();
			request.setTxncode(TradeInfo.TXNCODE_ORDERREFUNDREQ);
			request.setSyssesq(TradeUtil.randomOrderNo(20, 0));
			request.setTxndate(date.substring(0, 8));
			request.setTxntime(date.substring(8, 14));
			request.setCity(info.getCity());
			if (info == null) {
				callback.onError(307, "JSON为空");
				return;
			}
			if (TextUtils.isEmpty(info.getInsId())) {
				callback.onError(305, "机构号为空");
				return;
			}
			request.setInstid(info.getInsId());
			if (TextUtils.isEmpty(info.getMchId())) {
				callback.onError(306, "商户号为空");
				return;
			}
			request.setMchntid(info.getMchId());
			if (TextUtils.isEmpty(info.getMoney())) {
				callback.onError(309, "金额为空");
				return;
			}
			request.setTxmamt(info.getMoney());
			request.setRefundamt(info.getMoney());
			if (!DeviceUtil.isValid(info.getCity(), info.getCardNo())) {
				callback.onError(308, "卡号为空");
				return;
			}
			request.setCardno(info.getCardNo());
			if (TextUtils.isEmpty(info.getOrdId())) {
				callback.onError(310, "订单号为空");
				return;
			}
			request.setOrdid(info.getOrdId());

			PreferenceStore prefs = PreferenceStore.getInstance(appContext);
			String phone = prefs.getString("VfcphoneNum", "");

			request.setVoucherno(phone);

			Gson gson = new Gson();

			String json = gson.toJson(request);
			new HttpRequestSender().post3(appContext, json, request.GetUrl(info.getCity()), null, new GalnelinCallBack<String>(appContext) {
				@Override
				public void onComplete(String object) {
					super.onComplete(object);
					try {
						// An empty reply is treated as a network failure (303).
						if (TextUtils.isEmpty(object) || object == null) {
							callback.onError(303, "网络异常");
							return;
						}
						DebugLog.info(logTag, "公共退款 返回=" + object.toString());

						Gson gson = new GsonBuilder().disableHtmlEscaping().create();
						DataInfo data = gson.fromJson(object, DataInfo.class);

						String newsigncode = data.getSigncode();
						String newtxninfo = data.getTxninfo();
						// Fields in txninfo are only trusted after its signature checks out; a bad
						// signature reports 302.
						if (RsaUtil.verify(newsigncode, newtxninfo)) {
							TradeInfo tradeInfo = gson.fromJson(newtxninfo, TradeInfo.class);
							// Success calls onComplete(301) and then onError(301, "成功"), so
							// callers treat 301 in onError as success. Any other code passes the
							// server's description on with 302.
							if (tradeInfo.getResponsecode().equals("000000")) {
								callback.onComplete(301);
								callback.onError(301, "成功");
							} else {
								callback.onError(302, tradeInfo.getResponsedesc());
							}
						} else {
							callback.onError(302, "失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback.onError(304, "订单查询失败");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			callback.onError(302, "失败");
		}

	}


	@Override
	public void refund(Intent intent, Activity activity, GalnelinInfo info, final GalnelinCallBack callback) {
		try {
			// Numeric city codes 6100 to 6366 inclusive refund through the card over NFC. Every
			// other code refunds online only. A non-numeric city ends in the catch and is reported
			// as 302.
			int citycode = Integer.parseInt(info.getCity());
			if (citycode >= 6100 && citycode <= 6366) {
				refundNfc(intent, activity, info, callback);
			} else {
				refundOnline(info, callback);
			}

		} catch (Exception e) {
			e.printStackTrace();
			callback.onError(302, "失败");
		}
	}

	/**
	 * 查询卡片绑定的手机号后充值
	 */
	private void rechargeAfterBind(final Activity activity, final GalnelinInfo info, final GalnelinCallBack callback) {
		// Type 3 asks the server which phone is bound to the card instead of binding one.
		bindCard(info, 3, new GalnelinCallBack<String>(activity) {
			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				callback.onError(code, msg);
			}

			@Override
			public void onComplete(String object) {
				super.onComplete(object);
				// Saving the number lets later refunds read it as the voucher number. It is also
				// copied into info for the recharge.
				if (!TextUtils.isEmpty(object)) {
					PreferenceStore prefs = PreferenceStore.getInstance(activity);
					prefs.putString("VfcphoneNum", object);
					info.setPhone(object);
					// Uses the helper and tag stored by rechargeNfc before the server call.
					cardHandler.startRecharge(0, (Tag) CardBaseInfo.tag, info, callback);
				} else {
					callback.onError(311, "卡片没有绑定手机号码");
				}
			}
		});
	}

	@Override
	public void bindCard(GalnelinInfo info, final int type, final GalnelinCallBack callback) {
		try {
			String date = DateFormatter.formatNow("yyyyMMddHHmmss");
			final TradeInfo request = new TradeInfo();
			request.setTxncode(TradeInfo.TXNCODE_CARDBIND);
			request.setSyssesq(TradeUtil.randomOrderNo(20, 0));
			request.setTxndate(date.substring(0, 8));
			request.setTxntime(date.substring(8, 14));
			request.setCity(info.getCity());

			if (TextUtils.isEmpty(info.getInsId())) {
				callback.onError(305, "机构号为空");
				return;

			}
			request.setInstid(info.getInsId());
			if (TextUtils.isEmpty(info.getMchId())) {
				callback.onError(306, "商户号为空");
				return;
			}
			request.setMchntid(info.getMchId());
			if (TextUtils.isEmpty(info.getCardNo())) {
				callback.onError(308, "卡号为空");
				return;
			}
			request.setCardno(info.getCardNo());
			if (TextUtils.isEmpty(String.valueOf(type))) {
				callback.onError(335, "绑定类型为空");
				return;
			}
			if (type == 0) {
				request.setOptype("0");
				if (TextUtils.isEmpty(info.getPhone())) {
					callback.onError(314, "手机号码为空");
					return;
				}
				request.setVoucherno(info.getPhone());
			} else if (3 == type) {
				request.setOptype("3");
				request.setVoucherno(info.getPhone());
			}
			Gson gson = new Gson();
			String json = gson.toJson(request);
			new HttpRequestSender().post3(appContext, json, request.GetUrl(info.getCity()), null, new GalnelinCallBack<String>(appContext) {
				@Override
				public void onComplete(String object) {
					super.onComplete(object);
					try {
						if (TextUtils.isEmpty(object) || object == null) {
							callback.onError(303, "网络异常");
							return;
						}
						DebugLog.info(logTag, "绑卡 返回=" + object.toString());

						Gson gson = new GsonBuilder().disableHtmlEscaping().create();
						DataInfo data = gson.fromJson(object, DataInfo.class);

						String newsigncode = data.getSigncode();
						String newtxninfo = data.getTxninfo();
						if (RsaUtil.verify(newsigncode, newtxninfo)) {
							TradeInfo tradeInfo = gson.fromJson(newtxninfo, TradeInfo.class);
							if (tradeInfo.getResponsecode().equals("000000")) {
								// A bind reports the string "301" through onComplete and then
								// onError(301, "成功").
								if (type == 0) {
									//绑定返回成功,查询返回手机号
									callback.onComplete(String.valueOf(301));
									callback.onError(301, "成功");
								} else if (type == 3) {
									// Only the first entry's mobile number is returned. A null
									// list, an empty list or a blank number all give 311.
									List<carOrPhoneOrdList> list = tradeInfo.getCardBindList();
									if (list != null) {
										if (list.size() > 0) {
											if (!TextUtils.isEmpty(list.get(0).getMobileno())) {
												callback.onComplete(list.get(0).getMobileno());
											} else {
												callback.onError(311, "卡片没有绑定手机号码");
											}
										} else {
											callback.onError(311, "卡片没有绑定手机号码");
										}
									} else {
										callback.onError(311, "卡片没有绑定手机号码");
									}
								}
							} else if (tradeInfo.getResponsecode().equals("101010")) {
								callback.onError(313, "没有绑定手机号码");
							} else if (tradeInfo.getResponsecode().equals("101011")) {
								callback.onError(312, "该卡已绑定在其他手机号码下");
							} else if (tradeInfo.getResponsecode().equals("000110")) {
								callback.onError(326, "验证码错误");
							} else if (tradeInfo.getResponsecode().equals("000109")) {
								callback.onError(327, "验证码失效");
							} else {
								callback.onError(302, "失败");
							}
						} else {
							callback.onError(302, "失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback.onError(304, "订单查询失败");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			callback.onError(302, "失败");
		}

	}


	@Override
	public void readCardInfoNfc(final Intent intent, Activity activity, String city, List<SupportCityInfo> citysInfo, GalnelinCallBack callback) {
		// The tag is not stored here. The helper gets the city and the supported-city list and
		// handles the tag itself.
		cardHandler = new NfcRechargeHelper(intent, activity, callback);
		cardHandler.initNfcDispatch(city, citysInfo);

	}

	@Override
	public void cardManageNfc(final Intent intent, final Activity activity, final GalnelinInfo info, final GalnelinCallBack callback) {
		// Same tag rules as rechargeNfc, including returning without a callback when no tag is
		// available.
		cardHandler = new NfcRechargeHelper(intent, activity, callback);
		// 设置tag
		if (intent != null) {
			Tag discoveredTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			if (discoveredTag != null) {
				CardBaseInfo.tag = discoveredTag;
			} else if (CardBaseInfo.tag == null) {
				return;
			}
		}

		// Mirrors rechargeAfterBind, but starts card management instead of a recharge once the
		// phone is known.
		if ("1000".equals(info.getCity())) {

			bindCard(info, 3, new GalnelinCallBack<String>(activity) {
				@Override
				public void onError(int code, String msg) {
					super.onError(code, msg);
					callback.onError(code, msg);
				}

				@Override
				public void onComplete(String object) {
					super.onComplete(object);
					if (!TextUtils.isEmpty(object)) {
						PreferenceStore prefs = PreferenceStore.getInstance(activity);
						prefs.putString("VfcphoneNum", object);
						info.setPhone(object);
						cardHandler.startCardManage(info, (Tag) CardBaseInfo.tag, callback);
					} else {
						callback.onError(311, "卡片没有绑定手机号码");
					}
				}
			});
		} else {
			cardHandler.startCardManage(info, (Tag) CardBaseInfo.tag, callback);
		}
	}


	/**
	 * 查询订单列表
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void queryOrder(String pageseq, String pagerecnum, GalnelinInfo info, final GalnelinCallBack callback) {
		try {
			String date = DateFormatter.formatNow("yyyyMMddHHmmss");
			final TradeInfo request = new TradeInfo();
			request.setTxncode(TradeInfo.TXNCODE_ORDERQUERY);
			request.setSyssesq(TradeUtil.randomOrderNo(20, 0));
			request.setTxndate(date.substring(0, 8));
			request.setTxntime(date.substring(8, 14));
			// An empty page sequence defaults to "0" and an empty page size to "10". For example,
			// a null pagerecnum asks for 10 records.
			if (!TextUtils.isEmpty(pageseq)) {
				request.setPageseq(pageseq);
			} else {
				request.setPageseq("0");
			}
			if (!TextUtils.isEmpty(pagerecnum)) {
				request.setPagerecnum(pagerecnum);
			} else {
				request.setPagerecnum("10");
			}

			if (info == null) {
				callback.onError(307, "JSON为空");
				return;
			}
			if (TextUtils.isEmpty(info.getInsId())) {
				callback.onError(305, "机构号为空");
				return;

			}
			request.setInstid(info.getInsId());
			if (TextUtils.isEmpty(info.getMchId())) {
				callback.onError(306, "商户号为空");
				return;
			}
			request.setMchntid(info.getMchId());
			if (!DeviceUtil.isValid(info.getCity(), info.getCardNo())) {
				callback.onError(308, "卡号为空");
				return;
			}
			request.setCardno(info.getCardNo());
			request.setOrdid(info.getOrdId());
			PreferenceStore prefs = PreferenceStore.getInstance(appContext);
			prefs.getString("VfcphoneNum", "");
			request.setVoucherno(info.getPhone());
			request.setCity(info.getCity());
			Gson gson = new Gson();
			String json = gson.toJson(request);

			new HttpRequestSender().post3(appContext, json, request.GetUrl(info.getCity()), null, new GalnelinCallBack<String>(appContext) {
				@Override
				public void onComplete(String object) {
					super.onComplete(object);
					try {
						if (TextUtils.isEmpty(object) || object == null) {
							callback.onError(303, "网络异常");
							return;
						}
						DebugLog.info(logTag, "订单列表 返回=" + object.toString());

						Gson gson = new GsonBuilder().disableHtmlEscaping().create();
						DataInfo data = gson.fromJson(object, DataInfo.class);

						String newsigncode = data.getSigncode();
						String newtxninfo = data.getTxninfo();
						if (RsaUtil.verify(newsigncode, newtxninfo)) {
							TradeInfo tradeInfo = gson.fromJson(newtxninfo, TradeInfo.class);
							if (tradeInfo.getResponsecode().equals("000000")) {
								// Each entry becomes an OrdInfo that carries the page total,
								// record total, card number and city from the reply header, plus
								// its own pay way. A null list yields an empty list.
								List<OrdlistInfo> lists = tradeInfo.getOrdlist();
								List<OrdInfo> newList = new ArrayList();
								if (lists != null) {

									for (OrdlistInfo l : lists) {

										OrdInfo ordInfo = l.getOrdInfo(tradeInfo.getPagetotal(), tradeInfo.getRectotal(), tradeInfo.getCardno(), tradeInfo.getCity());
										ordInfo.setPayway(l.getPayway());
										newList.add(ordInfo);
									}
								}
								// The list goes to onComplete first, then onError(301, "成功").
								callback.onComplete(newList);
								callback.onError(301, "成功");
							} else {
								callback.onError(304, "订单查询失败");
							}
						} else {
							callback.onError(302, "失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback.onError(304, "订单查询失败");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			callback.onError(302, "失败");
		}

	}

	@Override
	public void verifyCard(GalnelinInfo info, final GalnelinCallBack callback) {
		try {
			String date = DateFormatter.formatNow("yyyyMMddHHmmss");
			final TradeInfo request = new TradeInfo();
			request.setTxncode(TradeInfo.CardPreCheck);
			request.setSyssesq(TradeUtil.randomOrderNo(20, 0));
			request.setTxndate(date.substring(0, 8));
			request.setTxntime(date.substring(8, 14));
			request.setReqseq("0");
			request.setTxmamt(info.getMoney());
			request.setTranstype("00");
			request.setMobiletype(info.getMobiletype());
			request.setSystemver(info.getSystemver());
			request.setCardbal(info.getCardBalance_cent());
			request.setLstapdulist("");
			request.setLstapdunum("0");
			if (info == null) {
				callback.onError(307, "JSON为空");
				return;
			}
			if (TextUtils.isEmpty(info.getInsId())) {
				callback.onError(305, "机构号为空");
				return;

			}
			request.setInstid(info.getInsId());
			if (TextUtils.isEmpty(info.getMchId())) {
				callback.onError(306, "商户号为空");
				return;
			}
			request.setMchntid(info.getMchId());
			if (!DeviceUtil.isValid(info.getCity(), info.getCardNo())) {
				callback.onError(308, "卡号为空");
				return;
			}
			request.setCardno(info.getCardNo());

			// Card and device details go into a JSON attach string inside the request, with the
			// activation date sent as the sale date.
			AttachInfo attachInfo = new AttachInfo();
			attachInfo.setCardmtype(info.getCardmtype());
			attachInfo.setCardstype(info.getCardstype());
			attachInfo.setSaleDate(info.getActivateDate());
			attachInfo.setTermid(info.getTermid());
			attachInfo.setSeid(info.getSeid());
			attachInfo.setVoucherno(info.getPhone());
			attachInfo.setCardSerial(info.getCardSerial());

			// Numeric cities 6100 to 6366 add operateflag "1". A non-numeric city only logs, and
			// the request is still sent without the flag.
			try {
				int citycode = Integer.parseInt(info.getCity());
				if (citycode >= 6100 && citycode <= 6366) {
					attachInfo.setOperateflag("1");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Gson gson = new Gson();
			request.setAttach(gson.toJson(attachInfo));
			request.setVoucherno(info.getPhone());
			request.setCity(info.getCity());
			String json = gson.toJson(request);
			HttpRequestSender.getInstance().post3(appContext, json, request.GetUrl(info.getCity()), null, new GalnelinCallBack<String>(appContext) {
				@Override
				public void onComplete(String object) {
					super.onComplete(object);
					try {
						if (TextUtils.isEmpty(object) || object == null) {
							callback.onError(303, "网络异常");
							return;
						}
						DebugLog.info(logTag, "卡片验证 返回=" + object.toString());

						Gson gson = new GsonBuilder().disableHtmlEscaping().create();
						DataInfo data = gson.fromJson(object, DataInfo.class);

						String newsigncode = data.getSigncode();
						String newtxninfo = data.getTxninfo();
						if (RsaUtil.verify(newsigncode, newtxninfo)) {
							TradeInfo tradeInfo = gson.fromJson(newtxninfo, TradeInfo.class);
							if (tradeInfo.getResponsecode().equals("000000")) {
								callback.onComplete(newtxninfo);
							} else {
								// A server rejection is reported as 304 with the server's own
								// description.
								callback.onError(304, tradeInfo.getResponsedesc());
							}
						} else {
							callback.onError(302, "失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback.onError(304, "订单查询失败");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			callback.onError(302, "失败");
		}

	}


	@Override
	public void reqOrder(Activity activity, GalnelinInfo info, final GalnelinCallBack callback) {
		try {
			String date = DateFormatter.formatNow("yyyyMMddHHmmss");
			final TradeInfo request = new TradeInfo();
			request.setTxncode("orderAndPay");
			request.setSyssesq(TradeUtil.randomOrderNo(20, 0));
			request.setTxndate(date.substring(0, 8));
			request.setTxntime(date.substring(8, 14));
			request.setUserVoucher(info.getUserVoucher());
			String payinst;
			// Without a caller value, the pay institution falls back to TradeInfo.mpayinst.
			if (!TextUtils.isEmpty(info.getPayinst())) {
				request.setPayinst(info.getPayinst());
				payinst = request.getPayinst();
			} else {
				request.setPayinst(TradeInfo.mpayinst);
				payinst = TradeInfo.mpayinst;
			}
			if ("1000".equals(info.getCity())) {
				request.setPaytype("02");
			} else {
				request.setPaytype("02");
			}
			request.setCity(info.getCity());
			if (TextUtils.isEmpty(info.getInsId())) {
				callback.onError(305, "机构号为空");
				return;

			}
			request.setInstid(info.getInsId());
			if (TextUtils.isEmpty(info.getMchId())) {
				callback.onError(306, "商户号为空");
				return;
			}
			request.setMchntid(info.getMchId());
			// City "1000" needs a phone number (314). "3000" sets transtype "11" and every other
			// city "00".
			if ("1000".equals(info.getCity())) {
				if (TextUtils.isEmpty(info.getPhone())) {
					callback.onError(314, "手机号码为空");
					return;
				}
				request.setMobileno(info.getPhone());
			} else if ("3000".equals(info.getCity())) {
				request.setTranstype("11");
			} else {
				request.setTranstype("00");
			}
			// Only city "7100" also packs the card version and types into the attach JSON.
			if ("7100".equals(info.getCity())) {
				AttachInfo attachInfo = new AttachInfo();
				attachInfo.setCardver(info.getCardver());
				attachInfo.setCardmtype(info.getCardmtype());
				attachInfo.setCardstype(info.getCardstype());
				Gson gson = new Gson();
				String json = gson.toJson(attachInfo);
				request.setAttach(json);
			}
			request.setCardver(info.getCardver());
			request.setCardmtype(info.getCardmtype());
			request.setCardstype(info.getCardstype());
			request.setCardinnerno(info.getCardinnerno());
			request.setCardSerial(info.getCardSerial());
			request.setSeid(info.getSeid());
			request.setImei(info.getImei());

			request.setCardchnl(info.getCardchnl());
			request.setGoodsList(info.getGoodsList());
			request.setBizContent(info.getBizContent());
			request.setPayContent(info.getPayContent());
			request.setTotalDiscount(info.getTotalDiscount());
			request.setTotalPay(info.getTotalPay());
			request.setTotalFee(info.getTotalFee());
			// This replaces the city-based transtype chosen above with the caller's value.
			request.setTranstype(info.getTransType());
			request.setCouponInfo(info.getCouponInfo());
			// Amount and card number are checked only after the other fields are set, so an
			// institution or merchant error is reported before these.
			if (TextUtils.isEmpty(info.getMoney())) {
				callback.onError(309, "金额为空");
				return;
			}

			request.setTxmamt(info.getMoney());

			if (TextUtils.isEmpty(info.getCardNo())) {
				callback.onError(308, "卡号为空");
				return;
			}
			request.setCardno(info.getCardNo());

			// Request values are kept so the order summary can fall back to them when the reply
			// leaves a field empty.
			final String tempCardNo = request.getCardno();
			final String tempTotalPay = request.getTotalPay();
			final String tempTxmamt = request.getTxmamt();
			final String tempPayContent = info.getPayContent();
			// Gson returns null for null input, so a missing payContent makes getPayWay throw, and
			// the outer catch reports 302.
			payContentInfo payCantent = new Gson().fromJson(tempPayContent, payContentInfo.class);
			final String tempPayWay = payCantent.getPayWay();

			Gson gson = new Gson();
			String json = gson.toJson(request);
			new HttpRequestSender().post3(appContext, json, request.GetUrl(info.getCity()), null, new GalnelinCallBack<String>(appContext) {

				@Override
				public void onComplete(String object) {
					super.onComplete(object);
					try {
						if (TextUtils.isEmpty(object) || object == null) {
							callback.onError(303, "网络异常");
							return;
						}
						DebugLog.debug(logTag, "object=" + object);
						Gson gson = new GsonBuilder().disableHtmlEscaping().create();
						DataInfo data = gson.fromJson(object.toString(), DataInfo.class);

						String newsigncode = data.getSigncode();
						String newtxninfo = data.getTxninfo();
						if (RsaUtil.verify(newsigncode, newtxninfo)) {
							//签名无误
							TradeInfo info = gson.fromJson(newtxninfo, TradeInfo.class);
							if (info.getResponsecode().equals("000000")) {
								//set static id
								Platform.ordId = info.getOrdid();
								Platform.money = info.getTxmamt();

								// Each field prefers the reply value and falls back to the request
								// value. For example, an empty chargeamt falls back to totalPay.
								OrdInfo ordInfo = new OrdInfo();
								if (!TextUtils.isEmpty(info.getCardno())) {
									ordInfo.setCardno(info.getCardno());
								} else {
									ordInfo.setCardno(tempCardNo);
								}
								if (!TextUtils.isEmpty(info.getChargeamt())) {
									ordInfo.setOrdamt(info.getChargeamt());
								} else {
									ordInfo.setOrdamt(tempTotalPay);
								}
								if (!TextUtils.isEmpty(info.getTxmamt())) {
									ordInfo.setTxnamt(info.getTxmamt());
								} else {
									ordInfo.setTxnamt(tempTxmamt);
								}
								ordInfo.setOrdid(info.getOrdid());

								//Json String
								final String orderJson = gson.toJson(ordInfo);


								// WeChat parameters come from attach first, then from payParams. A
								// missing appid gives 316, and having neither gives 302.
								if ("WXPAY".equals(tempPayWay)) {
									if (info.getAttach() != null) {
										AttachInfo attachInfo = gson.fromJson(info.getAttach(), AttachInfo.class);
										IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
										if (TextUtils.isEmpty(attachInfo.getAppid())) {
											callback.onError(316, "商户号错误");
											return;
										}
										api.registerApp(attachInfo.getAppid());
										PayReq req = new PayReq();
										fillPayReq(attachInfo, req);
										sendWxPay(api, req, orderJson, callback);
									} else if (info.getPayParams() != null) {
										AttachInfo attachInfo = gson.fromJson(info.getPayParams(), AttachInfo.class);
										IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
										if (TextUtils.isEmpty(attachInfo.getAppid())) {
											callback.onError(316, "商户号错误");
											return;
										}
										api.registerApp(attachInfo.getAppid());
										PayReq req = new PayReq();
										fillPayReq(attachInfo, req);
										sendWxPay(api, req, orderJson, callback);
									} else {
										callback.onError(302, "微信支付信息为空");
									}
								} else {
									// Other pay ways report the verified txninfo through
									// onError(301) and then the order summary through onComplete.
									callback.onError(301, newtxninfo);
									callback.onComplete(orderJson);
								}
							} else {
								callback.onError(302, info.getResponsedesc());
							}
						} else {
							callback.onError(302, "失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback.onError(304, "订单查询失败");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			callback.onError(302, "失败");
		}
	}

	/**
	 * 填充微信请求对象
	 */
	public void fillPayReq(AttachInfo attachInfo, PayReq req) {
		// The appid is also kept in the static GalnelinInfo.APPID field, not only in the request.
		GalnelinInfo.APPID = attachInfo.getAppid();
		req.appId = attachInfo.getAppid();
		req.partnerId = attachInfo.getPartnerid();
		req.prepayId = attachInfo.getPrepayid();
		// The WeChat app-payment API requires this fixed package value.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = attachInfo.getNoncestr();
		req.timeStamp = attachInfo.getTimestamp();
		req.sign = attachInfo.getSign();
	}

	/**
	 * 发送微信支付请求
	 */
	public void sendWxPay(IWXAPI api, PayReq req, final String orderJson, GalnelinCallBack callback) {
		// Checking first gives a specific error (317) instead of a failed send.
		if (!api.isWXAppInstalled()) {
			callback.onError(317, "没有安装微信");
			return;
		}
		// True only means the request reached the WeChat app; the payment result is delivered
		// separately.
		boolean result = api.sendReq(req);
		if (result) {
			callback.onComplete(orderJson);
		} else {
			callback.onError(333, "无法调起微信支付");
		}
	}


	@Override
	public Map<String, String> setSign(String argument) {
		// Returns whatever map TradeSignParams builds from the argument.
		return TradeSignParams.buildSignedParams(argument);
	}

}
