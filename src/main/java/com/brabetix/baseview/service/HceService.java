/*
 * Host card emulation service that answers each command APDU through the HCE SDK and turns the
 * SDK's callbacks into vibration, toasts, an activity launch and broadcasts on the action name
 * cached under the channel key. processCommandApdu hands the bytes to the SDK, and onCmd watches
 * for one AID to start the socket service. onSuccess and onError post result codes, which
 * launchHceActivity sends to broadcastHandler either directly or after a 250 ms timer.
 * consumeMoney and consumeErrorState are shared by the SDK callbacks, the timer thread and the
 * handlers, and are read when a broadcast is built. onCreate must run first, since it loads prefs,
 * copies the cached server URLs and creates the SDK instance.
 */
package com.brabetix.baseview.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;

import com.tool.retain.ConfigUtil;
import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.R;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.util.LogUtil;
import cn.dorvoza.util.AppUtil;
import com.brabetix.baseview.util.PrefKeys;
import com.vfchce.tool.util.model.VCardInfo;
import com.galnelin.hce.sdk.galnelin.ConfigLogUtil;
import com.galnelin.hce.sdk.galnelin.HceCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;
import com.galnelin.sdk.cardCos.model.SocketMACInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * HceService 模拟移动终端消费
 */
public class HceService extends HostApduService {
    /**
     * Goes into the "state" extra of the consume-error broadcast; "2" also makes that broadcast
     * call sendConsumeData(2), "1" does not.
     */
    private String consumeErrorState = "";

    private HceSdkApi sdkApi;

    private SPrefUtil prefs; // 缓存
    private Vibrator vibrator; // 震动
    /**
     * One timer serves the whole service lifetime; onDestroy cancels it.
     */
    private Timer timer = new Timer();
    /**
     * The pending delayed broadcast, kept so a newer launch can cancel it and only the latest code
     * goes out.
     */
    private ConsumeTimeoutTask timeoutTask;
    /**
     * Amount from the last onSuccess, sent as text in the success broadcast and to
     * SendConsumeDataService.
     */
    private int consumeMoney;
    private String consumeState;
    /**
     * Code that the delayed task forwards to broadcastHandler; launchHceActivity overwrites it on
     * each call.
     */
    private int pendingWhat;

