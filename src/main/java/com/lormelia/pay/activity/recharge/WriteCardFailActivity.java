/*
 * Shows the details of one recharge order after a card write and offers retry, refund or contact
 * actions depending on the order's state. onCreate binds the views, parses the card info and reads
 * ORDERID from the intent. queryOrder then asks rechargeApi for the order list. Its callback posts
 * the result to handler, which on the main thread hides the progress bar and passes the list to
 * handleOrderList. handleOrderList takes the first order, fills the detail fields through
 * showOrderDetail and wires the buttons. A confirmed refund goes through showRefundDialog and
 * refund, and its success posts a message that runs queryOrder again; queryOrder and refund both
 * write the order id onto the shared cardInfo before each call.
 */
package com.lormelia.pay.activity.recharge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorvoza.util.CardConstants;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ServerUrls;
import cn.dorvoza.util.ViewQuery;

import com.example.vfuchonglib.model.OrdlistInfo;
import com.example.vfuchonglib.payment.PayConstants;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.business.ActivityHelper;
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

/**
 * 写卡、支付订单详情界面
 * 
 */
public class WriteCardFailActivity extends TitleCommonActivity {
	/**
	 * Assigned only at the end of onCreate; it is read only inside click listeners, which run
	 * after onCreate returns.
	 */
	private Context context;
	private PreferenceStore sessionStore;

	/**
	 * Taken from the "ORDERID" extra and written into cardInfo by queryOrder; it stays null when
	 * the intent has no extras.
	 */
	private String orderId;

	private DecimalFormat moneyFormat;
	private ImageView statusIcon;
	private TextView statusText;
	private Button rechargeButton;
	private LinearLayout refundLayout;
	private ProgressBar progressBar;

	/**
	 * Built from JSON in loadCardInfo and stays null if parsing throws, in which case queryOrder
	 * returns before any request and refund can never be reached.
	 */
	private GalnelinInfo cardInfo;
	private Galnelin rechargeApi;

	private Gson gson = new Gson();

	/**
	 * 消息处理类
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Codes 112 to 115 are posted by the two callbacks in this class: 113 carries the
			// order list, 112 is a failed query, 114 carries an error text and 115 asks for a
			// re-query.
			switch (msg.what) {
			case 112:
				progressBar.setVisibility(View.GONE);
				break;
			case 1035:
			case 11135:// session无效
				SessionExpiredDialog
						.showSessionExpiredDialog(WriteCardFailActivity.this);
				break;
			case 113:
				try {
					// Any exception in this block, a failed cast included, is only logged; if it
					// is thrown before the next line, the progress bar stays visible.
					List<OrdInfo> ordList = (List<OrdInfo>) msg.obj;
					progressBar.setVisibility(View.GONE);
					handleOrderList(ordList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 114:
				String message = (String) msg.obj;
				progressBar.setVisibility(View.GONE);
				PayUtils.showToastText(WriteCardFailActivity.this, message);
				break;
			case 115:
			case 11123:
				queryOrder();
				break;
			case 1:
			case 2:
				// Of the messages handled here, only 1 and 2 re-enable the two controls that
				// refund disables.
				refundLayout.setEnabled(true);
				rechargeButton.setEnabled(true);
				break;
			default:
				break;
			}
			// Returning false means the Handler's own handleMessage also runs after this callback.
			return false;
		};
	});

	/* JAVA API回调处理 */

	GalnelinCallBack<List<OrdInfo>> orderListCallBack = new GalnelinCallBack<List<OrdInfo>>(
			this) {
		@Override
		public void onComplete(List<OrdInfo> info) {
			super.onComplete(info);
			handler.obtainMessage(113, info).sendToTarget();
		}

		@Override
		public void onError(int code, String message) {
			super.onError(code, message);
			handler.obtainMessage(112).sendToTarget();
		}
	};

	GalnelinCallBack<Integer> refundCallBack = new GalnelinCallBack<Integer>(
			this) {
		@Override
		public void onComplete(Integer code) {
			super.onComplete(code);
			// Only completion code 301 posts a re-query; any other completion code posts nothing.
			if (301 == code.intValue()) {
				handler.obtainMessage(115).sendToTarget();
			}
		}

		@Override
		public void onError(int code, String message) {
			super.onError(code, message);
			// Error code 301 shows no toast; every other error posts message 114 with its text.
			if (301 != code) {
				handler.obtainMessage(114, message).sendToTarget();
			}
		}
	};

