/*
 * Keeps a websocket link for the user's card through the HCE SDK and sends a heartbeat every 8
 * seconds. onStartCommand loads the user ID from preferences and the city and card number from
 * card queries. When the city does not match the single accepted value, it closes the socket and
 * stops. Otherwise it connects and schedules heartbeats. The heartbeat is a self-rescheduling
 * message 1 on the handler, and scheduleHeartbeat removes any pending one first, so at most one is
 * queued. The socket URL is built from a host stored in preferences, with a fixed default when
 * that host is unusable.
 */
package com.brabetix.baseview.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.util.PrefKeys;
import com.galnelin.hce.sdk.galnelin.CardInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;

public class TimedSocketService extends Service {
    private String TAG = getClass().getSimpleName();
    private SPrefUtil prefs;
    private HceSdkApi hceApi;

    private String city;
    private String cardNo;
    private String userId;
    /**
     * Cached after the first non-empty read from preferences. Once it is set, later changes to
     * that preference are not picked up.
     */
    private String serverHost = null;
    private CardInfo cardInfo;
    private String regionCode;


    @Override
    public void onCreate() {
        super.onCreate();
        prefs = SPrefUtil.getInstance(this);
        hceApi = HceSdkFactory.getInstance(getApplication());
        userId = prefs.getValue(PrefKeys.useridKey, "");
    }

    /**
     * Removing before sending keeps a single pending heartbeat, due 8000 ms from now.
     */
    private void scheduleHeartbeat(){
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 8000);
    }

    private String buildSocketUrl(){
        String socketURL = "ws://socket.example:8083/websocket";
        if (prefs != null) {
            if (TextUtils.isEmpty(serverHost)) {
                serverHost = prefs.getValue(PrefKeys.hceUrlKey, "");
            }
            if (!TextUtils.isEmpty(serverHost)) {
                String host2 = CommonUtil.getHost2(serverHost);
                if (!TextUtils.isEmpty(host2)) {
                    socketURL = "wss://" + host2 + "/websocket/yct/";
                }
            }
        }
        return socketURL;
    }

    /**
     * Only the first four characters of the stored location code are compared. One prefix closes
     * the socket and stops the service, and any other prefix connects. A code that is empty or
     * shorter than four characters also connects.
     */
    private void startConnection(){
        regionCode = prefs.getValue(PrefKeys.locationCitycodeKey, "");
        if (!TextUtils.isEmpty(regionCode) && regionCode.length() >= 4) {
            String province = regionCode.substring(0,4);
            if ("4401".equals(province)) {
                closeSocket();
            } else {
                connectSocket();
                scheduleHeartbeat();
            }
            return;
        }
        connectSocket();
        scheduleHeartbeat();
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                sendHeartbeat();
            }
        }
    };

    /**
     * The user ID and card number are filled in lazily, so heartbeats start once the values become
     * available. Without a card number only the reschedule happens, and the loop keeps polling
     * every 8 s.
     */
    private void sendHeartbeat(){
        if (TextUtils.isEmpty(userId)) {
            userId = prefs.getValue(PrefKeys.useridKey, "");
        }
        if (TextUtils.isEmpty(cardNo)) {
            CardInfo cardInfo = hceApi.vQuery(userId);
            cardNo = cardInfo.getCardId();
        }
        if (TextUtils.isEmpty(userId)) {
            userId = prefs.getValue(PrefKeys.useridKey, "");
        }
        if (!TextUtils.isEmpty(cardNo)) {
            String socketURL = buildSocketUrl();
            String url = socketURL + "?cardno=" + cardNo + "&userid=" + userId;
            hceApi.webSocketHeartbeat(cardNo, url);
        }
        scheduleHeartbeat();
    }

    private void closeSocket(){
        // The heartbeat is cancelled before the socket closes, so none runs after teardown.
        handler.removeMessages(1);
        hceApi.webSocketClosing(this);
        stopSelf();
    }

    private void connectSocket(){
        // Does nothing while the card number is empty.
        if (!TextUtils.isEmpty(cardNo)) {
            String socketURL = buildSocketUrl();
            String url = socketURL + "?cardno=" + cardNo + "&userid=" + userId;
            hceApi.webSocketConnect(this, url);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (TextUtils.isEmpty(userId)) {
            userId = prefs.getValue(PrefKeys.useridKey, "");
        }
        // Loads city and card number from a single card query. The two checks after it query again
        // only when a value came back empty.
        if (cardInfo == null) {
            CardInfo info = hceApi.vQuery(userId);
            city = info.getCity();
            cardNo = info.getCardId();
        }
        if (TextUtils.isEmpty(city)) {
            city = hceApi.vQuery(userId).getCity();
        }
        if (TextUtils.isEmpty(cardNo)) {
            cardNo = hceApi.vQuery(userId).getCardId();
        }
        // Only this city value keeps the socket. Any other city closes the socket and stops the
        // service.
        if ("02205810".equals(city)) {
            boolean validUrl = true;
            if (intent != null) {
                String type = intent.getStringExtra("type");
                // A type of "1" connects right away and skips the location check in
                // startConnection.
                if (!TextUtils.isEmpty(type) && "1".equals(type)) {
                    connectSocket();
                    scheduleHeartbeat();
                    validUrl = false;
                }
            }
            if (validUrl) {
                startConnection();
            }
        } else {
            closeSocket();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
