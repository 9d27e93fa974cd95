/*
 * Signs a request and posts it asynchronously with OkHttp, then hands the reply text to the caller
 * on the Android main thread. post3 wraps content through TradeSignParams and serializes the
 * resulting map with Gson as the value after data=. It then builds a new client whose connect,
 * read and write timeouts all use TradeInfo.TRADEINFO_HTTPTIMEOUT milliseconds, and enqueues the
 * call. A reply, a network failure and an exception while building the request all reach deliver,
 * which posts callback.onComplete to the main looper.
 */
package app.nfc.recharge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvaNix.Galnelin.GalnelinCallBack;
import com.belvaNix.Galnelin.TradeInfo;
import com.example.vfuchonglib.payment.DebugLog;
import com.example.vfuchonglib.sign.rsa.TradeSignParams;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 充值接口请求：报文经 TradeSignParams 签名为 {signcode, txninfo}，以 data=JSON 发送。
 * 结果在主线程交给 callback.onComplete；网络失败时返回空串，由调用方按网络异常处理。
 */
public class HttpRequestSender {
    private static final String TAG = "HttpRequestSender";
    private static HttpRequestSender instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized HttpRequestSender getInstance() {
        if (instance == null) {
            instance = new HttpRequestSender();
        }
        return instance;
    }

    public void post3(Context context, String content, String url, SSLSocketFactory sslSocketFactory,
                      final GalnelinCallBack<String> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            Map<String, String> params = TradeSignParams.buildSignedParams(content);
            // The JSON is appended after data= as is, with no URL encoding.
            String data = "data=" + gson.toJson(params);
            DebugLog.debug(TAG, "url=" + url);
            RequestBody body = RequestBody.create(MediaType.parse("text/x-markdown; charset=utf-8"), data);
            Request request = new Request.Builder().url(url).post(body).build();
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TradeInfo.TRADEINFO_HTTPTIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(TradeInfo.TRADEINFO_HTTPTIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(TradeInfo.TRADEINFO_HTTPTIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.error(TAG, "onFailure: " + e.getMessage());
                    // An empty string is the failure signal the callback receives.
                    deliver(handler, callback, "");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any response that arrives passes its body text on, whatever its HTTP status.
                    deliver(handler, callback, response.body().string());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            deliver(handler, callback, "");
        }
    }

    private static void deliver(Handler handler, final GalnelinCallBack<String> callback, final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(result);
            }
        });
    }
}
