/*
 * Runs card creation in three network steps when the screen opens: query the pledge pay order,
 * apply for a card with the returned order, then update card data. Each SDK callback and each tick
 * of a background Timer posts a numbered message to one main-thread Handler, which starts the next
 * step, moves the progress bar or shows a result dialog. On failure, a flag records which step
 * failed, so the dialog's retry choice reruns only that step. The busy flag blocks Back from the
 * first request until the user picks a dialog option.
 */
package com.brabetix.baseview.activity;

import com.brabetix.baseview.util.ActivityStackManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorvoza.util.CrashLogUtil;

import com.google.gson.Gson;
import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.R;
import com.brabetix.baseview.module.MchntInfo;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.util.DialogHelper;
import com.brabetix.baseview.util.LogUtil;
import cn.dorvoza.util.AppUtil;
import com.brabetix.baseview.util.PrefKeys;
import com.galnelin.hce.sdk.model.PledgePayInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;
import com.galnelin.hce.sdk.galnelin.GalnelinHceInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述：写卡 可参考
 */
public class CreateCarActivity extends BaseActivity {

    private HceSdkApi hceSdkApi;
    private ProgressBar progressBar;
    private TextView progressText;

    private SPrefUtil prefUtil;

    /**
     * A new Timer is made on each startProgressTimer call; it is cancelled when a result is shown
     * and in onDestroy.
     */
    private Timer progressTimer;
    private final String logTag = CreateCarActivity.class.getSimpleName();
    private Gson gson = new Gson();
    /**
     * Written on the Timer thread and read by updateProgress on the main thread through message 3;
     * stays in 0..100 only while the random step is below the gap.
     */
    private int progress;
    /**
     * Last order query JSON, kept so a retry after a failed card apply can replay queryOrderResult
     * without querying the order again.
     */
    private String orderJson;

    /**
     * These four values come from the intent extras, but stored merchant info in preferences
     * overrides them in loadIntentData.
     */
    private String locationCityCode;
    private String instId;
    private String mchntId;
    private String cardCity;

    /**
     * 探测订单查询接口是否调用失败
     */
    private boolean orderQueryFailed = false;

    /**
     * 探测创建查询接口是否调用失败
     */
    private boolean createCardFailed = false;

    /**
     * 探测创数据更新接口是否调用失败
     */
    private boolean updateCardFailed = false;

    /**
     * 探测处理是否繁忙 繁忙不能退出
     */
    private boolean busy = false;

    /**
     * Finishes whichever activity ActivityStackManager reports as top, rather than calling
     * finish() on this instance.
     */
    private void exitPage() {
        ActivityStackManager.getInstance().finishActivity(ActivityStackManager.getInstance().getTopActivity());
    }

