/*
 * Posts request bodies asynchronously with OkHttp and passes the response text to a
 * ResultCallback. postPlain sends the given string as is. postSigned goes through postRequest,
 * which builds a signed map with SignParams, serialises it as JSON behind a "data=" prefix, and
 * can AES-encrypt it with a key from KeyLoader. Every call builds its own client with 30-second
 * connect, read and write timeouts. Callbacks run on an OkHttp background thread, and a network
 * failure is reported as an empty string.
 */
package app.hce.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galnelin.hce.sdk.galnelin.ConfigLogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.conn.ssl.SSLSocketFactory;

import app.signing.KeyLoader;
import app.signing.SignParams;

public class HttpSender {
    /**
     * Set to the simple class name and used as the log tag.
     */
    private String tag;
    // AES/CBC 偏移量，与服务端约定
    private static final String IV = "0000000000000000";

    public HttpSender(Context context) {
        this.tag = HttpSender.class.getSimpleName();
    }

    public void postPlain(final Context context, String json, String url, final ResultCallback callback) {
        try {
            // RequestBody.create encodes the string in the charset named here, UTF-8, and sends
            // this type as the Content-Type.
            MediaType mediaType = MediaType.parse("text/x-markdown; charset=utf-8");
            // An empty or null url returns at once and the callback is never invoked.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            RequestBody body = RequestBody.create(mediaType, json);
            Request request = new Request.Builder().url(url).post(body).build();
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);
            OkHttpClient httpClient = builder.build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // An IO failure, including a timeout, is reported as "", the same value an
                    // empty response body produces.
                    callback.onResult("");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    String result = "";
                    try {
                        if (response != null) {
                            // Reads the whole body as text. An exception while reading leaves
                            // result as "".
                            result = response.body().string();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs for any HTTP status, so the body of an error response is passed on like
                    // a success.
                    callback.onResult(result);
                }
            });
        } catch (Exception e) {
            // An exception thrown before enqueue is only printed, and the callback is not called.
            e.printStackTrace();
        }
    }

    private void postRequest(final Context context, String content, final String url,
                             String pub, final int encrypt, final ResultCallback callback) {
        try {
            LogUtil.printLong(tag, "url=" + url);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            MediaType mediaType = MediaType.parse("text/x-markdown; charset=utf-8");
            if (TextUtils.isEmpty(url)) {
                ConfigLogUtil.d(tag, "");
                return;
            }
            // The steps run in order: sign the content, serialise it to JSON with HTML escaping
            // off so characters like '<' and '=' stay literal, then add the "data=" prefix. With
            // encryption on, the prefix is encrypted along with the JSON.
            String data = "data=" + gson.toJson(SignParams.buildSignMap(context, content, pub));
            // Only encrypt == 1 turns encryption on; any other value sends the plain string.
            // Encrypted bodies are uppercase hex text from AesCipher.encrypt.
            String postStr = 1 == encrypt ? AesCipher.encrypt(data, KeyLoader.decodeBlobB(), IV) : data;
            RequestBody body = RequestBody.create(mediaType, postStr);
            Request request = new Request.Builder().url(url).post(body).build();
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            // The same 30-second limits as postPlain, given in milliseconds.
            builder.connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS);
            OkHttpClient httpClient = builder.build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onResult("");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = "";
                    // In encrypted mode the body is read as raw bytes and turned into hex only
                    // because AesCipher.decrypt takes hex input. If decryption throws, result
                    // still holds that hex text.
                    if (1 == encrypt) {
                        try {
                            result = HexUtil.bytesToHex(response.body().bytes());
                            result = AesCipher.decrypt(result, KeyLoader.decodeBlobB(), IV);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An IOException while reading the plain body propagates out of
                        // onResponse, so the callback is not reached.
                        result = response.body().string();
                    }
                    // The response is logged only when LogUtil.debugEnabled is true.
                    LogUtil.printLong(tag, "back=" + result);
                    callback.onResult(result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The public entry for signed posts. It hands content, url, pub, encrypt and callback straight
     * to postRequest.
     */
    public void postSigned(Context context, String content, String url, SSLSocketFactory sslSocketFactory,
                           String pub, int encrypt, ResultCallback callback) {
        postRequest(context, content, url, pub, encrypt, callback);
    }
}
