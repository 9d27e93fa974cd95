/*
 * Shows a summary after a successful card recharge. onCreate runs loadExtras, then showAmounts,
 * then setupSureButton: loadExtras formats the amounts passed as intent extras into three fields,
 * and showAmounts writes them to the layout. The sure button and both back actions return to
 * MainActivity.
 */
package com.lormelia.pay.activity.recharge;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import cn.dorvoza.util.ViewQuery;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class WriteCardSuccessTipActivity extends TitleCommonActivity {
	/**
	 * Assigned last in onCreate; only the sure button's listener reads it, after onCreate returns.
	 */
	private Context context;	
	private DecimalFormat moneyFormat;
	
	/**
	 * Holds formatted yuan text, or null when the extras are missing or parsing failed.
	 */
	private String rechargeMoneyText;
	private String payMoneyText;
	private String cardBalance;
	
	/** 设置确定按钮 */
	private void setupSureButton() {
		((ViewQuery) query.id(R.id.sure_button))
				.clicked(new OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(context, "write_card_success_tip_activity_sure_button");
						onBackPressed();
					}
				});
	}

	/**
	 * Amounts arrive in hundredths: "1500" becomes "15.00". payMoney is parsed only when
	 * rechargeMoney is not empty. If payMoney is then missing or non-numeric, the exception is
	 * only logged, payMoneyText stays null and cardBalance is never read.
	 */
	private void loadExtras() {
		try {
			moneyFormat = new DecimalFormat("0.00");
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				String rechargeText = extras.getString("rechargeMoney");
				String payMoney = extras.getString("payMoney");

				if (!TextUtils.isEmpty(rechargeText)) {
					rechargeMoneyText = moneyFormat.format(Double
							.parseDouble(rechargeText) / 100);
					
					payMoneyText = moneyFormat.format(Double
							.parseDouble(payMoney) / 100);
				}
				
				// The balance is shown exactly as received, without dividing by 100.
				cardBalance = extras.getString("cardBalance");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showAmounts() {
		((ViewQuery) query.id(R.id.tip_recharge_money)).text(rechargeMoneyText);
		((ViewQuery) query.id(R.id.card_cost)).text(cardBalance);
		((ViewQuery) query.id(R.id.server_cost)).text("0.00");
		((ViewQuery) query.id(R.id.pay_money)).text(payMoneyText);
	}

	@Override
	public void onLeftClick(HeadLineView mHeadView, View mLeftButton) {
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
		setContentWithTitleAndButtons(R.layout.write_card_success_tip_layout,
				getString(R.string.recharge_success), R.drawable.top_return, -1,
				false);

		loadExtras();
		showAmounts();
		setupSureButton();
		this.context = this;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
