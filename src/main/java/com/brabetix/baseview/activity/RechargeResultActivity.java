/*
 * Runs a card recharge and shows how it ended. On creation it reads the order from saved
 * preferences or from the launching intent and sends the recharge through the HCE SDK. It then
 * queries that order and, if the order state allows, refreshes the card data. Each SDK callback
 * posts a numbered message to a handler, which updates a step flag and either starts the next step
 * or shows the result. The result button reads those flags to decide whether to leave, recharge
 * again, query the order again or retry the card update.
 */
package com.brabetix.baseview.activity;

import com.brabetix.baseview.util.ActivityStackManager;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorvoza.util.CrashLogUtil;

import com.google.gson.Gson;
import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.R;
import com.brabetix.baseview.module.MchntInfo;
import com.brabetix.baseview.module.GalnelinPayInfo;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.util.LogUtil;
import cn.dorvoza.util.AppUtil;
import com.brabetix.baseview.util.PrefKeys;
import com.galnelin.hce.sdk.model.CloudCardOrdList;
import com.galnelin.hce.sdk.model.PledgePayInfo;
import com.brabetix.baseview.module.VfcCardInfo;
import com.galnelin.hce.sdk.galnelin.CardInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;
import com.galnelin.hce.sdk.galnelin.GalnelinHceInfo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 充值结果显示
 */
public class RechargeResultActivity extends BaseActivity {

    private final String tag = RechargeResultActivity.class.getSimpleName();
    /**
     * Amount in hundredths of the currency unit. requestRecharge sends it as the transaction
     * amount string, and showResult divides it by 100 for display.
     */
    private int originalPrice;
    private Gson gson = new Gson();
    private String payInst, instId, mchntId, cardCity, orderId, cardId;
    private String defaultCardJson, locationCityCode, payType, cardBalance;
    private String vcardNo, rechargeOrderJson, cardName;
    /**
     * These progress flags are checked in order by handleResultAction. The handler sets the first
     * three when the matching SDK step succeeds or fails, and showResult sets resultSuccess.
     */
    private boolean rechargeRequested = false;
    private HceSdkApi hceSdkApi;
    private boolean resultSuccess = false;
    private boolean orderQueried = false;
    private boolean cardDataUpdated = false;

