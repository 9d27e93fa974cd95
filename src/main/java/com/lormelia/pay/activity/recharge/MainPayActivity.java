/*
 * Reads a transit card over NFC and opens the next screen with the card's data. onCreate runs
 * init, which creates the card reader and stores the "type" extra, then checks the device's NFC
 * state and shows a tip dialog when NFC is absent, the phone is blacklisted or NFC is off. Each
 * tag intent delivered to onNewIntent starts a card read that reports to readCallback. A
 * successful read goes to handlePayResult, which fills in payment settings, stores the card as
 * JSON in the static CardConstants.cardBaseInfoKey, starts ConsumeRecordServer and replaces this
 * screen. PayConstants.payType, PayUtils.intent and CardConstants.cardBaseInfoKey are static state
 * shared with other screens.
 */
package com.lormelia.pay.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.CardConstants;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ServerUrls;

import com.example.vfuchonglib.payment.PayConstants;
import com.example.vfuchonglib.payment.SupportedCities;
import com.example.vfuchonglib.service.ConsumeRecordServer;
import com.google.gson.Gson;
import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.util.HceDialogs;
import com.lormelia.pay.util.PayUtils;
import com.alvovo.activity.WebViewActivity;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.umeng.analytics.MobclickAgent;
import app.dialog.DialogHelper;
import com.belvaNix.Galnelin.GalneLinFactory;
import com.belvaNix.Galnelin.Galnelin;
import com.belvaNix.Galnelin.GalnelinCallBack;
import com.belvaNix.Galnelin.GalnelinInfo;

/**
 * 
 * @名字 <h1>
 *     	 MainPayActivity
 *     </h1>
 * @描述 <h1>
 *       NFC 读卡，读卡后跳转到余额、充值或支付界面
 *       </h1>
 */
public class MainPayActivity extends TitleCommonActivity {
	/**
	 * The intent that carried the most recent tag; readCallback copies it to PayUtils.intent once
	 * the read completes.
	 */
	private Intent tagIntent;
	private String type;
	/**
	 * Set from the blacklist check in initNfc; while true, handlePayResult ignores every read
	 * result.
	 */
	private boolean nfcInUse = false;
	private NfcAdapter defaultAdapter;
	private Context context;
	private Galnelin galnelin;

	private void initNfc() {
		PayConstants.payType = PayConstants.codeA;
		// 手机是否在黑名单之内
		nfcInUse = PayUtils.isBlacklistedPhone();
		defaultAdapter = NfcAdapter.getDefaultAdapter(MainPayActivity.this);
		// Only one dialog is shown, checked in this order: no NFC hardware, then blacklisted
		// phone, then NFC switched off.
		if (defaultAdapter == null) {
			DialogHelper.showTipDialog(this, R.string.nfc_no, 1);
		} else if (nfcInUse) {
			DialogHelper.showTipDialog(this, R.string.nfc_tip, 1);
		} else if (defaultAdapter != null && !defaultAdapter.isEnabled()) {
			DialogHelper.showTipDialog(this, R.string.nfc_cannot_open, 2);
		}

	}

