/*
 * Runs the checkout screen for a card recharge. It reads the amount in cents from the launching
 * intent and the card data from a JSON string in CardConstants, then starts coupon, pay-way and
 * order-list requests. Every network callback posts a message to the shared handler, and its
 * switch on msg.what updates the UI and picks the next step. Tapping pay runs a city-dependent
 * chain: card binding or card verification where needed, then the balance ceiling check in
 * checkBalanceAndPay, then startPay. startPay packs card, goods, coupon and pay-way data into
 * cardInfo and requests an order. The steps share state through fields such as totalFee,
 * payAmount, selectedCoupon, payWay and bindPhone.
 */
package com.lormelia.pay.activity.recharge;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorvoza.json.CouponInfo;
import cn.dorvoza.json.CouponInfos;
import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.CardConstants;
import cn.dorvoza.util.CrashLogUtil;
import cn.dorvoza.util.DateUtil;
import cn.dorvoza.util.DeviceInfo;
import cn.dorvoza.util.LogUtil;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ViewQuery;

import com.example.vfuchonglib.model.OrdlistInfo;
import com.example.vfuchonglib.model.TradeInfo;
import com.google.gson.Gson;
import com.lormelia.pay.R;
import com.lormelia.pay.activity.coupon.CouponListActivity;
import com.lormelia.pay.util.PayUtils;
import com.lormelia.pay.util.SessionExpiredDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.umeng.analytics.MobclickAgent;
import com.brabetix.baseview.activity.ActCustomWebview;
import com.brabetix.baseview.module.PayTypeInfo;
import com.brabetix.baseview.module.PayWay;
import com.brabetix.baseview.util.ContractPayApi;
import com.brabetix.hcelib.coupon.CouponService;
import com.belvaNix.Galnelin.AttachInfo;
import com.belvaNix.Galnelin.GoodsInfo;
import com.belvaNix.Galnelin.OrdInfo;
import com.belvaNix.Galnelin.GalneLinFactory;
import com.belvaNix.Galnelin.Galnelin;
import com.belvaNix.Galnelin.GalnelinCallBack;
import com.belvaNix.Galnelin.GalnelinInfo;
import com.belvaNix.Galnelin.bizContent;
import com.belvaNix.Galnelin.payContentInfo;

import app.dialog.DialogHelper;
import app.homepage.ResponseCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付主页面
 */
public class PayAndCardInfoActivity extends TitleCommonActivity implements HeadLineView.HeadLineListener {

    /**
     * Fluent view helper; viewFinder.id(R.id.payLinear) targets the same view as payLayout, so
     * both paths toggle the one pay button.
     */
    protected ViewQuery viewFinder;
    private IWXAPI wxApi;
    private LinearLayout payLayout;
    private Context activityContext;
    private PreferenceStore prefs;
    /**
     * Recharge amount in cents as a string, taken from the "money" extra; displays divide it by
     * 100, so "3000" shows as ¥30.00. It stays null when the intent carried no extras.
     */
    private String totalFee;
    private TextView payAmountText;
    private TextView payTypeText;
    private String accountPhone;
    private String city;
    private String tag = getClass().getSimpleName();
    private Gson gson = new Gson();
    private PopupWindow popupWindow;
    /**
     * Card data parsed in onCreate. startPay, verifyCard and bindCardIfNeeded write further fields
     * onto this same object before sending it.
     */
    private GalnelinInfo cardInfo;
    private TextView rechargeTipText;
    // 默认微信支付
    private int payWay = 1;
    /**
     * Set from cardInfo in updateCardInfo; the network receiver only tries binding once this is
     * non-null.
     */
    private String cardNo;
    private CheckBox wechatCheck;
    private CheckBox dcepCheck;
    /**
     * Set when a pay tap has to bind the card first. The bind results (messages 114 and 115) clear
     * it, and on success the flow goes on to checkBalanceAndPay instead of reloading orders.
     */
    private boolean payAfterBind = false;
    /**
     * Phone returned by a successful bind (message 115); for city "1000" the pay tap needs it, and
     * startPay copies it into cardInfo.
     */
    private String bindPhone;
    /**
     * Account token from preferences; bindCardIfNeeded sends nothing while it is empty.
     */
    private String accountToken;
    // 用户选中的优惠券
    private CouponInfo selectedCoupon;
    // 优惠金额
    private String discountFee = "0.00";
    /**
     * Amount to pay in cents after the discount, set by showCouponDiscount and sent as the order's
     * total pay.
     */
    private String payAmount;
    private TextView discountText;
    private TextView totalFeeText;
    /**
     * Client for bind, verify, order and order-query requests; each result comes back through a
     * GalnelinCallBack that posts to handler.
     */
    private Galnelin galnelin;
    /**
     * Only one order dialog is kept; showOrderDialog closes the previous one before building a new
     * one.
     */
    private Dialog orderDialog;

