/*
 * Shows the details of one recharge order and lets the user refund it or retry writing it to the
 * card. The card comes from the JSON in CardConstants.cardBaseInfoKey. The order is either passed
 * in as a parcelable, or looked up by id through galnelin.queryOrder. Reader callbacks never touch
 * views: they post numbered messages to handler, which runs on the main thread, hides the progress
 * bar, re-enables buttons and redraws through bindOrderDetails. bindStatusButtons picks the status
 * colour and the visible buttons from ordstate. A refund either opens RefundActivity or calls
 * galnelin.refund, whose 301 result triggers a re-query with isQueryPending set so that the fresh
 * order replaces the shown one.
 */
package com.lormelia.pay.activity.recharge;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorvoza.util.CardConstants;
import cn.dorvoza.util.CrashLogUtil;
import cn.dorvoza.util.LogUtil;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ServerUrls;
import cn.dorvoza.util.ViewQuery;

import com.example.vfuchonglib.payment.PayConstants;
import com.example.vfuchonglib.model.TradeInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lormelia.pay.R;
import com.lormelia.pay.util.PayUtils;
import com.lormelia.pay.util.SessionExpiredDialog;
import com.alvovo.activity.WebViewActivity;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.umeng.analytics.MobclickAgent;
import com.belvaNix.Galnelin.OrdInfo;
import com.belvaNix.Galnelin.GalneLinFactory;
import com.belvaNix.Galnelin.Galnelin;
import com.belvaNix.Galnelin.GalnelinCallBack;
import com.belvaNix.Galnelin.GalnelinInfo;

import java.text.DecimalFormat;
import java.util.List;

public class PoiDetailActivity extends TitleCommonActivity {
	private String logTag = "PoiDetailActivity";

	private ProgressBar progressBar;
	/**
	 * Stays null until an order arrives in the extras or as the first element of a query result.
	 */
	private OrdInfo orderInfo; // 订单信息
	/**
	 * Parsed from the shared JSON and passed to every galnelin call; queryOrder and refundOrder
	 * overwrite its ordId and money.
	 */
	private GalnelinInfo galnelinInfo;
	private Gson gson = new Gson();
	private PreferenceStore prefs;
	private String orderId;
	private Button refundButton; // 退款button
	private Button rechargeButton; // 充值button
	private DecimalFormat amountFormat;// 保留两位小数点
	/**
	 * When true, an order in state "3" shows the recharge button without attaching a click
	 * handler.
	 */
	private boolean isAccount = false;
	/**
	 * Taken from the extras; when true, pressing back also opens HistoryActivity.
	 */
	private boolean isWrite = false;
	private int poiDetailType;// 是历史记录界面 value为1
	private String lastOrderId;
	private boolean isQueryPending = false;// 为true时用查询结果更新订单
	private Context context;
	/**
	 * Index in HistoryActivity.orderList whose entry is replaced by a re-queried order when
	 * poiDetailType is 1.
	 */
	private int position;
	private Galnelin galnelin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentWithTitleAndButtons(R.layout.activity_poi_detail,
				getString(R.string.title_poidetail),
				R.drawable.ic_title_back, -1, false);

