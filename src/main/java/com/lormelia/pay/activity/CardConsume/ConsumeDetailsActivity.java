/*
 * Shows one card-consumption order and keeps it in step with the order service. onCreate reads the
 * user id and phone from preferences, then reads the order, list position and entry type from the
 * launching extras. Entry type "1" first looks the order up on the server. Entry type "2" draws
 * the order at once, because it came from ConsumeHistoryActivity's list. Service callbacks post
 * messages to a main-thread handler. The handler either copies the returned payment info into the
 * order and redraws it, or sends a confirm request whose reply is applied the same way. For entry
 * type "2", the updated order is written back into ConsumeHistoryActivity.orderList at the same
 * position.
 */
package com.lormelia.pay.activity.CardConsume;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.homepage.ResponseCallback;
import cn.dorvoza.json.AttachInfo;
import cn.dorvoza.json.GalnelinPayInfo;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ViewQuery;

import com.example.vfuchonglib.cpucard.form.CardBaseInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lormelia.pay.R;
import com.lormelia.pay.business.OrderService;
import com.lormelia.pay.model.OrdList;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import pay.channel.PayChannel;

/**
 * 订单详情
 */
public class ConsumeDetailsActivity extends TitleCommonActivity {

	/**
	 * Built in onCreate. Lookups go through submitPayment and confirmations through confirmOrder.
	 */
	private OrderService business;
	/**
	 * Assigned at the end of onCreate and read only by the button click handlers, which cannot
	 * fire before then.
	 */
	private Context context;

	private Gson gson = new Gson();
	/**
	 * Two fixed decimals. It must exist before loadIntentData runs, because that may draw the
	 * amount immediately.
	 */
	private DecimalFormat amountFormat;

	/**
	 * The order being shown. applyPayInfo changes it in place and onActivityResult replaces it.
	 * showOrderDetail, applyPayInfo and onActionClick need it to be non-null.
	 */
	private OrdList order;
	/**
	 * "1" means the order is looked up on the server first. "2" means it came from the history
	 * list and is shown as passed, with later changes written back to that list at position. Any
	 * other value draws nothing and sends no requests.
	 */
	private String intentType;

	private ImageView statusImage;
	private TextView statusText;
	private Button actionButton;

	private String userPhone;
	private PreferenceStore prefs;
	/**
	 * Index of this order in ConsumeHistoryActivity.orderList, used only when intentType is "2".
	 * getInt gives 0 when the extra is missing.
	 */
	private int position;
	private String userId;
	/**
	 * 消息状态：查询订单返回
	 */
	private static final int MESSAGE_RETRIEVE_INFO = 1;

	/**
	 * 消息状态：确认订单返回
	 */
	private static final int MESSAGE_PROCESS_PREPAY_RESULT = 2;

	/**
	 * 消息状态：确认订单失败
	 */
	private static final int MESSAGE_PAY_EXCEPTION = 3;

	/**
	 * Created during activity construction, so it runs on the main thread. Service replies are
	 * routed here so the view updates happen there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_PROCESS_PREPAY_RESULT:
				GalnelinPayInfo infoAttemp = (GalnelinPayInfo) msg.obj;
				// Re-enables the button that onActionClick disabled, then applies the confirm
				// reply whatever its trade state is.
				actionButton.setEnabled(true);
				applyPayInfo(infoAttemp);
				break;
			case MESSAGE_RETRIEVE_INFO:
				GalnelinPayInfo info = (GalnelinPayInfo) msg.obj;
				// Lookup replies go through handleQueryResult, which may chain into a confirm
				// request.
				handleQueryResult(info);
				break;
			case MESSAGE_PAY_EXCEPTION:
				if (actionButton != null) {
					actionButton.setEnabled(true);
				}
				break;
			}
		}
	};

	/**
	 * 查询订单
	 * 
	 * @param orderId
	 */
	private void queryOrder(String orderId) {
		// Builds a confirm request from the stored phone and user id. Its reply reaches
		// payCallback, then MESSAGE_PROCESS_PREPAY_RESULT or MESSAGE_PAY_EXCEPTION.
		GalnelinPayInfo paymentInfo = new GalnelinPayInfo();
		paymentInfo.setMch_username(userPhone);
		paymentInfo.setMch_userid(userId);
		paymentInfo.setPlt_orderid(orderId);

		// The channel depends on the entry: the card-consume channel id for "1" and 0 for "2". Any
		// other intentType sends nothing.
		if ("1".equals(intentType)) {
			business.confirmOrder(paymentInfo, PayChannel.CARD_CONSUME.getId(), payCallback);
		} else if ("2".equals(intentType)) {
			business.confirmOrder(paymentInfo, 0, payCallback);
		}
	}

