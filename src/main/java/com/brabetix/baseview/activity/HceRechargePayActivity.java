/*
 * Lets the user pick one of six fixed recharge amounts and a payment channel, creates a pay order
 * through the HCE SDK, and hands the result to a payment flow for that channel. onCreate binds the
 * views, reads the card and merchant extras, and asks ContractPayApi which channels the card's
 * city supports. Both that query and the order request answer through callbacks that post messages
 * to handler, so view updates run on the handler's thread. The click handlers write selectedAmount
 * and payType, and startPay reads them when it builds the order. payInProgress blocks a second
 * order until an error message or a successful hand-off clears it.
 */
package com.brabetix.baseview.activity;

import com.brabetix.baseview.util.ActivityStackManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvoza.util.CrashLogUtil;

import com.google.gson.Gson;
import com.tool.model.AttachInfo;
import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.R;
import com.brabetix.baseview.module.MchntInfo;
import com.brabetix.baseview.module.PayTypeInfo;
import com.brabetix.baseview.module.PayWay;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.util.ContractPayApi;
import com.brabetix.baseview.util.LogUtil;
import cn.dorvoza.util.AppUtil;
import com.brabetix.baseview.util.PrefKeys;
import com.brabetix.baseview.util.WxPayHelper;
import com.brabetix.baseview.galnelin.Constant;
import com.galnelin.hce.sdk.model.PledgePayInfo;
import com.brabetix.baseview.module.VfcCardInfo;
import com.galnelin.hce.sdk.galnelin.CardInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;

import app.homepage.ResponseCallback;

import java.text.DecimalFormat;
import java.util.List;

