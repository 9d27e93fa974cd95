/*
 * Shows the user's cards in a list, loaded either from a JSON list passed in the starting intent
 * or by querying the HCE SDK with account values read from shared preferences. SDK and dialog
 * callbacks only post numbered messages to a handler, and the handler does the UI work: parsing
 * results, showing the failure layout, and chaining a default-card switch into a fresh query. When
 * a non-empty list is shown, its default card (flag "00") is saved to preferences as JSON and a
 * card from that city is moved to the top. Tapping the top row opens the main HCE screen; other
 * rows open a dialog offering to make that card the default.
 */
package com.brabetix.baseview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.R;
import com.brabetix.baseview.adapter.CardListAdapter2;
import com.galnelin.hce.sdk.model.PledgePayInfo;
import com.brabetix.baseview.module.VfcCardInfo;
import com.brabetix.baseview.util.DialogHelper;
import com.brabetix.baseview.util.LogUtil;
import cn.dorvoza.util.AppUtil;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.util.PrefKeys;
import com.brabetix.baseview.myview.VfcListView;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;
import com.galnelin.hce.sdk.galnelin.GalnelinHceInfo;

import java.util.List;

public class CardListActivity extends BaseActivity {

	private final String tag =CardListActivity.class.getSimpleName();
	private HceSdkApi hceSdkApi;
	private VfcListView listView;
	private CardListAdapter2 adapter;
	private Gson gson = new Gson();
	private SPrefUtil prefUtil;
	private ProgressBar loadingBar;
	/**
	 * The last list shown by showCards; list-view positions index into it, so it stays null until
	 * a non-empty list has been shown.
	 */
	private List<VfcCardInfo> cardList;



	private void queryCards() {
		GalnelinHceInfo info = new GalnelinHceInfo();
		info.setInstid(prefUtil.getValue(PrefKeys.instidHceKey, ""));
		info.setMchntid(prefUtil.getValue(PrefKeys.mchntidHceKey, ""));
		info.setLocationCity(prefUtil.getValue(PrefKeys.locationCitycodeKey, ""));
		info.setPhone("");
		info.setUserid(prefUtil.getValue(PrefKeys.useridKey, ""));
		info.setLoginToken(prefUtil.getValue(PrefKeys.accountTokenKey, ""));
		info.setType("1");


		// The callback may run off the main thread, so it passes its data to the handler instead
		// of touching views; results go to message 1 and error text to message 2.
		hceSdkApi.queryVfcCard(info, new HceSdkCallback<String>(this) {
			@Override
			public void onComplete(String s) {
				super.onComplete(s);
				LogUtil.info(tag, "微付卡查询："+"result="+s);
				Message.obtain(handler, 1, s).sendToTarget();
			}

			@Override
			public void onCode(String s, String s1) {
				super.onCode(s, s1);
				Message.obtain(handler, 2, s1).sendToTarget();
			}
		});
	}

	/**
	 * Handles message 2; the retry button on the failure layout calls queryCards again.
	 */
	private void showLoadFailure(String s1) {
		CommonUtil.showToastIfNotShowing(CardListActivity.this, s1);
		hideProgress(loadingBar);
		findViewById(R.id.lay_load_fail).setVisibility(View.VISIBLE);
	}

	private void showCards(List<VfcCardInfo> pCardList) {
		// A null or empty list changes nothing: the adapter keeps its old rows and cardList keeps
		// its old value.
		if (pCardList != null && pCardList.size() > 0) {
			String myCity = "";

			for (VfcCardInfo item :pCardList){
				// Only the first card flagged "00" counts; if none is flagged, myCity stays empty
				// and moveDefaultToTop leaves the order as it is.
				if ("00".equals(item.getDefaultCard())){
					myCity = item.getCardCity();
					prefUtil.setValue(PrefKeys.defaultCardInfoKey,gson.toJson(item));
					LogUtil.error(tag,"defaultCardInfo="+prefUtil.getValue(PrefKeys.defaultCardInfoKey,""));
					break;
				}
			}
			pCardList = moveDefaultToTop(myCity, pCardList);

			// Stored before the adapter update so later taps look up positions in the same order
			// the list shows.
			setCardList(pCardList);

			adapter.setData(pCardList);
			adapter.notifyDataSetChanged();
		}
	}