    /**
     * Central dispatcher. Callbacks post result codes here, so UI work runs on the thread that
     * built the activity, the main thread. Codes 231/232 carry coupon results, 113/112 card
     * verification, 114/115 binding, 117/116/1123 order creation, 119 the order list and 23 the
     * pay-way list.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                        // Fills an edit field held statically by DialogHelper and puts the cursor
                        // after the text.
                        DialogHelper.billNameEdit.setText(msg.obj.toString());
                        DialogHelper.billNameEdit.setSelection(msg.obj.toString().length());
                    }
                    break;
                case 113:
                    // 进行余额查询，将余额与应缴金额作比较
                    checkBalanceAndPay();
                    break;
                case 112:
                    // 验卡失败提示
                    String errorInfo = (String) msg.obj;
                    dismissLoading();
                    AppUtil.showToast(PayAndCardInfoActivity.this, errorInfo);
                    break;
                case 114:
                    // Bind failed: the button becomes clickable again; if the failure cut short a
                    // pay tap, the pending flag is dropped and the user is told.
                    setPayEnabled(true, true);

                    if (payAfterBind) {
                        payAfterBind = false;
                        AppUtil.showShortToast(PayAndCardInfoActivity.this, R.string.get_card_failed);
                    }
                    break;
                case 115:
                    String phone = (String) msg.obj;
                    // An empty response is ignored and leaves the button and payAfterBind as they
                    // were.
                    if (!TextUtils.isEmpty(phone)) {
                        prefs.putString("VfcphoneNum", phone);
                        bindPhone = phone;
                        setPayEnabled(true, true);
                        // A pay tap that waited on binding resumes here; a bind started from the
                        // network receiver only reloads the order list.
                        if (payAfterBind) {
                            payAfterBind = false;
                            checkBalanceAndPay();
                        } else {
                            queryOrders();
                        }
                    }
                    break;
                case 232:
                    // Coupon query failed: an empty string makes applyCoupons re-enable pay, hide
                    // the progress bar and show the no-coupon state.
                    applyCoupons("");
                    break;

                case 231:
                    // 查询优惠券
                    String couponJson = (String) msg.obj;
                    applyCoupons(couponJson);
                    break;
                case 116:
                    dismissLoading();
                    // Reached for order errors with any code other than 301.
                    AppUtil.showToast(PayAndCardInfoActivity.this, "支付失败");
                    viewFinder.id(R.id.payLinear).enabled(true);
                    break;
                case 117:
                    String result = (String) msg.obj;
                    dismissLoading();
                    // Order created: its id and amount go into static TradeInfo fields read by
                    // other code. TXMAMT is totalFee formatted with no decimals, so "3000" stays
                    // "3000" and "3000.6" becomes "3001".
                    OrdInfo ordInfo = gson.fromJson(result, OrdInfo.class);
                    TradeInfo.ORDERID = ordInfo.getOrdid();
                    TradeInfo.ordamt = ordInfo.getOrdamt();
                    DecimalFormat fmt1 = new DecimalFormat("#0");
                    TradeInfo.TXMAMT = fmt1.format(Double.parseDouble(totalFee + ""));
                    viewFinder.id(R.id.payLinear).enabled(true);

                    break;
                case 1123:
                    try {

                        String data = (String) msg.obj;
                        // For error code 301 the error text is itself trade JSON; its attach field
                        // holds more JSON whose mweb_url is opened in the in-app web view. A parse
                        // failure is caught and only printed.
                        com.belvaNix.Galnelin.TradeInfo tradeInfo = gson.fromJson(data, com.belvaNix.Galnelin.TradeInfo.class);
                        AttachInfo attachInfo = gson.fromJson(tradeInfo.getAttach(), AttachInfo.class);
                        if (attachInfo != null) {
                            openWebPage(attachInfo.getMweb_url());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 118:
                    String resultCode = (String) msg.obj;
                    // Result code "000000" goes on to startPay and "500" means the session has
                    // expired; any other code only hides the loading popup.
                    if ("000000".equals(resultCode)) {
                        startPay();
                    } else if ("500".equals(resultCode)) {
                        // 登录失效
                        SessionExpiredDialog.showSessionExpiredDialog(PayAndCardInfoActivity.this);
                    } else {
                        dismissLoading();
                    }
                    break;
                case 119:
                    // 处理支付订单查询回调
                    List<OrdInfo> ordInfoList = (List<OrdInfo>) msg.obj;
                    checkPendingOrders(ordInfoList);
                    break;
                case 11135:
                    // 登录失效
                    viewFinder.id(R.id.payLinear).enabled(true);
                    SessionExpiredDialog.showSessionExpiredDialog(PayAndCardInfoActivity.this);
                    break;
                case 12:
                    // Re-enables pay and hides the loading popup without any message.
                    viewFinder.id(R.id.payLinear).enabled(true);
                    dismissLoading();
                    break;
                case 12123:
                    // Tells the user WeChat is not installed and resets the pay button and loading
                    // popup.
                    AppUtil.showShortToast(PayAndCardInfoActivity.this, R.string.not_install_wx);
                    viewFinder.id(R.id.payLinear).enabled(true);
                    dismissLoading();
                    break;
                case 23:
                    String payWaysJson = (String) msg.obj;
                    // Pay-way query result; only the ways the server lists get their rows shown.
                    showPayWays(payWaysJson);
                    break;
            }
        }
    };
    private NetworkInfo networkInfo;
    private String couponInfosJson;
    private ProgressBar progressBar;
    private TextView couponText;
    /**
     * Shared callback for galnelin.bindCard: success posts the returned phone as message 115,
     * failure posts 114.
     */
    GalnelinCallBack<String> bindCallBack = new GalnelinCallBack<String>(this) {
        @Override
        public void onComplete(String response) {
            super.onComplete(response);
            handler.obtainMessage(115, response).sendToTarget();
        }

        @Override
        public void onError(int code, String error) {
            super.onError(code, error);
            handler.obtainMessage(114).sendToTarget();
        }
    };
    /**
     * Callback for galnelin.reqOrder. Success posts the order JSON as 117. Error code 301 goes to
     * 1123, which opens a web page from the error payload; any other error posts 116 and is logged
     * with the card's city.
     */
    GalnelinCallBack<String> orderCallBack = new GalnelinCallBack<String>(this) {
        @Override
        public void onComplete(String response) {
            super.onComplete(response);
            handler.obtainMessage(117, response).sendToTarget();
        }

        @Override
        public void onError(int code, String error) {
            super.onError(code, error);
            LogUtil.logErrorLong(tag, "code=" + code + " error=" + error);
            if (301 == code) {
                handler.obtainMessage(1123, error).sendToTarget();
            } else {
                handler.obtainMessage(116).sendToTarget();
                CrashLogUtil.logOrderAndPayError(code + "", error, cardInfo.getCity());
            }

        }
    };


