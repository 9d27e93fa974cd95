/*
 * Lets the user pick a top-up amount and a payment method, then pays to open a transit card
 * through the HCE SDK. onCreate binds the views and reads the card and merchant data from the
 * intent extras. It then asks the SDK for the activity pricing, queries the supported pay ways
 * and, after 500 ms, checks NFC/HCE support. Every asynchronous SDK or network result is posted as
 * a Message to callbackHandler, which switches on msg.what to update the screen. Pressing pay
 * creates an order from the selected amount and pay type. On success the merchant and order data
 * are saved to preferences, the payment is launched and the page finishes.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvoza.util.CrashLogUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tool.model.AttachInfo;
import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.R;
import com.brabetix.baseview.module.CloudCardListsInfo;
import com.brabetix.baseview.module.MchntInfo;
import com.brabetix.baseview.module.PayTypeInfo;
import com.brabetix.baseview.module.PayWay;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.util.ContractPayApi;
import com.brabetix.baseview.util.DialogHelper;
import com.brabetix.baseview.util.HceUrls;
import com.brabetix.baseview.util.LogUtil;
import cn.dorvoza.util.AppUtil;
import com.brabetix.baseview.util.PrefKeys;
import com.brabetix.baseview.util.RootUtil;
import com.brabetix.baseview.util.WxPayHelper;
import com.brabetix.baseview.galnelin.Constant;
import com.brabetix.baseview.galnelin.GalnelinHceApiFactory;
import com.galnelin.hce.sdk.model.PledgePayInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;

import app.homepage.ResponseCallback;

import java.text.DecimalFormat;
import java.util.List;

public class AddCarPayActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = AddCarPayActivity.class.getSimpleName();
    /**
     * Preference store read for the user id, login token and account phone; onOrderCreated writes
     * the merchant info JSON into it.
     */
    private SPrefUtil prefUtil;
    private HceSdkApi hceApi;
    private Gson gson = new Gson();
    private DecimalFormat priceFormat = new DecimalFormat("##0.00");

    private String cityCode;
    private String locationCityCode;
    private String locationCityName;
    private String instId;
    private String mchntId;
    private String payInst;
    private String createCity;
    private String cardCity;

    /**
     * The six amount views match amountOptions: by index in bindAmountListeners and by value in
     * selectAmount, so the array and the switch there must change together.
     */
    private TextView amountView10, amountView20, amountView30, amountView50, amountView100, amountView200;
    private int[] amountOptions = {10, 20, 30, 50, 100, 200};
    /**
     * Amount in whole units, starting at amountOptions[0] (10); startPay multiplies it by 100 for
     * the order.
     */
    private int selectedAmount;
    /**
     * Card price in cents as a decimal string; it stays null until showActivityInfo sets it, and
     * refreshTotalPrice does nothing while it is empty.
     */
    private String realPriceCents;
    /**
     * Written only by refreshTotalPrice and sent as the order's deposit amount by startPay.
     */
    private String totalPriceText;
    
    private ProgressBar loadingBar;
    private String cityName;
    /**
     * Intent extra key holding the card JSON that bindCardInfo parses.
     */
    public static String cityExtraKey = "cityInfo";
    /**
     * Set true once an order request is sent; handler case 1 or onOrderCreated clear it, and while
     * it is true createCarOrder refuses to send another.
     */
    private boolean paying;
    private CheckBox weChatPayCheckBox;
    /**
     * Either "1" or "14"; it picks the payinst in createCarOrder and the launch path in
     * onOrderCreated. onClick sets it, and so does updatePayWays for city "1210".
     */
    private String payType = "1";
    private CheckBox icbcPayCheckBox;
    private LinearLayout icbcPaySupperLayout;
    private RelativeLayout weChatPayLayout;
    private RelativeLayout icbcPayLayout;
    private CheckBox agreeCheckBox;
    /**
     * Mirrors agreeCheckBox through its change listener; startPay will not order while it is
     * false.
     */
    private boolean agreed;

    /**
     * Asks the SDK for the pricing activity of cardCity and is called again by the retry button.
     * Success posts what 4 and failure posts what 3, which shows the load-fail block. With no
     * network it posts what 1 with a string resource id before the loading bar is shown.
     */
    private void queryActivity() {
        if (!AppUtil.isNetworkConnected(this)) {
            Message.obtain(callbackHandler, 1, R.string.text_toolunit_no_network).sendToTarget();
            return;
        }
        showLoading();
        PledgePayInfo pledgePayInfo = new PledgePayInfo();
        pledgePayInfo.setActivitySubType("00");
        pledgePayInfo.setActivityType("00");
        pledgePayInfo.setCity(cardCity);
        pledgePayInfo.setMch_userid(prefUtil.getValue(PrefKeys.useridKey, ""));
        pledgePayInfo.setInstid(instId);
        pledgePayInfo.setMchntid(mchntId);
        // The callbacks only post messages, so all view changes happen in callbackHandler rather
        // than in the SDK callback.
        hceApi.activityQuery(pledgePayInfo, new HceSdkCallback<PledgePayInfo>(this) {
            @Override
            public void onComplete(PledgePayInfo pledgePayInfo) {
                Message.obtain(callbackHandler, 4, pledgePayInfo).sendToTarget();
            }

            @Override
            public void onCode(String code, String error) {
                super.onCode(code, error);
                Message.obtain(callbackHandler, 3, error).sendToTarget();
            }
        });

    }

    /**
     * Toasts the message and swaps the content blocks for the load-fail block.
     */
    private void showError(String errorMsg) {
        CommonUtil.showToastIfNotShowing(this, errorMsg);
        showContent(false);
    }

    /**
     * Always hides the loading bar; the two content blocks and the fail block are shown in
     * opposite states.
     */
    private void showContent(boolean showContent) {
        loadingBar.setVisibility(View.GONE);
        findViewById(R.id.lay_add_card_pay_msg_1).setVisibility(showContent ? View.VISIBLE : View.GONE);
        findViewById(R.id.lay_add_card_pay_msg_2).setVisibility(showContent ? View.VISIBLE : View.GONE);
        findViewById(R.id.lay_load_fail).setVisibility(showContent ? View.GONE : View.VISIBLE);
    }

    /**
     * Built as a field initializer, so it binds to the Looper of the thread constructing the
     * activity. Codes: 1 is a failure toast that also clears paying, 2 is a created order, 3 is a
     * failed activity query, 4 is activity info and 23 is the pay-way list. Returning false lets
     * Handler.handleMessage run after the callback.
     */
    private Handler callbackHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //显示失败
                case 1:
                    hideLoading();
                    paying = false;
                    // 消息内容可能是字符串资源id
                    String errorMsg = msg.obj instanceof Integer ? getString((Integer) msg.obj) : (String) msg.obj;
                    CommonUtil.showToastIfNotShowing(AddCarPayActivity.this, errorMsg);
                    break;
                case 4:
                    showActivityInfo((PledgePayInfo) msg.obj);
                    break;
                case 2:
                    hideLoading();
                    onOrderCreated((String) msg.obj);
                    break;
                case 3:
                    hideLoading();
                    showError((String) msg.obj);
                    break;
                case 23:
                    updatePayWays((String) msg.obj);
                    break;

            }
            return false;
        }

    });

    /**
     * Parses the pay-way JSON and shows the row for each known pay way. Any exception, including a
     * null parse result, is caught and printed, which leaves the page as it was.
     */
    private void updatePayWays(String result) {

        try {
            Gson gson = new Gson();
            PayTypeInfo payTypeInfo = gson.fromJson(result, PayTypeInfo.class);
            List<PayWay> payWays = payTypeInfo.getPayWays();
            boolean isContainIcbcPay = false;
            if (payWays != null) {
                for (int i = 0; i < payWays.size(); i++) {
                    PayWay payWay = payWays.get(i);
                    if (payWay != null) {
                        if ("ICBCDCEP".equals(payWay.getPayWay())) {
                            isContainIcbcPay = true;
                            icbcPayLayout.setVisibility(View.VISIBLE);
                            icbcPaySupperLayout.setVisibility(View.VISIBLE);
                            // For card city "1210" this also changes createCity to "6310". That
                            // changes the agreement page built by openAgreement, while cardCity,
                            // used for the queries, stays as it was.
                            if("1210".equals(cardCity)){
                                createCity = "6310";
                            }
                        } else if ("WXPAY".equals(payWay.getPayWay())) {
                            weChatPayLayout.setVisibility(View.VISIBLE);
                        }
                    }

                }
                // Only for card city "1210" does the icbc option become the preselected pay type;
                // other cities keep the default "1".
                if (isContainIcbcPay) {
                    if("1210".equals(cardCity)){
                        payType = "14";
                        weChatPayCheckBox.setChecked(false);
                        icbcPayCheckBox.setChecked(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发起支付
    private void startPay() {
        // With agreement given, orders with the formatted total as deposit and the selected amount
        // in cents, e.g. 20 becomes "2000". cityCode comes from the card JSON.
        if (agreed) {
            createCarOrder(totalPriceText, selectedAmount * 100 + "", cityCode);
        } else {
            CommonUtil.showShortToast(this, R.string.protocol_agree);
        }
    }

    /**
     * The paying check comes first, so a second tap gets a wait toast even when offline. The
     * network check comes before paying is set, so an offline tap does not leave the flag stuck
     * true.
     */
    private void createCarOrder(String orderPrice, String realPrice, final String apply_city) {
        if (paying) {
            CommonUtil.showShortToast(this, R.string.pay_waiting);
            return;
        }
        //无网络 toast提示
        if (!AppUtil.isNetworkConnected(this)) {
            Message.obtain(callbackHandler, 1, R.string.text_toolunit_no_network).sendToTarget();
            return;
        }
        showLoading();

        paying = true;

        // Writes the shared static Constant.hcePay before the order goes out, so code reading it
        // later sees the card-creation flow.
        Constant.hcePay = Constant.hceCreateCar;
        PledgePayInfo pledgePayInfo = new PledgePayInfo();
        // The attach JSON carries the apply city and the stored login token along with the order.
        AttachInfo attachInfo = new AttachInfo();
        attachInfo.setApplycardcity(apply_city);
        attachInfo.setLoginToken(prefUtil.getValue(PrefKeys.accountTokenKey, ""));
        pledgePayInfo.setGoods_body(cityName + "·" + "开卡");
        pledgePayInfo.setGoods_detail(cityName + "·" + "开卡");
        pledgePayInfo.setRechargeType("1");
        pledgePayInfo.setTxmamt(realPrice);
        pledgePayInfo.setDepositAmt(orderPrice);
        pledgePayInfo.setInstid(instId);
        pledgePayInfo.setMchntid(mchntId);
        // Pay type "14" uses the fixed payinst "30000010"; "1" and any other value use the payInst
        // from the intent.
        if ("1".equals(payType)) {
            pledgePayInfo.setPayinst(payInst);
        } else if ("14".equals(payType)) {
            pledgePayInfo.setPayinst("30000010");
        } else {
            pledgePayInfo.setPayinst(payInst);
        }
        pledgePayInfo.setUserid(prefUtil.getValue(PrefKeys.useridKey, ""));
        pledgePayInfo.setMch_userid(prefUtil.getValue(PrefKeys.useridKey, ""));
        pledgePayInfo.setAttach(gson.toJson(attachInfo));
        pledgePayInfo.setCity(apply_city);
        pledgePayInfo.setPaytype(payType);//支付类型：1-微信支付、14-工行支付
        hceApi.payCreateOrder(pledgePayInfo, new HceSdkCallback<String>(this) {

            @Override
            public void onComplete(String orderInfo) {
                super.onComplete(orderInfo);

                // The raw order JSON goes to handler case 2, which hides the loading bar and calls
                // onOrderCreated.
                Message.obtain(callbackHandler, 2, orderInfo).sendToTarget();

            }

            @Override
            public void onCode(String code, String error) {
                super.onCode(code, error);
                LogUtil.error(TAG, "payCreateOrder code: " + code + " ;error: " + error);
                // Posting what 1 clears paying so the user can retry; the error is also recorded
                // with the apply city through CrashLogUtil.
                Message.obtain(callbackHandler, 1, error).sendToTarget();
                CrashLogUtil.logVfcOrderError(code, error, apply_city);
            }
        });

    }

    //获取订单成功后发起支付
    private void onOrderCreated(String result) {
        // An order without an ordid posts what 1, which clears paying and keeps the page open.
        // Otherwise the attach JSON from the response supplies the payment data.
        PledgePayInfo pledgePayInfo = gson.fromJson(result, PledgePayInfo.class);
        if (TextUtils.isEmpty(pledgePayInfo.getOrdid())) {
            Message.obtain(callbackHandler, 1, R.string.create_order_fail).sendToTarget();
        } else {
            AttachInfo attachInfo = gson.fromJson(pledgePayInfo.getAttach(), AttachInfo.class);
            //保存信息
            MchntInfo mchntInfo = new MchntInfo();
            mchntInfo.setLocationCitycode(locationCityCode);
            mchntInfo.setLocationCityname(locationCityName);
            mchntInfo.setINSTID_HCE(instId);
            mchntInfo.setMCHNTID_HCE(mchntId);
            mchntInfo.setPAYINSIT(payInst);
            mchntInfo.setCity(pledgePayInfo.getCity());
            mchntInfo.setOrderId(pledgePayInfo.getOrdid());
            // Saved before the payment is launched and the page finishes, so the order id and
            // merchant data outlive this activity.
            prefUtil.setValue(PrefKeys.mchntinfoKey, gson.toJson(mchntInfo));
            // "1" hands the attach data to WxPayHelper and "14" opens its mweb_url in the in-app
            // web view. Any other pay type launches nothing, yet the page still finishes.
            if ("1".equals(payType)) {
                WxPayHelper wxPayHelper = new WxPayHelper(this);
                wxPayHelper.pay(attachInfo);
            } else if ("14".equals(payType)) {
                openWebPage(attachInfo.getMweb_url());
            }
            paying = false;
            finish();
        }
    }

    /**
     * Opens the url in ActCustomWebview with a right-to-left slide.
     */
    private void openWebPage(String url) {
        final Intent intent = new Intent(this, ActCustomWebview.class);
        intent.putExtra(ActCustomWebview.WEB_URL_KEY, url);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed, so it replaces the default exit animation.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        ActivityStackManager.getInstance().finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // Order matters: initViews must bind the loading bar and the text views before
        // resolveIntent, because bindCardInfo and queryActivity use them. resolveIntent sets
        // cardCity, which the "1210" check and queryPayWays then read.
        super.onCreate(arg0);
        CommonUtil.setStatusBarDarkMode(this);
        setContentView(R.layout.layout_act_add_car_pay);
        prefUtil = SPrefUtil.getInstance(this);
        hceApi = HceSdkFactory.getInstance(this);
        selectedAmount = amountOptions[0];
        initViews();
        bindClickListeners();
        resolveIntent();

        // For city "1210" the WeChat row starts hidden; updatePayWays shows it again if the list
        // contains WXPAY.
        if ("1210".equals(cardCity)) {
            weChatPayLayout.setVisibility(View.GONE);
        } else {
            weChatPayLayout.setVisibility(View.VISIBLE);
        }
        queryPayWays();
        //校验nfc是否可用
        delayHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Handles only what 0, sent 500 ms after onCreate, to run the NFC/HCE check.
     */
    Handler delayHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    checkNfcSupport();
                }
                break;
            }
            return false;
        }
    });

    //  检测nfc、hce的支持情况
    private void checkNfcSupport() {
        // State 13000 shows a tip that an NFC-capable phone is required, and 13002 one that HCE is
        // required. Other states show nothing, and exceptions are printed and ignored.
        int state = 0;
        try {
            state = GalnelinHceApiFactory.getInstance(this).getNFCState(this);
            DialogHelper dialogHelper = new DialogHelper();
            if (13000 == (state)) {
                dialogHelper.showTipDialog(AddCarPayActivity.this, "当前手机型号暂不支持使用\n仅支持具有NFC功能的安卓手机", 0);
            } else if (13002 == (state)) {
                dialogHelper.showTipDialog(AddCarPayActivity.this, "当前手机型号暂不支持使用\n仅支持具有HCE功能的安卓手机", 0);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Sends the user id, the stored account phone, cardCity, "HCE" and "01". Success posts what
     * 23; on failure only the superclass handles the result, so the default pay type "1" stays.
     */
    private void queryPayWays() {
        ContractPayApi api = new ContractPayApi(this);
        api.getSupportedPayTypes(prefUtil.getValue(PrefKeys.useridKey, ""), prefUtil.getValue("cur_account_phone", ""), cardCity, "HCE", "01", new ResponseCallback<String>(this) {
            @Override
            public void onResult(String resultCode, String resultMessage) {
                super.onResult(resultCode, resultMessage);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.debug(TAG, "result=" + result);
                Message.obtain(callbackHandler, 23, result).sendToTarget();
            }
        });
    }

    /**
     * Both the checkbox and its row route clicks to this activity's onClick.
     */
    private void initViews() {
        setColoredText(R.id.tv_title_txt, R.color.color_4A4A4A, R.string.add_transportation_card);
        setImageById(R.id.iv_title_back, R.mipmap.return_back);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_hce_open_agree);
        weChatPayCheckBox = (CheckBox) findViewById(R.id.add_car_pay_weChat_pay_checkbox);
        icbcPayCheckBox = (CheckBox) findViewById(R.id.add_car_pay_icbc_pay_checkbox);

        weChatPayLayout = (RelativeLayout) findViewById(R.id.add_car_pay_weChat_pay);
        icbcPayLayout = (RelativeLayout) findViewById(R.id.add_car_pay_icbc_pay);
        loadingBar = (ProgressBar) findViewById(R.id.loading_wait);
        loadingBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_gray));


        findViewById(R.id.add_car_pay_weChat_pay_checkbox).setOnClickListener(this);
        findViewById(R.id.add_car_pay_icbc_pay_checkbox).setOnClickListener(this);
        findViewById(R.id.add_car_pay_weChat_pay).setOnClickListener(this);
        findViewById(R.id.add_car_pay_icbc_pay).setOnClickListener(this);
        icbcPaySupperLayout = (LinearLayout) findViewById(R.id.activity_hce_open_icbc_pay_supper);
        // bindClickListeners runs later and replaces this listener with its own, so this one never
        // fires.
        icbcPaySupperLayout.setOnClickListener(this);

        bindAmountViews();
    }

    private void bindAmountViews() {
        amountView10 = (TextView) findViewById(R.id.tv_10);
        amountView20 = (TextView) findViewById(R.id.tv_20);
        amountView30 = (TextView) findViewById(R.id.tv_30);
        amountView50 = (TextView) findViewById(R.id.tv_50);
        amountView100 = (TextView) findViewById(R.id.tv_100);
        amountView200 = (TextView) findViewById(R.id.tv_200);
    }

    /**
     * Must run after initViews, because agreeCheckBox and the amount views are bound there.
     */
    private void bindClickListeners() {
        findViewById(R.id.iv_title_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });
        findViewById(R.id.tv_btn_immediately_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pays only when the root check returns false; otherwise it shows a long reminder
                // toast.
                if (!RootUtil.checkRootAndSave(prefUtil)) {
                    startPay();
                } else {
                    CommonUtil.showLongToast(AddCarPayActivity.this, getResources().getString(R.string.text_reminder_root));
                }
            }
        });
        findViewById(R.id.activity_hce_open_agree_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAgreement();
            }
        });

        findViewById(com.brabetix.baseview.R.id.tv_btn_retry).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry repeats the activity query after the load-fail block was shown.
                        queryActivity();
                    }
                });

        //服务范围说明
        findViewById(R.id.tv_applicable_scene_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.showSupperCityDialog(AddCarPayActivity.this);
            }
        });

        // Opens a fixed external address with ACTION_VIEW, replacing the listener set in
        // initViews.
        findViewById(R.id.activity_hce_open_icbc_pay_supper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent();
                intent.setAction("android.intent.action.VIEW"); // 查看
                Uri url = Uri.parse("https://www.sz.icbc.com.cn:9002/digiccy/digiccy/index.html#/?marketingCode=001013845-01&marketingBrno=0325");
                intent.setData(url); //data为要跳转的url
                startActivity(intent);
            }
        });
        bindAmountListeners();
    }

    /**
     * Each view passes the option at its index, from amountOptions[0] for 10 to amountOptions[5]
     * for 200.
     */
    private void bindAmountListeners() {
        amountView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAmount(amountOptions[0]);
            }
        });
        amountView20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAmount(amountOptions[1]);
            }
        });
        amountView30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAmount(amountOptions[2]);
            }
        });
        amountView50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAmount(amountOptions[3]);
            }
        });
        amountView100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAmount(amountOptions[4]);
            }
        });
        amountView200.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAmount(amountOptions[5]);
            }
        });
    }

    /**
     * Uses createCity, which updatePayWays may have changed, so the agreement page can differ from
     * cardCity.
     */
    private void openAgreement() {
        String url = HceUrls.buildPageUrl(prefUtil, "agreement", createCity);
        final Intent intent = new Intent(this, ActCustomWebview.class);
        intent.putExtra(ActCustomWebview.WEB_URL_KEY, url);
        startActivity(intent);
    }

    /**
     * Resets all six views to the normal style, then highlights the one matching the amount. A
     * value outside the six is still stored, with no view highlighted, and the total is then
     * recomputed.
     */
    private void selectAmount(int amount) {
        selectedAmount = amount;
        int colorNormal = getResources().getColor(R.color.color_333333);
        Drawable drawableNormal = getResources().getDrawable(R.drawable.btn_recharge_amount_normal);

        amountView10.setBackground(drawableNormal);
        amountView10.setTextColor(colorNormal);
        amountView20.setBackground(drawableNormal);
        amountView20.setTextColor(colorNormal);
        amountView30.setBackground(drawableNormal);
        amountView30.setTextColor(colorNormal);
        amountView50.setBackground(drawableNormal);
        amountView50.setTextColor(colorNormal);
        amountView100.setBackground(drawableNormal);
        amountView100.setTextColor(colorNormal);
        amountView200.setBackground(drawableNormal);
        amountView200.setTextColor(colorNormal);
        int colorSelected = getResources().getColor(R.color.white);
        Drawable drawableSelected = getResources().getDrawable(R.drawable.btn_recharge_amount_select);
        switch (amount) {
            case 10:
                amountView10.setBackground(drawableSelected);
                amountView10.setTextColor(colorSelected);
                break;
            case 20:
                amountView20.setBackground(drawableSelected);
                amountView20.setTextColor(colorSelected);
                break;
            case 30:
                amountView30.setBackground(drawableSelected);
                amountView30.setTextColor(colorSelected);
                break;
            case 50:
                amountView50.setBackground(drawableSelected);
                amountView50.setTextColor(colorSelected);
                break;
            case 100:
                amountView100.setBackground(drawableSelected);
                amountView100.setTextColor(colorSelected);
                break;
            case 200:
                amountView200.setBackground(drawableSelected);
                amountView200.setTextColor(colorSelected);
                break;
            default:
                break;

        }
        refreshTotalPrice();
    }

    private void refreshTotalPrice() {
        // 活动信息未加载时还没有实付价格
        if (TextUtils.isEmpty(realPriceCents)) {
            return;
        }
        // The amount is in whole units and the price is in cents: an amount of 20 with "1500"
        // gives 20 + 15.0 = 35.0, shown as "35.00".
        double totalPrice = selectedAmount + Double.parseDouble(realPriceCents) / 100;
        totalPriceText = priceFormat.format(totalPrice);
        ((TextView) findViewById(R.id.tv_total_price)).setText(totalPriceText);
    }

    /**
     * Keeps an 85:54 width-to-height ratio. For example, a 1080 px screen gives width 1040 and
     * height 1040*54/85 = 660 after integer division.
     */
    private void loadBackgroundImage(String url) {
        ImageView ivBg = (ImageView) findViewById(R.id.iv_create_bg);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivBg.getLayoutParams();

        int width = getResources().getDisplayMetrics().widthPixels;
        params.width = width - 40;
        params.height = params.width * 54 / 85;
        Glide.with(this).load(url).into(ivBg);
        ivBg.setLayoutParams(params);
    }

    private void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * createCity and cardCity both come from the "createCitye" extra. Without extras every field
     * stays null, and queryActivity still runs.
     */
    private void resolveIntent() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            bindCardInfo(extras.getString(cityExtraKey));
            locationCityCode = extras.getString("locationCitycode");
            locationCityName = extras.getString("locationCityname");
            instId = extras.getString("INSTID_HCE");
            mchntId = extras.getString("MCHNTID_HCE");
            payInst = extras.getString("PAYINSIT");
            createCity = extras.getString("createCitye");
            cardCity = extras.getString("createCitye");

        }
        LogUtil.error(TAG, "get INSTID_HCE: " + instId);
        LogUtil.error(TAG, "get MCHNTID_HCE: " + mchntId);
        LogUtil.error(TAG, "get PAYINSIT: " + payInst);
        LogUtil.error(TAG, "get cardCity: " + cardCity);

        queryActivity();
    }

    /**
     * Shows the content blocks, then derives realPriceCents from the card amount minus any
     * benefit. A missing or empty leftBenefitCn, or a count of 0 or less, leaves the card amount
     * unchanged.
     */
    private void showActivityInfo(PledgePayInfo pledgePayInfo) {
        showContent(true);
        AttachInfo attachInfo = gson.fromJson(pledgePayInfo.getAttach(), AttachInfo.class);
        // The original price is shown in units: "2000" cents shows as "20.00".
        if (!TextUtils.isEmpty(attachInfo.getCreateCardAmount())) {
            ((TextView) findViewById(R.id.tv_original_price)).setText(priceFormat.format(Double.parseDouble(attachInfo.getCreateCardAmount()) / 100));
        }

        if (TextUtils.isEmpty(pledgePayInfo.getLeftBenefitCn())) {
            findViewById(R.id.lay_car_preferential).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(attachInfo.getCreateCardAmount())) {
                realPriceCents = "" + Integer.parseInt(attachInfo.getCreateCardAmount());
            }

        } else {
            // With leftBenefitCn "3", a card amount of "2000" and a benefit of "500",
            // realPriceCents is "1500"; an empty amount or benefit counts as 0.
            if (Integer.parseInt(pledgePayInfo.getLeftBenefitCn()) > 0) {
                findViewById(R.id.lay_car_preferential).setVisibility(View.VISIBLE);
                int createCardAmount = TextUtils.isEmpty(attachInfo.getCreateCardAmount()) ? 0 : Integer.parseInt(attachInfo.getCreateCardAmount());
                int benefitAmount = TextUtils.isEmpty(pledgePayInfo.getBenefitAmt()) ? 0 : Integer.parseInt(pledgePayInfo.getBenefitAmt());
                realPriceCents = createCardAmount - benefitAmount + "";
            } else {
                findViewById(R.id.lay_car_preferential).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(attachInfo.getCreateCardAmount())) {
                    realPriceCents = "" + Integer.parseInt(attachInfo.getCreateCardAmount());
                }
            }
        }

        // Shows the price, puts it in place of "*" in the discount text, then recomputes the total
        // with the current amount.
        if (!TextUtils.isEmpty(realPriceCents)) {
            TextView realPriceTextView = (TextView) findViewById(R.id.tv_real_price);
            String payPrice = priceFormat.format(Double.parseDouble(realPriceCents) / 100);
            realPriceTextView.setText(payPrice);
            String content = getResources().getString(R.string.balance_discount);
            String replaceText = content.replace("*", payPrice);
            TextView carDiscounts = (TextView) findViewById(R.id.tv_car_discounts);
            carDiscounts.setText(replaceText);
            carDiscounts.setVisibility(View.VISIBLE);

            refreshTotalPrice();
        }
    }

    /**
     * Parses the card JSON and fills the header views. cityName and cityCode set here feed the
     * order's goods text and apply city.
     */
    private void bindCardInfo(String cardInfoJson) {
        CloudCardListsInfo info = gson.fromJson(cardInfoJson, CloudCardListsInfo.class);
        loadBackgroundImage(info.getCardphotopath());
        cityCode = info.getCitycode();

        TextView applicableScene = (TextView) findViewById(R.id.tv_range_of_application_description);
        LinearLayout applicableSceneLayout = (LinearLayout) findViewById(R.id.tv_range_of_application_description_linear);
        // Each description row is hidden when its text is empty; the text is set either way.
        if (TextUtils.isEmpty(info.getUseRange())) {
            applicableSceneLayout.setVisibility(View.GONE);
        } else {
            applicableSceneLayout.setVisibility(View.VISIBLE);
        }
        applicableScene.setText(info.getUseRange());

        TextView useRange = (TextView) findViewById(R.id.tv_applicable_scene_description);
        LinearLayout useRangeLayout = (LinearLayout) findViewById(R.id.tv_applicable_scene_description_linear);
        if (TextUtils.isEmpty(info.getApplicableScene())) {
            useRangeLayout.setVisibility(View.GONE);
        } else {
            useRangeLayout.setVisibility(View.VISIBLE);
        }
        useRange.setText(info.getApplicableScene());

        TextView localDiscount = (TextView) findViewById(R.id.tv_local_preferential_description);
        LinearLayout localDiscountLayout = (LinearLayout) findViewById(R.id.tv_local_preferential_description_linear);
        if (TextUtils.isEmpty(info.getLocalDiscount())) {
            localDiscountLayout.setVisibility(View.GONE);
        } else {
            localDiscountLayout.setVisibility(View.VISIBLE);
        }
        localDiscount.setText(info.getLocalDiscount());

        ((TextView) findViewById(R.id.tv_car_type)).setText(info.getCityname());
        ((TextView) findViewById(R.id.activity_hce_open_agree_text)).setText("《" + info.getCityname() + "业务开通服务协议》");
        cityName = info.getCityname();
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so setting both boxes here keeps
     * the tapped option checked and the other cleared.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_car_pay_weChat_pay || id == R.id.add_car_pay_weChat_pay_checkbox) {
            payType = "1";
            weChatPayCheckBox.setChecked(true);
            icbcPayCheckBox.setChecked(false);
        } else if (id == R.id.add_car_pay_icbc_pay || id == R.id.add_car_pay_icbc_pay_checkbox) {
            payType = "14";
            weChatPayCheckBox.setChecked(false);
            icbcPayCheckBox.setChecked(true);
        }
    }

}
