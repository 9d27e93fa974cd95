/*
 * Shows and keeps up to date the main screen for an HCE transit card: the card face, card number,
 * balance, metro state and traffic type. At startup onCreate binds views, then initViews creates
 * prefs and the SDK handle and registers two receivers. After that, intent extras are read and NFC
 * and root are checked, so prefs and sdkApi must exist before any later step. Card data flows from
 * saved prefs or a card-list query into renderCard. Balance refreshes go through
 * uploadConsumeData, which first sends any locally stored consume record and then runs
 * updateCardFromSdk or queryCardInfo. SDK callbacks and broadcasts reach the UI through
 * main-looper Handlers, and the button, swipe and renderCard check the shared requesting flag
 * before starting another refresh.
 */
package com.brabetix.baseview.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tool.retain.SPrefUtil;
import com.alvovo.view.MySwipeRefreshLayout;
import com.brabetix.baseview.R;
import com.brabetix.baseview.nfc.CardCacheHolder;
import com.brabetix.baseview.service.AdvertisingService;
import com.brabetix.baseview.service.HceService;
import com.brabetix.baseview.util.CityCodeMapper;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.util.DialogHelper;
import com.brabetix.baseview.util.HceInfoBuilder;
import com.brabetix.baseview.util.HceUrls;
import com.brabetix.baseview.util.LogUtil;
import cn.dorvoza.util.AppUtil;
import com.brabetix.baseview.util.PrefKeys;
import com.brabetix.baseview.util.RootUtil;
import com.brabetix.baseview.galnelin.VfcHceInfo;
import com.brabetix.baseview.galnelin.GalnelinHceApiFactory;
import com.galnelin.hce.sdk.model.PledgePayInfo;
import com.brabetix.baseview.module.VfcCardInfo;
import com.galnelin.hce.sdk.galnelin.CardInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;
import com.galnelin.hce.sdk.galnelin.GalnelinHceInfo;
import com.galnelin.sdk.cardCos.model.CloudDataKey;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Relies on BaseActivity for openActivity, openActivityWithExtras, showProgress and hideProgress;
 * the fields below are filled during onCreate and by SDK callbacks, and several are read later by
 * click handlers.
 */
public class HceMainActivity extends BaseActivity {
    private final String tag = HceMainActivity.class.getSimpleName();
    /**
     * Created in initViews; readIntentExtras, onResume and the SDK request builders read the user
     * id, token and location from it, so nothing may use it before initViews runs.
     */
    private SPrefUtil prefs;
    /**
     * Shared SDK handle from HceSdkFactory, set in initViews; vQuery on it is where every card
     * state and balance shown by this class comes from.
     */
    private HceSdkApi sdkApi;
    /**
     * Each is rebuilt on every show call, and the previous instance is dismissed first so only one
     * of each kind is on screen.
     */
    private Dialog tipDialog,successDialog;
    private TextView carStatusText, trafficTypeText,locationCityText;
    private LinearLayout locationCityLayout;
    private ProgressBar loadingBar;
    /**
     * If refresh the balance
     */
    private boolean refreshingBalance = false;
    private TextView balanceText;

    /**
     * Formats cent amounts after division by 100 with two fixed decimals: 1234 cents gives 12.34,
     * and 5 cents gives 0.05.
     */
    private DecimalFormat moneyFormat = new DecimalFormat("##0.00");

    /**
     * Updated only when the SDK reports a non-zero balance or a normal state (0), so a zero read
     * from an abnormal card does not overwrite it.
     */
    private String lastBalance;// 卡余额（分），卡状态异常时用于显示

    /**
     * Set from the consumeSuccess broadcast just before message 111 is sent, and parsed as an
     * integer in showSuccessDialog.
     */
    private String consumeMoney;// 消费金额(分)
    /**
     * 当前的定位城市
     */
    private String locationCityCode;
    private String locationCityName;
    /**
     * These ids and the location fields are read from prefs in readIntentExtras only when the
     * launch intent has extras; otherwise they stay null and are passed on as null to the SDK
     * requests and the recharge page.
     */
    private String instId;
    private String mchntId;

    private String payInstId;
    /**
     * the info of the default card
     */
    private String cardInfoJson, cardCity, cardName, cardNum;
    /**
     * 卡类型，openType 为 create 时由启动参数传入
     */
    private String cardType;
    /**
     * the width of the card image
     */
    private int cardWidth;
    /**
     * the height of the card image
     */
    private int cardHeight;

    /**
     * The swipe gesture only starts a refresh; its own spinner is stopped at once and loadingBar
     * shows the progress instead.
     */
    private MySwipeRefreshLayout refreshLayout;

    private Gson gson = new Gson();
    /**
     * Created and registered in initViews, and unregistered in onDestroy together with
     * networkReceiver.
     */
    private SdkEventReceiver sdkReceiver;