    /**
     * Starts ActCustomWebview with the URL under its WEB_URL_KEY extra; overridePendingTransition
     * must come right after startActivity for the slide animation to apply to it.
     */
    private void openWebPage(String url) {
        Intent intent_url = new Intent(this, ActCustomWebview.class);
        intent_url.putExtra(ActCustomWebview.WEB_URL_KEY, url);
        startActivity(intent_url);
        overridePendingTransition(com.brabetix.baseview.R.anim.sa_slide_right_in, com.brabetix.baseview.R.anim.sa_slide_right_out);
    }

    /**
     * The setup order matters: listeners are bound before any data arrives and cardInfo is parsed
     * before any request uses it. initData2 sets totalFee before the coupon query sends it, and
     * updateCardInfo sets city before queryNfcCard sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 加载layout
        super.onCreate(savedInstanceState);
        setContentWithTitle(R.layout.activity_pay_bus, getString(R.string.commit_order), R.drawable.ic_back_home);
        // 偏好设置
        prefs = PreferenceStore.getInstance(this);
        // ViewQuery初始化
        viewFinder = new ViewQuery(this);
        activityContext = this;

        wechatCheck = (CheckBox) findViewById(R.id.wechat_check);
        dcepCheck = (CheckBox) findViewById(R.id.dcep_check);
        payLayout = (LinearLayout) findViewById(R.id.payLinear);
        payAmountText = (TextView) findViewById(R.id.payAmountText);
        payTypeText = (TextView) findViewById(R.id.payTypeText);
        rechargeTipText = (TextView) findViewById(R.id.recharge_tip_text);
        couponText = (TextView) findViewById(R.id.coupon_text);
        totalFeeText = (TextView) findViewById(R.id.total_fee_text);
        discountText = (TextView) findViewById(R.id.discount_fee_text);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Created once here and reused for every bind, verify, order and query call.
        galnelin = GalneLinFactory.createGalnelin(this);

        // 创建微信API
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // 配置事件监听
        setupListeners();

        try {
            // CardConstants.cardBaseInfoKey is read as a JSON string describing the current card.
            cardInfo = gson.fromJson(CardConstants.cardBaseInfoKey, GalnelinInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.logErrorLong(tag, "galnelinInfo=" + cardInfo.toString());

        IntentFilter inf = new IntentFilter();
        inf.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered here and unregistered in onDestroy; the two calls must stay paired, or the
        // receiver leaks or unregistering throws.
        registerReceiver(networkReceiver5, inf);

        initData2();
        updateCardInfo();
        // Starts the coupon query for totalFee; the result arrives as message 231 or 232.
        verifyNfcCard(totalFee);
        // Asks which pay ways are supported for this city; the reply arrives as message 23.
        queryNfcCard();
        // Loads existing orders; message 119 then looks for one in a blocking state.
        refreshOrders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver5);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page statistics; the onPause and onResume calls must stay paired.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // Coming back to the screen, for example from WeChat or the web view, unlocks the pay
        // button and hides any loading popup left from the pay attempt.
        viewFinder.id(R.id.payLinear).enabled(true);
        dismissLoading();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        // Hides the loading popup so it does not outlive the visible window.
        dismissLoading();
        super.onStop();
    }

    /**
     * 获取传进来的参数
     */
    private void initData2() {
        // Empty-string defaults make a missing token or phone read as empty, which later code
        // tests with TextUtils.isEmpty.
        accountToken = prefs.getString("cur_account_token", "");
        accountPhone = prefs.getString("cur_account_phone", "");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        LogUtil.logErrorLong(tag, "accountPhone=" + accountPhone);

        if (bundle != null) {
            totalFee = bundle.getString("money");
            LogUtil.logErrorLong(tag, "initData() totalFee=" + totalFee);
        }

    }

    /**
     * 刷新订单列表
     */
    private void refreshOrders() {
        queryOrders();
    }

    /**
     * 检查充值后余额是否超过上限，未超过则发起支付
     */
    private void checkBalanceAndPay() {
        // The card balance is added to totalFee / 100. A balance of 950.50 with totalFee "5000"
        // gives 950.5 + 50 = 1000.5, over the 1000.0 ceiling: the loading popup closes, pay is
        // re-enabled and a toast names the limit.
        double balanceAfterRecharge = Double.parseDouble(cardInfo.getCardBalance()) + Double.parseDouble(totalFee) / 100;
        double maxBalance = 1000.0;
        if (balanceAfterRecharge > maxBalance) {
            dismissLoading();
            viewFinder.id(R.id.payLinear).enabled(true);
            AppUtil.showShortToast(this, R.string.exceed_balance_limit);
            return;
        }

        int city_code = Integer.parseInt(cardInfo.getCity());
        if (6100 <= city_code && city_code <= 6366) {
            startPay();
        } else {
            startPay();
        }
    }

