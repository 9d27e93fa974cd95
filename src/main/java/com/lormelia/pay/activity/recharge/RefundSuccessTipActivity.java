/*
 * Shows the outcome of a successful refund request. readExtras formats the paid amount from cents
 * with two decimals and keeps the card balance as passed, and showResults puts both on screen.
 * Both back and the confirm button clear the stack down to MainActivity.
 */
package com.lormelia.pay.activity.recharge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class RefundSuccessTipActivity extends TitleCommonActivity {
	private String formattedPayMoney;
	private String cardBalance;
	private DecimalFormat moneyFormat;

	@Override
	public void onLeftClick(HeadLineView headView, View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Uses the inherited manager to finish every page above MainActivity.
		manager.finishToActivity(MainActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentWithTitleAndButtons(R.layout.layout_refund_success_tip, getString(R.string.notice_dialog), R.drawable.back_icon, -1, false);
		readExtras();
		showResults();
		bindSureButton();
	}

	private void bindSureButton() {
		query.id(R.id.write_card_success_tip_confirm).clicked(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Logs an analytics event before leaving the page.
						MobclickAgent.onEvent(RefundSuccessTipActivity.this, "write_card_success_tip_activity_sure_button");
						onBackPressed();
					}
				});
	}

	private void readExtras() {
		moneyFormat = new DecimalFormat("0.00");
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			String refundMoney = bundle.getString("refundMoney");//申请退款金额 分
			String payMoney = bundle.getString("payMoney");
			// Formatting runs when refundMoney is non-empty but uses payMoney. RefundActivity puts
			// the same amount in both, so "500" shows as 5.00.
			if (!TextUtils.isEmpty(refundMoney)) {
				this.formattedPayMoney = moneyFormat.format(Double
						.parseDouble(payMoney) / 100);
			}
			cardBalance = bundle.getString("cardBalance");
		}
	}

	private void showResults() {
		query.id(R.id.write_card_success_card_balance).text(cardBalance);
		query.id(R.id.write_card_success_pay_money).text(formattedPayMoney);
	}

	@Override
	public void onRightClick(HeadLineView headView, View view) {

	}
}