	/**
	 * 
	 * @方法名 initFromIntent
	 * @描述 读取界面传入的类型
	 */
	private void initFromIntent() {
		// context and galnelin must be set before any NFC intent arrives, because onNewIntent and
		// readCallback use both.
		context = this;
		galnelin = GalneLinFactory.createGalnelin(this);

		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			// type picks the screen after a read: "balance" goes to ConsumeRecordHistoryActivity,
			// anything else (including null) to SeleceMoneyActivity, where the amount is chosen.
			type = bundle.getString("type");
		}
	}

	private void init() {
		// initFromIntent runs first so the reader and context exist before any NFC intent can
		// arrive.
		initFromIntent();
		initNfc();
	}

	private void setupClickListeners() {
		findViewById(R.id.rl_nfc_help).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("url", ServerUrls.nfcHelpUrl);
						bundle.putString("webTitle",
								getResources().getString(R.string.faq));
						manager.startActivity(WebViewActivity.class, bundle);
					}
				});
		findViewById(R.id.rl_nfc_support_city).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("url", ServerUrls.nfcSupportCityUrl);
						bundle.putString(
								"webTitle",
								getResources().getString(
										R.string.nfc_support_city_list));
						manager.startActivity(WebViewActivity.class, bundle);
					}
				});
	}

	/**
	 * 
	 * @方法名 handlePayResult
	 * @参数 @param galnelinInfo
	 * @描述 处理读卡返回
	 */
	private void handlePayResult(GalnelinInfo galnelinInfo) {
		// With nfcInUse set, the result is dropped without any message to the user.
		if (!nfcInUse) {
			Gson gson = new Gson();
			String customerString;
			// setPayConfig changes the object in place, so the serialized JSON already holds the
			// payment settings.
			galnelinInfo = setPayConfig(galnelinInfo);
			customerString = gson.toJson(galnelinInfo);
			// Global hand-off. PoiDetailActivity parses this JSON back into a GalnelinInfo, so its
			// field names must stay compatible with Gson.
			CardConstants.cardBaseInfoKey = customerString;
			if (null != customerString) {
				Bundle bundle = new Bundle();
				PayConstants.payType = PayConstants.codeA;
				startService(new Intent(this, ConsumeRecordServer.class));
				// The "recharge" branch and the final else branch are identical: both pass
				// readerCar=true and type=1 to SeleceMoneyActivity.
				if ("balance".equals(type)) {
					bundle.putInt("type", 1);
					manager.startActivity(ConsumeRecordHistoryActivity.class, bundle);
					// This screen is finished right after the next one starts, so pressing back
					// never returns to it.
					manager.finishActivity(this);
					overridePendingTransition(R.anim.activity_open,
							R.anim.activity_hold);
				} else if ("recharge".equals(type)) {
					bundle.putBoolean("readerCar", true);
					bundle.putInt("type", 1);
					manager.startActivity(SeleceMoneyActivity.class, bundle);
					manager.finishActivity(this);
					overridePendingTransition(R.anim.activity_open,
							R.anim.activity_hold);
				} else {
					bundle.putBoolean("readerCar", true);
					bundle.putInt("type", 1);
					manager.startActivity(SeleceMoneyActivity.class, bundle);
					manager.finishActivity(this);
					overridePendingTransition(R.anim.activity_open,
							R.anim.activity_hold);
				}

			} else {
				Toast.makeText(this, this.getString(R.string.nfc_tip),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fixes payinst and insId and picks mchId by city. City "1000" gets the first merchant id; any
	 * other city, including null, gets the second, because "1000".equals(null) is false.
	 */
	private GalnelinInfo setPayConfig(GalnelinInfo galnelinInfo) {

		galnelinInfo.setPayinst("30000002");
		if ("1000".equals(galnelinInfo.getCity())) {
			galnelinInfo.setInsId("10000003");
			galnelinInfo.setMchId("100000030000001");
		} else {
			galnelinInfo.setInsId("10000003");
			galnelinInfo.setMchId("100000030000002");
		}

		return galnelinInfo;

	}

	@Override
	public void onLeftClick(HeadLineView v, View leftLayoutView) {
		onBackPressed();
	}

	@Override
	public void onRightClick(HeadLineView v, View rightLayoutView) {

	}

	@Override
	public void onBackPressed() {
		// If MainActivity is already the top activity, the stack is unwound back to it; otherwise
		// MainActivity is started fresh and this screen closes with the closing animation.
		Object o = manager.getTopActivity().getClass();
		if (MainActivity.class == o) {
			manager.finishToActivity(MainActivity.class);
		} else {
			manager.startActivity(MainActivity.class);
			manager.finishActivity(this);
			overridePendingTransition(R.anim.activity_close,
					R.anim.activity_in_push);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentWithTitleAndButtons(R.layout.activity_mainpay,
				getResources().getString(R.string.recharge_card),
				R.drawable.ic_title_back, -1, false);
		// store is inherited from the base activity.
		this.store = new PreferenceStore(this);
		init();
		setupClickListeners();
	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			try {
				Tag tagFromIntent = intent
						.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				if (tagFromIntent != null) {

					MobclickAgent.onEvent(context,
							"nfc_recharge_reader_card_near");

					// Saved before the read starts so that onComplete can publish the same intent.
					tagIntent = intent;
					// The read runs with "1000" and the supported-city list; its result or error
					// comes back through readCallback.
					galnelin.readCardInfoNfc(intent, this, "1000",
							SupportedCities.listSupportedCities(), readCallback);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Built in the field initializer, so it exists before onNewIntent can first use it.
	 */
	GalnelinCallBack<GalnelinInfo> readCallback = new GalnelinCallBack<GalnelinInfo>(
			this) {

		@Override
		public void onComplete(GalnelinInfo galnelinInfo) {
			super.onComplete(galnelinInfo);
			PayUtils.intent = tagIntent;
			handlePayResult(galnelinInfo);
		}

		@Override
		public void onError(int error_code, String erro_trip) {
			super.onError(error_code, erro_trip);
			// Only codes 320 and 341 give the user feedback; every other error goes only to the
			// base callback.
			if (320 == error_code) {
				HceDialogs.showNoticeDialog(MainPayActivity.this);
			} else if (341 == error_code) {
				AppUtil.showToast(MainPayActivity.this, "请帖卡");
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause and resume calls are paired so session times are counted per screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