    /**
     * Built with no explicit looper, so it uses the looper of the thread creating the activity,
     * and SDK callbacks posting here run their handling there. Codes 1 and 2 mean recharge error
     * and completion, 3 and 4 order query error and completion, and 5 and 6 card update completion
     * and error. Returning false also lets Handler's own handleMessage run, which is not
     * overridden.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1://充值失败
                    rechargeRequested = false;
                    CommonUtil.showToastIfNotShowing(RechargeResultActivity.this, (String) message.obj);
                    // A failed recharge still queries the order, so an order that turns out to be
                    // in state 5 or W can still end in success.
                    queryOrder();
                    break;
                case 2://充值成功
                    rechargeRequested = true;
                    queryOrder();
                    break;
                case 3:
                    CommonUtil.showToastIfNotShowing(RechargeResultActivity.this, (String) message.obj);
                    showResult(false);
                    // Leaves orderQueried false, so the next tap queries the order again instead
                    // of recharging again.
                    orderQueried = false;
                    break;
                case 4:
                    // Set here first, but handleOrderQuery clears it again unless the first order
                    // is in state 5 or W.
                    orderQueried = true;
                    handleOrderQuery((String) message.obj);
                    break;
                case 5:
                    cardDataUpdated = true;
                    showResult(true);
                    break;
                case 6:
                    cardDataUpdated = false;
                    CommonUtil.showToastIfNotShowing(RechargeResultActivity.this, (String) message.obj);
                    showResult(false);
                    break;
            }
            return false;
        }
    });
    private SPrefUtil prefs;
    private Dialog loadingDialog;
    private AnimationDrawable loadingAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setStatusBarDarkMode(this);
        setContentView(R.layout.layout_act_recharge_result);
        // initViews must run before loadOrderInfo, because it creates hceSdkApi and prefs, which
        // loadOrderInfo and requestRecharge use right away.
        initViews();
        bindClickListeners();
        loadOrderInfo();
    }

    /**
     * Order data comes from the mchntinfoKey preference when it is set, otherwise from the intent's
     * "orderDetail" extra. If neither is present, the fields stay null and the price stays 0, and
     * the recharge is still requested.
     */
    private void loadOrderInfo() {
        // Balance and card id are taken from the SDK's card only when its state is 0. Otherwise
        // they stay null and go into the recharge request as null.
        CardInfo useCardInfo = hceSdkApi.vQuery(prefs.getValue(PrefKeys.useridKey, ""));
        if (useCardInfo != null) {
            if (useCardInfo.getState() == 0) {
                cardBalance = "" + useCardInfo.getBalance();
                cardId = useCardInfo.getCardId();
            }
        }
        String value = prefs.getValue(PrefKeys.mchntinfoKey, "");
        if (TextUtils.isEmpty(value)) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                locationCityCode = prefs.getValue(PrefKeys.locationCitycodeKey, "");
                String locationCityName = prefs.getValue(PrefKeys.locationCitynameKey, "");
                instId = prefs.getValue(PrefKeys.instidHceKey, "");
                mchntId = prefs.getValue(PrefKeys.mchntidHceKey, "");
                payInst = prefs.getValue(PrefKeys.payinsitKey, "");
                String orderDetail = bundle.getString("orderDetail");
                if (!TextUtils.isEmpty(orderDetail)) {
                    CloudCardOrdList cloudCardOrdList = gson.fromJson(orderDetail, CloudCardOrdList.class);
                    String transAmtChnl = cloudCardOrdList.getTransAmtChnl();
                    // An empty amount reads as 0. For example, "1050" gives 1050, which is later
                    // displayed as 10.5.
                    originalPrice = Integer.parseInt(TextUtils.isEmpty(transAmtChnl) ? "0" : transAmtChnl);
                    orderId = cloudCardOrdList.getOrderNo();
                    cardCity = cloudCardOrdList.getCardCity();
                    cardName = bundle.getString("cardName");
                    vcardNo = cloudCardOrdList.getCardnoVfc();
                }
            }
        } else {
            // On this path, the card city, card name and virtual card number come from the nested
            // default card JSON when it is present; otherwise they stay null.
            MchntInfo mchntInfo = gson.fromJson(value, MchntInfo.class);
            locationCityCode = mchntInfo.getLocationCitycode();
            String locationCityName = mchntInfo.getLocationCityname();
            instId = mchntInfo.getINSTID_HCE();
            mchntId = mchntInfo.getMCHNTID_HCE();
            payInst = mchntInfo.getPAYINSIT();
            orderId = mchntInfo.getOrderId();
            defaultCardJson = mchntInfo.getDefaultCardInfo();
            payType = mchntInfo.getPayType();
            if (!TextUtils.isEmpty(defaultCardJson)) {
                VfcCardInfo vfcCardInfo = gson.fromJson(defaultCardJson, VfcCardInfo.class);
                if (vfcCardInfo != null) {
                    cardCity = vfcCardInfo.getCardCity();
                    cardName = vfcCardInfo.getCityname();
                    vcardNo = vfcCardInfo.getCardNo();
                }
            }
            originalPrice = mchntInfo.getOriginalPrice();
            // The preference is cleared once read, so a later launch without new merchant info
            // falls back to the intent extras.
            prefs.setValue(PrefKeys.mchntinfoKey, "");
        }
        requestRecharge();
    }

    @Override
    public void onBackPressed() {
        // Also closes HceMainActivity through the activity stack. An exception there is only
        // printed, so the back press still finishes this screen.
        try {
            ActivityStackManager.getInstance().finishActivity(HceMainActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    private void initViews() {
        setColoredText(R.id.tv_title_txt, R.color.color_4A4A4A, R.string.main_recharge);
        setImageById(R.id.iv_title_back, R.mipmap.return_back);
        // Every later step reads the SDK handle and the preference store created here.
        hceSdkApi = HceSdkFactory.getInstance(this);
        prefs = SPrefUtil.getInstance(this);
    }

    private void bindClickListeners() {
        findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // All retries go through this button, via handleResultAction.
        findViewById(R.id.tv_recharge_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleResultAction();
            }
        });
    }

    /**
     * Builds the recharge request from the fields filled by loadOrderInfo plus the stored user id
     * and token. The callback reports through message 1 (error) or 2 (complete), and both go on to
     * queryOrder. With no network it shows failure and leaves rechargeRequested false, so the
     * button retries the recharge.
     */
    private void requestRecharge() {
        if (!AppUtil.isNetworkConnected(RechargeResultActivity.this)) {
            CommonUtil.showShortToast(this, R.string.text_toolunit_no_network);
            rechargeRequested = false;
            showResult(false);
            return;
        }
        // The loading dialog opened here stays up through queryOrder and updateCardData until
        // showResult hides it.
        showRechargingTip();
        PledgePayInfo pledgePayInfo = new PledgePayInfo();
        pledgePayInfo.setPayinst(payInst);
        pledgePayInfo.setInstid(instId);
        pledgePayInfo.setMchntid(mchntId);
        pledgePayInfo.setUserid(prefs.getValue(PrefKeys.useridKey, ""));
        pledgePayInfo.setToken(prefs.getValue(PrefKeys.accountTokenKey, ""));
        pledgePayInfo.setCity(cardCity);
        pledgePayInfo.setTxmamt("" + originalPrice);
        pledgePayInfo.setOrdid(orderId);
        pledgePayInfo.setVcardno(vcardNo);
        pledgePayInfo.setCardbal(cardBalance);
        pledgePayInfo.setCardno(cardId);
        hceSdkApi.recharge(pledgePayInfo, new HceSdkCallback(this) {

            @Override
            public void onCode(String code, String error) {
                super.onCode(code, error);
                LogUtil.error(tag, "rechargeRequest code: " + code + " ;error: " + error);
                Message.obtain(handler, 1, error).sendToTarget();
                CrashLogUtil.logChargeRechargeError(code, error, cardCity);
            }

            @Override
            public void onComplete(Object o) {
                super.onComplete(o);
                Message.obtain(handler, 2, o).sendToTarget();
            }
        });
    }

    /**
     * Only the first order in the list decides the outcome. State 5 or W marks the query done and
     * moves on to updateCardData, while state 1 or an empty list shows failure. The raw JSON is
     * kept in rechargeOrderJson.
     */
    private void handleOrderQuery(String orderQueryResultJson) {
        rechargeOrderJson = orderQueryResultJson;
        orderQueried = false;
        GalnelinPayInfo galnelinPayInfo = gson.fromJson(orderQueryResultJson, GalnelinPayInfo.class);
        // no stored query result yet counts as a failed query
        List<CloudCardOrdList> ordlist = galnelinPayInfo == null ? null : galnelinPayInfo.getOrdlist();
        if (ordlist != null) {
            if (ordlist.size() > 0) {
                CloudCardOrdList cloudCardOrdList = ordlist.get(0);
                String state = cloudCardOrdList.getState();
                if ("5".equals(state) || "W".equals(state)) {
                    orderQueried = true;
                    updateCardData();
                } else if ("1".equals(state)) {
                    showResult(false);
                }
            } else {
                showResult(false);
            }
        } else {
            showResult(false);
        }
    }

    private void queryOrder() {
        // With no network orderQueried is cleared, so the button's retry sends the order query
        // again.
        if (!AppUtil.isNetworkConnected(RechargeResultActivity.this)) {
            CommonUtil.showShortToast(this, R.string.text_toolunit_no_network);
            orderQueried = false;
            showResult(false);
            return;
        }
        PledgePayInfo pledgePayInfo = new PledgePayInfo();
        pledgePayInfo.setInstid(instId);
        pledgePayInfo.setMchntid(mchntId);
        pledgePayInfo.setLoginToken(prefs.getValue(PrefKeys.accountTokenKey, ""));
        // Carries the same order id and card city that requestRecharge sent, so it looks up that
        // same order. Here the token and user id go through setLoginToken and setMch_userid.
        pledgePayInfo.setOrdid(orderId);
        pledgePayInfo.setCity(cardCity);
        pledgePayInfo.setMch_userid(prefs.getValue(PrefKeys.useridKey, ""));
        hceSdkApi.vcardOrderQuery(pledgePayInfo, new HceSdkCallback(this) {
            @Override
            public void onCode(String code, String error) {
                super.onCode(code, error);
                LogUtil.error(tag, "queryOrder code: " + code + " ;error: " + error);
                Message.obtain(handler, 3, error).sendToTarget();
            }

            @Override
            public void onComplete(Object o) {
                super.onComplete(o);
                Message.obtain(handler, 4, o).sendToTarget();
            }
        });
    }

    /**
     * Asks the SDK to refresh the card data for the card city and location city. Success posts
     * message 5, which shows the success result; an error posts 6 with its text.
     */
    private void updateCardData() {
        // With no network a toast appears, cardDataUpdated stays false and the failure is shown.
        if (!AppUtil.isNetworkConnected(RechargeResultActivity.this)) {
            CommonUtil.showShortToast(this, R.string.text_toolunit_no_network);
            cardDataUpdated = false;
            showResult(false);
            return;
        }
        GalnelinHceInfo galnelinHceInfo = new GalnelinHceInfo();
        galnelinHceInfo.setInstid(instId);
        galnelinHceInfo.setMchntid(mchntId);
        galnelinHceInfo.setLocationCity(locationCityCode);
        galnelinHceInfo.setUserid(prefs.getValue(PrefKeys.useridKey, ""));
        galnelinHceInfo.setLoginToken(prefs.getValue(PrefKeys.accountTokenKey, ""));
        galnelinHceInfo.setCardCity(cardCity);
        galnelinHceInfo.setVersion("1.4");
        galnelinHceInfo.setType("0");
        hceSdkApi.updateCardData(galnelinHceInfo, new HceSdkCallback<String>(this) {
            @Override
            public void onCode(String code, String error) {
                super.onCode(code, error);
                LogUtil.error(tag, "code=" + code + " error=" + error);
                Message.obtain(handler, 6, error).sendToTarget();
            }

            @Override
            public void onComplete(String data) {
                super.onComplete(data);
                LogUtil.error(tag, "result=" + data);
                Message.obtain(handler, 5).sendToTarget();
            }
        });
    }

    /**
     * Works through the steps in order and resumes at the first one not yet done. After success it
     * leaves the screen; otherwise it retries the recharge, the order query or the card update. If
     * all three flags are set and the result is not a success, the tap does nothing.
     */
    private void handleResultAction() {
        if (resultSuccess) {
            onBackPressed();
            return;
        }
        if (!rechargeRequested) {
            requestRecharge();
            return;
        }
        if (!orderQueried) {
            showRechargingTip();
            // Sends the order query again.
            queryOrder();
            return;
        }
        if (!cardDataUpdated) {
            updateCardData();
            return;
        }

    }

    private DecimalFormat df = new DecimalFormat("##0.00");

    /**
     * Stores the outcome, hides the loading dialog and fills the result panel. refreshBalanceKey
     * is saved as the string "true" or "false".
     */
    private void showResult(boolean success) {
        this.resultSuccess = success;
        hideLoading();
        ImageView ivResulte = (ImageView) findViewById(R.id.iv_recharge_state);
        TextView tvDiscount = (TextView) findViewById(R.id.tv_discount_description);
        TextView tvActualPrice = (TextView) findViewById(R.id.tv_hce_recharge_real_price);
        TextView tvOriginalPrice = (TextView) findViewById(R.id.tv_hce_recharge_original_price);
        TextView tvPayType = (TextView) findViewById(R.id.tv_recharge_pay_type);
        TextView tvCardName = (TextView) findViewById(R.id.tv_recharge_car_name);
        TextView lableAutorepay = (TextView) findViewById(R.id.tv_auto_pay_desr);
        TextView lableResultTip = (TextView) findViewById(R.id.tv_recharge_result);
        if (success) {
            prefs.setValue(PrefKeys.refreshBalanceKey, "true");
            ivResulte.setImageDrawable(getResources().getDrawable(R.mipmap.succeed_tp));
            // The button text becomes complete or retry, matching what handleResultAction will do
            // on the next tap.
            lableResultTip.setText(getResources().getString(R.string.complete));
        } else {
            prefs.setValue(PrefKeys.refreshBalanceKey, "false");
            ivResulte.setImageDrawable(getResources().getDrawable(R.mipmap.failure_tp));
            lableResultTip.setText(getResources().getString(R.string.retry));
        }
        int discount = 0;
        try {
            // Dividing by 100.0 and joining to a string gives 10.5 for 1050, not 10.50.
            tvOriginalPrice.setText("" + this.originalPrice / 100.0);
            int price = originalPrice;
            tvActualPrice.setText("" + price / 100.0);
            // Because price equals originalPrice, discount works out to 0, and the original-amount
            // row below is therefore set to GONE.
            discount = (this.originalPrice - price);
            tvDiscount.setText(getResources().getString(R.string.discount_description).replace("a", "" + discount));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pay type "14" selects pay_type_dcep; any other value, including null, selects
        // pay_type_wechat.
        if ("14".equals(payType)) {
            tvPayType.setText(R.string.pay_type_dcep);
        } else {
            tvPayType.setText(R.string.pay_type_wechat);
        }
        tvCardName.setText(cardName);
        findViewById(R.id.lay_hce_original_amount).setVisibility(discount == 0 ? View.GONE : View.VISIBLE);
        lableAutorepay.setVisibility(View.INVISIBLE);
        findViewById(R.id.lay_recharge_result).setVisibility(View.VISIBLE);
    }

    private void showRechargingTip() {
        String content = getResources().getString(R.string.rechargeingTip);
        showLoadingDialog(content);
    }

    private void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Any earlier dialog is cancelled and dismissed first, so a retry replaces it instead of
     * stacking a second one. Layout width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, and
     * touches outside do not close it.
     */
    private void showLoadingDialog(String text_loading) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog.dismiss();
        }
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.dialog_layout_recharge);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.getWindow().setLayout(-1, -2);
        loadingDialog.setCanceledOnTouchOutside(false);
        ImageView loadingProgress = ((ImageView) loadingDialog.findViewById(R.id.dialog_layout_recharge_loading));
        TextView tip = (TextView) loadingDialog.findViewById(R.id.dialog_layout_recharge_tip);
        tip.setText(text_loading);
        loadingProgress.setImageResource(R.drawable.progressbargray);
        // The cast requires progressbargray to be an animation-list drawable; any other drawable
        // type throws ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingProgress.getDrawable();
        loadingAnimation.start();
        loadingDialog.show();
    }

    /**
     * Posted to the main looper, so the dismissal runs on the UI thread after the current message
     * finishes, whichever thread calls it. The dialog reference is kept afterwards, so a later
     * call dismisses the same closed dialog again.
     */
    private void dismissLoadingDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // the result may be shown before any loading dialog was opened
                if (loadingDialog == null) return;
                loadingDialog.dismiss();
                loadingDialog.cancel();
                if (loadingAnimation.isRunning()) loadingAnimation.stop();
            }
        });
    }
}