		progressBar = (ProgressBar) findViewById(R.id.list_progress);
		refundButton = (Button) findViewById(R.id.poi_refund);
		rechargeButton = (Button) findViewById(R.id.poi_recharge);
		prefs = new PreferenceStore(this);
		galnelin = GalneLinFactory.createGalnelin(this);
		loadOrderFromIntent();// 加载界面带过来的数据
		// context is read only inside click handlers, which run after onCreate returns, so
		// assigning it last is enough.
		context = this;

	}

	@Override
	public void onLeftClick(HeadLineView v, View leftLayoutView) {

		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The base call already finishes this screen; with isWrite set, HistoryActivity is opened
		// as well, and lastOrderId is passed only when it is non-null.
		super.onBackPressed();

		if (isWrite) { // 如果从写卡界面过来,跳转到历史记录界面

			Bundle bundle = new Bundle();
			if (lastOrderId != null) {
				bundle.putString(PayConstants.defaultSignature, lastOrderId);
			}
			bundle.putBoolean("isWrite", isWrite);
			manager.startActivity(HistoryActivity.class, bundle);
			manager.finishActivity(this);

		}

	}

	/**
	 * 点击退款提示
	 */
	private void showRefundDialog() {

		// A new dialog is built on each call and kept in the field because the button handlers
		// below dismiss it.
		refundDialog = new Dialog(this);
		refundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		refundDialog.setContentView(R.layout.dialog_refund_prompt);
		refundDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		refundDialog.setCanceledOnTouchOutside(false);

		Button but_ok = (Button) refundDialog.findViewById(R.id.but_ok);
		Button but_cancel = (Button) refundDialog.findViewById(R.id.but_cancel);
		ImageView close_refundpromprao = (ImageView) refundDialog
				.findViewById(R.id.close_refund_promptra);
		TextView tv_prompt = (TextView) refundDialog
				.findViewById(R.id.tv_prompt);
		tv_prompt.setText(R.string.ordid_prompt);
		but_ok.setText(R.string.refund);
		but_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The refund starts before the dialog closes, so the progress bar is shown
				// underneath it.
				refundOrder();
				refundDialog.dismiss();
			}
		});
		but_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				refundDialog.dismiss();
			}
		});
		close_refundpromprao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				refundDialog.dismiss();
			}
		});
		refundDialog.show();

	}

	/** 
	 * 处理查询到的订单信息
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Created without a Looper, so it binds to the creating (main) thread. Callbacks post here
		// to touch views. 1 and 2 re-enable both buttons. 112 carries a query result list. 113
		// carries an error text. 114 re-queries after a refund. 115 carries a result code.
		// 11123 re-queries by orderId.
		public void handleMessage(Message msg) {

			// Messages 1, 2 and 113 are the only cases here that re-enable the refund and recharge
			// buttons after refundOrder has disabled them.
			switch (msg.what) {
			case 1:
				refundButton.setEnabled(true);
				rechargeButton.setEnabled(true);
				break;
			case 2:
				refundButton.setEnabled(true);
				rechargeButton.setEnabled(true);
				break;

			case 112:
				@SuppressWarnings("unchecked")
				List<OrdInfo> list = (List<OrdInfo>) msg.obj;
				progressBar.setVisibility(View.GONE);
				onOrderListLoaded(list);
				break;
			case 113:
				String errDescription = (String) msg.obj;
				refundButton.setEnabled(true);
				rechargeButton.setEnabled(true);
				isQueryPending = false;
				progressBar.setVisibility(View.GONE);
				PayUtils.showToastText(PoiDetailActivity.this, errDescription);
				break;
			case 114:
				isQueryPending = true;
				// queryType 1 uses the card number and current order id. Because isQueryPending is
				// true, onOrderListLoaded replaces orderInfo with the result.
				queryOrder(0, 1, galnelinInfo.getCardNo(), orderInfo.getOrdid());
				break;
			case 115:
				String resultcode = (String) msg.obj;
				// "000000" retries the refund, "500" opens the session-expired dialog, and any
				// other code is ignored.
				if ("000000".equals(resultcode)) {
					refundOrder();
				} else if ("500".equals(resultcode)) {
					SessionExpiredDialog.showSessionExpiredDialog(PoiDetailActivity.this);
				}
				break;
			case 11123:
				System.out.println("订单号===" + orderId);
				queryOrder(0, 1, galnelinInfo.getCardNo(), orderId);

			}
		};
	};
	GalnelinCallBack<List<OrdInfo>> queryCallback = new GalnelinCallBack<List<OrdInfo>>(
			this) {
		// The list is forwarded as message 112. Errors other than 301, which follows every list,
		// are forwarded as message 113 with their text.
		public void onComplete(List<OrdInfo> result) {
			super.onComplete(result);
			// Passed to the handler so that the list is handled on the main thread.
			handler.obtainMessage(112, result).sendToTarget();
		};

		public void onError(int error_code, String erro_trip) {
			super.onError(error_code, erro_trip);
			if (301 != error_code) {
				handler.obtainMessage(113, erro_trip).sendToTarget();
			}
		};
	};

	/**
	 * 
	 * @方法名 refundOrder
	 * @描述 退款操作
	 */
	private void refundOrder() {

		// Setting isQueryPending now means the re-query started after a 301 refund result redraws
		// the screen from the server's copy of the order.
		isQueryPending = true;
		refundButton.setEnabled(false);
		rechargeButton.setEnabled(false);
		galnelinInfo.setMoney(orderInfo.getOrdamt());
		galnelinInfo.setOrdId(orderInfo.getOrdid());
		progressBar.setVisibility(View.VISIBLE);
		// Integer.parseInt throws NumberFormatException if the city is null or not numeric. With a
		// city of "6101" the refund opens RefundActivity; with "6400" it goes to galnelin.refund.
		int city = Integer.parseInt(galnelinInfo.getCity());
		// 城市代码 6100~6366 跳转到 RefundActivity 退款
		if (6100 <= city && city <= 6366) {
			Bundle bundle = new Bundle();
			bundle.putString("money", galnelinInfo.getMoney());
			bundle.putString("ordId", galnelinInfo.getOrdId());
			manager.startActivity(RefundActivity.class, bundle);
			// RefundActivity takes over here, so the progress bar and buttons are reset at once
			// instead of waiting for a callback.
			progressBar.setVisibility(View.GONE);
			refundButton.setEnabled(true);
			rechargeButton.setEnabled(true);
		} else {
			galnelin.refund(null, null, galnelinInfo, refundCallback);
		}

	}

	GalnelinCallBack<Integer> refundCallback = new GalnelinCallBack<Integer>(
			this) {
		public void onComplete(Integer result) {
			super.onComplete(result);
			// Only a result of 301 starts the re-query through message 114; any other result
			// leaves the screen busy.
			if (301 == result) {
				handler.obtainMessage(114).sendToTarget();
			}
		};

		public void onError(int error_code, String erro_trip) {
			super.onError(error_code, erro_trip);
			// An error other than 301 is shown to the user and also logged with the card's city.
			if (301 != error_code) {
				handler.obtainMessage(113, erro_trip).sendToTarget();
				CrashLogUtil.logOrderRefundError(error_code + "", erro_trip,
						galnelinInfo.getCity());
			}
		};
	};

	/**
	 * 
	 * @方法名 openHelpPage
	 * @描述打开帮助页面
	 */
	private void openHelpPage() {
		Bundle bundle = new Bundle();
		bundle.putString("url", ServerUrls.focusUrl);
		bundle.putString("webTitle", getResources()
				.getString(R.string.card_manager_help));
		manager.startActivity(WebViewActivity.class, bundle);
	}

	/**
	 * 加载从界面带过来的数据
	 */
	private void loadOrderFromIntent() {

		// Two fixed decimals. bindOrderDetails divides txnamt by 100, so "1234" is shown as
		// "12.34".
		amountFormat = new DecimalFormat("0.00");
		try {
			// Malformed JSON closes the screen at once, before any extras are read.
			galnelinInfo = gson.fromJson(CardConstants.cardBaseInfoKey,
					GalnelinInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			finish();
			return;
		}

		LogUtil.logErrorLong(logTag, "galnelinInfo=" + galnelinInfo.toString());
		prefs.getString("cur_account_token", "");
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderId = bundle.getString("ORDERID");
			isAccount = bundle.getBoolean("isAccount");
			isWrite = bundle.getBoolean("isWrite");
			position = bundle.getInt("position");

			bundle.getInt("rechargeType");
			poiDetailType = bundle.getInt("poiDetailType");

			// Two entry modes. Either a full OrdInfo is passed in as "order" and shown directly,
			// or only ORDERID is passed and the order is queried with queryType 99. In the query
			// mode orderInfo is still null, so the result list supplies it.
			if (orderId == null) {
				// Read with the plain get because the order is stored as a parcelable;
				// startWriteCard puts it in the same way.
				orderInfo = (OrdInfo) bundle.get("order");
				if (orderInfo != null) {

					orderId = orderInfo.getOrdid();
					bindOrderDetails();
				}
			} else {

				queryOrder(0, 99, bundle.getString("CARDNO"), orderId);
			}
		}

	}

	/**
	 * 加载信息
	 */

	private void bindOrderDetails() {

		((ViewQuery) query.id(R.id.poi_price)).text(amountFormat
				.format(Double.parseDouble(orderInfo.getTxnamt()) / 100)
				+ getString(R.string.rmb_amount));

		((ViewQuery) query.id(R.id.poi_status)).text(orderInfo
				.getOrdstatedesc());

		((ViewQuery) query.id(R.id.poi_maskedpan)).text(galnelinInfo
				.getCardNo());

		((ViewQuery) query.id(R.id.poi_date)).text(orderInfo
				.getUnbrokentime());
		LogUtil.logErrorLong(logTag, "Payway=" + orderInfo.getPayway());
		// "01" and any unlisted code both show the balance label; "03" and "14" show the two card
		// labels.
		if ("01".equals(orderInfo.getPayway())) {
			((ViewQuery) query.id(R.id.poi_paymode)).text(getString(R.string.balance));
		} else if ("03".equals(orderInfo.getPayway())) {
			((ViewQuery) query.id(R.id.poi_paymode))
					.text(getString(R.string.card1));
		} else if ("14".equals(orderInfo.getPayway())) {
			((ViewQuery) query.id(R.id.poi_paymode))
					.text(getString(R.string.card));
		} else {
			((ViewQuery) query.id(R.id.poi_paymode))
					.text(getString(R.string.balance));
		}

		((ViewQuery) query.id(R.id.poi_skmobile)).text(orderInfo.getOrdid());
		// 调用方法判断退款、充值Button显示隐藏
		bindStatusButtons(orderInfo);
	}

	/**
	 * Rebuilt on every showRefundDialog call.
	 */
	private Dialog refundDialog;

	/**
	 * 按订单号查询订单，结果交给 queryCallback
	 */
	public void queryOrder(int unionPayFlag, int queryType, String SearchField,
			String orderId) {
		// Overwrites the ordId stored in the shared galnelinInfo. Numeric flags travel as strings,
		// e.g. 0 becomes "0".
		galnelinInfo.setOrdId(orderId);
		// The numeric flags are sent as strings, so 0 and 99 become "0" and "99".
		galnelin.queryOrder(String.valueOf(unionPayFlag), String.valueOf(queryType),
				galnelinInfo, queryCallback);
	}

	/**
	 * 订单信息查询完毕
	 * 
	 * @param list
	 */

	private void onOrderListLoaded(List<OrdInfo> list) {
		try {
			// Without a pending query and with an order already loaded, the list is ignored and
			// the current orderInfo is redrawn. A null or empty list otherwise redraws nothing.
			if (!isQueryPending && orderInfo != null) {
				bindOrderDetails();
			} else {
				if (list != null && list.size() > 0) {
					// Only the first order in the list is used.
					orderInfo = list.get(0);
					if (orderInfo != null) {
						if (1 == poiDetailType) {
							List<OrdInfo> tempOrdInfoList = HistoryActivity.orderList;
							if (((null != tempOrdInfoList) && tempOrdInfoList
									.size() > 0)) {
								// Keeps the history list in step with the refreshed order. An
								// out-of-range position throws, and the catch below swallows it,
								// so the view is not redrawn.
								HistoryActivity.orderList.remove(position);
								HistoryActivity.orderList.add(position,
										orderInfo);
							}
						}
						bindOrderDetails();
					} else {
						bindOrderDetails();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 退款Button + 充值Button
	 * 
	 * @param order
	 */
	private void bindStatusButtons(final OrdInfo order) {


		// Status colours: "2", "3" and "5" are red, "0" and "1" are orange, "4" and "6" are green;
		// any other state keeps the current colour.
		if ("2".equals(order.getOrdstate())
				|| "3".equals(order.getOrdstate())
				|| "5".equals(order.getOrdstate())) {
			((ViewQuery) query.id(R.id.poi_status)).textColor(getResources()
					.getColor(R.color.ordstate_red));

		} else if ("0".equals(order.getOrdstate())
				|| "1".equals(order.getOrdstate())) {
			((ViewQuery) query.id(R.id.poi_status)).textColor(getResources()
					.getColor(R.color.ordstate_orange));

		} else if ("4".equals(order.getOrdstate())) {
			((ViewQuery) query.id(R.id.poi_status)).textColor(getResources()
					.getColor(R.color.ordstate_green));

		} else if ("6".equals(order.getOrdstate())) {
			((ViewQuery) query.id(R.id.poi_status)).textColor(getResources()
					.getColor(R.color.ordstate_green));
		}
		// The reminder row is shown only for state "1".
		if ("1".equals(order.getOrdstate())) {

			((ViewQuery) query.id(R.id.poi_remind)).visibility(View.VISIBLE);

		} else {
			((ViewQuery) query.id(R.id.poi_remind)).visibility(View.GONE);
		}

		// Buttons by state: "2" shows refund and recharge, "3" recharge only, "5" the
		// cancel-transaction row, "0", "1", "4" and "6" hide both buttons, "7" recharge only. Any
		// other state leaves the button visibility unchanged. Each redraw replaces the previous
		// click handlers.
		if ("2".equals(order.getOrdstate())) {
			((ViewQuery) query.id(R.id.poi_statusB)).visibility(View.VISIBLE);
			// 退款button
			refundButton.setVisibility(View.VISIBLE);
			refundButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					MobclickAgent.onEvent(context,
							"recharge_datails_activity_refund_button");
					showRefundDialog();
				}
			});
			// 充值button
			rechargeButton.setVisibility(View.VISIBLE);
			rechargeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// chargetype 0 is sent from states "2" and "7"; state "3" sends -1.
					startWriteCard(0, order);
					MobclickAgent.onEvent(context,
							"recharge_datails_activity_recharge_button");
				}
			});

		} else if ("3".equals(order.getOrdstate())) {
			((ViewQuery) query.id(R.id.poi_statusB)).visibility(View.VISIBLE);
			((ViewQuery) query.id(R.id.layout_canceltrans))
					.visibility(View.GONE);
			refundButton.setVisibility(View.GONE);
			rechargeButton.setVisibility(View.VISIBLE);
			if (!isAccount) {

				rechargeButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startWriteCard(-1, order);
					}
				});
			}

		} else if ("5".equals(order.getOrdstate())) {
			((ViewQuery) query.id(R.id.poi_statusB)).visibility(View.VISIBLE);
			((ViewQuery) query.id(R.id.layout_canceltrans))
					.visibility(View.VISIBLE);
			((ViewQuery) query.id(R.id.tv_canceltrans)).text(getResources()
					.getString(R.string.cancel_trans));

		} else if ("0".equals(order.getOrdstate())
				|| "1".equals(order.getOrdstate())
				|| "4".equals(order.getOrdstate())
				|| "6".equals(order.getOrdstate())) {

			rechargeButton.setVisibility(View.GONE);
			refundButton.setVisibility(View.GONE);
			((ViewQuery) query.id(R.id.poi_statusB)).visibility(View.GONE);

		} else if ("7".equals(order.getOrdstate())) {
			((ViewQuery) query.id(R.id.poi_statusB)).visibility(View.VISIBLE);

			refundButton.setVisibility(View.GONE);
			// 充值button
			rechargeButton.setVisibility(View.VISIBLE);
			rechargeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startWriteCard(0, order);

					MobclickAgent.onEvent(context,
							"recharge_datails_activity_recharge_button");
				}
			});

		}
		((ViewQuery) query.id(R.id.tv_help)).clicked(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				openHelpPage();
				MobclickAgent.onEvent(context,
						"recharge_datails_activity_recharge_button");
			}
		});
	}

	/**
	 * CHARGETYPE is sent as text, so -1 becomes "-1". WriteCardActivity is started, and
	 * TradeInfo.TXMAMT is set, only when payType equals codeA. finish() runs in every case, so
	 * with any other payType this screen simply closes.
	 */
	public void startWriteCard(int chargetype, OrdInfo order) {

		Bundle bundle = new Bundle();
		bundle.putString("CHARGETYPE", chargetype + "");

		bundle.putParcelable("order", order);
		bundle.putString("source", "poidetail");

		// Sets the class loader needed to read the OrdInfo parcelable back out of the bundle.
		bundle.setClassLoader(OrdInfo.class.getClassLoader());

		if (PayConstants.codeA == PayConstants.payType) {
			bundle.putInt(PayConstants.defaultSignature, PayConstants.codeA);
			manager.startActivity(WriteCardActivity.class, bundle);
			TradeInfo.TXMAMT = order.getTxnamt();
			overridePendingTransition(R.anim.activity_open,
					R.anim.activity_hold);
		}
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// nfcAdapter comes from the base activity; foreground dispatch is turned off only when an
		// adapter exists.
		NfcAdapter adapter = this.nfcAdapter;
		if (adapter != null) {
			adapter.disableForegroundDispatch(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