	/**
	 * 提交退款请求
	 * 
	 * @param ordInfo
	 */
	private void refund(OrdInfo ordInfo) {
		// The controls stay disabled until message 1 or 2 arrives, unless the local branch below
		// re-enables them.
		rechargeButton.setEnabled(false);
		refundLayout.setEnabled(false);
		progressBar.setVisibility(View.VISIBLE);
		// Both branches read the amount and order id from cardInfo, so they are copied onto it
		// first.
		cardInfo.setMoney(ordInfo.getOrdamt());
		cardInfo.setOrdId(ordInfo.getOrdid());

		// 城市编号在6100到6366之间时跳转退款界面
		int city = Integer.parseInt(cardInfo.getCity());
		if (6100 <= city && city <= 6366) {
			Bundle bd = new Bundle();
			bd.putString("money", cardInfo.getMoney());
			bd.putString("ordId", cardInfo.getOrdId());
			// This branch hands off at once, so the controls and progress bar are restored before
			// RefundActivity starts.
			rechargeButton.setEnabled(true);
			refundLayout.setEnabled(true);
			progressBar.setVisibility(View.GONE);
			manager.startActivity(RefundActivity.class, bd);
		} else {
			// The outcome comes back only through refundCallBack.
			rechargeApi.refund(null, null, cardInfo, refundCallBack);
		}
	}

