/*
 * Sends HTTP POSTs and returns the response body text to a ResponseCallback. postSecure and
 * postEncryptedData wrap the content in signed parameters from SignRequestBuilder, serialise them
 * with Gson and post them as a "data=" string. postJson posts the content unchanged as JSON, and
 * uploadParams goes through xUtils. On the OkHttp paths a response body is posted to the main
 * looper. A network failure instead calls onSuccess("") directly on OkHttp's thread, so failure
 * arrives only as an empty string.
 */
package cn.dorvoza.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.xutils.http.RequestParams;
import org.xutils.x;

import app.homepage.ResponseCallback;
import pay.signing.SignRequestBuilder;

public class HttpClientUtil {

    /**
     * This tag is used for every log line the class writes.
     */
    private String logTag = "NetWorkToolUtil";

    /**
     * Keeps no state, so instances built with either constructor behave the same.
     */
    public HttpClientUtil(Context ctx) {
    }

    /**
     * Signs content, posts it asynchronously and returns at once, before any response arrives.
     */
    private void postEncryptedData(Context ctx,final String content, String serviceName, final ResponseCallback callback)
    {
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            final MediaType JSON = MediaType.parse("text/x-markdown; charset=utf-8");

            Map<String,String> map = new HashMap<String,String>();
            LogUtil.logInfo(logTag, "url=" + serviceName);
            // 按请求地址选择签名类型
            if (ServerUrls.userUrl.equals(serviceName)) {
                // ServerUrls.userUrl gets sign type "2"; appUrl and every other URL get "1".
                map = SignRequestBuilder.buildSignedParams(content, "2");
            } else if (ServerUrls.appUrl.equals(serviceName)) {
                map = SignRequestBuilder.buildSignedParams(content, "1");
            } else {
                map = SignRequestBuilder.buildSignedParams(content, "1");
            }
            String json = gson.toJson(map);
            // The body becomes "data=" followed by the JSON map, sent with the text/x-markdown
            // media type built above.
            json = "data=" + json;
            LogUtil.logInfo(logTag, "http post=" + json);
            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder()
                    .url(serviceName)
                    .post(body)
                    .build();
            // A new client is built on every call, with a 30 s connect timeout and 60 s read and
            // write timeouts.
            OkHttpClient client = new OkHttpClient();
            OkHttpClient mOkHttpClient;
            mOkHttpClient = client.newBuilder()
                    .connectTimeout(30*1000, TimeUnit.MILLISECONDS)
                    .readTimeout(60*1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(60*1000, TimeUnit.MILLISECONDS)
                    .build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.logDebugLong(logTag, "onFailure: " + e.getMessage());

                    // This runs on OkHttp's background thread, not the main thread.
                    callback.onSuccess("");
                    return;
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read here on the background thread, because string() does
                    // network I/O; only the finished text is posted on.
                    final String result = response.body().string();
                    // Posting to the main looper lets the callback touch the UI.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                }
            });
        }catch(Exception e) {
            // Errors while building the request are only printed, and the callback is never
            // called.
            e.printStackTrace();
        }
    }

    /**
     * The target URL and body come from params. An error is reported as onSuccess(""), and a
     * cancelled request gets no callback.
     */
    public void uploadParams(Context ctx, RequestParams params, String serviceName, final ResponseCallback callback)
    {
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>(){


            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {

            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                callback.onSuccess("");
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                try
                {
                    Log.i(logTag, "onSuccess 上传 返回=" + result.toString());
                    callback.onSuccess(result);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Has the same effect as postEncryptedData, whose signing path it shares.
     */
    public void postSecure(Context ctx, final String content, String serviceName,
                           SSLSocketFactory ssf, final ResponseCallback callback) {
        postEncryptedData(ctx, content, serviceName, callback);
    }

    /**
     * Posts content as application/json without signing, using the same timeouts and callback
     * threading as postEncryptedData.
     */
    public void postJson(Context ctx, String content, String serviceName, final ResponseCallback callback)
    {
        try{
            LogUtil.logInfo(logTag, "url=" + serviceName);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            Map<String,Object> map = new HashMap<String,Object>();

            LogUtil.logInfo(logTag, "http post=" + content);
            RequestBody body = RequestBody.create(JSON, content);
            Request request = new Request.Builder()
                    .url(serviceName)
                    .post(body)
                    .build();
            OkHttpClient client = new OkHttpClient();
            OkHttpClient mOkHttpClient;
            mOkHttpClient = client.newBuilder()
                    .connectTimeout(30*1000, TimeUnit.MILLISECONDS)
                    .readTimeout(60*1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(60*1000, TimeUnit.MILLISECONDS)
                    .build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.logDebugLong(logTag, "onFailure: " + e.getMessage());

                    callback.onSuccess("");
                    return;
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String result = response.body().string();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                }
            });
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public HttpClientUtil() {
    }

}