    /**
     * ConsumeTimeout
     */
    class ConsumeTimeoutTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer thread, so it only queues the code; the handler builds and sends
            // the broadcast on its own thread.
            broadcastHandler.sendEmptyMessage(pendingWhat);
        }
    }

    /**
     * 震动
     */
    private void vibrate2() {
        vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);

        // Pattern in milliseconds: wait 100, vibrate 300, pause 300, vibrate 300; -1 plays it once
        // without repeating.
        long[] mVibratorWave = new long[]{100, 300, 300, 300};
        vibrator.vibrate(mVibratorWave, -1);
    }

    /**
     * 收到指定AID时开启Socket服务
     *
     * @param aidString 卡片收到的数据
     */
    private void onAidSelected(String aidString) {
        if (!TextUtils.isEmpty(aidString)) {
            // This is a substring match, so the AID may sit anywhere in the received command text;
            // a null or empty string is ignored.
            if (aidString.indexOf("A000000632010105") != -1) {
                startSocketService("1");
            }
        }
    }

    /**
     * HceMainActivity是否为栈顶
     */
    private boolean isHceMainActivityTop(Context mContext) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is checked; a null or empty list gives an empty class name and
        // so false.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        String topClassName = (taskList != null && !taskList.isEmpty()) ? taskList.get(0).topActivity.getClassName() : "";
        String currentActivity = "com.brabetix.baseview.activity.HceMainActivity";
        if (currentActivity.equals(topClassName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 开启Socket服务
     */
    private void startSocketService(String str) {
        Intent intent = new Intent(HceService.this, TimedSocketService.class);
        // The "type" extra tells TimedSocketService what started it: "1" from the AID match, "2"
        // from onCreate.
        intent.putExtra("type", str);
        startService(intent);
    }

    /**
     * 加载服务地址
     */
    private void loadUrlConfig() {
        // Copies the cached server URLs into the static ConfigUtil fields; a missing key leaves an
        // empty string.
        ConfigUtil.HCE_URL = prefs.getValue(PrefKeys.hceUrlKey, "");
        ConfigUtil.nfclog_URL = prefs.getValue(PrefKeys.nfcUrlKey, "");
        ConfigUtil.PHP_URL = prefs.getValue(PrefKeys.accountUrlKey, "");
    }

    /**
     * 发送消费信息广播
     */
    private Handler broadcastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 消费成功
                    Intent intent = new Intent();
                    intent.setAction(prefs.getValue(PrefKeys.channelKey, ""));
                    intent.putExtra("type", "consumeSuccess");
                    intent.putExtra("consumeMoney", consumeMoney + "");
                    sendBroadcast(intent);
                    break;
                case 2: // 白名单用户
                    Intent whiteUserFlagIntent = new Intent();
                    whiteUserFlagIntent.setAction(prefs.getValue(PrefKeys.channelKey, ""));
                    whiteUserFlagIntent.putExtra("type", "whiteUserFlag");
                    sendBroadcast(whiteUserFlagIntent);
                    break;
                case 3: // 消费失败
                    Intent errorIntent = new Intent();
                    errorIntent.setAction(prefs.getValue(PrefKeys.channelKey, ""));
                    errorIntent.putExtra("type", "consumeError");
                    errorIntent.putExtra("state", consumeErrorState);
                    // Only state "2" also reaches SendConsumeDataService, and even then only when
                    // the consumeEnd flag reads "true".
                    if ("2".equals(consumeErrorState)) {
                        sendConsumeData(2);
                    }
                    sendBroadcast(errorIntent);
                    break;
                case 4: // 数据更新
                    Intent upateIntent = new Intent();
                    upateIntent.setAction(prefs.getValue(PrefKeys.channelKey, ""));
                    upateIntent.putExtra("type", "consumeAndUpdateSuccess");
                    sendBroadcast(upateIntent);
                    break;
                case 5: // 没有登录
                    Intent loginIntent = new Intent();
                    loginIntent.setAction(prefs.getValue(PrefKeys.channelKey, ""));
                    loginIntent.putExtra("type", "notLogin");
                    sendBroadcast(loginIntent);
                    break;
            }
        }
    };
    /**
     * Receives code 1 from onSuccess: it vibrates, then launches the activity so the success
     * broadcast carries consumeMoney.
     */
    private Handler successHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    vibrate2();
                    launchHceActivity(1);
                    break;
            }
        }
    };

    /**
     * Work is posted to the main looper. If HceMainActivity is not on top, it is started and the
     * pending code is broadcast 250 ms later. If it is already on top, the broadcast goes out at
     * once. Either way consumeErrorState becomes "2" for code 3 and "1" for any other code.
     */
    private void launchHceActivity(final int what) {
        // Set before posting, so the timer task sends whichever code the latest call stored.
        pendingWhat = what;
        final String packageName = getPackageName();
        // The top-activity check, the activity start and the timer setup run on the main thread,
        // whatever thread calls this method.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isHceMainActivityTop(HceService.this)) {
                        Intent mainIntent = new Intent();
                        mainIntent.setComponent(new ComponentName(packageName, "com.brabetix.baseview.activity.HceMainActivity"));
                        mainIntent.putExtra("atvityType", "1");
                        // NEW_TASK is needed to start an activity from a service; SINGLE_TOP with
                        // CLEAR_TOP reuses an existing instance instead of stacking a new one.
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent);
                        if (null != timer) {
                            if (null != timeoutTask) {
                                // Cancelling the earlier task means two quick calls give one
                                // broadcast, for the later code.
                                timeoutTask.cancel();
                            }
                            consumeErrorState = (3 == what) ? "2" : "1";
                            timeoutTask = new ConsumeTimeoutTask();
                            // If the timer was cancelled in onDestroy, schedule throws
                            // IllegalStateException, and the catch below swallows it.
                            timer.schedule(timeoutTask, 250);
                        }
                    } else if (3 != what) {
                        consumeErrorState = "1";
                        broadcastHandler.obtainMessage(what).sendToTarget();
                    } else {
                        consumeErrorState = "2";
                        broadcastHandler.obtainMessage(what).sendToTarget();
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
    }

    private void sendConsumeData(int info) {
        Intent serviceIntent = new Intent(HceService.this, SendConsumeDataService.class);
        // Code 1 comes from the refresh error codes. With no network it only shows a toast;
        // otherwise it starts SendConsumeDataService with Send=true.
        if (1 == info) {
            if (!AppUtil.isNetworkConnected(this)) {
                CommonUtil.showToastIfNotShowing(this, this.getResources().getString(R.string.text_toolunit_no_network));
            } else {
                CommonUtil.showToastIfNotShowing(this, this.getResources().getString(R.string.text_refresh_card_data));
                serviceIntent.putExtra("Send", true);
                startService(serviceIntent);
            }
        } else if ("true".equals(prefs.getValue("consumeEnd", ""))) {
            CommonUtil.showToastIfNotShowing(this, this.getResources().getString(R.string.text_refresh_card_data));
            serviceIntent.putExtra("consumeMoney", consumeMoney + "");
            startService(serviceIntent);
        }
    }

    @Override
    public void onCreate() {
        // Runs before prefs is assigned; loadUrlConfig must come after the prefs assignment, or it
        // would dereference null.
        startSocketService("2");
        ConfigLogUtil.d("HceService", "onCreate");
        this.prefs = SPrefUtil.getInstance(this);
        loadUrlConfig();
        sdkApi = HceSdkFactory.getInstance(this);
        super.onCreate();
    }

    @Override
    public void onDeactivated(int reason) {
        ConfigLogUtil.d("HceService", "onDeactivated");
        // Recreates the SDK instance if it is missing before forwarding the reason.
        if (sdkApi == null) sdkApi = HceSdkFactory.getInstance(this);
        sdkApi.onDeactivated(this, reason);
    }

    @Override
    public void onDestroy() {
        // Stops any pending delayed broadcast; the timer cannot be reused afterwards.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ConfigLogUtil.d("HceService", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * hce processCommand
     */
    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        // The returned bytes are the SDK's response to the reader; results reach this service only
        // through the callbacks below.
        return sdkApi.processCommand(this, commandApdu, new HceCallback() {

            @Override
            public void onCmd(String cardReceive, String cardSend) {
                ConfigLogUtil.i("HceService", "card receive = " + cardReceive + " ,card send= " + cardSend);
                // Each received command is checked for the AID that starts the socket service.
                onAidSelected(cardReceive);
            }

            @Override
            public void onMacSocket(SocketMACInfo socketMACInfo) {

            }

            @Override
            public void onError(String errorCode, String errorDsp) {
                // Each code gets its own toast or broadcast. Then, for every code except 224 and
                // 239, launchHceActivity(3) also sends a consume-error broadcast with state "2".
                // For example, code 101 shows the login toast and queues the not-logged-in
                // broadcast, and the error broadcast follows.
                consumeState = "1";
                // 根目录检测
                if ("102".equals(errorCode)) {
                    CommonUtil.showShortToast(HceService.this, R.string.text_reminder_root);
                    // 重新登录
                } else if ("101".equals(errorCode)) {
                    CommonUtil.showShortToast(HceService.this, R.string.text_login_remind);
                    broadcastHandler.obtainMessage(5).sendToTarget();
                    // 激活
                } else if ("106".equals(errorCode)) {
                    broadcastHandler.obtainMessage(2).sendToTarget();
                    // 刷新
                } else if ("103".equals(errorCode)) {
                    CommonUtil.showShortToast(HceService.this, R.string.tip_Time);
                    broadcastHandler.obtainMessage(4).sendToTarget();
                    // 余额不足
                } else if ("195".equals(errorCode)) {
                    CommonUtil.showShortToast(HceService.this, R.string.not_sufficient_funds);
                    // 超出限额
                } else if ("199".equals(errorCode)) {
                    CommonUtil.showShortToast(HceService.this, R.string.card_fare_limit);
                } else if ("224".equals(errorCode) || "239".equals(errorCode)) {
                    CommonUtil.showShortToast(HceService.this, R.string.tip_install_card);
                } else if ("104".equals(errorCode) || "203".equals(errorCode)
                        || "207".equals(errorCode) || "208".equals(errorCode)
                        || "209".equals(errorCode) || "210".equals(errorCode)) {
                    // These codes ask for a card data refresh through sendConsumeData(1).
                    sendConsumeData(1);
                } else if ("250".equals(errorCode)) {
                    CommonUtil.showShortToast(HceService.this, R.string.text_toolunit_no_network);
                } else if ("212".equals(errorCode)) {
                    CommonUtil.showToastIfNotShowing(HceService.this, HceService.this.getResources().getString(R.string.tip_secret_error));
                } else if ("214".equals(errorCode)) {
                    CommonUtil.showToastIfNotShowing(HceService.this, HceService.this.getResources().getString(R.string.MAC2Error));
                } else {
                    CommonUtil.showShortToast(HceService.this, R.string.consumer_error);
                    consumeErrorState = "2";
                    // Unmatched codes queue code 3 here and again through launchHceActivity below,
                    // so the error broadcast can go out twice.
                    broadcastHandler.obtainMessage(3).sendToTarget();
                }
                if (!"224".equals(errorCode) && !"239".equals(errorCode)) {
                    launchHceActivity(3);
                }
            }

            @Override
            public void onSuccess(int cardType, int money, int extraCode, int status, int lastStateT) {
                LogUtil.error("HceService", "trafficType=" + status + " state=" + lastStateT);
                consumeMoney = money;
                // Marks the consume as not yet ended; sendConsumeData(2) checks this flag.
                prefs.setValue("consumeEnd", "false");
                consumeState = "2";
                // Queued rather than run here, so the vibration and the launch happen on
                // successHandler's thread.
                successHandler.obtainMessage(1).sendToTarget();
            }

            @Override
            public void onUpdate(String code, String msg) {
                ConfigLogUtil.i("HceService", "onUpdate()  code = " + code
                        + " , error= " + msg);
                // Update notices skip the activity launch and broadcast code 4 directly.
                broadcastHandler.sendEmptyMessage(4);
            }

            @Override
            public void onProcessStart() {
            }

            @Override
            public void onVCardInfo(VCardInfo vCardInfo) {

            }
        });
    }
}