    /**
     * The order matters: initViews creates prefs and sdkApi, which readIntentExtras, checkNfc and
     * checkRoot all use, and the views must be found before listeners are bound to them.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setStatusBarDarkMode(this);
        CommonUtil.setStatusBarTransparent(this);
        setContentView(R.layout.layout_act_hce_main);
        carStatusText = (TextView) findViewById(R.id.tv_hce_main_car_status);
        trafficTypeText = (TextView) findViewById(R.id.iv_hce_main_traffic_type);
        locationCityLayout = (LinearLayout) findViewById(R.id.iv_hce_main_locationcity_linear);
        locationCityText = (TextView) findViewById(R.id.iv_hce_main_locationcity);
        // Must be found before initViews, which attaches the refresh listener to it.
        refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.main_hce_swipeRefreshLayout);
        initViews();
        bindClickListeners();
        readIntentExtras();
        reserved();
        checkNfc();
        checkRoot();
    }

    private void reserved() {
    }


    /**
     * Both receivers are registered during onCreate, so they are released here as a pair.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(sdkReceiver);
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts AdvertisingService only while no advertising image key is stored.
        if (TextUtils.isEmpty(prefs.getValue(PrefKeys.advertisingImgKey, ""))) {
            startService(new Intent(this, AdvertisingService.class));
        }

        // The balance is first filled from the SDK cache; refreshCardFromPrefs may then re-render
        // the card and start a server refresh.
        refreshBalanceIfEnabled();
        refreshCardFromPrefs();
    }

    /**
     * 读取本地保存的默认卡，没有卡面图时重新查询卡列表
     */
    private void refreshCardFromPrefs() {
        // An empty stored value makes Gson return null, which leads to queryCardList. A stored
        // card without a base map URL also re-queries, so that the card image can be filled.
        String json = prefs.getValue(PrefKeys.defaultCardInfoKey, "");
        VfcCardInfo cardInfo = gson.fromJson(json, VfcCardInfo.class);
        if (null != cardInfo) {
            String baseMapUrl = cardInfo.getBaseMapUrl();
            cardCity = cardInfo.getCardCity();
            if (TextUtils.isEmpty(baseMapUrl)) {
                queryCardList();
            } else {
                renderCard(cardInfo);
            }
        } else {
            queryCardList();
        }
    }

    /**
     * 从卡列表中找出默认城市的卡，保存并展示
     */
    private void applyCardList(String result) {
        // result is the JSON string from the card-list query; it arrives through handler message
        // 1, or directly from queryCardInfo with type 1.
        PledgePayInfo pledgePayInfo = gson.fromJson(result,
                PledgePayInfo.class);
        String defCityNamae = pledgePayInfo.getDefaultcity();
        List<VfcCardInfo> cards = pledgePayInfo.getQuerylist();
        VfcCardInfo defCarInfo;
        if (cards != null) {

            // Every card whose city equals the default city is saved and rendered. With cities [A,
            // B, A] and default A, the card is rendered twice and the last A is the one left in
            // prefs. When no card matches, nothing is saved or shown.
            for (int n = 0; n < cards.size(); n++) {
                if (cards.get(n).getCardCity().equals(defCityNamae)) {
                    defCarInfo = cards.get(n);

                    cardInfoJson = gson.toJson(defCarInfo);

                    prefs.setValue(PrefKeys.defaultCardInfoKey, cardInfoJson);
                    cardCity = defCarInfo.getCardCity();
                    renderCard(defCarInfo);
                }
            }
        }

    }

    /**
     * 展示卡面、卡号和余额
     */
    private void renderCard(VfcCardInfo cardInfo) {
        TextView balanceView = (TextView) findViewById(R.id.tv_hce_main_balance);
        ImageView cardImage = (ImageView) findViewById(R.id.iv_hce_main_bg);
        // The card image is sized to the screen width minus 40 px with an 85:54 aspect ratio; on a
        // 1080 px wide screen the width is 1040 and the height is 1040*54/85 = 660 after integer
        // division.
        cardWidth = getResources().getDisplayMetrics().widthPixels - 40;
        cardHeight = cardWidth * 54 / 85;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardImage.getLayoutParams();
        layoutParams.width = cardWidth;
        layoutParams.height = cardHeight;
        TextView cardNumView = (TextView) findViewById(R.id.tv_hce_main_card_num);
        String imageUrl;
        // For "copyCard", the number and image come from CardCacheHolder.CARD_JSON, not from
        // the argument, and the number is shown unformatted. The city, name and number fields
        // below still come from the argument.
        if ("copyCard".equals(cardType)) {
            VfcCardInfo cachedInfo = gson.fromJson(CardCacheHolder.CARD_JSON, VfcCardInfo.class);
            if (null == cachedInfo) {
                CommonUtil.showToastIfNotShowing(this, "get cache path fail !");
                imageUrl = "";
            } else {
                cardNumView.setText(cachedInfo.getCloudCardNo());
                imageUrl = cachedInfo.getBaseMapUrl();
            }
        } else {
            imageUrl = cardInfo.getBaseMapUrl();
            cardNumView.setText(CommonUtil.formatCardNo(cardInfo.getCloudCardNo()));
            CommonUtil.showCardNumByCity(this, cardNumView, cardInfo.getCardCity());
        }
        // These fields feed openTradeRecord and the web-page links, so the trade record stays
        // blocked until a card has been rendered here.
        cardCity = cardInfo.getCardCity();
        cardName = cardInfo.getCityname();
        cardNum = cardInfo.getCloudCardNo();
        // A live SDK read decides the balance. State 0 shows it at once, for example 1234 as
        // 12.34. Any other state, or no card at all, starts a type 4 refresh unless one is already
        // running.
        CardInfo sdkCardInfo = sdkApi.vQuery(prefs.getValue(PrefKeys.useridKey, ""));
        if (null != sdkCardInfo) {
            int cardState = sdkCardInfo.getState();
            showMetroState();
            updateTrafficType(sdkCardInfo.getWhitecitylist(), sdkCardInfo.getWhiteUserFlag());
            if (0 == cardState) {
                balanceView.setText(moneyFormat.format(sdkCardInfo.getBalance() * 1.0 / 100));
            } else if (!requesting) {
                uploadConsumeData("4");
            }
        } else if (!requesting) {
            uploadConsumeData("4");
        }
        // The layout params were changed in place above and are applied to the view here; in the
        // copyCard failure case Glide is given an empty URL.
        Glide.with(this).load(imageUrl).into(cardImage);
        cardImage.setLayoutParams(layoutParams);
    }

