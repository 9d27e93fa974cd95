/*
 * Started service that takes user, account, HCE and city values from its intent, stores them in
 * shared preferences and, unless the SDK's NFC state is one of two specific values, prepares the
 * emulated card. Preparation runs in a fixed order. First the SDK is queried with the stored user
 * id, then GetInitService is started with the account ids. Next the SDK is initialised with the
 * HCE identity, and finally the card is updated. The service stops itself when the update
 * completes, or at once when the intent is null or the NFC check ends the start early.
 */
package com.brabetix.baseview.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.util.ContractPayApi;
import com.brabetix.baseview.util.HceInfoBuilder;
import com.brabetix.baseview.util.PrefKeys;
import com.brabetix.baseview.galnelin.GalnelinHceApi;
import com.brabetix.baseview.galnelin.GalnelinHceApiFactory;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;
import com.galnelin.hce.sdk.galnelin.GalnelinHceInfo;

public class InitService extends Service {

    private SPrefUtil prefs; // 缓存
    public String instId;
    public String mchntId;

    public String hceInstId;
    public String hceMchntId;
    private String userId;
    private String phone;
    private String loginToken;
    private String locationCityCode;
    private String locationCityName;

    private GalnelinHceApi hceApi;
    private HceSdkApi sdkApi;

    /**
     * Only the two account ids are forwarded; the other extras that GetInitService reads are left
     * absent.
     */
    private void startGetInitService() {
        Intent intent = new Intent(InitService.this, GetInitService.class);
        intent.putExtra("INSTID_Account", instId);
        intent.putExtra("MCHNTID_Account", mchntId);
        startService(intent);
    }

    private void initCard() {
        // Read back from prefs, so it is the userid extra that onStartCommand has just stored.
        String uuid = prefs.getValue(PrefKeys.useridKey, "");
        sdkApi.vQuery(uuid);
        startGetInitService();
        initAndUpdateCard();
    }

    /**
     * 初始化HceApi
     */
    private void initHceApi() {
        GalnelinHceInfo info = new GalnelinHceInfo();
        info.setInstid(hceInstId);
        info.setMchntid(hceMchntId);
        info.setPhone(phone);
        info.setUserid(userId);
        info.setLoginToken(loginToken);
        info.setLocationCity(locationCityCode);
        // The card city is always sent as "1", separately from the location city.
        info.setCardCity("1");
        info.setLocationName(locationCityName);
        sdkApi.initHceApi(this, info);

    }


    /**
     * 初始化HceApi并更新卡片
     */
    private void initAndUpdateCard() {
        initHceApi();
        updateCard();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void finish() {
        this.stopSelf();
    }

    /**
     * 更新卡片，完成后停止服务
     */
    private void updateCard() {
        // User id, token and phone come from prefs rather than from the fields; both hold the same
        // values after onStartCommand.
        GalnelinHceInfo vhInfo = HceInfoBuilder.build(hceInstId, hceMchntId, prefs.getValue(PrefKeys.useridKey, ""), prefs.getValue(PrefKeys.accountTokenKey, ""), locationCityCode, prefs.getValue(PrefKeys.phoneKey, ""));
        sdkApi.galnelinUpdateCard(vhInfo, new HceSdkCallback<String>(this) {

            @Override
            public void onComplete(String arg0) {
                super.onComplete(arg0);
                // Only a completed update stops the service; an error code leaves it running.
                finish();
            }

            @Override
            public void onCode(String arg0, String arg1) {
                super.onCode(arg0, arg1);
            }
        });

    }

    @Override
    public void onCreate() {
        super.onCreate();
        new ContractPayApi(this);
        this.prefs = SPrefUtil.getInstance(this);
        hceApi = GalnelinHceApiFactory.getInstance(this);
        sdkApi = HceSdkFactory.getInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a system restart, has nothing to store and stops this start at
        // once.
        if (intent != null) {
            String hceUrl = intent.getStringExtra("hceUrl");
            String nfcUrL = intent.getStringExtra("nfcUrL");
            String accoutUrl = intent.getStringExtra("accoutUrl");

            userId = intent.getStringExtra("userid");
            phone = intent.getStringExtra("phone");
            loginToken = intent.getStringExtra("accountToken");

            instId = intent.getStringExtra("INSTID_Account");
            mchntId = intent.getStringExtra("MCHNTID_Account");

            hceInstId = intent.getStringExtra("INSTID_HCE");
            hceMchntId = intent.getStringExtra("MCHNTID_HCE");

            locationCityCode = intent.getStringExtra("locationCitycode");
            locationCityName = intent.getStringExtra("locationCityname");

            // An empty or missing city code falls back to the cached one. For example, no extra
            // and a cached value of "123" gives "123", while a non-empty extra replaces the cache.
            if (!TextUtils.isEmpty(locationCityCode)) {
                prefs.setValue(PrefKeys.locationCitycodeKey, locationCityCode);
            } else {
                locationCityCode = prefs.getValue(PrefKeys.locationCitycodeKey, "");
            }

            if (!TextUtils.isEmpty(locationCityName)) {
                prefs.setValue(PrefKeys.locationCitynameKey, locationCityName);
            } else {
                locationCityName = prefs.getValue(PrefKeys.locationCitynameKey, "");
            }

            // Written before the NFC check, so the cached identity is updated even when card setup
            // is skipped.
            prefs.setValue(PrefKeys.useridKey, userId);
            prefs.setValue(PrefKeys.accountTokenKey, loginToken);
            prefs.setValue(PrefKeys.phoneKey, phone);

            prefs.setValue(PrefKeys.instidHceKey, hceInstId);
            prefs.setValue(PrefKeys.mchntidHceKey, hceMchntId);

            prefs.setValue(PrefKeys.instidAccountKey, instId);
            prefs.setValue(PrefKeys.mchntidAccountKey, mchntId);

            HceSdkApi hceSdkApi = HceSdkFactory.getInstance(InitService.this);
            int nfcStatus = hceSdkApi.getNFCState(InitService.this, HceService.class.getCanonicalName());

            // For either status value this start ends without touching the card; stopSelf(startId)
            // stops the service only if no newer start is pending.
            if (13000 == nfcStatus || 13002 == nfcStatus) {
                stopSelf(startId);
            } else {
                initCard();
            }
        } else {
            stopSelf(startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
