/*
 * Displays the card details and recent trades stored as JSON in CardConstants.cardBaseInfoKey, and
 * reloads them whenever an NFC tag is read while this screen is open. onCreate parses that JSON
 * into cardInfo and fills the views from it. It then wires the pay button and checks whether NFC
 * can be used. A tag intent goes through galnelin.readCardInfoNfc to readCallBack and then
 * onCardRead. onCardRead adds the pay parameters, writes the card back to the shared JSON, starts
 * ConsumeRecordServer and refreshes the views.
 */
package com.lormelia.pay.activity.recharge;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.CardConstants;
import cn.dorvoza.util.ViewQuery;

import com.example.vfuchonglib.payment.SupportedCities;
import com.example.vfuchonglib.service.ConsumeRecordServer;
import com.google.gson.Gson;
import com.lormelia.pay.R;
import com.lormelia.pay.model.adapter.TradeRecordAdapter;
import com.lormelia.pay.util.HceDialogs;
import com.lormelia.pay.util.PayUtils;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.umeng.analytics.MobclickAgent;
import com.belvaNix.Galnelin.CardBaseConsumeInfo;
import com.belvaNix.Galnelin.GalneLinFactory;
import com.belvaNix.Galnelin.Galnelin;
import com.belvaNix.Galnelin.GalnelinCallBack;
import com.belvaNix.Galnelin.GalnelinInfo;

import java.util.List;

import app.dialog.DialogHelper;

public class ConsumeRecordHistoryActivity extends TitleCommonActivity {
	
	private TextView cardNoText;//卡号
	private TextView balanceText;//余额
	private TextView issueText;//发行机构编号
	private TextView countText;//近期交易条目数
	private LinearLayout payButton;
	/**
	 * Source of every value refreshView shows. It starts from the shared JSON and is replaced by
	 * each card that is read successfully.
	 */
	private GalnelinInfo cardInfo;
	/**
	 * Taken from the "type" extra. It is 0 when that extra is absent, and it is forwarded
	 * unchanged to the amount screen.
	 */
	private int recordType;
	
	//读卡
	private Galnelin galnelin;
	
	private Gson gson = new Gson();
	
	//交易列表
	private ListView recordList;
	private TradeRecordAdapter adapter;
	private List<CardBaseConsumeInfo> tradeList;
	/**
	 * Set by checkNfc. While it is true, onCardRead drops every card that is read.
	 */
	private boolean nfcUnusable = false;
	