	private void updateDefaultCard(String cardCity) {

		// With no network, the method returns before the progress bar is shown, so no message is
		// ever posted.
		if (!AppUtil.isNetworkConnected(this)) {
			CommonUtil.showShortToast(this, R.string.text_toolunit_no_network);
			return;
		}

		// The bar stays visible until message 4 hides it or, on success, until the follow-up
		// query's message 1 or 2 does.
		showProgress(loadingBar);
		GalnelinHceInfo info = new GalnelinHceInfo();
		info.setInstid(prefUtil.getValue(PrefKeys.instidHceKey,""));
		info.setMchntid(prefUtil.getValue(PrefKeys.mchntidHceKey,""));
		info.setLocationCity(prefUtil.getValue(PrefKeys.locationCitycodeKey,""));
		info.setUserid(prefUtil.getValue(PrefKeys.useridKey,""));
		info.setLoginToken(prefUtil.getValue(PrefKeys.accountTokenKey,""));
		// The SDK is told which card to make default only by its city.
		info.setCardCity(cardCity);
		info.setType("0");
		info.setVersion("1.4");
		hceSdkApi.updateCardData(info, new HceSdkCallback<String>(this) {
			@Override
			public void onComplete(String s) {
				super.onComplete(s);
				LogUtil.error(tag, "result=" + s);
				Message.obtain(handler, 3).sendToTarget();
			}

			@Override
			public void onCode(String s, String s1) {
				super.onCode(s, s1);
				LogUtil.error(tag,"code="+s+" error="+s1);
				Message.obtain(handler, 4, s1).sendToTarget();
			}
		});
	}

	/**
	 * Passes location, institution and merchant values from preferences to AddCarListActivity as
	 * string extras.
	 */
	private void  openAddCard() {
		Bundle bundle = new Bundle();
		bundle.putString("locationCitycode", prefUtil.getValue(PrefKeys.locationCitycodeKey,""));
		bundle.putString("locationCityname", prefUtil.getValue(PrefKeys.locationCitynameKey,""));
		bundle.putString("INSTID_HCE", prefUtil.getValue(PrefKeys.instidHceKey,""));
		bundle.putString("MCHNTID_HCE", prefUtil.getValue(PrefKeys.mchntidHceKey,""));
		bundle.putString("INSTID_Account", prefUtil.getValue(PrefKeys.instidAccountKey,""));
		bundle.putString("MCHNTID_Account", prefUtil.getValue(PrefKeys.mchntidAccountKey,""));
		bundle.putString("PAYINSIT", prefUtil.getValue(PrefKeys.payinsitKey,""));
		openActivityWithExtras(AddCarListActivity.class, bundle);
	}

	private void handleQueryResult(String s) {
		hideProgress(loadingBar);
		findViewById(R.id.lay_load_fail).setVisibility(View.GONE);
		// The failure layout is hidden first, so a successful retry replaces it with the list.
		PledgePayInfo info = gson.fromJson(s, PledgePayInfo.class);
		showCards(info.getQuerylist());
	}

	/**
	 * Example: with [A,B,C] where C is the match, i=2: remove(2) and add(2,B) give [A,B,B]; i=1
	 * gives [A,A,B]; i=0 removes A and inserts C, giving [C,A,B]. Each step copies the element
	 * above into slot i, so the cards before the match shift down one and the order of the rest is
	 * kept. The list is changed in place and also returned.
	 */
	private List<VfcCardInfo> moveDefaultToTop(String myCity, List<VfcCardInfo> pCardList) {
		try {
			if (!TextUtils.isEmpty(myCity)) {
				for (int i=0; i<pCardList.size();i++) {
					VfcCardInfo item = pCardList.get(i);
					// The match is by city, so the first card in the default card's city moves up,
					// which may be the default card itself or an earlier card from the same city.
					if (myCity.equals(item.getCardCity())) {
						while (i>-1) {
							if (i>0) {
								pCardList.remove(i);
								pCardList.add(i, pCardList.get(i-1));
							}else {
								pCardList.remove(0);
								pCardList.add(0, item);
							}

							i--;
						}
						break;
					}
				}
			}
		}catch (Exception e){
			// Any exception is printed and the list is returned in whatever state it had reached.
			e.printStackTrace();
		}
		return pCardList;
	}