	/** 初始化联系我们 */
	private void setupLinkUs() {
		((ViewQuery) query.id(R.id.linkUsPhone)).visibility(View.VISIBLE);
		((ViewQuery) query.id(R.id.tvLinkUs)).visibility(View.VISIBLE);
		((ViewQuery) query.id(R.id.linkUsPhone))
				.clicked(new OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(context,
								"write_card_fail_activity_linkUs_button");
						Bundle bd = new Bundle();
						bd.putString("url", ServerUrls.focusUrl);
						bd.putString("webTitle", getResources().getString(
								R.string.attention));
						manager.startActivity(WebViewActivity.class, bd);
					}
				});
	}

	/**
	 * 加载卡信息和订单号
	 */
	private void loadCardInfo() {
		sessionStore.getString("VfcphoneNum", "");
		sessionStore.getString("cur_account_token", "");
		try {
			// Only JsonSyntaxException is caught, and it is only logged, leaving cardInfo null.
			String cardInfoJson = CardConstants.cardBaseInfoKey;
			cardInfo = gson.fromJson(cardInfoJson, GalnelinInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			// Of the extras, only ORDERID is kept.
			orderId = bd.getString("ORDERID");
			bd.getString(PayConstants.defaultSignature);
		}
	}

	/**
	 * 查询订单列表
	 */
	public void queryOrder() {
		// Also runs when a refund succeeds; with no card info, the request is skipped and only the
		// spinner is hidden.
		if (cardInfo == null) {
			progressBar.setVisibility(View.GONE);
			return;
		}
		cardInfo.setOrdId(orderId);
		// Passes "0" and "10" as the first two arguments, and the order id set just above selects
		// the order; only the first entry of the reply is used.
		rechargeApi.queryOrder(String.valueOf(0), String.valueOf(10), cardInfo,
				orderListCallBack);
	}

	/**
	 * 显示订单详情
	 * 
	 * @param ord
	 */
	private void showOrderDetail(OrdInfo ord) {
		((ViewQuery) query.id(R.id.recharge_money)).text(moneyFormat
				.format(Double.parseDouble(ord.getTxnamt()) / 100.0)
				+ getString(R.string.yuan));
		((ViewQuery) query.id(R.id.recharge_status)).text(ord.getOrdstatedesc());
		((ViewQuery) query.id(R.id.card_number)).text(cardInfo.getCardNo());
		// Pay way "03" shows WeChat pay; "01" and every other value show Alipay.
		if ("01".equals(ord.getPayway())) {
			((ViewQuery) query.id(R.id.pay_way))
					.text(getString(R.string.alipay));
		} else {
			if ("03".equals(ord.getPayway())) {
				((ViewQuery) query.id(R.id.pay_way))
						.text(getString(R.string.weixin_pay));
			} else {
				((ViewQuery) query.id(R.id.pay_way))
						.text(getString(R.string.alipay));
			}
		}
		((ViewQuery) query.id(R.id.payment_time)).text(ord.getUnbrokentime());
		((ViewQuery) query.id(R.id.order_number)).text(ord.getOrdid());

		// Only states "8", "9" and "0" change the icon and status text; other states keep the
		// layout's defaults. State "9" shows the server's description.
		if ("8".equals(ord.getOrdstate())) {
			statusIcon.setImageResource(R.drawable.recharge_fail);
			statusText.setText(R.string.recharge_fail);
			statusText.setTextColor(getResources().getColor(R.color.red));
		} else if ("9".equals(ord.getOrdstate())) {
			statusIcon.setImageResource(R.drawable.recharge_fail);
			statusText.setText(ord.getOrdstatedesc());
			statusText.setTextColor(getResources().getColor(R.color.red));
		} else if ("0".equals(ord.getOrdstate())) {
			statusIcon.setImageResource(R.drawable.recharge_fail);
			statusText.setText(R.string.recharge_success);
			statusText.setTextColor(getResources().getColor(R.color.red));
		}
	}

	/**
	 * 退款dialog
	 * 
	 * @param ordInfo
	 */
	private void showRefundDialog(final OrdInfo ordInfo) {
		// The dialog can't be closed by touching outside it, so it ends only through confirm,
		// cancel or the close icon.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.general_dialog_layout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		Button confirmBtn = (Button) dialog.findViewById(R.id.confirm_dialog);
		Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_dialog);
		ImageView cancel = (ImageView) dialog.findViewById(R.id.close);
		TextView tipTxt = (TextView) dialog.findViewById(R.id.dialog_tip_text);
		tipTxt.setText(R.string.refund_tip_text);
		confirmBtn.setText(R.string.sure);
		confirmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm starts the refund and then closes the dialog; cancel and close only
				// dismiss it.
				refund(ordInfo);
				dialog.dismiss();
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 处理订单列表，提示充值进度
	 * 
	 * @param list
	 */
	private void handleOrderList(List<OrdInfo> list) {
		try {
			// Only the first order is used. An empty or null list throws inside this try and is
			// only logged, leaving the screen without details.
			final OrdInfo ord = list.get(0);
			if (ord != null) {
				showOrderDetail(ord);
				if ("2".equals(ord.getOrdstate())
						|| "3".equals(ord.getOrdstate())
						|| "5".equals(ord.getOrdstate())) {
					((ViewQuery) query.id(R.id.recharge_status)).textColor(
							getResources().getColor(R.color.red_text));
				} else if ("0".equals(ord.getOrdstate())
						|| "1".equals(ord.getOrdstate())) {
					((ViewQuery) query.id(R.id.recharge_status)).textColor(
							getResources().getColor(R.color.gray_write));
				} else if ("4".equals(ord.getOrdstate())) {
					((ViewQuery) query.id(R.id.recharge_status)).textColor(
							getResources().getColor(R.color.orange4));
				} else if ("6".equals(ord.getOrdstate())) {
					((ViewQuery) query.id(R.id.recharge_status)).textColor(
							getResources().getColor(R.color.red2));
				} else if ("7".equals(ord.getOrdstate())) {
					((ViewQuery) query.id(R.id.recharge_status)).textColor(
							getResources().getColor(R.color.red_text));
				}

				// Actions by state: "2" shows refund and recharge with charge type 0; "3" shows
				// the balance notice and recharge with -1; "5" shows contact; "0", "1", "4" and
				// "6" hide both controls; "7" shows recharge only. Unlisted states keep the
				// layout's visibility.
				if ("2".equals(ord.getOrdstate())) {
					refundLayout.setVisibility(View.VISIBLE);
					refundLayout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							MobclickAgent
									.onEvent(context,
											"write_card_fail_activity_refund_button");
							showRefundDialog(ord);
						}
					});
					// 显示重新充值按钮
					rechargeButton.setVisibility(View.VISIBLE);
					rechargeButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							MobclickAgent
									.onEvent(context,
											"write_card_fail_activity_recharge_button");
							goRecharge(0, ord);
						}
					});
				} else if ("3".equals(ord.getOrdstate())) {
					// 显示订单金额不足
					((ViewQuery) query
							.id(R.id.not_enough_icon))
							.visibility(View.VISIBLE);
					((ViewQuery) query.id(R.id.order_list_not_enough_layout))
							.visibility(View.VISIBLE);
					((ViewQuery) query.id(R.id.order_list_not_enough))
							.text(getResources().getString(
									R.string.balance_not_enough));
					rechargeButton.setVisibility(View.VISIBLE);
					refundLayout.setVisibility(View.GONE);
					rechargeButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							MobclickAgent.onEvent(context,
									"recharge_datails_activity_recharge_button");
							goRecharge(-1, ord);
						}
					});
				} else if ("5".equals(ord.getOrdstate())) {
					// 联系我们
					setupLinkUs();
				} else if ("0".equals(ord.getOrdstate())
						|| "1".equals(ord.getOrdstate())
						|| "4".equals(ord.getOrdstate())
						|| "6".equals(ord.getOrdstate())) {
					// 不显示操作按钮
					rechargeButton.setVisibility(View.GONE);
					refundLayout.setVisibility(View.GONE);
				} else if ("7".equals(ord.getOrdstate())) {
					refundLayout.setVisibility(View.GONE);
					rechargeButton.setVisibility(View.VISIBLE);
					rechargeButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							MobclickAgent
									.onEvent(context,
											"write_card_fail_activity_recharge_button");
							goRecharge(0, ord);
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转重新充值界面
	 */
	public void goRecharge(int chargeType, OrdInfo ordInfo) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// 选择支付类型
		if (PayConstants.payType == PayConstants.codeA) {
			// The target class is set only when PayConstants.payType equals codeA.
			intent.setClass(this, WriteCardActivity.class);
			bundle.putInt(PayConstants.defaultSignature, PayConstants.codeA);
		}
		intent.putExtra("PAYFROM",
				PayConstants.payTypeWeixin);
		intent.putExtra("PAYSTATUS", true);
		// The charge type is sent as a string: 0 becomes "0" and -1 becomes "-1".
		intent.putExtra("CHARGETYPE", "" + chargeType);
		bundle.putString("source", "poidetail");
		// Copies the card number onto the order so the parcelled order carries it to the next
		// screen.
		ordInfo.setCardno(cardInfo.getCardNo());
		bundle.putParcelable("order", ordInfo);
		intent.putExtras(bundle);
		// Lets the receiving side unmarshal the parcelable order.
		intent.setExtrasClassLoader(OrdlistInfo.class.getClassLoader());
		// This screen finishes before the next one starts, so it leaves the back stack, and the
		// push-up animation applies to the switch.
		finish();
		startActivity(intent);
		overridePendingTransition(R.anim.new_pushup_in, R.anim.new_pushup_out);
	}

	@Override
	public void onLeftClick(HeadLineView mHeadView, View mLeftButton) {
		// The title bar's left button follows the same route as the system back key.
		onBackPressed();
	}

	@Override
	public void onRightClick(HeadLineView mHeadView, View mRightButton) {
	}

	@Override
	public void onBackPressed() {
		// 返回主界面
		manager.finishToActivity(MainActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentWithTitleAndButtons(R.layout.write_card_fail_layout,
				getString(R.string.payment_success), R.drawable.top_return,
				-1, false);

		new ActivityHelper(this, handler);
		// The views and rechargeApi must exist before queryOrder runs, because it uses progressBar
		// and rechargeApi.
		rechargeButton = (Button) findViewById(R.id.rechange_button);
		refundLayout = (LinearLayout) findViewById(R.id.refund_layout);
		statusIcon = (ImageView) findViewById(R.id.status_icon);
		statusText = (TextView) findViewById(R.id.status_text);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		sessionStore = new PreferenceStore(this);
		moneyFormat = new DecimalFormat("0.00");
		rechargeApi = GalneLinFactory.createGalnelin(this);

		// Must run before queryOrder, which reads cardInfo and orderId.
		loadCardInfo();
		queryOrder();
		context = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics session tracking, paired with the call in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