    /**
     * Built during construction without an explicit Looper, so it binds to the main thread's
     * looper; all SDK and Timer callbacks funnel through here so UI work runs there. Codes: 1
     * failure dialog with error text, 2 order query JSON, 3 progress value, 4 card applied, 5
     * retry, 6 customer service page, 7 success dialog, 8 open main page, 9 and 10 close.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    showResult((String) msg.obj, "2");
                    break;
                case 2:
                    queryOrderResult((String) msg.obj);
                    break;
                case 3:
                    updateProgress((Integer) msg.obj);
                    break;
                case 4:
                    updateCardData();
                    break;
                case 6:
                    Intent intent = new Intent(CreateCarActivity.this, ActCustomWebview.class);
                    intent.putExtra(ActCustomWebview.WEB_URL_KEY,
                            "https://hce.cardservice.example/app/index.php?r=v2_1/user/focus");
                    intent.putExtra("webTitle", "联系客服");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    break;
                case 7:
                    showResult(getResources().getString(R.string.create_car_suc), "1");
                    break;
                case 8:
                    openCreatePage();
                    break;
                case 9:
                    // 创建失败
                    closeAfterResult(false);
                    break;
                case 10:
                    // 创建成功
                    closeAfterResult(true);
                    break;
                case 5:
                    // 写卡失败重试按钮
                    if (orderQueryFailed) {
                        queryPayOrder();
                    } else if (createCardFailed) {
                        // A card apply retry replays the stored orderJson, which re-checks the
                        // order and then calls applyCard again.
                        startProgressTimer();
                        queryOrderResult(orderJson);
                    } else if (updateCardFailed) {
                        startProgressTimer();
                        updateCardData();
                    }
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    /**
     * Resets the bar to 0 and replaces any running timer, since a cancelled Timer cannot be
     * scheduled again; the first tick comes after 500 ms, then one every second.
     */
    private void startProgressTimer() {

        progressBar.setProgress(0);
        progress = 0;
        cancelProgressTimer();
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Up to and including 70 each tick adds 10, so eight ticks take 0 to 80; after
                // that a random share of the gap is added, e.g. at 80 the gap is 20 and
                // CommonUtil.randomInt(20) decides the step. Once progress reaches 100 no more
                // messages are posted, though the timer keeps running until cancelled.
                if (progress <= 70) {
                    progress += 10;
                    Message.obtain(handler, 3, progress).sendToTarget();
                } else {
                    if (progress < 100) {
                        int temp = (100 - progress);
                        int randomInt = CommonUtil.randomInt(temp);
                        progress = progress + randomInt;
                        Message.obtain(handler, 3, progress).sendToTarget();
                    }
                }
            }
        }, 500, 1000);
    }

    /**
     * Second step: applies for the card using the order id and city from the order query, plus
     * user data from preferences; the consume city is the stored location city code, not the
     * order's city.
     */
    private void applyCard(String depositOrderId, final String city) {

        if (AppUtil.isNetworkConnected(CreateCarActivity.this)) {

            busy = true;

            PledgePayInfo payInfo = new PledgePayInfo();
            payInfo.setCity(city);
            payInfo.setConsumecardcity(prefUtil.getValue(PrefKeys.locationCitycodeKey, ""));
            payInfo.setMch_userid(prefUtil.getValue(PrefKeys.useridKey, ""));
            payInfo.setInstid(instId);
            payInfo.setMchntid(mchntId);
            payInfo.setDepositPltOrderid(depositOrderId);
            payInfo.setMch_username(prefUtil.getValue(PrefKeys.phoneKey, ""));

            hceSdkApi.applyVfcCard(payInfo, new HceSdkCallback(this) {
                @Override
                public void onCode(String code, String error) {
                    // A failure marks the apply step for retry, shows the error through message 1
                    // and records the code with the city.
                    super.onCode(code, error);
                    LogUtil.error(logTag, "createCardRequest code=" + code + " error=" + error);
                    createCardFailed = true;
                    Message.obtain(handler, 1, error).sendToTarget();
                    CrashLogUtil.logVfcCardError(code, error, city);
                }

                @Override
                public void onComplete(Object acctoken) {
                    super.onComplete(acctoken);
                    createCardFailed = false;
                    // The token is attached to message 4, but case 4 calls updateCardData without
                    // reading it.
                    Message.obtain(handler, 4, acctoken).sendToTarget();
                }
            });
        } else {
            // Without a network no request is made; the flag still routes a retry back to this
            // step.
            createCardFailed = true;
            Message.obtain(handler, 1, getResources().getString(R.string.text_toolunit_no_network))
                    .sendToTarget();
        }
    }

    /**
     * Type "1" is the success dialog from message 7, type "2" the failure dialog from message 1.
     * Success pins the bar at 100% and stores "true" under the update status key; the timer is
     * cancelled so a late tick cannot overwrite the final value.
     */
    private void showResult(String msg, String type) {
        findViewById(R.id.iv_title_back).setVisibility(View.VISIBLE);
        CommonUtil.showToastIfNotShowing(this, msg);
        if ("1".equals(type)) {
            progressBar.setProgress(100);
            progressText.setText("100%");
            prefUtil.setValue(PrefKeys.updateStatusKey, "true");
        }
        cancelProgressTimer();
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showCreateCarDialog(this, type, new HceSdkCallback(this) {
            @Override
            public void onComplete(Object o) {
                super.onComplete(o);

                // Any dialog choice clears busy before dispatching, so Back works again even for a
                // choice that matches no branch below.
                busy = false;

                String lp = (String) o;
                if ("immediately_use".equals(lp)) {
                    Message.obtain(handler, 8).sendToTarget();
                } else if ("create_retry".equals(lp)) {
                    Message.obtain(handler, 5).sendToTarget();
                } else if ("contact_service".equals(lp)) {
                    Message.obtain(handler, 6).sendToTarget();
                } else if ("create_fail_close".equals(lp)) {
                    Message.obtain(handler, 9).sendToTarget();
                } else if ("create_suc_close".equals(lp)) {
                    Message.obtain(handler, 10).sendToTarget();
                }
            }
        });
    }

    /**
     * Both outcomes leave the page the same way.
     */
    private void closeAfterResult(boolean isSuc) {
        if (isSuc) {
           exitPage();
        } else {
            exitPage();
        }
    }

    private void setupListeners() {

        findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
    }

    /**
     * Extras are read first; merchant info JSON in preferences, if present, then replaces the
     * location city, ids and card city.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (intent != null && bundle != null) {
            locationCityCode = bundle.getString("locationCitycode");
            bundle.getString("locationCityname");
            instId = bundle.getString("INSTID_HCE");
            mchntId = bundle.getString("MCHNTID_HCE");
            bundle.getString("INSTID_Account");
            bundle.getString("MCHNTID_Account");
            cardCity = bundle.getString("createCitye");
        }

        String mchentInfoJson = prefUtil.getValue(PrefKeys.mchntinfoKey, "");
        if (!TextUtils.isEmpty(mchentInfoJson)) {
            MchntInfo mchentInfo = gson.fromJson(mchentInfoJson, MchntInfo.class);
            locationCityCode = mchentInfo.getLocationCitycode();
            mchentInfo.getLocationCityname();
            instId = mchentInfo.getINSTID_HCE();
            mchntId = mchentInfo.getMCHNTID_HCE();
            mchentInfo.getINSTID_Account();
            mchentInfo.getMCHNTID_Account();
            cardCity = mchentInfo.getCity();
            // The stored merchant info is cleared after reading, so it applies to one screen
            // opening only.
            prefUtil.setValue(PrefKeys.mchntinfoKey, "");
        }
    }

    /**
     * Must run before loadIntentData and queryPayOrder, which both use prefUtil, and before any
     * SDK call, which uses hceSdkApi.
     */
    private void initViews() {

        prefUtil = SPrefUtil.getInstance(this);
        hceSdkApi = HceSdkFactory.getInstance(this);

        setColoredText(R.id.tv_title_txt, R.color.color_4A4A4A, R.string.creating_car);
        setImageById(R.id.iv_title_back, R.mipmap.return_back);

        progressText = (TextView) findViewById(R.id.tv_create_progress);
        progressBar = (ProgressBar) findViewById(R.id.pb_create_card);
    }

    /**
     * Stores the JSON before parsing so a retry can replay it. It goes on to applyCard only when
     * the order id is non-empty and trade_state equals "1"; otherwise the order query is marked
     * failed and the invalid-order message is shown.
     */
    private void queryOrderResult(String result) {
        orderJson = result;
        PledgePayInfo payInfo = new Gson().fromJson(result, PledgePayInfo.class);
        String orderId = payInfo.getPlt_orderid();
        String trade_state = payInfo.getTrade_state();
        String cityCode = payInfo.getCity();
        LogUtil.error(logTag, "orderQueryBack: " + orderId);
        LogUtil.error(logTag, "orderQueryBack get cityCode: " + cityCode);
        if (TextUtils.isEmpty(orderId)) {
            orderQueryFailed = true;
            Message.obtain(handler, 1, getResources().getString(R.string.pledge_order_invalid))
                    .sendToTarget();
        } else {
            if ("1".equals(trade_state)) {
                applyCard(orderId, cityCode);
            } else {
                orderQueryFailed = true;
                Message.obtain(handler, 1, getResources().getString(R.string.pledge_order_invalid))
                        .sendToTarget();
            }
        }
    }

    /**
     * First step, called from onCreate and from the order query retry; the same stored user id
     * fills both user fields of the request.
     */
    private void queryPayOrder() {
        if (AppUtil.isNetworkConnected(CreateCarActivity.this)) {

            busy = true;

            startProgressTimer();
            PledgePayInfo payInfo = new PledgePayInfo();
            String mchUserId = prefUtil.getValue(PrefKeys.useridKey, "");
            payInfo.setMch_userid(mchUserId);
            payInfo.setUserid(mchUserId);
            payInfo.setCity(cardCity);
            payInfo.setInstid(instId);
            payInfo.setMchntid(mchntId);
            hceSdkApi.applyVfcPayOrdQuery(payInfo, new HceSdkCallback(this) {

                @Override
                public void onCode(String code, String error) {
                    super.onCode(code, error);

                    LogUtil.error(logTag, "vfcPayOrdQuery get code: " + code + " ;error: " + error);

                    orderQueryFailed = true;
                    Message.obtain(handler, 1, error).sendToTarget();
                    CrashLogUtil.logVfcPayOrderQueryError(code, error, cardCity);
                }

                @Override
                public void onComplete(Object backJson) {
                    super.onComplete(backJson);
                    orderQueryFailed = false;
                    // The JSON goes to message 2, whose handler casts it to String and passes it
                    // to queryOrderResult.
                    Message.obtain(handler, 2, backJson).sendToTarget();
                }
            });
        } else {
            orderQueryFailed = true;
            Message.obtain(handler, 1, getResources().getString(R.string.text_toolunit_no_network))
                    .sendToTarget();
        }
    }

    /**
     * Called only on the main thread through message 3.
     */
    private void updateProgress(int progressValue) {
        progressBar.setProgress(progressValue);
        progressText.setText(progressValue + "%");
    }

    private void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    /**
     * Opens the main HCE screen in create mode and then exits this one, after the user picks the
     * immediate-use option in the success dialog.
     */
    private void openCreatePage() {
        Bundle bundle = new Bundle();
        bundle.putString("openType", "create");
        openActivityWithExtras(HceMainActivity.class, bundle);

        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        exitPage();
    }

    /**
     * Third step: sends ids, login token and both cities to the SDK with fixed type "0" and
     * version "1.4"; success posts message 7, which shows the success dialog.
     */
    private void updateCardData() {
        if (AppUtil.isNetworkConnected(this)) {
            busy = true;
            GalnelinHceInfo info = new GalnelinHceInfo();
            info.setInstid(instId);
            info.setMchntid(mchntId);
            info.setUserid(prefUtil.getValue(PrefKeys.useridKey, ""));
            info.setLoginToken(prefUtil.getValue(PrefKeys.accountTokenKey, ""));
            info.setLocationCity(locationCityCode);
            info.setCardCity(cardCity);
            info.setType("0");
            info.setVersion("1.4");
            hceSdkApi.updateCardData(info, new HceSdkCallback<String>(this) {
                @Override
                public void onComplete(String result) {
                    super.onComplete(result);
                    LogUtil.error(logTag, "result=" + result);
                    updateCardFailed = false;
                    Message.obtain(handler, 7, result).sendToTarget();
                }

                @Override
                public void onCode(String code, String error) {
                    super.onCode(code, error);
                    LogUtil.error(logTag, "updateCardData code=" + code + " error=" + error);
                    // A failure marks the update step, so a retry starts the timer again and calls
                    // only this method.
                    updateCardFailed = true;
                    Message.obtain(handler, 1, error).sendToTarget();
                    CrashLogUtil.logVfcCardUpdateError(code, error, cardCity);
                }
            });
        } else {
            updateCardFailed = true;
            Message.obtain(handler, 1, getResources().getString(R.string.text_toolunit_no_network))
                    .sendToTarget();
        }
    }

    /**
     * Order matters: the layout must exist before initViews looks up views, and initViews must set
     * prefUtil before loadIntentData reads preferences; queryPayOrder then starts the sequence.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtil.setStatusBarDarkMode(this);
        setContentView(R.layout.layout_act_create_car);
        initViews();
        setupListeners();
        loadIntentData();

        queryPayOrder();
    }

    /**
     * While a request is in flight Back only shows a wait toast; otherwise it exits. Super is
     * skipped for Back, so the default Back handling in onKeyDown does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (busy) {
                CommonUtil.showShortToast(this, R.string.createint_please_wait);
            } else {
                exitPage();
            }

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the Timer thread so it does not keep posting progress messages after the activity
        // is gone.
        cancelProgressTimer();
        super.onDestroy();
    }

}
