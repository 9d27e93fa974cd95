/*
 * Retries the consumption-data send on a growing schedule after SendConsumeDataService hands off.
 * Each onStartCommand schedules one delayed message 0 through sendHandler. Message 0 queries the
 * card on BackgroundExecutor and posts message 1, which calls the SDK send. A "000000" completion
 * posts message 2, which broadcasts success and stops the service. The counter i lasts as long as
 * the instance, so repeated starts walk further down the schedule.
 */
package com.brabetix.baseview.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.util.BackgroundExecutor;
import com.brabetix.baseview.util.PrefKeys;
import com.galnelin.hce.sdk.galnelin.CardInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;

public class TimedSendDataService extends Service {
    private SPrefUtil prefs;
    private HceSdkApi hceApi;

    /**
     * Attempt counter read by sendHandler, starting at 1. Traced: starts 1 and 2 wait 30 s, starts
     * 3 to 5 wait 10 min, 6 and 7 wait 20 min, 8 and 9 wait 60 min, and the tenth start stops the
     * service without sending.
     */
    private int i = 1;
    /**
     * Bound to the looper of the thread that creates the service. The worker thread used by
     * queryCardAndPost returns here through message 1.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    queryCardAndPost(1);
                    break;
                case 1:
                    CardInfo cardInfo = (CardInfo) msg.obj;
                    sendConsumeData(cardInfo);
                    break;
                case 2:
                    onSendSuccess();
            }
        }
    };

        private void sendConsumeData(CardInfo cardInfo){
            hceApi.sendConsumeData(this, "0", new HceSdkCallback<String>(this){
                @Override
                public void onComplete(String s) {
                    super.onComplete(s);
                    // The flag is stored on every completion, whatever the result.
                    prefs.setValue("consumeEnd","true");
                    // Only this exact result counts as success. Any other completion leaves the
                    // service running until the next start or a stop.
                    if ("000000".equals(s)){
                        handler.sendEmptyMessage(2);
                    }
                }

                @Override
                public void onCode(String code, String des) {
                    super.onCode(code, des);
                    prefs.setValue("consumeEnd","true");
                    // Codes 001 and 999999 keep the service alive so that a further start can
                    // schedule the next attempt. Any other code ends it.
                    if (!"001".equals(code)
                            && !"999999".equals(code)){
                        stopSelf();
                    }
                }
            });
        }



    @Override
    public void onCreate() {
        super.onCreate();
        prefs = SPrefUtil.getInstance(this);
        hceApi = HceSdkFactory.getInstance(getApplication());
    }

    @Override
    public void onDestroy() {
        // Drops pending delayed attempts so that none reach a destroyed service.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendHandler();
        return super.onStartCommand(intent, flags, startId);
    }

    // Retries with growing delays, then gives up after the tenth attempt
    private void sendHandler(){
        if (i < 3){
            handler.sendEmptyMessageDelayed(0, 30*1000);
            i++;
        }else if (i>=3&&i<6){
            handler.sendEmptyMessageDelayed(0, 10*60*1000);
            i++;
        }else if(i>=6&&i<8){
            handler.sendEmptyMessageDelayed(0, 20*60*1000);
            i++;
        }else if(i>=8&&i<10){
            handler.sendEmptyMessageDelayed(0, 60*60*1000);
            i++;
        }else{
            shutdown();
        }
    }

    /**
     * The success broadcast is sent before the service stops itself.
     */
    private void onSendSuccess(){
        onSendDone();
        broadcastSuccess();
        finishService();
    }

    private void onSendDone(){
    }

    private void broadcastSuccess(){
        Intent intent = new Intent();
        intent.setAction(prefs.getValue(PrefKeys.channelKey,""));
        intent.putExtra("type","consumeAndUpdateSuccess");
        intent.putExtra("des","成功");
        sendBroadcast(intent);
    }

    private void finishService(){
        shutdown();
    }

    private void shutdown(){
        stopSelf();
    }

    private void queryCardAndPost(final int what){
        // vQuery runs off the handler's thread. Its result, possibly null, comes back as a Message
        // carrying the given what.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CardInfo cardInfo = hceApi.vQuery(prefs.getValue(PrefKeys.useridKey,""));
                Message message = new Message();
                message.what = what;
                message.obj = cardInfo;
                handler.sendMessage(message);
            }
        });
    }
}
