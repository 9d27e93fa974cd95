/*
 * Keeps one shared OkHttp WebSocket connection to a cloud service and passes its traffic to an
 * Android Handler. connect opens the socket and stores the Handler. After that, server text
 * reaches the Handler as what=1, an exact "PONG" reply as what=3, and a connect error or socket
 * failure as what=2. sendMacInfo copies the transaction fields, serializes them to JSON, encrypts
 * the JSON with 3DES under a key derived from the device id, and sends it as hex text. keepAlive
 * sends a heartbeat while a socket exists and reconnects when the field is null; close ends the
 * connection and clears the field.
 */
package app.cardsync;

import app.hce.util.HexUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;
import com.galnelin.sdk.cardCos.model.SocketMACInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class CloudSocketClient {
    /**
     * Set as soon as connect creates the socket, set again in onOpen, and cleared by close and
     * onFailure. A null value is the only thing that lets connect and keepAlive open a new
     * connection.
     */
    private WebSocket webSocket;
    private Context context;
    /**
     * This is the target of every listener message. It is written only by a connect call that
     * actually creates a socket, and it is read on OkHttp's callback threads.
     */
    private Handler handler;
    @SuppressLint("StaticFieldLeak")
    private static CloudSocketClient instance;

    public CloudSocketClient(Context context){
        this.context = context;
    }

    /**
     * Lazy double-checked creation. The context from the first call is kept for the life of the
     * process, and later arguments are ignored.
     */
    public static CloudSocketClient getInstance(Context appContext){
        if (instance == null){
            synchronized (HceSdkApiImpl.class){
                if (instance == null){
                    instance = new CloudSocketClient(appContext);
                }
            }
        }
        return instance;
    }
    /**
     * Returns 1 without sending when no socket exists. Otherwise it returns 0 after calling send,
     * whatever send itself reports.
     */
    public int sendMacInfo(SocketMACInfo sourceInfo){
        SocketMACInfo macInfo = new SocketMACInfo();
        macInfo.setCardNo(sourceInfo.getCardNo());
        macInfo.setCity(sourceInfo.getCity());
        macInfo.setPosid(sourceInfo.getPosid());
        macInfo.setTradeAmt(sourceInfo.getTradeAmt());
        macInfo.setOfflineNum(sourceInfo.getOfflineNum());
        macInfo.setTradeType(sourceInfo.getTradeType());
        macInfo.setRandom(sourceInfo.getRandom());
        macInfo.setAid(sourceInfo.getAid());
        macInfo.setApduStr(sourceInfo.getApduStr());
        macInfo.setMac1(sourceInfo.getMac1());
        macInfo.setTrade_type(sourceInfo.getTrade_type());
        macInfo.setTrade_date(sourceInfo.getTrade_date());
        macInfo.setTrade_time(sourceInfo.getTrade_time());
        // The key is the device id passed through DesCrypto.encryptCardData, so each device
        // encrypts under its own key.
        String crypStrMAC = DesCrypto.encryptCardData(HceSdkFactory.getInstance(this.context).getDeviceId(this.context));
        String jsonMac = (new Gson()).toJson(macInfo);
        // The JSON is turned into bytes with the platform default charset, and the ciphertext is
        // hex-encoded so it can go out as a text frame.
        jsonMac = HexUtil.bytesToHex(DesCrypto.encrypt3Des(jsonMac.getBytes(), crypStrMAC));
        if (this.webSocket != null) {
            this.webSocket.send(jsonMac);
        }else {
            return 1;
        }
        return 0;
    }

    public void close(){
        if (this.webSocket != null) {
            // 1000 is the WebSocket normal-closure status. Nulling the field at once lets a
            // following connect start a new socket without waiting for onClosed.
            this.webSocket.close(1000, "关闭");
            this.webSocket = null;
        }
    }

    public void connect(String url,Handler handler){
        try {
            // A call while a socket already exists does nothing, so the earlier Handler stays in
            // place.
            if (this.webSocket == null) {
                this.handler = handler;
                OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
                OkHttpClient client = builder.connectTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build();

                int connectOut = client.connectTimeoutMillis();
                int readOut = client.readTimeoutMillis();
                Request request = new Request.Builder().url(url).build();
                // newWebSocket returns at once and connects in the background. Its outcome arrives
                // through SocketListener, not as an exception caught here.
                webSocket = client.newWebSocket(request, new SocketListener());
                ExecutorService executorService = client.dispatcher().executorService();
                // shutdown stops the dispatcher pool from accepting new tasks, while already
                // submitted ones, such as this connection, keep running.
                executorService.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors thrown while building the client or request, such as a malformed URL, are
            // reported as what=2, the same code a socket failure uses.
            if (handler != null) {
                handler.obtainMessage(2).sendToTarget();
            }
        }
    }

    private final class SocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            webSocket = socket;
            int code = response.code();
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            if (handler != null) {
                if ("PONG".equals(text)) {
                    handler.obtainMessage(3, text).sendToTarget();
                } else {
                    handler.obtainMessage(1, text).sendToTarget();
                }
            }
        }

        @Override
        public void onMessage(WebSocket socket, ByteString bytes) {
            // Binary frames are decoded as UTF-8 and delivered as what=1 like text frames, so
            // receivers cannot tell the two apart.
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = bytes.utf8();
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            // The failure is reported as what=2 first, and then the field is cleared so the next
            // keepAlive reconnects instead of sending.
            if (handler != null) {
                handler.obtainMessage(2).sendToTarget();
            }
            webSocket = null;
        }
    }

    public void keepAlive(String url,Handler handler) {
        try {
            if (webSocket != null) {
                // The heartbeat is the plain text "HB". connect is retried only when the field is
                // null.
                webSocket.send("HB");
            } else {
                connect(url,handler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
