/*
 * Runs a card refund over NFC. onCreate loads the amount in cents and the order id from the
 * launching intent. checkNfc then feeds the current intent to onNewIntent, which records the tag,
 * reads the card and starts the refund only when the card number matches the stored card info. The
 * refund callback hands its results to uiHandler as messages, which update the progress bar, show
 * errors or start the delayed success navigation. The refunding flag blocks a second refund while
 * one is running, and a connectivity receiver shows or hides the network banner.
 */
package com.lormelia.pay.activity.recharge;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.CardConstants;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ViewQuery;

import com.example.vfuchonglib.cpucard.form.CardBaseInfo;
import com.example.vfuchonglib.payment.SupportedCities;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lormelia.pay.R;
import com.lormelia.pay.activity.account.InitLoginActivity;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.activity.setting.AboutUsActivity;
import com.lormelia.pay.util.PayUtils;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.util.ActivityStack;
import com.alvovo.util.StatusBarUtil;
import com.alvovo.view.HeadLineView;
import com.umeng.analytics.MobclickAgent;
import com.belvaNix.Galnelin.GalneLinFactory;
import com.belvaNix.Galnelin.Galnelin;
import com.belvaNix.Galnelin.GalnelinCallBack;
import com.belvaNix.Galnelin.GalnelinInfo;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class RefundActivity extends TitleCommonActivity {
	
    private NfcAdapter nfcAdapter5;
	private GalnelinInfo cardInfo;
	private PreferenceStore prefs;
	private Gson gson;
	private DecimalFormat moneyFormat;
	private ProgressBar progressBar;
	private Dialog dialog;
	private ConnectivityManager connectivityManager;
	public ActivityStack pageRouter;
	protected ViewQuery viewFinder;
	private Galnelin rechargeApi;
	/**
	 * Set by startRefund and cleared on an error message or after the success navigation. While it
	 * is true, refundAndShowAmount does nothing, so tapping the card again during a refund starts
	 * no second one.
	 */
	private boolean refunding = false;
	private Intent nfcIntent;
	private Tag nfcTag = null;
	/**
	 * Shared by the delayed success navigation. Both the task itself and onDestroy cancel it, and
	 * a cancelled java.util.Timer accepts no further tasks.
	 */
	Timer timer = new Timer();
	/**
	 * Refund amount in cents from the "money" extra, divided by 100 for display, so "1250" is
	 * shown as 12.50.
	 */
	String amount = "";
	String orderId = "";

	/**
	 * Created on the main thread, so callback results posted here run there. Message 112 carries
	 * an error string and clears refunding, 113 starts the success path, and 114 carries a
	 * progress step.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 112:
				String errorMessage = (String) msg.obj;
				refunding = false;
				PayUtils.showToastText(RefundActivity.this, errorMessage);
				break;
			case 113: onRefundSuccess();
				break;
			case 114:
				int progress = (Integer) msg.obj;
				updateProgress(progress);
			}
		}
	};

	GalnelinCallBack<Integer> refundCallback = new GalnelinCallBack<Integer>(
			this) {

		@Override
		public void onComplete(Integer arg0) {
			super.onComplete(arg0);
			// Only a completion value of 301 leads to the success message; any other value is
			// ignored here.
			if (301 == arg0) {
				uiHandler.obtainMessage(113).sendToTarget();
			}
		}

		@Override
		public void onError(int code, String msg) {
			super.onError(code, msg);
			uiHandler.obtainMessage(112, msg).sendToTarget();
		}

		@Override
		public void onProgress(int current) {
			super.onProgress(current);
			// Steps above 5 are dropped, because updateProgress gives each step 20 percent and
			// step 5 already makes 100.
			if (current <= 5) {
				uiHandler.obtainMessage(114, current).sendToTarget();
			}
		}
	};

	/**
	 * Starts the refund with the saved NFC intent, then refreshes the amount label. parseDouble
	 * runs after startRefund, so a non-numeric amount only leaves the label unchanged and the
	 * exception is printed.
	 */
	private void refundAndShowAmount() {
		if (!refunding) {
			try {
				startRefund(nfcIntent);
				moneyFormat = new DecimalFormat("0.00");
				viewFinder.id(R.id.tv_money_dialog).text(
						getResources().getString(R.string.write_card_refund)
								+ moneyFormat.format(Double.parseDouble(amount) / 100) + 
								getResources().getString(R.string.write_card_yuan));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Picks a path by NFC state. With no adapter, a type-8 dialog appears whose confirm opens
	 * WriteCardFailActivity. With an enabled adapter, the launching intent is processed at once.
	 * With a disabled one, a type-5 dialog links to NFC settings and the card shows as not
	 * connected.
	 */
	private void checkNfc() {
		// NFC
		nfcAdapter5 = NfcAdapter.getDefaultAdapter(this);
		if (nfcAdapter5 == null) {
			PayUtils.showToastText(this, getString(R.string.content_check_home_nfc));
			showDialog(getString(R.string.content_check_home_nfc), 8);
		} else if (nfcAdapter5 != null && nfcAdapter5.isEnabled()) {
			// 判断android手机版本
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
			} else {
				PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
			}
			// Sends the launching intent through the same tag and card-reading path used for later
			// NFC intents.
			onNewIntent(getIntent());
		} else if (nfcAdapter5 != null && !nfcAdapter5.isEnabled()) {
			showDialog(getString(R.string.dialog_NFC_not_open), 5);
			showCardError();
		}
	}

	/**
	 * A null intent skips the read and goes straight to refundAndShowAmount. An intent whose
	 * action is not TECH_DISCOVERED is replaced by PayUtils.intent, and if that is also null the
	 * card is shown as not connected.
	 */
	private void readCard(Intent paramIntent) {
		if (paramIntent == null) {
			refundAndShowAmount();
			return;
		}
		if (!"android.nfc.action.TECH_DISCOVERED".equals(paramIntent.getAction())) {
			paramIntent = PayUtils.intent;
		}
		if (paramIntent == null) {
			showCardError();
			return;
		}

		rechargeApi.readCardInfoNfc(paramIntent, this, "1000", SupportedCities.listSupportedCities(), new GalnelinCallBack<GalnelinInfo>(this) {
			@Override
			public void onComplete(GalnelinInfo galnelinInfo) {
				super.onComplete(galnelinInfo);
				if (galnelinInfo != null) {
					// cardInfo is parsed from JSON in onNewIntent just before this read. A
					// different card number only shows a toast and starts no refund.
					if(galnelinInfo.getCardNo().equals(cardInfo.getCardNo())){
						refundAndShowAmount();
					}
					else{
						PayUtils.showToastText(RefundActivity.this,"卡号不一致");
					}
				}
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				// Code 341 adds a prompt to place the card. Every error, 320 included, ends with
				// the not-connected status.
				if (320 != code) {
					if (341 == code) {
						AppUtil.showToast(RefundActivity.this,"请帖卡");
					}
				}
				showCardError();
			}
		});
	}

	private void openWriteCardFail() {
		Bundle bundles = new Bundle();
		pageRouter.startActivity(WriteCardFailActivity.class, bundles);
		overridePendingTransition(R.anim.push_from_right_in,R.anim.push_to_left_out);//动画
		finish();
	}

	/**
	 * Sets the bar to 100% and shows the success text. One second later, on the timer's own
	 * thread, it reloads the card info, clears refunding and opens RefundSuccessTipActivity,
	 * passing the amount as both refund and paid money along with the card balance.
	 */
	private void onRefundSuccess() {
		updateProgress(5);
		viewFinder.id(R.id.tv_card_state).text("申请退款成功");
		TimerTask task = new TimerTask() {
			public void run() {
				try{
					// If parsing throws, the earlier cardInfo is kept and its balance is the one
					// sent.
					cardInfo = gson.fromJson(CardConstants.cardBaseInfoKey,GalnelinInfo.class);
				}catch (Exception e){
					e.printStackTrace();
				}
				refunding = false;
				Bundle bundles = new Bundle();
				bundles.putString("refundMoney", amount);
				bundles.putString("cardBalance", cardInfo.getCardBalance());
				bundles.putString("payMoney", amount);
				pageRouter.startActivity(RefundSuccessTipActivity.class, bundles);
				overridePendingTransition(R.anim.push_from_right_in,R.anim.push_to_left_out);//动画
				timer.cancel();
			}
		};
		timer.schedule(task, 1000);
	}

	/**
	 * Writes the amount and order id into the shared cardInfo before the refund call, so cardInfo
	 * must already be loaded.
	 */
	private void startRefund(Intent paramIntent) {
		refunding = true;
		cardInfo.setMoney(amount);
		cardInfo.setOrdId(orderId);
		rechargeApi.refund(paramIntent, this, cardInfo, refundCallback);
	}

	@Override
	public void onLeftClick(HeadLineView headView, View view) {
		onBackPressed();
	}

	/**
	 * Back always opens MainActivity and removes this page through the activity stack, instead of
	 * the default finish.
	 */
	@Override
	public void onBackPressed() {
		pageRouter.startActivity(MainActivity.class);
		pageRouter.finishActivity(this);
	}

	/**
	 * Maps a step from 0 to 5 to a percent by multiplying by 20; step 3 gives 60 on the bar and
	 * "60%" in the label.
	 */
	private void updateProgress(int current) {
		progressBar.setProgress(current * 20);
		viewFinder.id(R.id.progress).text((current * 20) + "%");
	}

	private void showCardConnected() {
		viewFinder.id(R.id.tv_card_state).text(R.string.card_status_read_ok);
	}

	private void showCardError() {
		viewFinder.id(R.id.tv_card_state).text(R.string.card_not_connected);
	}

	private void placeholder() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// set title and buttons and contents for current activity
		setContentWithTitleAndButtons(R.layout.activity_write_card_dialog, getString(R.string.content_write_card_react_account), R.drawable.back_icon, -1, false);
		
		prefs = new PreferenceStore(this);
		// 初始化地区信息
		prefs.getString("phoneNFCLocation", "");
		StatusBarUtil.setStatusBarColor2(this);

		pageRouter = ActivityStack.getInstance();
		pageRouter.pushActivity(this);
		viewFinder = new ViewQuery(this);
		progressBar = (ProgressBar) findViewById(R.id.nfcwrite_progressbar);
		gson = new Gson();

		// Must run after gson is created, because loadExtras parses the stored card info with it.
		loadExtras();

		placeholder();
		showCardError();

		// rechargeApi must exist before checkNfc, because the enabled-NFC path calls onNewIntent,
		// which uses it.
		rechargeApi = GalneLinFactory.createGalnelin(this);
		checkNfc();

		showAmount();
		// Unregistered again in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, filter);
	}

	/**
	 * 加载传递的信息
	 */
	private void loadExtras() {
		try {
			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null) {
				amount = bundle.getString("money");
				orderId = bundle.getString("ordId");
			}
			// With no extras, amount and orderId stay empty strings; a bundle without one of the
			// keys sets that field to null.
			cardInfo = gson.fromJson(CardConstants.cardBaseInfoKey,
					GalnelinInfo.class);
		}catch (JsonSyntaxException e){
			e.printStackTrace();
		}
	}

	private void showAmount(){
		try{
		// A null or empty amount leaves the label untouched.
		if (!TextUtils.isEmpty(amount)) {
			moneyFormat = new DecimalFormat("0.00");
			viewFinder.id(R.id.tv_money_dialog).text(
					getResources().getString(R.string.write_card_refund)
							+ moneyFormat.format(Double.parseDouble(amount) / 100) + 
							getResources().getString(R.string.write_card_yuan));
		}}catch (Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(connectivityReceiver);
		timer.cancel();
	}

	/**
	 * Shows connected or not from the library's link state, then closes the contactless link;
	 * onNewIntent reads the card after this.
	 */
	private void checkCardConnected() {
		boolean b = rechargeApi.nfcIsconnect();
		if (b) {
			showCardConnected();
		} else {
			showCardError();
		}
		// 断开非接卡的连接
		rechargeApi.closeNfcconnect();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The first tag seen is kept, and later intents do not replace it. It is shared through
		// CardBaseInfo.tag.
		if (null == nfcTag) {
			nfcTag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);// 获取当前感应的NFC标签信息
		}
		if (nfcTag != null) {
			CardBaseInfo.tag = nfcTag;
		} else {
			showCardError();
		}
		checkCardConnected();
		cardInfo = gson.fromJson(CardConstants.cardBaseInfoKey,
				GalnelinInfo.class);
		// Saved so that refundAndShowAmount passes this same intent to the refund call.
		nfcIntent = intent;
		readCard(intent);
	}

	private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// With no active or available network, the banner shows and clicking it opens system
			// settings. Wi-Fi, mobile and Ethernet hide the banner, and any other type leaves it
			// as it is.
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo info = connectivityManager.getActiveNetworkInfo();
				if (info == null || !info.isAvailable()) {
					viewFinder.id(R.id.ll_network).visibility(View.VISIBLE);
					viewFinder.id(R.id.ll_network).clicked(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									startActivity(new Intent(
											Settings.ACTION_SETTINGS));
								}
							});
				} else {
					info.getTypeName();
					if (info.getType() == ConnectivityManager.TYPE_WIFI) {
						viewFinder.id(R.id.ll_network).visibility(View.GONE);
					} else if (info.getType() == ConnectivityManager.TYPE_MOBILE
							|| info.getType() == ConnectivityManager.TYPE_ETHERNET) {
						viewFinder.id(R.id.ll_network).visibility(View.GONE);
					}
				}
			}

		}

	};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Paired with enableNFCDialog in onResume, so the two calls match the page going to the
		// background and coming back.
		rechargeApi.disableNFCDialog(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		rechargeApi.enableNFCDialog(this);
	}

	@Override
	protected void onStop() {
		// Resets the status, so returning to the page shows not connected until a card is read
		// again.
		viewFinder.id(R.id.tv_card_state).text(R.string.card_not_connected);
		super.onStop();
	}

	/**
	 * 错误时dialog 类型
	 * @param message 错误提示信息
	 * @param type 错误类型
	 */
	private void showDialog(String message, int type) {
		// Any earlier dialog is closed first, so at most one is open.
		if (dialog != null) {
			dialog.dismiss();
			dialog.cancel();
		}
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_simple_hint);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 背景透明

		dialog.setCanceledOnTouchOutside(false); // 点击区域外不会消失

		Button sure = (Button) dialog.findViewById(R.id.btSure);
		Button cancel = (Button) dialog.findViewById(R.id.btCancel);
		final TextView tipView = (TextView) dialog
				.findViewById(R.id.simpleHintTip);
		final TextView tvMessage = (TextView) dialog
				.findViewById(R.id.simpleMessage);
		ImageView levelIcon = (ImageView) dialog.findViewById(R.id.level_icon);
		final ImageView imgBg = (ImageView) dialog
				.findViewById(R.id.dialog_in_bg);
		tvMessage.setText(message);

		// type picks what shows. Types 1, 4, 5, 6 and 8 show the background image; 4 and 8 hide
		// cancel; 2, 6 and 7 show the notice tip and icon. Type 6 also hides the message and both
		// buttons.
		if (type == 1) {
			imgBg.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			levelIcon.setVisibility(View.VISIBLE);
			tipView.setVisibility(View.VISIBLE);
			tipView.setText(R.string.notice_dialog);
		} else if (type == 4) {
			imgBg.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.GONE);
		} else if (type == 5) {
			imgBg.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.VISIBLE);
		} else if (type == 6) {
			tvMessage.setVisibility(View.GONE);
			tipView.setText(R.string.notice_dialog);
			tipView.setVisibility(View.VISIBLE);
			imgBg.setVisibility(View.VISIBLE);
			levelIcon.setVisibility(View.VISIBLE);
			sure.setVisibility(View.GONE);
			cancel.setVisibility(View.GONE);
		} else if (type == 7) {
			levelIcon.setVisibility(View.VISIBLE);
			tipView.setText(R.string.notice_dialog);
			tipView.setVisibility(View.VISIBLE);
		} else if (type == 8) {
			// Sets the text on the activity's tv_tip, not on a view inside the dialog.
			viewFinder.id(R.id.tv_tip).text(R.string.content_open);
			imgBg.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.GONE);
		}

		// On confirm, type 1 opens AboutUsActivity, 2 opens InitLoginActivity, 4 goes back to
		// MainActivity, 5 opens NFC settings and 8 opens WriteCardFailActivity. Every type then
		// dismisses the dialog.
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == 1) {
					pageRouter.startActivity(AboutUsActivity.class);
					pageRouter.finishActivity(RefundActivity.this);
					overridePendingTransition(
							R.anim.push_from_right_in,
							R.anim.push_to_left_out);
				} else if (type == 2) {
					tipView.setVisibility(View.VISIBLE);
					pageRouter.startActivity(InitLoginActivity.class);
					pageRouter.finishActivity(RefundActivity.this);
					overridePendingTransition(
							R.anim.push_from_right_in,
							R.anim.push_to_left_out);
				} else if (type == 4) {
					onBackPressed();
				} else if (type == 5) {
					startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
				} else if (type == 8) {
					openWriteCardFail();
				}
				dialog.dismiss();
			}
		});
		// On cancel, types 2 and 7 run the success path and type 8 returns to MainActivity.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == 2) {
					onRefundSuccess();
				} else if (type == 7) {
					onRefundSuccess();
				} else if (type == 8) {
					pageRouter.finishToActivity(MainActivity.class);
				}
				dialog.dismiss();
			}
		});
		// Tapping the background image closes the dialog, and for type 8 it also returns to
		// MainActivity.
		imgBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == 8) {
					pageRouter.finishToActivity(MainActivity.class);
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onRightClick(HeadLineView headView, View view) {

	}
}