public class HceRechargePayActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = HceRechargePayActivity.class.getSimpleName();
    private TextView amount10Text;
    private TextView amount20Text;
    private TextView amount30Text;
    private TextView amount50Text;
    private TextView amount100Text;
    private TextView amount200Text;
    private RelativeLayout weChatPayLayout;
    private CheckBox weChatCheckBox;
    private RelativeLayout icbcPayLayout;
    private CheckBox icbcCheckBox;
    private ProgressBar loadingBar;
    /**
     * Formats the total with two decimals, so 10 shows as "10.00" and 200 as "200.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("##0.00");
    private SPrefUtil prefUtil;
    private Gson gson = new Gson();
    /**
     * Holds the selected amount in whole units; startPay multiplies it by 100 for the order, so 30
     * becomes "3000".
     */
    private float selectedAmount = 10;
    /**
     * The order matches the six amount views wired in bindAmountClicks, and selectAmount's switch
     * highlights only these exact values.
     */
    private int[] amountOptions = {10, 20, 30, 50, 100, 200};
    /**
     * Channel code sent as paytype: "1" for the weChat views and "14" for the icbc views. It
     * starts at "1".
     */
    private String payType = "1";
    /**
     * Merchant values taken from the intent extras; each order and the saved MchntInfo get a copy
     * of them.
     */
    private String instId;
    private String mchntId;
    private String payInst;
    private String locationCityCode;
    private String locationCityName;
    private String defaultCardInfo;

    /**
     * Both are parsed from the defaultCardInfo JSON. They stay null when that extra is missing or
     * empty, and then startPay uses the default goods label.
     */
    private String cardCity;
    private String cityName;


    /**
     * Set when an order request starts, and cleared by message 1 or after a successful order has
     * been handed off.
     */
    private boolean payInProgress;

    /**
     * Receives messages posted from the SDK and API callbacks: 1 carries an error text, 2 the raw
     * order JSON and 23 the supported pay ways JSON. Other codes are ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    try {
                        // The flag is cleared first, so the user can retry even if the toast or
                        // hiding the bar throws.
                        payInProgress = false;
                        CommonUtil.showToastIfNotShowing(HceRechargePayActivity.this, (String) message.obj);
                        hideLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Loading is hidden after the response is handled. An empty order id makes
                    // handleOrderResponse post message 1, which clears payInProgress.
                    handleOrderResponse((String) message.obj);
                    hideLoading();
                    break;
                case 23:
                    String result = (String) message.obj;
                    showPayWays(result);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which is not
            // overridden here.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setStatusBarDarkMode(this);
        setContentView(R.layout.layout_act_recharge_pay);
        weChatCheckBox = (CheckBox) findViewById(R.id.recharge_pay_weChat_pay_checkbox);
        icbcCheckBox = (CheckBox) findViewById(R.id.recharge_pay_icbc_pay_checkbox);
        loadingBar = (ProgressBar) findViewById(R.id.loading_wait);
        loadingBar.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.progressbar_gray));
        weChatPayLayout = (RelativeLayout) findViewById(R.id.recharge_pay_weChat_pay);
        icbcPayLayout = (RelativeLayout) findViewById(R.id.recharge_pay_icbc_pay);
        weChatPayLayout.setOnClickListener(this);
        weChatCheckBox.setOnClickListener(this);
        icbcPayLayout.setOnClickListener(this);
        icbcCheckBox.setOnClickListener(this);
        findViewById(R.id.recharge_pay_icbc_pay_supper).setOnClickListener(this);
        // Starts at the first option; updateTotalPrice in readIntentExtras then shows it as
        // "10.00".
        selectedAmount = amountOptions[0];

        // Order matters: initViews sets prefUtil and binds the amount views that
        // bindClickListeners needs. readIntentExtras must fill cardCity before the weChat
        // visibility check and fetchPayWays use it.
        initViews();
        bindClickListeners();
        readIntentExtras();

        // Card city "1210" hides the weChat option at start, but showPayWays can show it again if
        // the server lists WXPAY.
        if ("1210".equals(cardCity)){
            weChatPayLayout.setVisibility(View.GONE);
        }else{
            weChatPayLayout.setVisibility(View.VISIBLE);
        }

        // Runs asynchronously; its result arrives later as message 23.
        fetchPayWays();

    }


    /**
     * A missing bundle leaves every extra null. The card JSON is parsed only when present, and the
     * total is refreshed either way.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            locationCityCode = bundle.getString("locationCitycode");
            locationCityName = bundle.getString("locationCityname");
            instId = bundle.getString("INSTID_HCE");
            mchntId = bundle.getString("MCHNTID_HCE");
            payInst = bundle.getString("PAYINSIT");
            defaultCardInfo = bundle.getString("defaultCardInfo");
            if (!TextUtils.isEmpty(defaultCardInfo)) {
                // Gson can yield null here, so the city fields are read only after the null check.
                VfcCardInfo cardInfo = gson.fromJson(defaultCardInfo, VfcCardInfo.class);
                if (cardInfo != null) {
                    cardCity = cardInfo.getCardCity();
                    cityName = cardInfo.getCityname();
                }
            }
        }
        updateTotalPrice();
    }

    private void initViews() {
        prefUtil = SPrefUtil.getInstance(this);
        setColoredText(R.id.tv_title_txt, R.color.color_4A4A4A, R.string.main_recharge);
        setImageById(R.id.iv_title_back, R.mipmap.return_back);
        bindAmountViews();
    }

    private void bindAmountViews() {
        amount10Text = (TextView) findViewById(R.id.tv_10);
        amount20Text = (TextView) findViewById(R.id.tv_20);
        amount30Text = (TextView) findViewById(R.id.tv_30);
        amount50Text = (TextView) findViewById(R.id.tv_50);
        amount100Text = (TextView) findViewById(R.id.tv_100);
        amount200Text = (TextView) findViewById(R.id.tv_200);
    }

    /**
     * The back arrow reuses onBackPressed so the slide animation and stack removal apply, and the
     * pay button routes to startPay.
     */
    private void bindClickListeners() {
        findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_btn_immediately_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPay();
            }
        });
        bindAmountClicks();
    }

    /**
     * Each view passes its own entry of amountOptions. Changing that array changes what is
     * charged, but not which view is highlighted unless selectAmount's cases are changed to match.
     */
    private void bindAmountClicks() {
        amount10Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAmount(amountOptions[0]);
            }
        });
        amount20Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAmount(amountOptions[1]);
            }
        });
        amount30Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAmount(amountOptions[2]);
            }
        });
        amount50Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAmount(amountOptions[3]);
            }
        });
        amount100Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAmount(amountOptions[4]);
            }
        });
        amount200Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAmount(amountOptions[5]);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, then removes this activity from
        // ActivityStackManager.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        ActivityStackManager.getInstance().finishActivity(HceRechargePayActivity.this);
    }

    /**
     * One listener serves both channel rows, their checkboxes and the icbc help view. The rows act
     * like radio buttons by checking one box and clearing the other, and payType follows the
     * checked one.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.recharge_pay_weChat_pay || id == R.id.recharge_pay_weChat_pay_checkbox) {
            payType = "1";
            weChatCheckBox.setChecked(true);
            icbcCheckBox.setChecked(false);
        } else if (id == R.id.recharge_pay_icbc_pay || id == R.id.recharge_pay_icbc_pay_checkbox) {
            payType = "14";
            weChatCheckBox.setChecked(false);
            icbcCheckBox.setChecked(true);
        } else if (id == R.id.recharge_pay_icbc_pay_supper) {
            Intent intent= new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://www.sz.icbc.com.cn:9002/digiccy/digiccy/index.html#/?marketingCode=001013845-01&marketingBrno=0325"));
            startActivity(intent);
        }
    }

    /**
     * Resets all six views to the normal style, then highlights the one whose value equals amount.
     * An amount not in the switch leaves none highlighted but is still stored and charged.
     */
    private void selectAmount(int amount) {
        selectedAmount = amount;
        int normalTextColor = getResources().getColor(R.color.color_333333);
        Drawable normalBg = getResources().getDrawable(R.drawable.btn_recharge_amount_normal);
        amount10Text.setBackground(normalBg);
        amount10Text.setTextColor(normalTextColor);
        amount20Text.setBackground(normalBg);
        amount20Text.setTextColor(normalTextColor);
        amount30Text.setBackground(normalBg);
        amount30Text.setTextColor(normalTextColor);
        amount50Text.setBackground(normalBg);
        amount50Text.setTextColor(normalTextColor);
        amount100Text.setBackground(normalBg);
        amount100Text.setTextColor(normalTextColor);
        amount200Text.setBackground(normalBg);
        amount200Text.setTextColor(normalTextColor);

        int textColor = getResources().getColor(R.color.white);
        Drawable bgDrawable = getResources().getDrawable(R.drawable.btn_recharge_amount_select);
        switch (amount) {
            case 10:
                amount10Text.setBackground(bgDrawable);
                amount10Text.setTextColor(textColor);
                break;
            case 20:
                amount20Text.setBackground(bgDrawable);
                amount20Text.setTextColor(textColor);
                break;
            case 30:
                amount30Text.setBackground(bgDrawable);
                amount30Text.setTextColor(textColor);
                break;
            case 50:
                amount50Text.setBackground(bgDrawable);
                amount50Text.setTextColor(textColor);
                break;
            case 100:
                amount100Text.setBackground(bgDrawable);
                amount100Text.setTextColor(textColor);
                break;
            case 200:
                amount200Text.setBackground(bgDrawable);
                amount200Text.setTextColor(textColor);
                break;
            default:
                break;
        }
        updateTotalPrice();
    }

    /**
     * Looks up the total view on each call; a selectedAmount of 50 displays "50.00".
     */
    private void updateTotalPrice() {
        TextView totalText = (TextView) findViewById(R.id.tv_total_price);
        totalText.setText(priceFormat.format(selectedAmount));
    }

    private void startPay() {
        // A second tap while an order is pending only shows a waiting toast.
        if (payInProgress) {
            CommonUtil.showShortToast(HceRechargePayActivity.this, R.string.pay_waiting);
        } else {
            if (AppUtil.isNetworkConnected(HceRechargePayActivity.this)) {
                showLoading();
                // Set before the SDK call so that taps during the request are turned away; reset
                // through message 1 or handleOrderResponse.
                payInProgress = true;
                HceSdkApi hceApi = HceSdkFactory.getInstance(this);
                String userId = prefUtil.getValue(PrefKeys.useridKey, "");

                // If the user has no card, cardId stays empty and the order is still sent with an
                // empty card_no.
                CardInfo cardInfo = hceApi.vQuery(userId);
                String cardId = "";
                if (cardInfo != null) {
                    cardId = cardInfo.getCardId();
                }

                PledgePayInfo pledgePayInfo = new PledgePayInfo();
                // The attach JSON carries the card's city and the login token. handleOrderResponse
                // parses the response's attach field back into AttachInfo for the payment step.
                AttachInfo attachInfo = new AttachInfo();
                attachInfo.setApplycardcity(cardCity);
                attachInfo.setLoginToken(prefUtil.getValue(PrefKeys.accountTokenKey, ""));

                // With no card city name, both goods fields use the fixed default label; otherwise
                // they use the city name plus the recharge suffix.
                if (!TextUtils.isEmpty(cityName)) {
                    pledgePayInfo.setGoods_body(cityName + "·充值");
                } else {
                    pledgePayInfo.setGoods_body("交通微云卡·充值");
                }
                pledgePayInfo.setGoods_detail((!TextUtils.isEmpty(cityName) ? cityName : "交通微云卡") + "·充值");
                pledgePayInfo.setRechargeType("0");
                // The amount is sent as a string in hundredths, and Math.round absorbs float
                // error, so 30 gives "3000".
                pledgePayInfo.setTxmamt("" + Math.round(selectedAmount * 100));
                pledgePayInfo.setInstid(instId);
                pledgePayInfo.setMchntid(mchntId);
                // Channel "1" uses the payInst extra and "14" a fixed institution code; any other
                // payType leaves payinst unset.
                if ("1".equals(payType)){
                    pledgePayInfo.setPayinst(payInst);
                }else if ("14".equals(payType)){
                    //TODO 这里耦合了ICBC
                    pledgePayInfo.setPayinst("30000010");
                }
                pledgePayInfo.setUserid(userId);
                pledgePayInfo.setMch_userid(userId);
                pledgePayInfo.setAttach(gson.toJson(attachInfo));
                pledgePayInfo.setCity(cardCity);
                pledgePayInfo.setCard_no(cardId);
                pledgePayInfo.setPaytype(payType);
                // The callbacks post to handler instead of touching views directly, and call super
                // first so the base callback still does its own handling.
                hceApi.payCreateOrder(pledgePayInfo, new HceSdkCallback<String>(HceRechargePayActivity.this) {
                    @Override
                    public void onComplete(String result) {
                        super.onComplete(result);
                        LogUtil.error(tag, "get result: " + result);
                        Message.obtain(handler, 2, result).sendToTarget();
                    }

                    @Override
                    public void onCode(String code, String message) {
                        super.onCode(code, message);
                        LogUtil.error(tag, "code: " + code + " ;error: " + message);
                        Message.obtain(handler, 1, message).sendToTarget();
                        // The error code, message and card city also go to CrashLogUtil after the
                        // message is posted.
                        CrashLogUtil.logPayCreateOrderError(code, message,cardCity);
                    }
                });
            } else {
                CommonUtil.showShortToast(this, R.string.text_toolunit_no_network);
            }
        }
    }

    /**
     * Parses the order JSON, and success needs a non-empty ordid. It saves a MchntInfo snapshot to
     * preferences under mchntinfoKey, then starts the channel's payment: WxPayHelper with the
     * returned attach for "1", or the in-app web view at the returned mweb_url for "14".
     */
    private void handleOrderResponse(String result) {
        PledgePayInfo pledgePayInfo = gson.fromJson(result, PledgePayInfo.class);
        if (TextUtils.isEmpty(pledgePayInfo.getOrdid())) {
            // Failure is reported through message 1, so this path clears payInProgress and hides
            // loading the same way other errors do.
            Message.obtain(handler, 1, HceRechargePayActivity.this.getResources().getString(R.string.create_order_fail)).sendToTarget();
        } else {
            // Marks the current HCE payment as a card recharge in the shared Constant state.
            Constant.hcePay = Constant.hceCarRecharge;
            AttachInfo att = gson.fromJson(pledgePayInfo.getAttach(), AttachInfo.class);
            MchntInfo mchntInfo = new MchntInfo();
            mchntInfo.setLocationCitycode(locationCityCode);
            mchntInfo.setLocationCityname(locationCityName);
            mchntInfo.setINSTID_HCE(instId);
            mchntInfo.setMCHNTID_HCE(mchntId);
            mchntInfo.setPAYINSIT(payInst);
            mchntInfo.setOrderId(pledgePayInfo.getOrdid());
            // Stored in hundredths, so 100 becomes 10000, matching the txmamt sent with the order.
            mchntInfo.setOriginalPrice((int)(selectedAmount * 100));
            mchntInfo.setDefaultCardInfo(defaultCardInfo);
            mchntInfo.setPayType(payType);
            prefUtil.setValue(PrefKeys.mchntinfoKey, gson.toJson(mchntInfo));

            if ("1".equals(payType)) {
                new WxPayHelper(this).pay(att);
            }else if ("14".equals(payType)){
                openWebPage(att.getMweb_url());
            }
            // Cleared after the hand-off so that a new order can start later.
            payInProgress = false;
        }
    }

    private void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Asks which channels the card's city supports. onResult adds nothing beyond the base
     * handling, and only onSuccess posts the JSON as message 23.
     */
    private void fetchPayWays() {
        ContractPayApi contractPayApi = new ContractPayApi(this);
        String userId = prefUtil.getValue(PrefKeys.useridKey, "");
        String phone = prefUtil.getValue("cur_account_phone", "");
        // cardCity can still be null here if no card extra was given.
        contractPayApi.getSupportedPayTypes(userId, phone, cardCity, "HCE", "00", new ResponseCallback<String>(this) {
            @Override
            public void onResult(String code, String msg) {
                super.onResult(code, msg);
            }

            @Override
            public void onSuccess(String source) {
                super.onSuccess(source);
                LogUtil.debug(tag, "result=" + source);
                Message.obtain(handler, 23, source).sendToTarget();
            }
        });
    }

    /**
     * Only shows channel views and never hides them, so a channel missing from the list keeps the
     * visibility set by the layout or by onCreate.
     */
    private void showPayWays(String source) {
        Gson gson = new Gson();
        boolean hasICBC = false;
        PayTypeInfo payTypeInfo = gson.fromJson(source, PayTypeInfo.class);
        List<PayWay> supportPays = payTypeInfo.getPayWays();
        if (supportPays != null) {
            for (int i = 0; i < supportPays.size(); i++) {
                PayWay curPayWay = supportPays.get(i);
                if (curPayWay != null) {
                    if ("ICBCDCEP".equals(curPayWay.getPayWay())) {
                        icbcPayLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.recharge_pay_icbc_pay_supper).setVisibility(View.VISIBLE);
                        hasICBC = true;
                    } else if ("WXPAY".equals(curPayWay.getPayWay())) {
                        weChatPayLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            // ICBC becomes the default only when the server lists it and the card city is "1210".
            // Otherwise payType stays at the user's choice or "1".
            if (hasICBC) {
                //城市 1210 默认选择 ICBC 支付
                if ("1210".equals(cardCity)){
                    payType = "14";
                    weChatCheckBox.setChecked(false);
                    icbcCheckBox.setChecked(true);
                }
            }
        }
    }

    /**
     * Opens url in ActCustomWebview with the forward slide animation, so the payment page stays
     * inside this app.
     */
    private void openWebPage(String url){
        Intent intent = new Intent(HceRechargePayActivity.this, ActCustomWebview.class);
        intent.putExtra(ActCustomWebview.WEB_URL_KEY, url);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
