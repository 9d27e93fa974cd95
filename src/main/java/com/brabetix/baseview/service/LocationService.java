/*
 * Started service that makes sure a location city code is cached, fetching it by IP lookup when it
 * is missing, and starts TimedSocketService. With a cached code it starts that service and stops
 * at once. Otherwise an OkHttp request runs asynchronously, and a successful response is parsed in
 * three nested JSON steps. That parse caches the area code and city name, and starts the socket
 * service when the area block is present.
 */
package com.brabetix.baseview.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.module.LocationIpAdInfo;
import com.brabetix.baseview.module.LocationIpInfo;
import com.brabetix.baseview.module.LocationIpResultInfo;
import com.brabetix.baseview.util.PrefKeys;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LocationService extends Service {
    private static final String TENCENT_KEY = "YOUR_TENCENT_MAP_KEY";

    private String TAG = this.getClass().getSimpleName();

    private SPrefUtil prefs; // 缓存

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * result and ad_info are held as untyped objects, so each level is turned back into text and
     * parsed again with Gson; any exception along the way is printed and parsing stops.
     */
    private void parseLocationResponse(String res) {
        try {
            Gson gson = new Gson();
            LocationIpInfo info = gson.fromJson(res, LocationIpInfo.class);
            if (info != null) {
                Object result = info.getResult();
                if (result != null) {
                    String str_result = result.toString();
                    if (!TextUtils.isEmpty(str_result)) {
                        LocationIpResultInfo resultInfo = gson.fromJson(str_result, LocationIpResultInfo.class);

                        if (resultInfo != null) {
                            Object ad_info = resultInfo.getAd_info();
                            if (ad_info != null) {
                                LocationIpAdInfo ipAdInfo = gson.fromJson(ad_info.toString(), LocationIpAdInfo.class);

                                if (!TextUtils.isEmpty(ipAdInfo.getAdcode())) {
                                    // Parsing as a double and then truncating also accepts a
                                    // decimal form: "123.0" becomes 123 and is cached as "123".
                                    double it = Double.parseDouble(ipAdInfo.getAdcode());
                                    int iti = new Double(it).intValue();
                                    prefs.setValue(PrefKeys.locationCitycodeKey, iti + "");
                                }

                                // The city name is written under the same check on the area code,
                                // not on the city itself.
                                if (!TextUtils.isEmpty(ipAdInfo.getAdcode()))
                                    prefs.setValue(PrefKeys.locationCitynameKey, ipAdInfo.getCity());

                                // The socket service starts only when the area block was found;
                                // otherwise the service just stops.
                                startTimedSocketService();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A successful HTTP response stops the service here; a failed or unsuccessful request
        // stops it in requestLocation, and a cached city code in requestLocationIfMissing.
        finish();
    }

    private void requestLocation() {
        // The configured key and the JSON output format are passed as query parameters.
        String addressUrl = "https://apis.map.qq.com/ws/location/v1/ip?key=" + TENCENT_KEY + "&output=JSON";
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(addressUrl).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure stops the service without caching anything or starting the
                // socket service.
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 执行该方法时是在子线程中，不能更新UI
                try {
                    // A non-2xx status stops the service without parsing.
                    if (response.isSuccessful()) {
                        String res = response.body().string();
                        parseLocationResponse(res);
                    } else {
                        finish();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Closing releases the connection whether parsing succeeded or threw.
                    response.close();
                }

            }
        });
    }

    private void requestLocationIfMissing() {
        // 没有缓存的定位城市时通过IP定位获取
        String locationCityCode = prefs.getValue(PrefKeys.locationCitycodeKey, "");
        // A cached city code skips the request; the socket service starts and the service stops.
        if (TextUtils.isEmpty(locationCityCode)) {
            requestLocation();
        } else {
            startTimedSocketService();
            finish();
        }
    }

    /**
     * 开启 Socket 服务
     */
    private void startTimedSocketService() {
        Intent intent = new Intent(this, TimedSocketService.class);
        startService(intent);
    }

    private void finish() {
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.prefs = SPrefUtil.getInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start repeats the check, so a code cached by an earlier run skips the request.
        requestLocationIfMissing();

        return super.onStartCommand(intent, flags, startId);
    }
}