    /**
     * Turns broadcasts and the card-list callback into UI actions on the main looper: 111 swipe
     * success, 113 login expired, 114 not logged in, 1 card-list result, 112 metro-not-supported
     * tip.
     */
    @SuppressLint("SwitchIntDef")
    private Handler handler = new Handler(new Handler.Callback() {
        @SuppressWarnings("unchecked")
        @Override
        public boolean handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 111:
                    onSwipeSuccess();
                    break;
                case 113:
                    showLoginExpired();
                    break;
                case 114:
                    showAlertDialog(HceMainActivity.this, 2, getResources().getString(R.string.notlogin));
                    break;
                case 1:
                    applyCardList((String) msg.obj);
                    break;
                case 112:
                    DialogHelper dialogHelper = new DialogHelper();
                    dialogHelper.showTipDialog(HceMainActivity.this, getResources().getString(R.string.MetroNotSupported), 0);
                    break;
            }
            // Returning false lets the Handler also call its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * Reads the card state from the sdk and refreshes the balance view.
     *
     * @param type 1: also uploads the consume data afterwards
     */
    private void checkCardState(final int type) {
        loadingBar.setVisibility(View.GONE);
        // updateBalanceView runs for any non-null card, whatever its state; only state 0 ends the
        // method here, and with type 1 it also uploads consume data.
        CardInfo cardInfo = sdkApi.vQuery(prefs.getValue(PrefKeys.useridKey, ""));
        if (null != cardInfo) {
            final int cardState = cardInfo.getState();
            LogUtil.error(tag, "卡片状态 state=" + cardState);
            updateBalanceView(cardInfo);
            if (0 == cardState) {
                LogUtil.error(tag, "getCardData type=" + type);
                if (1 == type) {
                    uploadConsumeData("1");
                }
                return;
            }
        }
        LogUtil.error(tag, "getCardData ............");

        // When launched with atvityType "1", a card that is missing or not in state 0 does not
        // trigger the follow-up upload.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String actType = bundle.getString("atvityType");
            if ("1".equals(actType)) {
                return;
            }
        }
        LogUtil.error(tag, "getCardData .......to updateCardData....." + type);
        // Only type 1 falls through to a type 3 upload, which shows no progress bar because only
        // type 4 does.
        if (1 == type) {
            LogUtil.error(tag, "getCardData ............1 == type");
            uploadConsumeData("3");
        }
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String openType = bundle.getString("openType");
            // For openType create only cardType is kept; any other openType reads the
            // defaultCardInfo JSON to get the card city and name.
            if ("create".equals(openType)) {
                cardType = bundle.getString("cardType");
            } else {
                cardInfoJson = bundle.getString("defaultCardInfo");
                if (!TextUtils.isEmpty(cardInfoJson)) {
                    VfcCardInfo cardInfo = gson.fromJson(cardInfoJson,
                            VfcCardInfo.class);
                    if (null != cardInfo) {
                        cardCity = cardInfo.getCardCity();
                        cardName = cardInfo.getCityname();
                    }
                }
            }

            String intoType = bundle.getString("intoType");

            // Reached only when extras exist, so a launch without extras leaves all these values
            // null.
            locationCityCode = prefs.getValue(PrefKeys.locationCitycodeKey, "");
            locationCityName = prefs.getValue(PrefKeys.locationCitynameKey, "");

            instId = prefs.getValue(PrefKeys.instidHceKey, "");
            mchntId = prefs.getValue(PrefKeys.mchntidHceKey, "");
            payInstId = prefs.getValue(PrefKeys.payinsitKey, "");

        }
    }

    /**
     * 显示 SDK 提供的地铁可用状态
     */
    private void showMetroState() {
        // The text comes straight from the SDK and replaces whatever was shown before.
        String msg = sdkApi.getMetroState(this);
        carStatusText.setText(msg);
    }

    private void updateTrafficType(String[] whiteCityList, String whiteUserFlag) {
        boolean isLegalCity = false;
        // A whiteUserFlag of "1" always gets the all-traffic text. Otherwise the located city
        // code, mapped through CityCodeMapper, must appear in whiteCityList. Example: flag "0"
        // with list {"X","Y"} and mapped code "Y" shows all traffic; mapped code "Z" shows bus
        // only.
        if(!"1".equals(whiteUserFlag)) {

            String currentCityCode = CityCodeMapper.getCityCode( prefs.getValue(PrefKeys.locationCitycodeKey, ""));
            for (String str : whiteCityList) {
                if (str.equals(currentCityCode)) {
                    isLegalCity = true;
                    break;
                }
            }
            if (isLegalCity) {
                trafficTypeText.setText(R.string.traffic_all_text);
                return;
            }
            trafficTypeText.setText(R.string.traffic_bus_text);
        }else{
            trafficTypeText.setText(R.string.traffic_all_text);
        }
    }



    private void initViews() {
        // prefs and sdkApi are created first because the receiver filter below and later startup
        // steps read them.
        prefs = SPrefUtil.getInstance(this);

        sdkApi = HceSdkFactory.getInstance(this);
        //初始化视图内容
        ((TextView) findViewById(R.id.tv_title_txt))
                .setText(this.getResources().getString(R.string.consume_title));
        ((ImageView) findViewById(R.id.iv_title_back))
                .setImageDrawable(this.getResources().getDrawable(
                        R.mipmap.return_white));
        ((TextView) findViewById(R.id.tv_title_right))
                .setText(this.getResources().getString(R.string.my_cars));
        balanceText = (TextView) findViewById(R.id.tv_hce_main_balance);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The channel action name comes from prefs; SdkEventReceiver compares incoming actions
        // with the same stored value.
        intentFilter.addAction(prefs.getValue(PrefKeys.channelKey, ""));
        intentFilter.addAction(PrefKeys.mainActivityKey);

        sdkReceiver = new SdkEventReceiver();
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from within the app.
        registerReceiver(sdkReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        refreshingBalance = false;

        registerConnectivityReceiver();

        loadingBar = (ProgressBar) findViewById(R.id.loading_wait);
        loadingBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_gray));
        //刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; progress for the refresh is shown by
                // loadingBar inside uploadConsumeData.
                stopRefreshing();
                // 请求未返回时不重复请求
                if(!requesting){
                    uploadConsumeData("4");
                }
            }
        });
    }

    private void bindClickListeners() {
        View view = findViewById(R.id.iv_title_back);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        findViewById(R.id.tv_title_right).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openCardList();
            }
        });


        // This button opens the recharge page directly; the state check in checkAndRecharge is
        // used only from the swipe-success dialog.
        findViewById(R.id.tv_hce_recharge).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecharge();
            }
        });

        findViewById(R.id.tv_hce_trade_record).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openTradeRecord();
            }
        });

        findViewById(R.id.hce_main_activity_update).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the swipe refresh: a type 4 upload starts only when no request is
                // running.
                if(!requesting) {
                    uploadConsumeData("4");
                }
            }
        });

        findViewById(R.id.tv_hce_use_methon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // cardCity may still be null here when no card has been loaded, and it is passed
                // to HceUrls as is.
                String url = HceUrls.buildPageUrl(prefs, "user_guide", cardCity);
                openWebPage(url);
            }
        });

        findViewById(R.id.tv_hce_use_problem).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = HceUrls.buildPageUrl(prefs, "using_help", cardCity);
                openWebPage(url);
            }
        });
        findViewById(R.id.iv_hce_main_traffic_type_linear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.showSupperCityDialog(HceMainActivity.this);
            }
        });
    }

    /**
     * 初始化NFC，并按结果提示设备不支持或需要设置
     */
    private void checkNfc() {
        // initNFC is given HceService by its class name. A result of 13000 or 13002 shows an
        // unsupported-phone tip, 13001 shows setup steps that name this app, and any other value
        // shows nothing.
        int result = sdkApi.initNFC(this, 10, HceService.class.getCanonicalName());
        DialogHelper dialogHelper = new DialogHelper();
        if (13000 == result) {
            dialogHelper.showTipDialog(this, "当前手机型号暂不支持使用\n仅支持具有NFC功能的安卓手机", 0);
        } else if (13002 == result) {
            dialogHelper.showTipDialog(this, "当前手机型号暂不支持使用\n仅支持具有HCE功能的安卓手机", 0);
        } else if (13001 == result) {
            String appName = CommonUtil.getAppName(HceMainActivity.this);
            // Falls back to a generic app label when the app name is empty.
            String appNameTxt = !TextUtils.isEmpty(appName) ? "“" + appName + "”" : "当前APP";
            dialogHelper.showTipDialog(this, "1、请先打开NFC;\n2、设置NFC默认钱包（如有）为“使用HCE钱包”；\n3、设置默认付款应用为" + appNameTxt, 1);
        }
    }

    /**
     * 打开卡列表
     */
    private void openCardList() {
        openActivity(CardListActivity.class);

    }

    /**
     * open webview
     *
     * @param url
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(this, ActCustomWebview.class);
        intent.putExtra(ActCustomWebview.WEB_URL_KEY, url);

        startActivity(intent);
        // The slide animation applies to the transition that was just started.
        this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 开启余额刷新时，从SDK读取余额并显示
     */
    private void refreshBalanceIfEnabled() {
        // Only the exact string "true" enables this. The SDK balance in cents is divided by 100,
        // so 350 shows 3.50.
        String canRefresh = prefs.getValue(PrefKeys.refreshBalanceKey,
                "");
        if ("true".equals(canRefresh)) {
            CardInfo cardInfo = sdkApi.vQuery(prefs.getValue(PrefKeys.useridKey, ""));
            if (null != cardInfo) {
                double cardBalance = cardInfo.getBalance() * 1.0 / 100;
                balanceText.setText(moneyFormat.format(cardBalance));
            }
        }
    }


    /**
     * The null and isRefreshing checks make this a no-op when no swipe is active.
     */
    private void stopRefreshing() {
        if (null != refreshLayout && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 更新余额、地铁状态、交通类型和定位城市的显示
     */
    private void updateBalanceView(CardInfo cardInfo) {
        if (null != cardInfo) {
            int money = cardInfo.getBalance();
            // lastBalance keeps the last trusted balance: a non-zero amount, or any amount read
            // with state 0.
            if (money != 0 || cardInfo.getState() == 0) {
                lastBalance = String.valueOf(money);
            }
            // refreshingBalance is a one-shot flag set by onSwipeSuccess. The next call shows the
            // fresh balance even if it is zero with a bad state, then clears the flag.
            if (refreshingBalance) {
                refreshingBalance = false;
                double cardBalance = money * 1.0 / 100;
                String cardBalanceStr = moneyFormat.format(cardBalance);
                if (!TextUtils.isEmpty(cardBalanceStr)) {
                    balanceText.setText(cardBalanceStr);
                } else {
                    balanceText.setText("-.--");
                }

            } else {
                // Without the flag, a zero balance from a card not in state 0 is treated as
                // unreliable. If lastBalance was 1500 it shows 15.00, and with no saved value it
                // shows -.--.
                if (money == 0) {
                    if (cardInfo.getState() == 0) {
                        balanceText.setText(moneyFormat.format(money * 1.0 / 100));
                    } else {
                        if (!TextUtils.isEmpty(lastBalance)) {
                            balanceText.setText(moneyFormat.format(Double.parseDouble(lastBalance) * 1.0 / 100));
                        } else {
                            balanceText.setText("-.--");
                        }
                    }
                } else {
                    balanceText.setText(moneyFormat.format(money * 1.0 / 100));
                }
            }
            showMetroState();
            updateTrafficType(cardInfo.getWhitecitylist(),cardInfo.getWhiteUserFlag());
            //定位城市更新
            String newCityName = prefs.getValue(PrefKeys.locationCitynameKey, "");
            if(!TextUtils.isEmpty(newCityName)){
                locationCityLayout.setVisibility(View.VISIBLE);
                locationCityText.setText(newCityName);
            }else{
                locationCityLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 充值
     */
    private void checkAndRecharge() {
        // Recharge is allowed only when the SDK returns a card in state 0; a missing card or any
        // other state shows the refresh-data toast instead.
        CardInfo cardInfo = sdkApi.vQuery(prefs.getValue(PrefKeys.useridKey, ""));
        LogUtil.error(tag, "cardInfo=" + cardInfo);
        if (null == cardInfo) {
            CommonUtil.showShortToast(this, R.string.data_error_refresh_please);
            return;
        }

        int cardState = cardInfo.getState();
        LogUtil.error(tag, "cardInfo state=" + cardState);
        if (0 != cardState) {
            CommonUtil.showShortToast(this, R.string.data_error_refresh_please);
            return;
        }
        openRecharge();

    }


    /**
     * Starts the login screen by a fixed component class name in this package. CLEAR_TOP with
     * SINGLE_TOP reuses an existing instance and clears the activities above it, then this screen
     * finishes.
     */
    private void logout() {
        LogUtil.error(tag, "logout................");
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(this.getPackageName(),
                "com.lormelia.pay.activity.account.InitLoginActivity");
        intent.setComponent(comp);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
        finish();
    }

    /**
     * 充值页
     */
    private void openRecharge() {
        // Passes the location, the institution ids and the default card JSON read from prefs, not
        // the in-memory cardInfoJson.
        Bundle bundle = new Bundle();
        bundle.putString("locationCitycode", locationCityCode);
        bundle.putString("locationCityname", locationCityName);
        bundle.putString("INSTID_HCE", instId);
        bundle.putString("MCHNTID_HCE", mchntId);
        bundle.putString("PAYINSIT", payInstId);
        bundle.putString("defaultCardInfo", prefs.getValue(PrefKeys.defaultCardInfoKey, ""));
        openActivityWithExtras(HceRechargePayActivity.class, bundle);

    }

    /**
     * 交易记录
     */

    private void openTradeRecord() {
        // cardNum is assigned only in renderCard, so this toast shows until a card has been
        // rendered; cardName may still be null and is passed on as is.
        if (null == cardNum || TextUtils.isEmpty(cardNum) || null == cardCity || TextUtils.isEmpty(cardCity)) {
            CommonUtil.showShortToast(this, R.string.card_empty_cardnum_or_city_empty);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("INSTID_HCE", instId);
        bundle.putString("MCHNTID_HCE", mchntId);
        bundle.putString("city", cardCity);
        bundle.putString("cardName", cardName);
        bundle.putString("cardNum", cardNum);
        openActivityWithExtras(TradeRecordActivity.class, bundle);
    }



    private void updateCardFromSdk() {
        GalnelinHceInfo hceInfo = new GalnelinHceInfo();
        hceInfo.setInstid(instId);
        hceInfo.setMchntid(mchntId);
        hceInfo.setUserid(prefs.getValue(PrefKeys.useridKey, ""));
        hceInfo.setLoginToken(prefs.getValue(PrefKeys.accountTokenKey, ""));
        hceInfo.setLocationCity(locationCityCode);
        hceInfo.setCardCity(cardCity);
        hceInfo.setType("0");
        hceInfo.setVersion("1.4");
        // UI work in both callbacks is posted to the main looper instead of being run inside the
        // callback itself.
        sdkApi.updateCardData(hceInfo, new HceSdkCallback<String>(this) {
            @Override
            public void onComplete(String result) {
                super.onComplete(result);
                LogUtil.error(tag, "result=" + result);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress(loadingBar);
                        CardInfo cardInfo = sdkApi.vQuery(prefs.getValue(PrefKeys.useridKey, ""));
                        // After the update, only a card in state 0 updates the balance, yet the
                        // success toast shows in every case.
                        if (null != cardInfo) {
                            int cardState = cardInfo.getState();
                            LogUtil.error(tag, "卡片状态 state=" + cardState);
                            if (0 == cardState) {
                                updateBalanceView(cardInfo);
                            }
                        }
                        CommonUtil.showShortToast(HceMainActivity.this, R.string.refreshSuccessTip);
                    }
                });
                // requesting is cleared right after posting, which can happen before the posted UI
                // work has run.
                requesting = false;
            }

            @Override
            public void onCode(final String code, final String error) {
                super.onCode(code, error);
                LogUtil.error(tag, "code=" + code + " error=" + error);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Code 500 is handled as an expired login: an alert, a cache clean and
                        // logout on confirm. Any other code shows the SDK error text.
                        if ("500".equals(code)) {
                            showLoginExpired();
                        } else {
                            CommonUtil.showToastIfNotShowing(HceMainActivity.this, error);
                        }
                        hideProgress(loadingBar);
                    }
                });
                requesting = false;
            }

        });
    }

    /**
     * The type 1 alert makes both its OK button and the back key log out. The SDK card cache and
     * prefs are cleared at the same time, without waiting for the user.
     */
    private void showLoginExpired() {
        showAlertDialog(HceMainActivity.this, 1, getResources().getString(
                R.string.loginPast));
        clearCardCache();
    }

    private void clearCardCache() {
        VfcHceInfo hceInfo = new VfcHceInfo();
        hceInfo.setOpenid("");
        hceInfo.setInstidHce(instId);
        hceInfo.setMchtinHce(mchntId);
        hceInfo.setLocationCitycode(locationCityCode);
        // Prefs are cleared whether cleanCard completes or reports a code, so local login state is
        // dropped in both cases.
        GalnelinHceApiFactory.getInstance(this).cleanCard(this, hceInfo, new HceSdkCallback<String>(this) {

            @Override
            public void onComplete(String result) {
                super.onComplete(result);
                new CommonUtil().clearPreferences(prefs);
            }

            @Override
            public void onCode(String code, String t) {
                super.onCode(code, t);
                new CommonUtil().clearPreferences(prefs);
            }

        });
    }

    /**
     * 刷卡成功
     */
    private void onSwipeSuccess() {
        // Set before the update so that updateBalanceView shows this fresh balance directly
        // instead of falling back to lastBalance.
        refreshingBalance = true;
        CardInfo cardInfo = sdkApi.vQuery(prefs.getValue(PrefKeys.useridKey, ""));
        if (null != cardInfo) {
            cardInfo.getState();
            updateBalanceView(cardInfo);
            // The balance passed here decides whether the dialog offers recharge.
            showSuccessDialog("刷卡成功", cardInfo.getBalance());
        }
    }

    private class SdkEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String errorType = intent.getStringExtra("type");

            // The channel action is read from prefs on every broadcast, and the type extra then
            // picks the handling. Four of the six known types are forwarded to handler; actions
            // that match neither branch are ignored.
            if (prefs.getValue(PrefKeys.channelKey, "").equals(action)) {

                if ("consumeSuccess".equals(errorType)) {
                    // consumeMoney must be stored before message 111 is sent, since the success
                    // dialog reads it when the message is handled.
                    consumeMoney = intent.getStringExtra("consumeMoney");
                    handler.obtainMessage(111).sendToTarget();//刷卡成功
                } else if ("consumeError".equals(errorType)) {
                    // A consume error produces a no-network toast only when the device is offline;
                    // otherwise nothing is shown.
                    if (!AppUtil.isNetworkConnected(HceMainActivity.this)) {
                        CommonUtil.showToastIfNotShowing(HceMainActivity.this,
                                HceMainActivity.this.getResources().getString(R.string.text_toolunit_no_network));
                    }

                } else if ("consumeAndUpdateSuccess".equals(errorType)) {
                    hideProgress(loadingBar);
                } else if ("whiteUserFlag".equals(errorType)) {
                    handler.obtainMessage(112).sendToTarget();
                } else if ("exsitDialog".equals(errorType)) {
                    handler.obtainMessage(113).sendToTarget();
                }else if ("notLogin".equals(errorType)) {
                    handler.obtainMessage(114).sendToTarget();
                }
            }
            else if (ConnectivityManager.CONNECTIVITY_ACTION
                    .equals(action)) {
                // This branch only toggles the network error banner; the refresh on reconnect is
                // done by networkReceiver.
                View layout = findViewById(R.id.lay_network_error);
                if (AppUtil.isNetworkConnected(HceMainActivity.this)) {

                    layout.setVisibility(View.GONE);
                } else {

                    layout.setVisibility(View.VISIBLE);
                }

            }

        }
    }


    @SuppressLint("HandlerLeak")
    private void queryCardInfo(final String type) {
        LogUtil.error(tag, "微付卡查询后 type=" + type);
        // Type 1 leaves requesting untouched, while any other type marks a request in progress.
        // Only type 3 shows loadingBar.
        if (!"1".equals(type)) {
            requesting = true;
        }
        if ("3".equals(type)) {
            showProgress(loadingBar);
        }
        GalnelinHceInfo hceInfo = HceInfoBuilder.build(instId, mchntId, prefs.getValue(PrefKeys.useridKey, ""), prefs.getValue(PrefKeys.accountTokenKey, "")
                , locationCityCode, prefs.getValue(PrefKeys.phoneKey, ""));

        // initSdkApi runs before every update so that the SDK uses the current user, token and
        // location.
        initSdkApi();

        sdkApi.galnelinUpdateCard(hceInfo, new HceSdkCallback<String>(this) {
            @Override
            public void onComplete(String result) {
                super.onComplete(result);
                LogUtil.error(tag, "result=" + result);
                // Only type 1 treats the result as a card list.
                if ("1".equals(type)) {
                    applyCardList(result);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        hideProgress(loadingBar);
                        // checkCardState(2) re-reads the card and updates the balance without
                        // starting another upload.
                        checkCardState(2);
                    }
                });
                requesting = false;
            }

            @Override
            public void onCode(final String code, final String error) {
                super.onCode(code, error);
                LogUtil.error(tag, "code=" + code + " error=" + error);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if ("500".equals(code)) {
                            showLoginExpired();
                        } else {
                            // For type 1, errors other than code 500 stay silent.
                            if (!"1".equals(type)) {
                                CommonUtil.showToastIfNotShowing(HceMainActivity.this, error);
                            }
                        }
                        hideProgress(loadingBar);
                    }
                });
                requesting = false;

            }

        });
    }

    /**
     * 用当前账号和定位信息初始化 HCE SDK
     */
    private void initSdkApi() {
        GalnelinHceInfo hceInfo = new GalnelinHceInfo();
        hceInfo.setInstid(instId);
        hceInfo.setMchntid(mchntId);
        hceInfo.setPhone("");
        hceInfo.setUserid(prefs.getValue(PrefKeys.useridKey, ""));
        hceInfo.setLoginToken(prefs.getValue(PrefKeys.accountTokenKey, ""));
        hceInfo.setLocationCity(locationCityCode);
        hceInfo.setLocationName(locationCityName);
        hceInfo.setCardCity("1");
        // The result is only logged; a failed init does not stop the update that follows it.
        String result = sdkApi.initHceApi(this, hceInfo);
        LogUtil.error(tag, "initHceApi re=" + result);
    }

    /**
     * 查询卡列表，结果交给 handler 处理
     */
    public void queryCardList() {

        GalnelinHceInfo hceInfo = new GalnelinHceInfo();
        hceInfo.setInstid(instId);
        hceInfo.setMchntid(mchntId);
        hceInfo.setLocationCity(locationCityCode);
        hceInfo.setPhone("");
        hceInfo.setUserid(prefs.getValue(PrefKeys.useridKey, ""));
        hceInfo.setLoginToken(prefs.getValue(PrefKeys.accountTokenKey, ""));
        hceInfo.setType("1");

        sdkApi.queryVfcCard(hceInfo, new HceSdkCallback<String>(this) {
            @Override
            public void onComplete(final String result) {
                super.onComplete(result);
                android.os.Message m = android.os.Message.obtain(handler, 1, result);
                m.sendToTarget();// 通过 handler 在主线程处理卡列表

            }

            @Override
            public void onCode(final String code, final String error) {
                super.onCode(code, error);
                // Failures are only logged, so the card area keeps its previous content.
                LogUtil.error(tag, "refreshCarsData:code=" + code + "error=" + error);
            }

        });
    }

    /**
     * @param type 1 或 2 时，点击确定或按返回键都会退出登录
     */
    public void showAlertDialog(Context context, final int type, String text) {
        try {
            // An earlier tip dialog is dismissed before a new one is built.
            if (this.tipDialog != null) {
                this.tipDialog.dismiss();
                tipDialog.cancel();
            }
            this.tipDialog = new Dialog(context);

            this.tipDialog.requestWindowFeature(1);
            this.tipDialog.setContentView(R.layout.dialog_tip_layout);
            this.tipDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            this.tipDialog.setCanceledOnTouchOutside(false);
            Button sure = (Button) this.tipDialog
                    .findViewById(R.id.dialog_tip_layout_sure);
            CommonUtil.setOrangeButtonStyle(this, sure);
            TextView textView = (TextView) this.tipDialog
                    .findViewById(R.id.dialog_tip_layout_text);
            textView.setText(text);
            sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    // Types 1 and 2 both log out on OK; any other type only closes the dialog.
                    if (1 == type) {
                        logout();
                    } else if (2 == type) {
                        logout();
                    }
                    tipDialog.dismiss();
                }
            });
            this.tipDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent arg2) {
                    // For types 1 and 2 the back key logs out only on its first press (repeat
                    // count 0). Other keys and types return false, so the dialog handles them
                    // normally.
                    if (1 == type || 2 == type) {
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && arg2.getRepeatCount() == 0) {
                            logout();
                            return true;
                        }
                    }
                    return false;
                }
            });
            this.tipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //刷卡成功后Dialog弹窗
    public void showSuccessDialog(String text, int restMoney) {
        LogUtil.error(tag, "TipSuccessDialog");
        try {
            if (this.successDialog != null) {
                this.successDialog.dismiss();
                successDialog.cancel();
            }
            this.successDialog = new Dialog(this);

            this.successDialog.requestWindowFeature(1);
            this.successDialog.setContentView(R.layout.dialog_tip_nfc_layout);
            this.successDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            this.successDialog.setCanceledOnTouchOutside(false);
            Button sure = (Button) this.successDialog
                    .findViewById(R.id.dialog_tip_nfc_layout_sure);
            TextView textView = (TextView) this.successDialog
                    .findViewById(R.id.dialog_tip_nfc_layout_text);
            TextView textMoneyView = (TextView) this.successDialog
                    .findViewById(R.id.dialog_tip_nfc_layout_money);
            TextView rechargeView = (TextView) this.successDialog
                    .findViewById(R.id.dialog_tip_nfc_layout_recharge);
            TextView reTipView = (TextView) this.successDialog
                    .findViewById(R.id.dialog_tip_nfc_layout_re_tip);
            LinearLayout rechargeLayout = (LinearLayout) this.successDialog
                    .findViewById(R.id.dialog_tip_nfc_layout_recharge_main);

            CommonUtil.setOrangeButtonStyle(this, sure);
            textView.setText(text);
            // consumeMoney is a cent string, so "250" shows 2.50. A null or non-numeric value
            // throws, and the catch below skips the dialog.
            double mon = Integer.parseInt(consumeMoney) * 1.0 / 100;
            textMoneyView.setText(moneyFormat.format(mon));
            // A remaining balance under 1000 cents (10.00) shows the recharge row: 999 shows it,
            // 1000 does not.
            if (restMoney < 1000) {//余额不足给出充值提示
                rechargeLayout.setVisibility(View.VISIBLE);
            }
            sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    successDialog.dismiss();
                }
            });
            rechargeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    // Recharge from here goes through checkAndRecharge, which requires a card in
                    // state 0.
                    checkAndRecharge();
                    successDialog.dismiss();
                }
            });

            this.successDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 是否有请求正在进行 */
    public boolean requesting = false;

    /**
     * 网络监听广播
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager conn = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
                NetworkInfo net = conn.getActiveNetworkInfo();// 获取网络
                // Each connectivity broadcast with an available active network starts a type 3
                // upload, which shows no progress bar.
                if (net != null && net.isAvailable()) {// 判空
                    uploadConsumeData("3");
                }
            }
        }
    };

    /**
     * 注册网络监听广播
     */
    private void registerConnectivityReceiver() {
        // Kept separate from sdkReceiver, which also hears connectivity changes but only toggles
        // the error banner.
        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter_dynamic);
    }

    /**
     * 有本地消费记录时先上传，再按 type 更新卡数据；type 为 4 时显示进度
     */
    private void uploadConsumeData(final String type) {
        try {
            // Type 1 does not mark a request; type 4 both marks one and shows loadingBar.
            if (!"1".equals(type)) {
                requesting = true;
            }
            if ("4".equals(type)) {
                showProgress(loadingBar);
            }
            // seqNo and a yyyyMMddHHmmss timestamp build the record key; the first 8 characters
            // become the date and characters 8 to 13 the time.
            String seqNo = CommonUtil.generateSeqNo(20, 0);
            String now = CommonUtil.getCurrentTime("yyyyMMddHHmmss");
            CloudDataKey dataKey = new CloudDataKey();
            dataKey.setCitycode(prefs.getValue("cityid", ""));
            dataKey.setSeqno(seqNo);
            dataKey.setImei(sdkApi.getDeviceId(this));
            dataKey.setTxndate(now.substring(0, 8));
            dataKey.setTxntime(now.substring(8, 14));
            // An empty record means nothing is waiting to be sent, so the card update starts at
            // once: type 4 runs updateCardFromSdk, and any other type runs queryCardInfo with 2.
            if (TextUtils.isEmpty(sdkApi.getRecord(this, prefs.getValue(PrefKeys.useridKey, ""), dataKey))) {
                if ("4".equals(type)) {
                    updateCardFromSdk();
                } else {
                    queryCardInfo("2");
                }
            } else {
                // requesting is false while consume data is sent and is set again on success,
                // before the same update step runs. On failure the error is shown and progress is
                // hidden.
                requesting = false;
                sdkApi.sendConsumeData(this, "0", new HceSdkCallback(this) {
                    @Override
                    public void onCode(String code, String error) {
                        super.onCode(code, error);
                        LogUtil.error(tag, "sendConsumeData:code=" + code + "error=" + error);
                        requesting = false;
                        CommonUtil.showToastIfNotShowing(HceMainActivity.this, error);
                        hideProgress(loadingBar);
                    }

                    @Override
                    public void onComplete(Object result) {
                        super.onComplete(result);
                        requesting = true;
                        if ("4".equals(type)) {
                            updateCardFromSdk();
                        } else {
                            queryCardInfo("2");
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while building the key or calling the SDK is printed and swallowed.
            e.printStackTrace();
        }
    }

    private void checkRoot() {
        // Shows a long reminder toast when the root check returns true; the screen stays usable
        // either way.
        if (RootUtil.checkRootAndSave(prefs)) {
            CommonUtil.showLongToast(this, getResources().getString(R.string.text_reminder_root));
        }
    }
}