	/**
	 * 调用客服电话
	 */
	private void callService() {
		try {
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call
			// itself.
			Uri uri = Uri.parse("tel:4000000000");
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
		} catch (SecurityException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 查询后的处理逻辑
	 * 
	 * @param info
	 *            订单信息
	 */
	private void handleQueryResult(GalnelinPayInfo info) {

		// A null reply leaves the screen as it was.
		if (info == null) {
			return;
		}
		// States 5, 7, 8, 9, A and B are applied to the order directly. States 0 to 4 and 6
		// trigger a confirm request instead. For example, a lookup returning "2" leads to
		// confirmOrder, and that reply is applied without another lookup. Any other state is
		// ignored.
		if ("5".equals(info.getTrade_state()) || "7".equals(info.getTrade_state()) || "8".equals(info.getTrade_state()) || "9".equals(info.getTrade_state()) || "A".equals(info.getTrade_state())
				|| "B".equals(info.getTrade_state())) {
			applyPayInfo(info);
		} else if ("0".equals(info.getTrade_state()) || "2".equals(info.getTrade_state()) || "3".equals(info.getTrade_state()) || "1".equals(info.getTrade_state()) || "4".equals(info.getTrade_state())
				|| "6".equals(info.getTrade_state())) {
			queryOrder(info.getPlt_orderid());
		}
	}

	/**
	 * 根据支付 结果显示相关信息
	 */
	private void updateStatusView() {
		// With no order, nothing changes.
		if (order != null) {
			// "2" shows success text and keeps the action and contact buttons. "5" shows failure
			// and hides every action. "A" and "B" show success and hide every action. 0, 1, 3, 4
			// and 6 show failure in red with ops and the buttons visible. Any other state, such as
			// 7, 8 or 9, leaves the views as they were.
			String curStatus = order.getTradeStateDetail();
			if ("2".equals(curStatus)) {
				showActionButtons();

				((ViewQuery) this.query.id(R.id.ordStateDesc_12)).text(this.getResources().getString(R.string.thirdparty_pay_success));
				statusText.setTextColor(this.getResources().getColor(R.color.bind_phone_button));

				((ViewQuery) this.query.id(R.id.ops)).visibility(View.GONE);

			} else if ("5".equals(curStatus)) {
				((ViewQuery) this.query.id(R.id.ordStateDesc_12)).text(this.getResources().getString(R.string.order_state_fail));
				statusImage.setImageResource(R.drawable.load_fail_icon);
				statusText.setTextColor(this.getResources().getColor(R.color.grey));
				actionButton.setVisibility(View.GONE);
				((ViewQuery) this.query.id(R.id.link_us_button)).visibility(View.GONE);
				((ViewQuery) this.query.id(R.id.line)).visibility(View.GONE);

				((ViewQuery) this.query.id(R.id.ops)).visibility(View.GONE);

			} else if ("A".equals(curStatus) || "B".equals(curStatus)) {
				((ViewQuery) this.query.id(R.id.ordStateDesc_12)).text(this.getResources().getString(R.string.thirdparty_pay_success));
				statusImage.setImageResource(R.drawable.delete_icon);
				statusText.setTextColor(this.getResources().getColor(R.color.bind_phone_button));
				actionButton.setVisibility(View.GONE);
				((ViewQuery) this.query.id(R.id.link_us_button)).visibility(View.GONE);
				((ViewQuery) this.query.id(R.id.line)).visibility(View.GONE);

				((ViewQuery) this.query.id(R.id.ops)).visibility(View.GONE);

			} else if ("0".equals(curStatus) || "1".equals(curStatus) || "3".equals(curStatus) || "4".equals(curStatus) || "6".equals(curStatus)) {
				((ViewQuery) this.query.id(R.id.ordStateDesc_12)).text(this.getResources().getString(R.string.thirdparty_pay_fail));

				((ViewQuery) this.query.id(R.id.ops)).visibility(View.VISIBLE);

				statusText.setTextColor(this.getResources().getColor(R.color.red));

				showActionButtons();
			}

		}
	}

	/**
	 * 读取意图的参数
	 */
	private void loadIntentData() {

		CardBaseInfo cardInfo = null;
		try {
			cardInfo = gson.fromJson(CardBaseInfo.CARDBASEINFOJSONSTR, CardBaseInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		this.prefs.getString("cur_account_token", "");
		// The user id and phone are read once and reused by both request builders. Both are empty
		// strings if never stored.
		this.userId = prefs.getString("user_id", "");
		this.userPhone = this.prefs.getString("cur_account_phone", "");

		Intent cIntent = this.getIntent();
		Bundle bundle = cIntent.getExtras();
		if (bundle != null) {
			// The order arrives as a Parcelable. Without it, nothing is drawn or requested.
			order = (OrdList) bundle.get("consumeOrder");
			bundle.getString("consumeType");

			position = bundle.getInt("position");
			intentType = bundle.getString("intentType");
			if (order != null) {
				if ("1".equals(intentType)) {
					// With "1", the screen stays blank until the lookup reply arrives and
					// handleQueryResult applies it.
					this.queryOrderById(order.getPltOrderid());
				} else if ("2".equals(intentType)) {
					showOrderDetail();
				}

			}

		}
	}

	/**
	 * The amount is stored in hundredths. For example, "1250" parses to 1250.0, divided by 100
	 * gives 12.5, and the formatter turns that into "12.50" plus the yuan suffix. The final
	 * updateStatusView call may replace the state text set here.
	 */
	private void showOrderDetail() {
		((ViewQuery) this.query.id(R.id.money_15)).text(amountFormat.format(Double.parseDouble(order.getOrderAmt()) / 100) + this.getString(R.string.yuan));
		((ViewQuery) this.query.id(R.id.ordStateDesc_12)).text(order.describeOrderState());
		((ViewQuery) this.query.id(R.id.card_no_11)).text(order.getCardNo());
		((ViewQuery) this.query.id(R.id.pay_time_13)).text(order.formatTxnDate());
		((ViewQuery) this.query.id(R.id.order_no_14)).text(order.getPltOrderid());

		updateStatusView();
	}

	/**
	 * setOnClickListener replaces any earlier listener on actionButton, so calling this on each
	 * redraw does not stack handlers on it.
	 */
	private void showActionButtons() {
		actionButton.setVisibility(View.VISIBLE);
		((ViewQuery) this.query.id(R.id.link_us_button)).visibility(View.VISIBLE);
		((ViewQuery) this.query.id(R.id.line)).visibility(View.VISIBLE);
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// UMeng
				MobclickAgent.onEvent(context, "consume_details_activity_verify_button");
				ConsumeDetailsActivity.this.onActionClick();
			}
		});
		((ViewQuery) this.query.id(R.id.link_us_button)).clicked(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// UMeng
				MobclickAgent.onEvent(context, "consume_details_activity_LinkUs_button");
				ConsumeDetailsActivity.this.callService();
			}
		});

	}

	/**
	 * Looks the order up on the card-consume channel. The reply goes through queryCallback to
	 * handleQueryResult.
	 */
	private void queryOrderById(String orderId) {
		GalnelinPayInfo paymentInfo = new GalnelinPayInfo();
		paymentInfo.setMch_username(this.userPhone);
		paymentInfo.setMch_userid(userId);
		paymentInfo.setPlt_orderid(orderId);
		business.submitPayment(paymentInfo, PayChannel.CARD_CONSUME.getId(), queryCallback);
	}

	/**
	 * 用返回的支付信息更新订单并刷新界面
	 * 
	 * @param info
	 *            支付信息
	 */
	private void applyPayInfo(GalnelinPayInfo info) {
		// attach is a JSON string carrying the card order id and card number. The rest of the
		// fields come straight from the reply.
		AttachInfo attachInfo = gson.fromJson(info.getAttach(), AttachInfo.class);
		order.setCardOrderid(attachInfo.getCard_orderid());
		order.setCardNo(attachInfo.getCard_no());
		order.setPltOrderid(info.getPlt_orderid());
		order.setOrderAmt(info.getOrder_amt());
		order.setFee(info.getFee());
		order.setFeeRate(info.getFee_rate());
		order.setGoodsBody(info.getGoods_body());
		order.setGoodsDetail(info.getGoods_detail());
		order.setMchOrderid(info.getMch_orderid());
		order.setOrdStateDesc(info.getResponsedesc());
		order.setTradeStateDetail(info.getTrade_state());
		order.setTradeType(info.getTrade_type());
		order.setTradeSubtype(info.getTrade_subtype());
		// Date and time are joined with no separator.
		order.setTxnDate(info.getOrder_txndate() + info.getOrder_txntime());
		order.setSsn(info.getSyssesq());
		// Replaces the list entry at the same index, so the history screen shows the new state
		// when it resumes and refreshes its adapter.
		if ("2".equals(intentType)) {
			ConsumeHistoryActivity.orderList.remove(position);
			ConsumeHistoryActivity.orderList.add(position, order);
		}
		showOrderDetail();
	}

	private void onActionClick() {
		// When opened by lookup ("1"), only state "2" is confirmed again. Any other state hands
		// the order to startActivityForResult with request code 0, and its result returns through
		// onActivityResult.
		if ("1".equals(intentType)) {
			if ("2".equals(order.getTradeStateDetail())) {
				this.queryOrder(order.getPltOrderid());
				// Stays disabled until the confirm request replies. A successful reply also rebuilds
				// the view.
				actionButton.setEnabled(false);
			} else {
				Bundle bundle = new Bundle();
				bundle.putParcelable("consumeOrder", order);
				Intent cIntent = new Intent();
				cIntent.putExtras(bundle);
				this.startActivityForResult(cIntent, 0);

			}
		} else if ("2".equals(intentType)) {
			String curStatus = order.getTradeStateDetail();
			// When opened from the list ("2"), states 1, 4, 6 and 2 send a confirm request and
			// disable the button until payCallback answers.
			if ("1".equals(curStatus) || "4".equals(curStatus) || "6".equals(curStatus) || "2".equals(curStatus)) {
				this.queryOrder(order.getPltOrderid());
				actionButton.setEnabled(false);
			} else {
				Bundle bundle = new Bundle();
				bundle.putParcelable("consumeOrder", order);
				Intent cIntent = new Intent();
			}
		}

	}

	// ================================================
	// 其他组件
	// ================================================
	/**
	 * 查询订单回调
	 */
	ResponseCallback<GalnelinPayInfo> queryCallback = new ResponseCallback<GalnelinPayInfo>(this) {
		@Override
		public void onError(String errorMsg) {
			// Errors are left to the base callback. No message is posted, so the screen stays as
			// last drawn.
			super.onError(errorMsg);
		}

		@Override
		public void onSuccess(GalnelinPayInfo response) {
			super.onSuccess(response);
			// Moves the reply onto the main thread for handleQueryResult.
			handler.obtainMessage(MESSAGE_RETRIEVE_INFO, response).sendToTarget();
		}
	};
	/**
	 * 确认订单回调
	 */
	ResponseCallback<GalnelinPayInfo> payCallback = new ResponseCallback<GalnelinPayInfo>(this) {

		@Override
		public void onError(String errorMsg) {
			super.onError(errorMsg);
			// A failure still posts a message, so the button disabled in onActionClick becomes
			// usable again.
			handler.obtainMessage(MESSAGE_PAY_EXCEPTION).sendToTarget();
		}

		@Override
		public void onSuccess(GalnelinPayInfo response) {
			super.onSuccess(response);
			handler.obtainMessage(MESSAGE_PROCESS_PREPAY_RESULT, response).sendToTarget();
		}
	};

	@Override
	public void onLeftClick(HeadLineView headLine, View backButton) {
		this.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// RESULT_OK and result code 3 are handled the same way. An extras bundle carries an
		// updated order under "ordlistInfo" that replaces the current one, and the list entry too
		// when intentType is "2". Otherwise the id under "ordid" is looked up again.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				order = (OrdList) bundle.get("ordlistInfo");
				if ("2".equals(intentType)) {
					ConsumeHistoryActivity.orderList.remove(position);
					ConsumeHistoryActivity.orderList.add(position, order);
				}
				showOrderDetail();
			} else {
				String orderId = data.getStringExtra("ordid");
				String consumeType = data.getStringExtra("consumeType");
				queryOrderById(orderId);
			}

		} else if (resultCode == 3) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				order = (OrdList) bundle.get("ordlistInfo");
				if ("2".equals(intentType)) {
					ConsumeHistoryActivity.orderList.remove(position);
					ConsumeHistoryActivity.orderList.add(position, order);
				}
				showOrderDetail();
			} else {
				String orderId = data.getStringExtra("ordid");
				String consumeType = data.getStringExtra("consumeType");
				queryOrderById(orderId);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views, preferences, service and formatter are all set up before loadIntentData, because
		// it may draw the order or send a request at once.
		super.onCreate(savedInstanceState);
		setContentWithTitleAndButtons(R.layout.consume_details, getString(R.string.payment_detail_title), R.drawable.general_button_background, -1, false);
		statusImage = (ImageView) this.findViewById(R.id.image_3);
		statusText = (TextView) this.findViewById(R.id.ordStateDesc_12);
		actionButton = (Button) this.findViewById(R.id.cash_reback_button);
		prefs = new PreferenceStore(this);
		business = new OrderService(this);
		amountFormat = new DecimalFormat("0.00");
		loadIntentData();
		context = this;
	}

	@Override
	protected void onPause() {
		// Analytics session tracking is paired between onPause and onResume.
		super.onPause();
		// UMeng
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// UMeng
		MobclickAgent.onResume(this);
	}
}
