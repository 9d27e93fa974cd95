/*
 * Runs the NFC write step of a card top-up or card rebinding. The launch or tag intent goes
 * through onNewIntent to readCardFromIntent, which reads the tapped card through galnelin. If the
 * card number matches cardInfo, initData builds orderInfo from the extras and startCharge calls
 * rechargeNfc or cardManageNfc. The library callbacks post numbered messages to handler, which
 * moves the progress bar, shows dialogs and opens the success or failure screen on the main
 * thread. cardInfo, orderInfo, recharging and canExit are shared across these paths. Foreground
 * dispatch follows onResume and onPause, and the network receiver lives from onCreate to
 * onDestroy.
 */
package com.lormelia.pay.activity.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.CardConstants;
import cn.dorvoza.util.CrashLogUtil;
import cn.dorvoza.util.DateUtil;
import cn.dorvoza.util.DelayedTask;
import cn.dorvoza.util.LogUtil;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ViewQuery;

import com.example.vfuchonglib.cpucard.form.CardBaseInfo;
import com.example.vfuchonglib.model.TradeInfo;
import com.example.vfuchonglib.payment.PayConstants;
import com.example.vfuchonglib.payment.SupportedCities;
import com.google.gson.Gson;
import com.lormelia.pay.activity.account.InitLoginActivity;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.activity.setting.AboutUsActivity;
import com.lormelia.pay.business.ActivityHelper;
import com.lormelia.pay.util.PayUtils;
import com.lormelia.pay.R;
import com.example.vfuchonglib.cpucard.manager.CardManager;
import com.alvovo.util.ActivityStack;
import com.alvovo.util.StatusBarUtil;
import com.alvovo.view.HeadLineView;
import com.umeng.analytics.MobclickAgent;
import com.belvaNix.Galnelin.OrdInfo;
import com.belvaNix.Galnelin.GalneLinFactory;
import com.belvaNix.Galnelin.Galnelin;
import com.belvaNix.Galnelin.GalnelinCallBack;
import com.belvaNix.Galnelin.GalnelinInfo;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class WriteCardActivity extends Activity implements HeadLineView.HeadLineListener {
    private String TAG = "WriteCardActivity";
    private NfcAdapter nfcAdapter;
    /**
     * When false, onKeyDown shows the type 3 prompt instead of leaving. It becomes true once
     * progress reaches 4, on error dialogs, on success and when the network drops.
     */
    private boolean canExit = false;
    private String phone;
    public ActivityStack navigator;
    protected ViewQuery viewQuery;
    private HeadLineView headLineView;
    private ProgressBar progressBar;//进度条的布局控件
    private String chargeType;//chargeType  为"-1"进行改绑，充值时为充值卡的类型
    private Dialog dialog;
    private PreferenceStore prefs;
    private OrdInfo orderInfo;
    private Gson gson;
    /**
     * Card snapshot parsed from the JSON in CardConstants.cardBaseInfoKey on each new intent. A
     * freshly read card must match its card number, and it is filled with order fields before each
     * write.
     */
    private GalnelinInfo cardInfo;
    private Galnelin galnelin;
    /**
     * Raised only by message 111261 and then shown as progress steps, so it acts like the progress
     * value of message 117.
     */
    private int retryCount;
    /**
     * The intent most recently given to onNewIntent. startCharge later passes it to rechargeNfc or
     * cardManageNfc.
     */
    private Intent lastIntent;
    /**
     * Set by recharge and cleared by a recharge error or the success timer task. While it is true,
     * prepareRecharge will not start a second write from a repeated card read.
     */
    private boolean recharging = false;
    /**
     * Holds the first tag seen, because later intents do not replace a non-null value. Message
     * 666666 checks it to decide whether to reset the status text.
     */
    private Tag nfcTag = null;
    /**
     * Runs the delayed jump to the success screen. onDestroy cancels it.
     */
    Timer timer = new Timer();

    /**
     * Relaunches this activity with FLAG_ACTIVITY_SINGLE_TOP, so tag intents reach onNewIntent
     * instead of creating a new instance.
     */
    private PendingIntent pendingIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_card);
        initOrientation();
        retryCount = 0;
        prefs = new PreferenceStore(this);
        String location = prefs.getString("phoneNFCLocation", "");
        StatusBarUtil.setStatusBarColor2(this);
        navigator = ActivityStack.getInstance();
        navigator.pushActivity(WriteCardActivity.this);
        viewQuery = new ViewQuery(WriteCardActivity.this);
        progressBar = (ProgressBar) this.findViewById(R.id.write_card_progressbar);
        headLineView = (HeadLineView) findViewById(R.id.write_card_head_line);
        headLineView.setHeadLeftRightListener(WriteCardActivity.this);
        // gson, orderInfo and galnelin must exist before initNfc, because initNfc may call
        // onNewIntent straight away, and that path uses all three.
        gson = new Gson();
        orderInfo = new OrdInfo();
        showNfcReady();
        ActivityHelper activityHelper = new ActivityHelper(this, handler);
        // Created before initNfc. The NFC path calls nfcIsconnect, closeNfcconnect and
        // readCardInfoNfc on it.
        galnelin = GalneLinFactory.createGalnelin(this);
        // With NFC on, this handles the launch intent at once, so a card that opened the activity
        // is read without a second tap.
        initNfc();

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Matched by unregisterReceiver in onDestroy. Connectivity changes toggle the no-network
        // banner.
        registerReceiver(networkReceiver, mFilter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the first tag is stored. A later intent's tag is ignored while one is already held.
        if (nfcTag == null) {
            nfcTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        }
        if (nfcTag != null) {
            // Puts the tag in the static CardBaseInfo.tag field, where other card code reads it,
            // not in a field of this activity.
            CardBaseInfo.tag = nfcTag;
        } else {
            showNfcReady();
        }
        checkNfcConnection();
        // Reloaded on every intent. onWriteSuccess writes the updated balance back into this same
        // static JSON, so later reads and the success screen see the new balance.
        cardInfo = gson.fromJson(CardConstants.cardBaseInfoKey, GalnelinInfo.class);
        lastIntent = intent;
        readCardFromIntent(intent);
    }

    private void manageCard(Intent intent, String phone) {
        // Expects cardInfo to be loaded by onNewIntent first. It copies the same four order fields
        // as recharge, but reports through cardManageCallback and does not set recharging.
        LogUtil.logDebugLong(TAG, "cardManage phone=" + phone);
        LogUtil.logErrorLong(TAG, "galnelinInfo =" + cardInfo.toString());
        cardInfo.setCardNo(orderInfo.getCardno());
        cardInfo.setMoney(orderInfo.getTxnamt());
        cardInfo.setPhone(phone);
        cardInfo.setOrdId(orderInfo.getOrdid());
        galnelin.cardManageNfc(intent, this, cardInfo, cardManageCallback);
    }

    private void prepareRecharge(String source) {

        if ("wechat".equals(source)) {
            // Only the "wechat" source loads the phone from the "VfcphoneNum" preference. Other
            // sources leave phone as it already was.
            phone = prefs.getString("VfcphoneNum", "");
        } else if ("poidetail".equals(source)) {
        }
        // Skips the write while an earlier recharge is still running, so a repeated card read
        // cannot start a second write.
        if (!recharging) {
            startCharge();
        }
    }


    private void startCharge() {
        try {
            // chargeType "-1" means rebinding through manageCard. Any other value, or no value,
            // goes to a recharge.
            if ("-1".equals(chargeType)) {
                manageCard(lastIntent, phone);
            } else {
                String gameNo;
                // A non-empty chargeType is only parsed. A non-numeric value throws, the catch
                // below absorbs it, and recharge is not reached. An empty chargeType copies
                // cardInfo's card number into the order before recharging.
                if (!TextUtils.isEmpty(chargeType)) {
                    int type = Integer.parseInt(chargeType);
                } else {
                    gameNo = cardInfo.getCardNo();
                    orderInfo.setCardno(gameNo);
                }
                recharge(lastIntent, phone);
            }
            DecimalFormat df = new DecimalFormat("0.00");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkNfcConnection() {
        // Sets the status text to "recharging" while galnelin reports a live connection, and to
        // the tap-card prompt otherwise.
        if (galnelin.nfcIsconnect()) {
            showNfcConnected();
        } else {
            showNfcReady();
        }

        // Closes the connection in both branches, after the status has been read.
        galnelin.closeNfcconnect();
    }


    private void enableNfcForeground() {
        try {
            NfcAdapter mAdapter = NfcAdapter.getDefaultAdapter(this);
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // From Android 12 on, a PendingIntent must declare its mutability. FLAG_MUTABLE lets
            // the system attach the tag extras to the relaunch intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //Android12以上的系统用 PendingIntent.FLAG_MUTABLE
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            }
            // Dispatch is enabled only when an adapter exists and is switched on. The filters and
            // tech lists come from CardManager.
            if (mAdapter != null && mAdapter.isEnabled()) {
                mAdapter.enableForegroundDispatch(this, pendingIntent, CardManager.FILTERS, CardManager.TECHLISTS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从意图读取卡片
     *
     * @param intent
     */
    private void readCardFromIntent(Intent intent) {
        LogUtil.logErrorLong(TAG, "reader intent=" + intent);
        // A null intent skips the card read and goes straight to initData.
        if (intent == null) {
            initData();
        } else {
            Intent intent1 = null;
            // A tech-discovered intent is used as it is. Any other action falls back to the static
            // intent held in PayUtils. If that is also null, initData runs without a read.
            if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
                intent1 = intent;
            } else {
                intent1 = PayUtils.intent;
            }
            if (intent1 == null) {
                initData();
            } else {
                LogUtil.logDebugLong(TAG, "intent getAction=" + intent1.getAction());
                galnelin.readCardInfoNfc(intent1, WriteCardActivity.this,
                        "1000", SupportedCities.listSupportedCities(),
                        new GalnelinCallBack<GalnelinInfo>(WriteCardActivity.this) {

                            @Override
                            public void onComplete(GalnelinInfo cardBaseInfo) {
                                super.onComplete(cardBaseInfo);
                                LogUtil.logErrorLong(TAG, "读卡 galnelinInfo=" + cardBaseInfo.toString());
                                if (cardBaseInfo != null) {
                                    // The read card must have the same card number as cardInfo
                                    // before initData starts the write. A different card only
                                    // shows a toast and nothing is written.
                                    if (cardBaseInfo.getCardNo().equals(cardInfo.getCardNo())) {
                                        initData();
                                    } else {
                                        PayUtils.showToastText(WriteCardActivity.this, "卡号不一致");
                                    }
                                }
                            }

                            @Override
                            public void onError(int code, String error) {
                                super.onError(code, error);
                                LogUtil.logErrorLong(TAG, "读卡 code=" + code + " error=" + error);
                                // The "tap card" toast appears only for code 341. Every error
                                // resets the status text to the tap-card prompt.
                                if (320 != code && 341 == code) {
                                    AppUtil.showToast(WriteCardActivity.this, "请帖卡");
                                }
                                showNfcReady();


                            }
                        });
            }
        }
    }

    private void recharge(Intent intent, String phone) {
        // Set before the library call, so that a read finishing during the write finds recharging
        // true in prepareRecharge.
        recharging = true;
        LogUtil.logErrorLong(TAG, "rechargeOrder=" + orderInfo.toString());
        cardInfo.setCardNo(orderInfo.getCardno());
        cardInfo.setMoney(orderInfo.getTxnamt());
        cardInfo.setPhone(phone);
        cardInfo.setOrdId(orderInfo.getOrdid());
        // Progress and results come back through rechargeCallback, which turns them into handler
        // messages.
        galnelin.rechargeNfc(intent, WriteCardActivity.this, cardInfo, rechargeCallback);
    }

    /**
     * 跳转写卡失败页面
     */
    private void toWriteFailPage() {
        Bundle bundle = new Bundle();
        // The failure screen gets the order id, card number, write flag and order amount. The
        // handler's 11133/11134 path builds a similar bundle without payMoney.
        bundle.putString("ORDERID", orderInfo.getOrdid());
        bundle.putString(PayConstants.defaultSignature, PayConstants.operationNfc);
        bundle.putString("CARDNO", cardInfo.getCardNo());
        bundle.putBoolean("isWrite", true);
        bundle.putString("payMoney", orderInfo.getOrdamt());
        navigator.startActivity(WriteCardFailActivity.class, bundle);
        overridePendingTransition(2130772005, 2130772003);
        // Finishes this activity so that going back does not return to the write screen.
        finish();
    }

    private void onWriteSuccess() {
        try {
            double money = Double.parseDouble(cardInfo.getCardBalance());
            // txnamt is divided by 100 before it is added. For example, balance "12.50" and txnamt
            // "2000" give 12.50 + 20.00, stored as "32.50" by the "#0.00" format.
            double txnAmt = Double.parseDouble(orderInfo.getTxnamt()) / 100;
            DecimalFormat df = new DecimalFormat("#0.00");
            String balanceMoney = df.format(money + txnAmt);
            cardInfo.setCardBalance(balanceMoney + "");
            // Written back to the static JSON that toSuccessPage's task reloads, so the success
            // screen shows the new balance.
            CardConstants.cardBaseInfoKey = gson.toJson(cardInfo);
            recordSuccessCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        toSuccessPage();
    }

    private void initOrientation() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // On API 26 the orientation is left as it is. On any other version it is set to
        // unspecified.
        if (currentapiVersion == android.os.Build.VERSION_CODES.O) {
        } else {
            // Android 8.0 上不设置屏幕方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    private void recordSuccessCount() {
        try {
            // Counts successes only when the card's city is "2610". The count is stored as a
            // string, and an empty value counts as 0, so the first success stores "1" along with
            // today's date as yyyyMMdd.
            if ("2610".equals(cardInfo.getCity())) {
                String num = prefs.getString("SuccessNum", "");
                int number = 0;
                try {
                    if (!TextUtils.isEmpty(num)) {
                        number = Integer.parseInt(num);
                    }
                    prefs.putString("SuccessNum", (number + 1) + "");
                    String now = DateUtil.formatNow("yyyyMMdd");
                    prefs.putString("systemdate", now);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps recharge results to handler messages: 301 gives 114 (success); 303 gives 112 (retry
     * dialog); 341 gives 113 (status reset); 342 gives 115 (type 8 dialog with the message); any
     * other code gives 116 (toast, failure page and error log).
     */
    GalnelinCallBack<Integer> rechargeCallback = new GalnelinCallBack<Integer>(this) {
        @Override
        public void onComplete(Integer integer) {
            super.onComplete(integer);
            if (301 == integer) {
                handler.obtainMessage(114).sendToTarget();
            }
        }

        @Override
        public void onError(int code, String error) {
            super.onError(code, error);
            // Cleared for every error code, 301 included, so a later card read can start a new
            // recharge.
            recharging = false;
            if (303 == code) {
                handler.obtainMessage(112).sendToTarget();
            } else if (341 == code) {
                handler.obtainMessage(113).sendToTarget();
            } else if (301 == code) {//success
                handler.obtainMessage(114).sendToTarget();
            } else if (342 == code) {
                handler.obtainMessage(115, error).sendToTarget();
            } else {//fail  WriteCardFailActivity
                handler.obtainMessage(116, error).sendToTarget();
                // Also logs the code, message and city of the card, which 303, 341, 342 and 301 do
                // not.
                CrashLogUtil.logChargeNewError(code + "", error, cardInfo.getCity());
            }
        }

        @Override
        public void onProgress(int i) {
            super.onProgress(i);
            // Library progress steps are passed on as message 117, whose handler scales them to a
            // percentage.
            handler.obtainMessage(117, Integer.valueOf(i)).sendToTarget();
        }
    };


    /**
     * Uses the same mapping as rechargeCallback for 301, 303 and 341. Every other code, 342
     * included, goes to message 119, which opens the failure page with no toast or log.
     */
    GalnelinCallBack<Integer> cardManageCallback = new GalnelinCallBack<Integer>(this) {
        @Override
        public void onComplete(Integer specialCardInfo) {
            super.onComplete(specialCardInfo);
            if (301 == specialCardInfo) { // success
                handler.obtainMessage(114).sendToTarget();
            }
        }

        @Override
        public void onError(int code, String error) {
            super.onError(code, error);
            if (303 == code) {
                handler.obtainMessage(112).sendToTarget();
            } else if (341 == code) {
                handler.obtainMessage(113).sendToTarget();
            } else if (301 == code) {//success
                handler.obtainMessage(114).sendToTarget();
            } else {//fail  WriteCardFailActivity
                handler.obtainMessage(119, error).sendToTarget();
            }
        }

        // Progress is not forwarded here, so the bar stays put during a rebinding.
        @Override
        public void onProgress(int i) {
            super.onProgress(i);
        }
    };


    private void updateProgress(int loadingNum) {
        // Each step is 20 percent. For example, step 3 gives 60 and step 5 gives 100. Callers pass
        // at most 5, which keeps the bar within the default maximum of 100.
        progressBar.setProgress(loadingNum * 20);
        ((ViewQuery) viewQuery.id(R.id.write_card_progress_text)).text(loadingNum * 20 + "%");
    }


    /**
     * Created on the main thread without an explicit Looper, so library callbacks posted from
     * other threads are handled on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 112:
                    onWriteRetry();
                    break;
                case 113:
                    resetNfcStatus();
                    break;
                case 114:
                    onWriteSuccess();
                    break;
                case 115:
                    String showDialog = (String) msg.obj;
                    showDialog(showDialog, 8);
                    break;
                case 116:
                    String resultDesc = (String) msg.obj;
                    PayUtils.showToastText(WriteCardActivity.this, resultDesc);
                    toWriteFailPage();
                    break;
                case 117:
                    // Values above 5 leave the bar unchanged. canExit ends up true only from step
                    // 4 on: step 3 shows 60% and blocks leaving, while step 5 shows 100% and
                    // allows it.
                    int progress = (Integer) msg.obj;
                    canExit = true;
                    if (progress <= 5)
                        updateProgress(progress);
                    if (progress >= 4) {
                        canExit = true;
                    } else {
                        canExit = false;
                    }
                    break;
                case 111260:
                    updateProgress(5);
                    toSuccessPage();
                    break;
                case 111261:
                    // Follows the same rule as case 117, but uses the retry counter as the step,
                    // so each message moves the bar by 20 percent.
                    retryCount++;
                    canExit = true;
                    if (retryCount <= 5)
                        updateProgress(retryCount);
                    if (retryCount >= 4) {
                        canExit = true;
                    } else {
                        canExit = false;
                    }
                    break;
                case 119:
                    toWriteFailPage();
                    break;
                case 11126:
                    updateProgress(5);
                    toSuccessPage();
                    break;
                case 11125:
                    showDialog(getString(R.string.appMessageRechargeTip), 1);
                    canExit = true;
                    break;
                case 11133:
                case 11134:
                    Bundle bundle = new Bundle();
                    // This path takes the order id from TradeInfo.ORDERID instead of orderInfo and
                    // does not pass payMoney, unlike toWriteFailPage.
                    bundle.putString("ORDERID", TradeInfo.ORDERID);
                    bundle.putString(PayConstants.defaultSignature, PayConstants.operationNfc);
                    bundle.putString("CARDNO", cardInfo.getCardNo());
                    bundle.putBoolean("isWrite", true);
                    navigator.startActivity(WriteCardFailActivity.class, bundle);
                    overridePendingTransition(2130772005, 2130772003);
                    finish();
                    break;
                case 666666:
                    // Resets the status text only when no tag has been captured yet.
                    if (nfcTag == null) {
                        showNfcReady();
                    }
                    break;
                case 882356:
                    ((ViewQuery) viewQuery.id(R.id.write_card_state_text)).text(R.string.writerror);
                    updateProgress(0);
                    showDialog(getString(R.string.networkError), 4);
                    canExit = true;
                    break;
            }
        }
    };


    private void initData() {
        try {
            // Each call starts from a fresh OrdInfo. Without extras, orderInfo stays empty and no
            // write is prepared.
            orderInfo = new OrdInfo();
            Bundle m_bundle = this.getIntent().getExtras();
            if (m_bundle != null) {
                String v = m_bundle.getString("source");
                chargeType = m_bundle.getString("CHARGETYPE");
                // An OrdInfo passed as the "order" extra is used first. Otherwise the order id and
                // amounts come from the static TradeInfo fields.
                OrdInfo order = (OrdInfo) m_bundle.get("order");
                if (order != null) {
                    LogUtil.logErrorLong(TAG, "InitData ordInfo=" + order.toString());
                    orderInfo = order;
                } else {
                    orderInfo.setOrdid(TradeInfo.ORDERID);
                    orderInfo.setTxnamt(TradeInfo.TXMAMT);
                    orderInfo.setOrdamt(TradeInfo.ordamt);
                }
                prepareRecharge(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 写卡出错时重置进度并提示
     */
    private void onWriteRetry() {
        ((ViewQuery) viewQuery.id(R.id.write_card_state_text)).text(R.string.appTipReaderWritecard);
        // Resets the bar to 0% and shows a type 4 dialog, whose confirm button leaves through
        // onBackPressed.
        updateProgress(0);
        showDialog(getString(R.string.networkError), 4);
        canExit = true;
    }

    private void resetNfcStatus() {
        showNfcReady();
    }

    /**
     * 初始化 NFC
     */
    private void initNfc() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // With no NFC hardware, a toast and a type 8 dialog are shown. That dialog's confirm
        // button opens the failure page, and its close button goes back to the main screen.
        if (nfcAdapter == null) {
            PayUtils.showToastText(this, getString(R.string.appTipPhoneNotSupportNFC));
            showDialog(getString(R.string.appTipPhoneNotSupportNFC), 8);
        } else if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags
                        (Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
            }
            // Runs the tag path at once with the launch intent. This happens only when NFC is
            // switched on.
            onNewIntent(getIntent());
        } else if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
            // Type 5 dialog: its confirm button opens the system NFC settings. Reading resumes
            // only on a later tag intent.
            showDialog(getString(R.string.dialogPromptContent), 5);
            showNfcReady();
        }
    }


    private void showNfcConnected() {
        ((ViewQuery) viewQuery.id(R.id.write_card_state_text)).text(R.string.rechargeing);
    }

    private void showNfcReady() {
        ((ViewQuery) viewQuery.id(R.id.write_card_state_text)).text(R.string.appTipReaderWritecard);
    }

    private void toSuccessPage() {
        // The task cancels itself once it runs, and the Timer stays usable for later calls.
        // onDestroy cancels the Timer.
        updateProgress(5);
        ((ViewQuery) viewQuery.id(R.id.write_card_state_text)).text(R.string.appTipRechargeSucceed);
        // The success screen is reached, so leaving by key is allowed from here on.
        canExit = true;
        TimerTask task = new TimerTask() {
            public void run() {
                try {
                    // Runs on the Timer's thread. It reloads the balance that onWriteSuccess saved
                    // in the static JSON.
                    cardInfo = gson.fromJson(CardConstants.cardBaseInfoKey, GalnelinInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared here so that a later card read can start a new recharge.
                recharging = false;
                Bundle bundle = new Bundle();
                bundle.putString("rechargeMoney", orderInfo.getTxnamt());
                bundle.putString("cardBalance", cardInfo.getCardBalance());
                bundle.putString("payMoney", orderInfo.getOrdamt());
                navigator.startActivity(WriteCardSuccessTipActivity.class, bundle);
                overridePendingTransition(2130772005, 2130772003);
                cancel();
            }
        };
        // Waits 1000 ms, so the 100% bar and success text are visible before the tip screen opens.
        timer.schedule(task, 1000);
    }


    private void showDialog(String text, final int type) {

        try {
            // Any dialog already shown is closed first, so at most one result dialog is shown by
            // this activity at a time.
            if (dialog != null) {
                dialog.dismiss();
                dialog.cancel();
            }


            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_write_card_result);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCanceledOnTouchOutside(false);
            Button confirmBT = (Button) dialog.findViewById(R.id.write_card_dialog_confirm);
            Button cancelBT = (Button) dialog.findViewById(R.id.write_card_dialog_cancel);
            final TextView tv_content = (TextView) dialog.findViewById(R.id.write_card_dialog_title);
            final TextView dialog_content = (TextView) dialog.findViewById(R.id.write_card_dialog_content);       //提示内容
            ImageView img_chongzcg = (ImageView) dialog.findViewById(R.id.write_card_dialog_icon);
            ImageView img_close = (ImageView) dialog.findViewById(R.id.write_card_dialog_close);
            dialog_content.setText(text);


            // Types change the layout: 1 and 4 show the close icon; 2 and 7 show the success icon
            // and title; 3 relabels confirm to continue, hides cancel and allows outside
            // dismissal; 5 shows close and cancel; 6 shows only the success title and icons; 8
            // also sets the status text to the write error.
            if (type == 1) {
                img_close.setVisibility(View.VISIBLE);
            } else if (type == 2 || type == 7) {
                img_chongzcg.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(R.string.appTipRechargeSucceed);
            } else if (type == 3) {
                confirmBT.setText(R.string.continueRecharge);
                img_close.setVisibility(View.VISIBLE);
                cancelBT.setVisibility(View.GONE);
                dialog.setCanceledOnTouchOutside(true);
            } else if (type == 4) {
                img_close.setVisibility(View.VISIBLE);
                cancelBT.setVisibility(View.GONE);
            } else if (type == 5) {
                img_close.setVisibility(View.VISIBLE);
                cancelBT.setVisibility(View.VISIBLE);
            } else if (type == 6) {
                dialog_content.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(R.string.appTipRechargeSucceed);
                img_close.setVisibility(View.VISIBLE);
                img_chongzcg.setVisibility(View.VISIBLE);
                confirmBT.setVisibility(View.GONE);
                cancelBT.setVisibility(View.GONE);
            } else if (type == 8) {
                ((ViewQuery) viewQuery.id(R.id.write_card_state_text)).text(R.string.writerror);
                img_close.setVisibility(View.VISIBLE);
                cancelBT.setVisibility(View.GONE);
            }

            // Confirm actions: type 1 opens AboutUsActivity; type 2 opens InitLoginActivity; type
            // 4 leaves through onBackPressed; type 5 opens NFC settings; type 8 opens the failure
            // page. Every type dismisses the dialog afterwards.
            confirmBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        navigator.startActivity(AboutUsActivity.class);
                        navigator.finishActivity(WriteCardActivity.this);
                        overridePendingTransition(2130772005, 2130772003);
                    } else if (type == 2) {
                        tv_content.setVisibility(View.VISIBLE);
                        navigator.startActivity(InitLoginActivity.class);
                        navigator.finishActivity(WriteCardActivity.this);
                        overridePendingTransition(2130772005, 2130772003);
                    } else if (type == 4) {
                        onBackPressed();
                    } else if (type == 5) {
                        Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                        startActivity(intent);
                    } else if (type == 8) {
                        toWriteFailPage();
                    }
                    dialog.dismiss();
                }
            });


            // Cancel opens the success flow for types 2 and 7, and returns to MainActivity for
            // type 8.
            cancelBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 2) {
                        toSuccessPage();
                    } else if (type == 7) {
                        toSuccessPage();
                    } else if (type == 8) {
                        navigator.finishToActivity(MainActivity.class);
                    }
                    dialog.dismiss();
                }
            });
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 8 returns to MainActivity. The type 6 close icon does nothing, so that
                    // dialog stays until something else dismisses it.
                    if (type == 8) {
                        navigator.finishToActivity(MainActivity.class);
                        dialog.dismiss();
                    } else if (type == 6) {
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLeftClick(HeadLineView headLineView, View v) {

    }

    @Override
    public void onRightClick(HeadLineView headLineView, View v) {

    }

    // 重写物理后退键
    @Override
    public void onBackPressed() {
        // Every exit goes to MainActivity and removes this activity through the navigator's stack.
        navigator.startActivity(MainActivity.class);
        navigator.finishActivity(WriteCardActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // This runs for every key, not just back. Without canExit it shows the type 3 prompt. The
        // back key is consumed, so super does not call onBackPressed again on its key-up.
        if (canExit) {
            onBackPressed();
        } else {
            showDialog(getString(R.string.appTipReaderWritecard), 3);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Keys other than back still reach the default handling after the exit or prompt above.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//umeng 埋点
        // Foreground dispatch must be turned off before the activity pauses. registerNfcDispatch
        // turns it back on in onResume.
        galnelin.disableNFCDialog(this);
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//umeng 埋点
        // Reenables foreground dispatch each time the activity returns, because onPause turned it
        // off.
        registerNfcDispatch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        // Cancels any pending jump to the success screen, so the task never runs after the
        // activity is gone.
        timer.cancel();
    }

    @Override
    protected void onStop() {
        ((ViewQuery) viewQuery.id(R.id.write_card_state_text)).text(R.string.appTipReaderWritecard);
        super.onStop();
    }

    private ConnectivityManager connectivityManager;
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // A live Wi-Fi, Ethernet or mobile network hides the banner. Any other available
                // network type leaves the banner as it was.
                if (networkInfo != null && networkInfo.isAvailable()) {
                    String name = networkInfo.getTypeName();
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET
                            || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                        ((ViewQuery) viewQuery.id(R.id.write_card_network_layout)).visibility(View.GONE);
                } else {
                    ((ViewQuery) viewQuery.id(R.id.write_card_network_layout)).visibility(View.VISIBLE);
                    // Without a network the user may leave freely, and tapping the banner opens
                    // the system settings.
                    canExit = true;
                    ((ViewQuery) viewQuery.id(R.id.write_card_network_layout)).clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    });
                }
            }
        }
    };

    // MIUI 上延迟一秒再开启 NFC 前台分发
    public void registerNfcDispatch() {
        // When StatusBarUtil.isMiuiRom() reports true, dispatch is enabled through DelayedTask
        // after 1000 ms. Otherwise it is enabled at once.
        if (StatusBarUtil.isMiuiRom()) {
            DelayedTask delayedTask = new DelayedTask();
            delayedTask.scheduleTask(1000, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    enableNfcForeground();
                    return false;
                }
            });
        } else {
            enableNfcForeground();
        }
    }

}