    /**
     * 检查是否存在待支付的订单
     *
     * @param ordInfoList
     * @return true 表示不可充值。false 表示可充值
     */
    private boolean checkPendingOrders(List<OrdInfo> ordInfoList) {
        // Order states "2", "3" and "5" block a new recharge. The first order found in one of them
        // shows the dialog and ends the scan, so each list shows at most one dialog. Null orders
        // and empty states are skipped, and a null list or a list with no such order returns
        // false.
        String PAY_SUCCESS = "2";
        String FAIL_RECHARGE = "3";
        String PROCESSING = "5";
        if (ordInfoList != null && ordInfoList.size() >= 0) {
            for (int i = 0; i < ordInfoList.size(); i++) {
                if (ordInfoList.get(i) != null
                        && !TextUtils.isEmpty(ordInfoList.get(i).getOrdstate())) {
                    if (PAY_SUCCESS.equals(ordInfoList.get(i).getOrdstate())
                            || FAIL_RECHARGE.equals(ordInfoList.get(i)
                            .getOrdstate())
                            || PROCESSING
                            .equals(ordInfoList.get(i).getOrdstate())) {
                        showOrderDialog(R.string.tip_recharge_success,
                                ordInfoList.get(i));
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * 设置支付按钮状态
     *
     * @param enabled
     * @param clickable
     */
    private void setPayEnabled(boolean enabled, boolean clickable) {
        // Enabled and clickable are set separately: bindCardIfNeeded leaves the button enabled but
        // not clickable while a bind is pending.
        this.payLayout.setEnabled(enabled);
        this.payLayout.setClickable(clickable);
    }


    /**
     * 解析优惠券查询结果并选取可用的优惠券
     */
    private void applyCoupons(String couponJson) {
        try {
            // Runs for both coupon success and failure, so the button locked in the coupon query
            // is unlocked before any parsing can fail.
            viewFinder.id(R.id.payLinear).enabled(true);
            progressBar.setVisibility(View.GONE);
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(couponJson)) {
                // The raw JSON is kept so the coupon list page can be given the same result.
                couponInfosJson = couponJson;
                String jsonInfo = gson.fromJson(couponJson, cn.dorvoza.json.TradeInfo.class).getCouponInfo();
                CouponInfos couponInfos = gson.fromJson(jsonInfo,
                        CouponInfos.class);
                if (jsonInfo != null) {
                    int totalFee = Integer.parseInt(this.totalFee);
                    // Only the first usable coupon is considered. Categories "00" and "01" need a
                    // non-empty full amount no greater than totalFee: with totalFee "3000" and
                    // full amount "2000" the coupon is chosen. Category "02" needs a positive
                    // discount amount no greater than totalFee. In every other case selectedCoupon
                    // keeps its previous value.
                    List<CouponInfo> usableCouponInfoList = couponInfos.getUsable();
                    if (usableCouponInfoList != null && usableCouponInfoList.size() > 0) {
                        CouponInfo couponInfo = usableCouponInfoList.get(0);
                        if ("00".equals(couponInfo.getCategory()) || "01".equals(couponInfo.getCategory())) {
                            String fullAmt = couponInfo.getFullAmt();
                            if (!TextUtils.isEmpty(fullAmt)) {
                                int fullFee = Integer.parseInt(fullAmt);
                                if (totalFee >= fullFee) {
                                    selectedCoupon = couponInfo;
                                }
                            }

                        } else if ("02".equals(couponInfo.getCategory())) {
                            int discountFee = Integer.parseInt(couponInfo.getDiscountAmt());
                            if (discountFee > 0 && totalFee >= discountFee) {
                                selectedCoupon = couponInfo;
                            }
                        }
                    }
                }
            }
            // Reached only when parsing succeeds; an exception skips it and leaves the amount
            // labels as they were.
            showCouponDiscount(selectedCoupon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the coupon label and recomputes discountFee and payAmount, all in cents. With totalFee
     * "3000", full amount "2000" and discount "500", the label reads -¥5.00, discountFee becomes
     * "500" and payAmount 2500, shown as ¥25.00. A null coupon, or one with an empty full amount,
     * leaves discountFee at "0.00" and payAmount equal to totalFee.
     */
    @SuppressLint("SetTextI18n")
    private void showCouponDiscount(CouponInfo couponInfo) {
        DecimalFormat decimalFormat = new DecimalFormat("###0.00");
        if (couponInfo != null) {
            DecimalFormat fmt1 = new DecimalFormat("#0.00");
            // The label shows the coupon's discount amount whether or not the full-amount
            // threshold below is met.
            String discount = ""
                    + Integer.parseInt(couponInfo.getDiscountAmt());
            discount = fmt1.format(Double.parseDouble("" + discount) / 100);
            couponText.setText("-¥" + discount);
        } else {
            couponText.setText("无可用优惠劵");
            couponText.setTextColor(getResources().getColor(R.color.bind_card_code));
        }
        try {
            // Reset on every call so a previous coupon's discount does not linger when the
            // selection changes or is cleared.
            discountFee = "0.00";
            if (couponInfo != null) {
                String fullFee = couponInfo.getFullAmt();
                if (!TextUtils.isEmpty(fullFee)) {
                    int usefulFullFee = Integer.parseInt(fullFee);
                    int totalFeeInt = Integer.parseInt(totalFee);
                    if (totalFeeInt >= usefulFullFee) {
                        discountFee = couponInfo.getDiscountAmt();
                        payAmount = String.valueOf(totalFeeInt - Integer.parseInt(discountFee));
                    } else {
                        payAmount = totalFee;
                    }
                } else {
                    payAmount = totalFee;
                }
            } else {
                payAmount = totalFee;
            }
            totalFeeText.setText("¥" + decimalFormat.format(Double.parseDouble(totalFee) / 100));
            discountText.setText("¥" + decimalFormat.format(Double.parseDouble(discountFee) / 100));
            payAmountText.setText("¥" + decimalFormat
                    .format(Double.parseDouble(payAmount) / 100));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 显示支持的支付方式
     *
     * @param result
     */
    private void showPayWays(String result) {
        // Null entries and unknown pay-way names are ignored; a reply without a list changes
        // nothing.
        PayTypeInfo payTypeInfo = new Gson().fromJson(result, PayTypeInfo.class);
        List<PayWay> payWayList = payTypeInfo.getPayWays();
        if (payWayList != null) {
            int count = payWayList.size();
            for (int i = 0; i < count; i++) {
                PayWay payWay = payWayList.get(i);
                if (payWay != null) {
                    if ("ICBCDCEP".equals(payWay.getPayWay())) {
                        // The DCEP row is shown together with its explanation link.
                        findViewById(R.id.rl_dcep_payway).setVisibility(View.VISIBLE);
                        findViewById(R.id.tv_what_dcep).setVisibility(View.VISIBLE);
                    } else if ("WXPAY".equals(payWay.getPayWay())) {
                        findViewById(R.id.rl_wx_payway).setVisibility(View.VISIBLE);
                    }
                }
            }

        }


    }

    /**
     * 显示加载动画
     */
    private void showLoading() {
        // Builds a new non-touchable popup on each call, a square a third of the display width,
        // starts its frame animation and centres it on the pay_root view.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        View popupView = View.inflate(this, R.layout.layout_loading, null);
        popupWindow = new PopupWindow(popupView, display.getWidth() / 3,
                display.getWidth() / 3, false);
        popupWindow.setTouchable(false);
        ImageView loadingImage = (ImageView) popupView
                .findViewById(R.id.loading);
        AnimationDrawable ad = (AnimationDrawable) loadingImage.getDrawable();
        ad.start();

        popupWindow.showAtLocation((View) findViewById(R.id.pay_root), Gravity.CENTER, 0, 0);
    }

    /**
     * Drops the reference whether or not the popup is showing, so the next showLoading builds a
     * fresh one; with no popup the call does nothing.
     */
    private void dismissLoading() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else if (popupWindow != null) {
            popupWindow = null;
        }
    }

    private void queryOrders() {
        // Queries this card's orders with the arguments "0" and "10"; success posts the list as
        // 119, while errors only reach the base callback and change nothing on screen.
        galnelin.queryOrder("0", "10", cardInfo, new GalnelinCallBack<List<OrdInfo>>(this) {

            @Override
            public void onComplete(List<OrdInfo> response) {
                super.onComplete(response);
                handler.obtainMessage(119, response).sendToTarget();
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
            }

        });
    }


    /**
     * 开始支付
     */
    private void startPay() {
        // Pay stays disabled from here until an order callback, onResume or an early return below
        // re-enables it.
        viewFinder.id(R.id.payLinear).enabled(false);

        // 判断是否安装微信支付
        if (payWay == 1) {
            // WeChat pay needs the app installed; without it the attempt ends here and the button
            // is unlocked.
            if (!wxApi.isWXAppInstalled()) {
                dismissLoading();
                viewFinder.id(R.id.payLinear).enabled(true);
                AppUtil.showShortToast(this, R.string.not_install_wx);
                return;
            }

        }

        // The order is built by writing onto the shared cardInfo; the coupon-related fields are
        // written only when a coupon is selected.
        cardInfo.setPhone(bindPhone);
        cardInfo.setMoney(totalFee);
        cardInfo.setCardchnl("1");
        cardInfo.setImei(prefs.getString("IMEI", ""));
        if (selectedCoupon != null) {
            cardInfo.setTotalDiscount(selectedCoupon.getDiscountAmt());
        }
        // 构造goodsInfo
        GoodsInfo goodsInfo = new GoodsInfo();
        // Goods id, discount and coupon id are set only with a coupon; description, price and a
        // count of one are always set.
        if (selectedCoupon != null) {
            goodsInfo.setGoodsId(PayUtils.buildNfcCardNo(cardInfo.getCity()));
            goodsInfo.setDiscountFee(selectedCoupon.getDiscountAmt());
            goodsInfo.setCouponId(selectedCoupon.getCouponId());
        }
        goodsInfo.setGoodsDesc(cardInfo.getCardIssue() + "·实体充值");
        goodsInfo.setPrice(totalFee);
        goodsInfo.setNum("1");
        List<GoodsInfo> goodsInfoList = new ArrayList<>();
        goodsInfoList.add(goodsInfo);
        cardInfo.setGoodsList(goodsInfoList);

        // 构造新增bizContent字段
        if (cardInfo != null) {
            // Card and device data are serialized to JSON and stored on cardInfo as a string.
            bizContent bizContentInfo = new bizContent();
            bizContentInfo.setCardno(cardInfo.getCardNo());
            bizContentInfo.setCardinnerno(cardInfo.getCardinnerno());
            bizContentInfo.setCardserial(cardInfo.getCardSerial());
            bizContentInfo.setCardchnl(cardInfo.getCardchnl());
            bizContentInfo.setMobiletype(DeviceInfo.getModel());
            bizContentInfo.setSystemver(DeviceInfo.getOsVersion());
            bizContentInfo.setCity(cardInfo.getCity());
            String bizContent = gson.toJson(bizContentInfo);
            cardInfo.setBizContent(bizContent);
        }

        // 构造优惠券json
        com.belvaNix.Galnelin.CouponInfo couponInfo1 = new com.belvaNix.Galnelin.CouponInfo();
        if (selectedCoupon != null) {
            couponInfo1.setCategory(selectedCoupon.getCategory());
            couponInfo1.setCategoryName(selectedCoupon.getCategoryName());
            couponInfo1.setCouponId(selectedCoupon.getCouponId());
            couponInfo1.setDesc(selectedCoupon.getDesc());
            couponInfo1.setDiscountAmt(selectedCoupon.getDiscountAmt());
            couponInfo1.setEndTime(selectedCoupon.getEndTime());
            couponInfo1.setFullAmt(selectedCoupon.getFullAmt());
            couponInfo1.setRebate(selectedCoupon.getRebate());
            couponInfo1.setStartTime(selectedCoupon.getStartTime());
            couponInfo1.setTitle(selectedCoupon.getTitle());
        }
        List<com.belvaNix.Galnelin.CouponInfo> couponInfoList = null;
        if (selectedCoupon != null) {
            couponInfoList = new ArrayList<>();
            couponInfoList.add(couponInfo1);
        }
        if (couponInfoList != null) {
            cardInfo.setCouponInfo(couponInfoList);
        }

        // 添加新增payContent字段
        payContentInfo payContentInfo = new payContentInfo();
        // payWay 1 sends WXPAY with an empty voucher, and 14 sends ICBCDCEP with the account phone
        // as voucher; each sets its own payinst code. Any other value leaves both unset.
        if (1 == payWay) {
            payContentInfo.setPayWay("WXPAY");

            cardInfo.setPayinst("30000002");

            payContentInfo.setUserVoucher("");
        } else if (14 == payWay) {
            payContentInfo.setPayWay("ICBCDCEP");
            payContentInfo.setUserVoucher(accountPhone);
            cardInfo.setPayinst("30000012");
        }
        LogUtil.logErrorLong(tag, "发起订单 accountPhone= " + accountPhone);
        LogUtil.logErrorLong(tag, "发起订单 getUserVoucher= " + payContentInfo.getUserVoucher());
        // The pay type is always APP, and the pay content is stored on cardInfo as JSON text.
        payContentInfo.setPayType("APP");
        String payContent = gson.toJson(payContentInfo);
        cardInfo.setPayContent(payContent);
        cardInfo.setTotalFee(totalFee);
        if (selectedCoupon != null) {
            cardInfo.setTotalDiscount(selectedCoupon.getDiscountAmt());
        }
        // payAmount comes from showCouponDiscount; the order result returns through orderCallBack.
        cardInfo.setTotalPay(payAmount);
        galnelin.reqOrder(this, cardInfo, orderCallBack);
    }

    /**
     * The recharge type listeners
     */
    private void bindPayTypeListeners() {
        // Each pay way has two click targets, its row and its checkbox, and both set the same
        // state. The two checkboxes are kept mutually exclusive by hand, and payWay is the value
        // startPay reads.
        viewFinder.id(R.id.rl_wx_payway).clicked(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activityContext, "recharge_type_weixin");

                payWay = 1;
                wechatCheck.setChecked(true);
                dcepCheck.setChecked(false);
                payTypeText.setText(R.string.with_we_chat);
            }

        });
        viewFinder.id(R.id.wechat_check).clicked(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activityContext, "recharge_type_weixin");

                payWay = 1;
                wechatCheck.setChecked(true);
                dcepCheck.setChecked(false);
                payTypeText.setText(R.string.with_we_chat);
            }

        });
        // Selecting DCEP sets payWay to 14, which startPay turns into the ICBCDCEP pay content.
        viewFinder.id(R.id.rl_dcep_payway).clicked(new OnClickListener() {

            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(activityContext, "recharge_type_DCEP");

                payWay = 14;
                wechatCheck.setChecked(false);
                dcepCheck.setChecked(true);
                payTypeText.setText(R.string.with_we_chat);
            }

        });
        viewFinder.id(R.id.dcep_check).clicked(new OnClickListener() {

            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(activityContext, "recharge_type_DCEP");

                payWay = 14;
                wechatCheck.setChecked(false);
                dcepCheck.setChecked(true);
                payTypeText.setText(R.string.with_we_chat);
            }

        });

        // Only shows a toast about the wallet.
        viewFinder.id(R.id.tv_bank_dcep).clicked(new OnClickListener() {

            @Override
            public void onClick(View view) {
                AppUtil.showShortToast(PayAndCardInfoActivity.this, R.string.icbc_dcep_wallet);
            }

        });

        viewFinder.id(R.id.tv_what_dcep).clicked(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens a fixed web page in whichever app handles VIEW intents for it.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://www.sz.icbc.com.cn:9002/digiccy/digiccy/index.html#/?marketingCode=001013845-01&marketingBrno=0325");
                intent.setData(content_url);
                startActivity(intent);
            }

        });
        viewFinder.id(R.id.rl_layout_coupon).clicked(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转到coupon 列表页
                Intent intent = new Intent(PayAndCardInfoActivity.this, CouponListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("money", totalFee);
                bundle.putString("couponInfos", couponInfosJson);
                bundle.putString("city", cardInfo.getCity());
                intent.putExtras(bundle);
                startActivityForResult(intent, 200);

            }

        });
        viewFinder.id(R.id.first_recharge_tip).clicked(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Hiding the tip also records that it has been seen.
                viewFinder.id(R.id.first_recharge_tip).visibility(View.GONE);
                prefs.putString("first_recharge", "1");
            }

        });
    }

    /**
     * 配置事件监听
     */
    private void setupListeners() {
        bindPayTypeListeners();
        // 点击立即支付按钮
        payLayout.setOnClickListener(new OnClickListener() {
            // Pay tap. City "1000" needs a bound phone: a known bindPhone goes straight to
            // checkBalanceAndPay, otherwise payAfterBind is set and the card is bound first,
            // without a loading popup. Other cities lock the button, may stop at a daily limit,
            // then either verify the card first or go to checkBalanceAndPay.
            public void onClick(View v) {

                // 判断是否有网
                if (AppUtil.isNetworkConnected(PayAndCardInfoActivity.this)) {
                    final String city_nbr = cardInfo.getCity();
                    if ("1000".equals(city_nbr)) {
                        if (!TextUtils.isEmpty(bindPhone)) {
                            // The button is disabled but stays clickable; the loading popup is
                            // shown before the check that may close it.
                            setPayEnabled(false, true);
                            showLoading();
                            checkBalanceAndPay();
                        } else {
                            payAfterBind = true;
                            bindCardIfNeeded();
                        }
                    } else {
                        setPayEnabled(false, true);
                        // 判断是否超过每日充值笔数上限
                        if ("2610".equals(city_nbr)) {
                            // For city "2610", a stored date equal to today plus a stored success
                            // count of 10 or more blocks the tap, for example SuccessNum "10" on
                            // the same yyyyMMdd date. A missing or non-numeric count throws into
                            // the catch, and the tap goes on.
                            try {
                                String today = DateUtil
                                        .formatNow("yyyyMMdd");
                                String systemDate = prefs
                                        .getString("systemdate", "");
                                if (!TextUtils.isEmpty(today)
                                        && today.equals(systemDate)) {
                                    int succNum = Integer
                                            .parseInt(prefs
                                                    .getString(
                                                            "SuccessNum", ""));
                                    if (succNum >= 10) {
                                        AppUtil.showToast(
                                                PayAndCardInfoActivity.this,
                                                "一天只能充值10笔订单");
                                        setPayEnabled(true, true);
                                        return;
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        // Cities "3100" and "3140" and the issuer string "桂民卡" verify the card
                        // first; the result posts 113 to continue or 112 to show the error.
                        if ("3100".equals(city_nbr) || "3140".equals(city_nbr)) {
                            showLoading();
                            verifyCard();
                        } else if ("桂民卡".equals(cardInfo.getCardIssue())) {
                            showLoading();
                            verifyCard();
                        } else {
                            showLoading();
                            checkBalanceAndPay();
                        }
                    }
                } else {
                    // Without a network nothing is locked; only a toast is shown.
                    AppUtil.showShortToast(PayAndCardInfoActivity.this, R.string.check_the_network);
                }

            }
        });
    }


    /**
     * 查询可用优惠
     *
     * @param payAmount
     */
    private void verifyNfcCard(String payAmount) {
        try {
            // Pay is locked and the progress bar shown until applyCoupons handles the result. A
            // failed result and an exception while starting the request both post 232, so the lock
            // is released either way.
            viewFinder.id(R.id.payLinear).enabled(false);
            progressBar.setVisibility(View.VISIBLE);
            CouponService couponService = new CouponService(this);
            // The card number sent is built from the city by PayUtils.buildNfcCardNo.
            couponService.queryDiscount(payAmount, PayUtils.buildNfcCardNo(cardInfo.getCity()), new ResponseCallback<String>(this) {
                @Override
                public void onResult(String code, String message) {
                    super.onResult(code, message);
                    handler.obtainMessage(232).sendToTarget();
                    CrashLogUtil.logDiscountQueryError(code, message, cardInfo.getCity());
                }

                @Override
                public void onSuccess(String couponJson) {
                    super.onSuccess(couponJson);
                    handler.obtainMessage(231, couponJson).sendToTarget();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            handler.obtainMessage(232).sendToTarget();
        }
    }

    /**
     * 显示卡片信息
     */
    private void updateCardInfo() {
        try {
            // cardNo and city stay null when cardInfo is missing; queryNfcCard reads city next.
            if (cardInfo != null) {
                cardNo = cardInfo.getCardNo();
                city = cardInfo.getCity();
            }

            rechargeTipText.setText(getResources().getText(R.string.recharge_tip_4));

            // The first-recharge tip appears once: the flag is written as soon as the tip is
            // shown, so later visits skip it even if it is never tapped.
            if (!"1".equals(prefs.getString("first_recharge", ""))) {
                viewFinder.id(R.id.first_recharge_tip).visibility(View.VISIBLE);
                prefs.putString("first_recharge", "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询支持的NFC支付方式
     */
    private void queryNfcCard() {
        ContractPayApi contractPayApi = new ContractPayApi(this);
        // Sends the user id, phone, city and the fixed values "NFC" and "00". A failed result only
        // reaches the base callback, so the pay-way rows stay as they were.
        contractPayApi.getSupportedPayTypes(
                prefs.getString("user_id", ""),
                accountPhone, city, "NFC", "00", new ResponseCallback<String>(PayAndCardInfoActivity.this) {

                    @Override
                    public void onResult(String status, String msg) {
                        super.onResult(status, msg);

                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        LogUtil.logDebugLong(tag, "result=" + result);
                        Message.obtain(handler, 23, result).sendToTarget();
                    }
                });
    }

    /**
     * 绑定公交卡
     */
    private void bindCardIfNeeded() {
        // Acts only with a non-empty account token and binds only for city "1000", using the phone
        // from preferences. The button stays enabled but not clickable until message 114 or 115
        // restores it; other cities just re-enable it. With an empty token nothing happens, and
        // payAfterBind stays as the caller set it.
        if (!TextUtils.isEmpty(accountToken)) {
            String accountPhone = prefs.getString("cur_account_phone", "");
            if ("1000".equals(cardInfo.getCity())) {
                cardInfo.setPhone(accountPhone);
                galnelin.bindCard(cardInfo, 3, bindCallBack);
                setPayEnabled(true, false);
            } else {
                setPayEnabled(true, true);
            }
        }
    }

    /**
     * 请求验卡
     */
    private void verifyCard() {
        // Device model and OS version are written onto cardInfo before the verify call and stay
        // there for later requests.
        cardInfo.setMobiletype(DeviceInfo.getModel());
        cardInfo.setSystemver(DeviceInfo.getOsVersion());
        galnelin.verifyCard(cardInfo, new GalnelinCallBack<String>(
                PayAndCardInfoActivity.this) {
            @Override
            public void onComplete(String response) {
                super.onComplete(response);
                handler.obtainMessage(113).sendToTarget();
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                handler.obtainMessage(112, error).sendToTarget();
            }
        });
    }

    /**
     * 展示订单信息Dialog
     *
     * @param title
     * @param bdOrdInfo
     */
    public void showOrderDialog(int title, final OrdInfo bdOrdInfo) {
        // Any exception while building the dialog is caught, so a missing view only prints a stack
        // trace.
        try {
            // The old dialog is closed before a new one replaces it in the field.
            if (orderDialog != null) {
                orderDialog.dismiss();
                orderDialog.cancel();
            }
            orderDialog = new Dialog(PayAndCardInfoActivity.this);
            // 透明背景
            orderDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            // requestWindowFeature must run before setContentView, as Android requires.
            orderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            orderDialog.setContentView(R.layout.dialog_order);
            orderDialog.setCanceledOnTouchOutside(false);
            Button positiveButton = (Button) orderDialog
                    .findViewById(R.id.btn_positive);
            Button negativeButton = (Button) orderDialog
                    .findViewById(R.id.btn_negative);
            ImageView close = (ImageView) orderDialog
                    .findViewById(R.id.btn_close);
            TextView contentText = (TextView) orderDialog
                    .findViewById(R.id.tv_content);
            contentText.setText(title);
            positiveButton.setText(R.string.order_details);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderDialog.dismiss();
                    Bundle b = new Bundle();
                    // The card number is copied onto the order before it goes to the detail page
                    // as a parcelable.
                    bdOrdInfo.setCardno(cardInfo.getCardNo());
                    b.putParcelable("order", bdOrdInfo);
                    b.setClassLoader(OrdlistInfo.class.getClassLoader());
                    b.putBoolean("isAccount", false);
                    b.putInt("poiDetailType", 2);
                    manager.startActivity(PoiDetailActivity.class,
                            b);
                    PayAndCardInfoActivity.this.overridePendingTransition(
                            R.anim.sa_slide_right_in,
                            R.anim.sa_slide_right_out);

                }
            });
            negativeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderDialog.dismiss();
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderDialog.dismiss();
                }

            });
            orderDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The back arrow in the title bar acts like the system back key.
     */
    @Override
    public void onLeftClick(HeadLineView view, View v) {
        // 返回页面
        onBackPressed();
    }

    /**
     * The title bar has no right-hand action.
     */
    @Override
    public void onRightClick(HeadLineView view, View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 is the coupon list. A missing couponInfo extra reads as null, which clears
        // selectedCoupon and shows the no-coupon text with discountFee at "0.00".
        if (requestCode == 200 && data != null) {
            try {
                CouponInfo couponInfo = data.getParcelableExtra("couponInfo");
                selectedCoupon = couponInfo;
                showCouponDiscount(couponInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When connectivity changes to an available Wi-Fi, Ethernet or mobile network, retries binding
     * for city "1000" once cardNo is known. This path leaves payAfterBind unchanged, so a
     * successful bind started here only reloads orders through message 115, unless a pay tap is
     * still waiting on binding.
     */
    private BroadcastReceiver networkReceiver5 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                ConnectivityManager connMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                            || networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET
                            || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        if (cardNo != null) {
                            if ("1000".equals(cardInfo.getCity())) {
                                bindCardIfNeeded();
                            }
                        }
                    }
                }
            }
        }
    };


}
