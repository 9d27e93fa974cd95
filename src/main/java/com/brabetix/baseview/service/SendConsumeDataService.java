/*
 * Submits consumption data through the HCE SDK once per start and reports the outcome to the app
 * by broadcast. onStartCommand clears the consumeEnd guard when the intent carries Send=true, then
 * sendIfIdle starts sendConsumeData unless a send is already marked as pending. The SDK callback
 * takes one of three paths: an error broadcast, a card query whose result goes through the handler
 * as message 3 and ends in an exsitDialog broadcast, or a hand-off to TimedSendDataService for
 * delayed retries. Each broadcast and the hand-off end by stopping this service.
 */
package com.brabetix.baseview.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.util.PrefKeys;
import com.galnelin.hce.sdk.galnelin.CardInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;

public class SendConsumeDataService extends Service {
    private Context context;
    private SPrefUtil prefs;
    private HceSdkApi hceApi;

    /**
     * Set to true while an SDK send is pending so that sendIfIdle skips further starts. It is
     * reset by the callback, stopService, onDestroy and any start that carries Send=true.
     */
    private boolean consumeEnd = false;
    /**
     * Last value of the Send extra; it is read only inside onStartCommand.
     */
    private boolean sending = false;


    public SendConsumeDataService() {
        HceSdkCallback hceSdkCallback = new HceSdkCallback<String>(context){
            @Override
            public void onComplete(String result) {
                super.onComplete(result);
            }
        };
    }

    /**
     * Starting the retry service again while it already runs moves it one step further along its
     * delay schedule. This service then stops itself.
     */
    private void startTimedSendService(){
        Intent intent = new Intent(this, TimedSendDataService.class);
        context.startService(intent);
        consumeEnd = false;
        stopService();
    }

    private void reportConsumeError(){
        broadcastResult("consumeError","卡数据安装失败");
    }

    /**
     * Built with the no-argument constructor during construction, so it binds to the looper of the
     * thread that creates the service. Only message 3 is acted on.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3){
                CardInfo cardInfo = (CardInfo) msg.obj;
                handleCardInfo(cardInfo);
            }

            super.handleMessage(msg);
        }
    };

    private void handleCardInfo(CardInfo cardInfo){
        if (cardInfo!=null){
            String cardId = cardInfo.getToken();
        }
        broadcastResult("exsitDialog", "");
    }

    private void stopService(){
        consumeEnd = false;
        String tag = prefs.getValue("consumeEnd", "true");
        stopSelf();
    }

    private void onConsumeSuccess(){
        prefs.setValue("consumeEnd", "true");
        broadcastResult("consumeAndUpdateSuccess", "");
    }

    private void sendIfIdle(){
        if (consumeEnd){
            return;
        }
        sendConsumeData();
    }

    /**
     * The card query runs on whichever thread delivers the SDK callback. The result is handed to
     * the handler so that handleCardInfo runs on the handler's thread.
     */
    private void queryCardAndSend(final int what){
        CardInfo cardInfo = hceApi.vQuery(prefs.getValue(PrefKeys.useridKey,""));
        Message message = new Message();
        message.what = what;
        message.obj = cardInfo;
        handler.sendMessage(message);
    }

    /**
     * The action is the channel string stored in preferences, so receivers registered for that
     * channel get the type and des extras. Every call broadcasts and then stops the service, so it
     * must be the last step of a path.
     */
    public void broadcastResult(String type, String des) {
        Intent intent = new Intent();
        intent.setAction(prefs.getValue(PrefKeys.channelKey,""));
        intent.putExtra("type", type);
        intent.putExtra("des",des);
        boolean send = false;
        if ("consumeAndUpdateSuccess".equals(type)){
            send = true;
        }else if ("upDataStart".equals(type)){
            send = true;
        }else if ("exsitDialog".equals(type)){
            send = true;
        }else if ("updataBalance".equals(type)){
            send = true;
        } else if ("consumeError".equals(type)) {
            send = true;
        }
        context.sendBroadcast(intent);
        stopService();
    }

    @Override
    public void onCreate() {
        context = this;
        prefs = SPrefUtil.getInstance(this);
        hceApi = HceSdkFactory.getInstance(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        consumeEnd = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A start without Send=true while a send is pending does nothing new. With Send=true the guard
     * is cleared, so a second send starts even if one is still in flight.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null){
            sending = intent.getBooleanExtra("Send",false);
            if (sending){
                consumeEnd = false;
            }
        }
        sendIfIdle();
        return super.onStartCommand(intent, flags, startId);
    }

        public void sendConsumeData(){
            // The guard is set before the SDK call so that starts arriving before the callback are
            // skipped.
            consumeEnd = true;
            hceApi.sendConsumeData(this, "0", new HceSdkCallback<String>(this){
                @Override
                public void onComplete(String s) {
                    super.onComplete(s);
                    consumeEnd = false;
                    onConsumeSuccess();
                }

                @Override
                public void onCode(String code, String des) {
                    super.onCode(code, des);
                    // The flag is written before branching, so every code, including unlisted
                    // ones, leaves it set.
                    prefs.setValue("consumeEnd", "true");
                    if ("003".equals(code)){
                        reportConsumeError();
                    }else if ("004".equals(code)){
                        reportConsumeError();
                    }else if ("500".equals(code)){
                        // Code 500 does not report an error. It queries the card, and the handler
                        // then broadcasts exsitDialog.
                        queryCardAndSend(3);
                    }else if ("001".equals(code) || "999999".equals(code)){
                        // These two codes defer to timed retries instead of reporting anything.
                        startTimedSendService();
                    }else if ("002".equals(code)){
                        reportConsumeError();
                    }else if ("006028".equals(code)){
                    }
                    // For a code with no branch, such as 006028, nothing is broadcast and the
                    // service keeps running.
                    consumeEnd = false;
                }
            });
        }
}