	// 1: query succeeded, 2: query failed, 3: default card switched, 4: switch failed, 5: switch confirmed
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The no-argument Handler is bound to the looper of the thread that built the
			// activity, the main thread, so views can be changed in every case.
			switch (msg.what) {
				case 1:
					handleQueryResult((String) msg.obj);
					break;
				case 2:
					showLoadFailure((String) msg.obj);
					break;
				case 3:
					// The SDK answers on its own thread; the toast is shown here, on the main one.
					CommonUtil.showToastIfNotShowing(CardListActivity.this, "切换成功");
					// The "true" flag records in preferences that a switch happened; the progress
					// bar stays up through the re-query started next.
					prefUtil.setValue(PrefKeys.updateStatusKey, "true");

					queryCards();
					break;
				case 4:
					CommonUtil.showToastIfNotShowing(CardListActivity.this, (String) msg.obj);
					hideProgress(loadingBar);
					break;
				case 5:
					// The Integer is the list position that was handed to the dialog.
					setDefaultCardAt((Integer) msg.obj);
					break;

				default:
					break;
			}
		}
	};

	/**
	 * No SDK call is made when the chosen card is already the default. The position is read from
	 * cardList, which must match the rows on screen.
	 */
	private void setDefaultCardAt(int position) {
		if (!"00".equals(getCardList().get(position).getDefaultCard())) {
			updateDefaultCard(getCardList().get(position).getCardCity());
		}
	}

	private void onItemSelected(int position) {
		// The top row, where moveDefaultToTop places a card from the default city, opens
		// HceMainActivity with the stored default-card JSON and closes this screen.
		if (position==0) {
			Bundle bundle = new Bundle();
			bundle.putString("locationCitycode", prefUtil.getValue(PrefKeys.locationCitycodeKey,""));
			bundle.putString("INSTID_HCE", prefUtil.getValue(PrefKeys.instidHceKey,""));
			bundle.putString("MCHNTID_HCE", prefUtil.getValue(PrefKeys.mchntidHceKey,""));
			bundle.putString("PAYINSIT", prefUtil.getValue(PrefKeys.payinsitKey,""));
			bundle.putString("defaultCardInfo", prefUtil.getValue(PrefKeys.defaultCardInfoKey,""));

			openActivityWithExtras(HceMainActivity.class, bundle);
			finish();
		}else {
			// The dialog receives the position and returns it through onComplete, which is sent on
			// as message 5.
			new DialogHelper().showChangeDefaultCardDialog(CardListActivity.this, position, new HceSdkCallback<Integer>(this) {
				@Override
				public void onComplete(Integer integer) {
					super.onComplete(integer);
					Message.obtain(handler, 5, integer).sendToTarget();
				}
			});
		}
	}

	private void loadInitialCards() {
		Intent intent = getIntent();
		if (intent !=null) {
			// A non-empty "carListStr" extra is parsed as a JSON array of VfcCardInfo and shown
			// without calling the SDK.
			String listCars = intent.getStringExtra("carListStr");
			if (TextUtils.isEmpty(listCars)) {
				queryCards();
			} else {
				List<VfcCardInfo> cardList2 = gson.fromJson(listCars, new TypeToken<List<VfcCardInfo>>() {
				}.getType());
				showCards(cardList2);
			}
		}else queryCards();
	}

	private void bindListeners() {
		findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before finish so that leaving this screen slides in the opposite direction
				// to openActivity.
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				finish();
			}
		});

		findViewById(R.id.tv_btn_add_car).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAddCard();
			}
		});


		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onItemSelected(position);
			}
		});

		findViewById(R.id.tv_btn_retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryCards();
			}
		});
	}

	private void initViews() {
		// Preferences and the SDK are obtained first because loadInitialCards and every callback
		// use them.
		prefUtil = SPrefUtil.getInstance(this);
		hceSdkApi = HceSdkFactory.getInstance(this);
		setColoredText(R.id.tv_title_txt, R.color.color_4A4A4A, R.string.my_hce_cars);
		setImageById(R.id.iv_title_back, R.mipmap.return_back);

		listView = (VfcListView) findViewById(R.id.lv_car);
		loadingBar = (ProgressBar) findViewById(R.id.loading_wait);
		loadingBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_gray));

		adapter = new CardListAdapter2(this);
		// The adapter starts empty; showCards fills it.
		listView.setAdapter(adapter);
	}

	public void setCardList(List<VfcCardInfo> cardList) {
		this.cardList = cardList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUtil.setStatusBarDarkMode(this);
		// The layout must be set before initViews looks up its views, and listeners are bound
		// before the first load starts.
		setContentView(R.layout.layout_act_car_list);

		initViews();

		bindListeners();
		loadInitialCards();
	}


	public List<VfcCardInfo> getCardList() {
		return cardList;
	}

}