	//NFC适配器
	private NfcAdapter nfcAdapter3;

	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	/**
	 * Opens SeleceMoneyActivity to choose the amount (it passes the money on to
	 * PayAndCardInfoActivity), then closes MainPayActivity.
	 */
	private void bindPayButton() {
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bundle carries readerCar=true together with the type the screen was opened
				// with.
				Bundle bundle = new Bundle();
				bundle.putBoolean("readerCar", true);
				bundle.putInt("type", recordType);
				manager.startActivity(SeleceMoneyActivity.class, bundle);
				manager.finishActivity(MainPayActivity.class);
				overridePendingTransition(2130772005, 2130772003);
			}
		});
	}

	/**
	 * Reads the card from the shared static JSON rather than from the intent. If parsing throws,
	 * cardInfo keeps its old value, which is null at startup, and refreshView's catch then leaves
	 * the views unfilled.
	 */
	private void loadIntentData() {
		try {
			cardInfo = gson.fromJson(
					CardConstants.cardBaseInfoKey, GalnelinInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			recordType = bundle.getInt("type");
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentWithTitleAndButtons(R.layout.activity_consume_record_history,
				getString(R.string.activity_consume_record_history_title), R.mipmap.ic_title_back_dark, -1,false);
		
		recordList = (ListView) findViewById(R.id.list_record);
		cardNoText = (TextView) findViewById(R.id.cardno_show);
		balanceText = (TextView) findViewById(R.id.balance_text);
		issueText = (TextView) findViewById(R.id.issue_text);
		countText = (TextView) findViewById(R.id.trade_count);
		payButton = (LinearLayout) findViewById(R.id.pay_layout);
		// galnelin must exist before any tag intent arrives, because onNewIntent uses it without a
		// check.
		galnelin = GalneLinFactory.createGalnelin(this);
		// Data has to load before refreshView, since refreshView reads only cardInfo.
		loadIntentData();
		refreshView();
		bindPayButton();
		checkNfc();
		
		views.slidingLayout.setTouchView(recordList);
	}
	
	/**
	 * The checks run in priority order and show at most one tip: no adapter, then a blacklisted
	 * phone, then NFC switched off.
	 */
	private void checkNfc() {
		nfcUnusable = PayUtils.isBlacklistedPhone();
		nfcAdapter3 = NfcAdapter.getDefaultAdapter(this);
		if (nfcAdapter3==null) {
			DialogHelper.showTipDialog(this, R.string.appTipPhoneNotSupportNFC, 1);
		} else {
			if (nfcUnusable) {
				DialogHelper.showTipDialog(this, R.string.tipNoPphonetype, 1);
			}else {
				if (nfcAdapter3 != null && !nfcAdapter3.isEnabled()) {
					DialogHelper.showTipDialog(this, R.string.dialogPromptContent, 2);
				}
			}
		}
	}
	
	private void refreshView() {
		try {
			// Any exception here, for example a null cardInfo or card number, stops the remaining
			// view updates without any message.
			String cardno = AppUtil.groupWithSpaces(cardInfo.getCardNo());
			cardNoText.setText(cardno);
			balanceText.setText(cardInfo.getCardBalance());
			issueText.setText(cardInfo.getCardIssue());
			// Empties the list the current adapter still holds before taking the new card's list.
			// If the new card has no trades, the old adapter therefore shows nothing.
			if (tradeList != null) {
				tradeList.clear();
			}
			tradeList = cardInfo.getCardTradeList();
			if (tradeList != null) {
				int count = tradeList.size();
				// For example, 3 trades give the text "近期3条交易".
				countText.setText("近期" +count +"条交易");
				if (count > 0) {
					adapter = new TradeRecordAdapter(tradeList, this);
					recordList.setAdapter(adapter);
					((ViewQuery) query.id(R.id.no_record_tip)).visibility(View.GONE);
				} else {
					((ViewQuery) query.id(R.id.no_record_tip)).visibility(View.VISIBLE);
				}
			} else {
				((ViewQuery) query.id(R.id.no_record_tip)).visibility(View.VISIBLE);
			}
			// Also refreshes an adapter kept from an earlier card, so rows cleared above vanish
			// when the new list is empty or null.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		try {
			// Only intents that carry an NFC tag start a read. Other intents are ignored.
			if(intent!=null&&intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)!=null){
				galnelin.readCardInfoNfc(intent, this, "1000", 
						SupportedCities.listSupportedCities(), readCallBack);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	GalnelinCallBack<GalnelinInfo> readCallBack = new GalnelinCallBack<GalnelinInfo>(this){

		@Override
		public void onComplete(GalnelinInfo result) {
			super.onComplete(result);
			onCardRead(result);
		}

		@Override
		public void onError(int errorCode, String errorMsg) {
			super.onError(errorCode, errorMsg);
			// Only error code 320 gets a dialog. Every other error is left to the base callback.
			if(320==errorCode){
				HceDialogs.showNoticeDialog(ConsumeRecordHistoryActivity.this);
			}
		}
		
		
	};
	
	/**
	 * The pay parameters are filled before serializing, so the stored JSON and the started service
	 * both see them. Storing into the static key lets later screens pick up this card.
	 */
	private void onCardRead(GalnelinInfo cardInfo) {
		if (nfcUnusable) {
			return;
		}
		
		Gson gson = new Gson();
		fillPayParams(cardInfo);
		this.cardInfo = cardInfo;
		String cardInfoJson = gson.toJson(cardInfo);
		CardConstants.cardBaseInfoKey = cardInfoJson;
		if (cardInfoJson != null) {
			Intent recordServer = new Intent(ConsumeRecordHistoryActivity.this, ConsumeRecordServer.class);
			startService(recordServer);
			refreshView();
		}else {
			Toast.makeText(this, getString(R.string.tipNoPphonetype), Toast.LENGTH_SHORT).show();
		}
	
	}
	
	/**
	 * Every card gets the same payinst and insId. Only the merchant id depends on whether the city
	 * is "1000".
	 */
	private GalnelinInfo fillPayParams(GalnelinInfo cardInfo){
		cardInfo.setPayinst("30000002");
		if("1000".equals(cardInfo.getCity())){
			cardInfo.setInsId("10000003");
			cardInfo.setMchId("100000030000001");
		}else{
			cardInfo.setInsId("10000003");
			cardInfo.setMchId("100000030000002");
		}
		return cardInfo;
	}
	
	@Override
	public void onLeftClick(HeadLineView headlineview, View btn_left) {
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Besides the default back handling, the activity manager is told to drop this activity.
		manager.finishActivity(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the onResume call so the analytics library can time this screen.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		}
}
