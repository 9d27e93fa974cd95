/*
 * Implements the GalnelinHceApi entry points. It checks the caller's VfcHceInfo fields, saves them
 * to shared preferences and static URL fields, and forwards the work to the HCE SDK obtained from
 * HceSdkFactory. init and loginHce validate first and then run saveConfig, which stores the
 * settings and pushes decrypted key values and URLs into the SDK through setConfig. After that,
 * init starts the socket service and calls initHceSdk, while loginHce hands everything to
 * InitService. into, cleanCard, vfcCardQuery and vQuery read the user id, phone or token back from
 * preferences, so they depend on an earlier save and otherwise pass empty strings.
 */
package com.brabetix.baseview.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.tool.retain.ConfigUtil;
import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.R;
import com.brabetix.baseview.activity.AddCarListActivity;
import com.brabetix.baseview.activity.CardListActivity;
import com.brabetix.baseview.activity.HceInitActivity;
import com.brabetix.baseview.activity.HceMainActivity;
import com.brabetix.baseview.service.HceService;
import com.brabetix.baseview.service.InitService;
import com.brabetix.baseview.service.LocationService;
import com.brabetix.baseview.service.TimedSocketService;
import com.brabetix.baseview.galnelin.VfcHceInfo;
import com.brabetix.baseview.galnelin.GalnelinHceApi;
import com.galnelin.hce.sdk.galnelin.CardInfo;
import com.galnelin.hce.sdk.galnelin.ConfigInfo;
import com.galnelin.hce.sdk.galnelin.ConfigLogUtil;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;
import com.galnelin.hce.sdk.galnelin.GalnelinHceInfo;

public class HceBaseViewApiUtil implements GalnelinHceApi {
    private static String TAG = "VfcHceBaseViewApiUtil";
    /**
     * Holds the context from the first getInstance call or from a direct constructor call.
     * initHceSdk, saveConfig and initNFC use this field rather than their callers' contexts.
     */
    private Context context;
    private SPrefUtil prefUtil;
    /**
     * Lazily created shared instance, returned by every getInstance call once it is set.
     */
    private static HceBaseViewApiUtil instance = null;

    public HceBaseViewApiUtil(Context context) {
        this.context = context;
        prefUtil = SPrefUtil.getInstance(context);
    }

    /**
     * Uses double-checked locking so that only the first call constructs the object. Later calls
     * return that object and ignore their context argument, so the first caller's context stays in
     * the field for the object's lifetime.
     */
    public static HceBaseViewApiUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (HceBaseViewApiUtil.class) {
                if (instance == null) {
                    instance = new HceBaseViewApiUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * 解密秘钥
     * @param str 加密后的秘钥
     * @return string 解密后的秘钥，失败时为空串
     */
    private String decryptKey(String str){
        String key = "";
        // Any exception from CipherHelper is printed and swallowed, so a failed decryption reaches
        // the caller as the initial empty key.
        CipherHelper cipherHelper = new CipherHelper();
        try {
            key = cipherHelper .decrypt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Runs after saveConfig in init, because the login token is read back from preferences rather
     * than from hceInfo. With an empty user id it logs and returns without touching the SDK. The
     * card city is always sent as "1", while the location city code and name come from hceInfo.
     */
    private void initHceSdk(VfcHceInfo hceInfo) {
        String userId = hceInfo.getUserid();
        if (TextUtils.isEmpty(userId)) {
            LogUtil.error(TAG, "user id empty !");
            return;
        }
        LogUtil.error(TAG, "getAccountPhone=" + hceInfo.getAccountPhone());
        HceSdkApi hceSdkApi = HceSdkFactory.getInstance(context);
        GalnelinHceInfo galnelinHceInfo = new GalnelinHceInfo();
        galnelinHceInfo.setInstid(hceInfo.getInstidHce());
        galnelinHceInfo.setMchntid(hceInfo.getMchtinHce());
        galnelinHceInfo.setPhone(hceInfo.getAccountPhone());
        galnelinHceInfo.setUserid(userId);
        galnelinHceInfo.setLoginToken(prefUtil.getValue(PrefKeys.accountTokenKey, ""));
        galnelinHceInfo.setLocationCity(hceInfo.getLocationCitycode());
        galnelinHceInfo.setCardCity("1");
        galnelinHceInfo.setLocationName(hceInfo.getLocationCityname());
        hceSdkApi.initHceApi(context, galnelinHceInfo);
        // Runs right after initHceApi, so the card state query below sees the freshly initialized
        // SDK.
        updateCardIfNeeded(hceSdkApi, hceInfo, userId);
    }

    /**
     * Queries the card state synchronously for the given user. Only when the state is one of the
     * six listed values does it ask the SDK to update the card. The update info comes from
     * HceInfoBuilder, with the token and phone taken from preferences. Both callbacks only log, so
     * the outcome is never reported back to init.
     */
    private void updateCardIfNeeded(HceSdkApi hceSdkApi, VfcHceInfo hceInfo, String userId) {
        if (TextUtils.isEmpty(userId))
            return;

        int state = hceSdkApi.vQuery(userId).getState();
        LogUtil.error(TAG, "get card: " + state);

        if (state == 104 || state == 203 || state == 207
                || state == 208 || state == 209 || state == 210) {
            hceSdkApi.galnelinUpdateCard(HceInfoBuilder.build(
                    hceInfo.getInstidHce(),
                    hceInfo.getMchtinHce(),
                    userId,
                    prefUtil.getValue(PrefKeys.accountTokenKey, ""),
                    hceInfo.getLocationCitycode(),
                    prefUtil.getValue(PrefKeys.phoneKey, "")),
                    new HceSdkCallback<String>(context) {

                @Override
                public void onComplete(String code) {
                    super.onComplete(code);
                    LogUtil.error(TAG, "checkCardValidity...onComplete...");
                }

                @Override
                public void onCode(String code, String error) {
                    super.onCode(code, error);
                    LogUtil.error(TAG, "onComplete code: " + code + " error: " + error);
                }
            });
        }
    }

    /**
     * Writes every hceInfo setting to preferences, then copies the four URLs into static holders,
     * then configures the SDK. Any exception stops the remaining steps and is only printed. As a
     * result, preferences may be saved even though setConfig never ran. For example, instid "A1"
     * stores the channel value "consume_A1".
     */
    private void saveConfig(VfcHceInfo hceInfo, int code) {
        try {
            prefUtil.setValue(PrefKeys.channelKey, "consume_" + hceInfo.getInstidHce());
            prefUtil.setValue(PrefKeys.instidHceKey, hceInfo.getInstidHce());
            prefUtil.setValue(PrefKeys.mchntidHceKey, hceInfo.getMchtinHce());
            prefUtil.setValue(PrefKeys.instidAccountKey, hceInfo.getInstidAccount());
            prefUtil.setValue(PrefKeys.mchntidAccountKey, hceInfo.getMchntinAccount());
            prefUtil.setValue(PrefKeys.useridKey, hceInfo.getUserid());
            prefUtil.setValue(PrefKeys.phoneKey, hceInfo.getAccountPhone());
            prefUtil.setValue(PrefKeys.h5Key, hceInfo.getH5());
            prefUtil.setValue(PrefKeys.hceUrlKey, hceInfo.getHceUrl());
            prefUtil.setValue(PrefKeys.nfcUrlKey, hceInfo.getNfcUrL());
            prefUtil.setValue(PrefKeys.accountUrlKey, hceInfo.getAccoutUrl());
            prefUtil.setValue(PrefKeys.accountTokenKey, hceInfo.getLoginToken());

            // These static values are what into checks and restores from preferences when any of
            // them is empty.
            HceUrls.cachedUrl = hceInfo.getH5();
            ConfigUtil.HCE_URL = hceInfo.getHceUrl();
            ConfigUtil.nfclog_URL = hceInfo.getNfcUrL();
            ConfigUtil.PHP_URL = hceInfo.getAccoutUrl();

            // Each value goes through decryptKey. A failed decryption passes an empty string into
            // ConfigInfo instead of stopping the setup.
            String privateExponent = decryptKey("IB3MJotiEwJ+FJtjDjwGu8QwyMLYDvWwm9EuyrhaPLTbVM3fQRXqXjE/T7oH9F1kjupo77PRXgr8TJiYCfc9DesWBHR2NU5g45jUpYpxJ6/wjiyt8to+jxeYbJxX2j8usDL2H6GR6pWDVGBxdlj+GRemegMRDHV8ZKPc7XU6R6rwpCjsgSj35mq6vy0O8kdcbYIUog7vBqeo8L07K0bY8ZX21HaERB3TwOj0T94I6ikbMuOxbZipXmnCgtKI6xK7x0vgJgbO1xqqnxCEisfyoGzn5Vzh5auLh2XXkkwzn3kisuCWmvRtGprHzkDDHZeCKBKXmFjazZjrF9nmZP1BmnECFcbm+4DRhTqnnukKCf8=");
            String privateModulus = decryptKey("UhnNKPJlEQcKZOxlCTtwvVgOQUe1h/IeMRG4lDISSZ2tZzBGxQ9C9XMimhSjHy15cRY7ZcQXjidcKrntElamArKf4n5suqW0AKnpDIV/5bx7MqOXjLESZwkeQI3L6rYEYiCLYnFP1MN3ZgDvkIG49vdfmpxGVmDiPae7+vQwGnCwschVuYnVu/mFygDFQ7cUgw/9eRcF4W8owCso+o0iHuleRF30x6rnQFofZrWK+DFqTTgqgY8Y65iAW6JOPQ9bnYv3g83ZZneqsfVgBaw8vX/qh8GUwNtI5yPOdPtpoYT9no3YLF4p4VTm61ECWsJnIvMb+vvT8MSo5xLH7ZectZRuvGa9zsg9On8/Xxiime0=");
            String publicModulus = decryptKey("VWu6J/JhFAV5Y+9lBU13udfTF01OjgKoNVP/xHvCVH8oRKVFm2o9jKCzp+y1nJKqXNE0Ghy02W1zrXlAkvr7hHqnO1qIogiUJETngbds87BDCKnvVBiLfUST5i+lMAjV1w6vu7tLvCXYQmzJ8Li8A1JPC/LIOk6rc5FMvotXPYhYZgbg+IDw3kaXPIy3SUFt8maFoC9hXhedDm1b0VM1rUqJaiyLDSLFzPS4BzXRe0QTjXTvudTPyuId/0dvdbEiQum/rpmbJOP+CRnlDWf3Ak9rFYj9/pZSTTpHfEJm8chnL5igU9Yb1gvR045UD94XARjWoUw7P4tp7PgB0VMFdFXUqgZkPjSbR/7G+pMNTNE=");

            ConfigInfo configInfo = new ConfigInfo();
            configInfo.setPublicModulus(publicModulus);
            configInfo.setPrivateModulus(privateModulus);
            configInfo.setPrivateExponent(privateExponent);

            configInfo.setNfcUrl(hceInfo.getNfcUrL());
            configInfo.setAccoutUrl(hceInfo.getAccoutUrl());
            configInfo.setHceUrl(hceInfo.getHceUrl());
            // Uses the stored context field to get the SDK. The returned code is only logged, so
            // init and loginHce report success whatever it is.
            String initCode = HceSdkFactory.getInstance(context).setConfig(configInfo);
            LogUtil.error(TAG, "setConfig code=" + initCode);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLocationService(Context context) {
        Intent intentLocationService = new Intent(context, LocationService.class);
        context.startService(intentLocationService);
    }

    /**
     * Starts the service without extras, so the city argument does not reach it. An exception from
     * startService is printed instead of failing init.
     */
    private void startSocketService(Context context, String city) {
        try {
            LogUtil.error(TAG, "启动startWebSocket");
            Intent intent = new Intent(context, TimedSocketService.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cleanCard(Context context, VfcHceInfo hceInfo, final HceSdkCallback callBack) {
        GalnelinHceInfo galnelinHceInfo = new GalnelinHceInfo();
        galnelinHceInfo.setInstid(hceInfo.getInstidHce());
        galnelinHceInfo.setMchntid(hceInfo.getMchtinHce());
        galnelinHceInfo.setPhone(prefUtil.getValue(PrefKeys.phoneKey, ""));
        galnelinHceInfo.setUserid(prefUtil.getValue(PrefKeys.useridKey, ""));
        galnelinHceInfo.setLoginToken(prefUtil.getValue(PrefKeys.accountTokenKey, ""));
        galnelinHceInfo.setLocationCity(hceInfo.getLocationCitycode());

        CommonUtil commonUtil = new CommonUtil();
        commonUtil.clearPreferences(prefUtil);
        HceSdkFactory.getInstance(context).cleanCard(context, galnelinHceInfo, new HceSdkCallback<String>(context) {
            @Override
            public void onComplete(String code) {
                super.onComplete(code);
                callBack.onComplete(code);
            }

            @Override
            public void onCode(String code, String error) {
                super.onCode(code, error);
                callBack.onCode(code, error);
            }
        });
    }

    @Override
    public int getNFCState(Context context) {
        return HceSdkFactory.getInstance(context).getNFCState(context, HceService.class.getCanonicalName());
    }

    @Override
    public String getUpdataStatus() {
        return prefUtil.getValue(PrefKeys.updateStatusKey, "");
    }

    @Override
    public String init(Context context, VfcHceInfo hceInfo) {
        boolean debug = DebugConfig.debugEnabled;
        ConfigLogUtil.DEBUG = debug;
        ConfigUtil.LOGDEBUG = debug;
        LogUtil.enabled = debug;
        if (hceInfo == null) {
            return "000001";
        }
        TextUtils.isEmpty(hceInfo.getOpenid());
        TextUtils.isEmpty(hceInfo.getAccountPhone());
        if (TextUtils.isEmpty(hceInfo.getHceUrl())) {
            return "000007";
        }
        if (TextUtils.isEmpty(hceInfo.getNfcUrL())) {
            return "000008";
        }
        if (TextUtils.isEmpty(hceInfo.getAccoutUrl())) {
            return "000009";
        }
        if (TextUtils.isEmpty(hceInfo.getInstidHce())) {
            return "000010";
        }
        if (TextUtils.isEmpty(hceInfo.getMchtinHce())) {
            return "000011";
        }
        if (TextUtils.isEmpty(hceInfo.getInstidAccount())) {
            return "000012";
        }
        if (TextUtils.isEmpty(hceInfo.getMchntinAccount())) {
            return "000013";
        }
        if (TextUtils.isEmpty(hceInfo.getH5())) {
            return "000015";
        }
        if (TextUtils.isEmpty(hceInfo.getLoginToken())) {
            return "000020";
        }
        // Must come before initHceSdk, which reads the token that this call stores.
        saveConfig(hceInfo, -1);
        startSocketService(context, hceInfo.getLocationCitycode());

        initHceSdk(hceInfo);

        return "000000";
    }

    @Override
    public int initNFC(Activity activity, int requestCode) {
        return HceSdkFactory.getInstance(context).initNFC(activity, requestCode, HceService.class.getCanonicalName());
    }

    @Override
    public String into(Context context, VfcHceInfo hceInfo) {
        if (hceInfo == null) {
            return "000001";
        }
        if (TextUtils.isEmpty(hceInfo.getOpenid())) {
            LogUtil.error(TAG, "openid为空");
        }
        if (TextUtils.isEmpty(hceInfo.getAccountPhone())) {
            LogUtil.error(TAG, "手机号码为空");
        }
        if (TextUtils.isEmpty(hceInfo.getInstidHce())) {
            return "000010";
        }
        if (TextUtils.isEmpty(hceInfo.getMchtinHce())) {
            return "000011";
        }
        if (TextUtils.isEmpty(hceInfo.getInstidAccount())) {
            return "000012";
        }
        if (TextUtils.isEmpty(hceInfo.getMchntinAccount())) {
            return "000013";
        }
        if (TextUtils.isEmpty(hceInfo.getUserid())) {
            return "000018";
        }
        if (TextUtils.isEmpty(hceInfo.getPayinsit())) {
            return "000019";
        }
        if (TextUtils.isEmpty(hceInfo.getLoginToken())) {
            return "000020";
        }
        prefUtil.setValue(PrefKeys.idenfiycardnoKey, hceInfo.getIdenfiycardno());
        prefUtil.setValue(PrefKeys.truenameKey, hceInfo.getTruename());

        Intent intent = new Intent();
        intent.putExtra("locationCitycode", hceInfo.getLocationCitycode());
        intent.putExtra("locationCityname", hceInfo.getLocationCityname());
        intent.putExtra("phone", hceInfo.getAccountPhone());
        intent.putExtra("openid", hceInfo.getOpenid());
        intent.putExtra("INSTID_HCE", hceInfo.getInstidHce());
        intent.putExtra("MCHNTID_HCE", hceInfo.getMchtinHce());
        intent.putExtra("INSTID_Account", hceInfo.getInstidAccount());
        intent.putExtra("MCHNTID_Account", hceInfo.getMchntinAccount());
        intent.putExtra("PAYINSIT", hceInfo.getPayinsit());
        intent.putExtra("userid", hceInfo.getUserid());
        intent.putExtra("loginToken", hceInfo.getLoginToken());

        // Read before the comparison at the end. Nothing in this method writes openidKey, so the
        // comparison is against a value saved elsewhere.
        String oldOpenId = prefUtil.getValue(PrefKeys.openidKey, "");
        if (!TextUtils.isEmpty(hceInfo.getLocationCitycode()))
            prefUtil.setValue(PrefKeys.locationCitycodeKey, hceInfo.getLocationCitycode());

        if (!TextUtils.isEmpty(hceInfo.getLocationCityname()))
            prefUtil.setValue(PrefKeys.locationCitynameKey, hceInfo.getLocationCityname());

        prefUtil.setValue(PrefKeys.defaultCardInfoKey, hceInfo.getDefaultCardInfo());
        prefUtil.setValue(PrefKeys.phoneKey, hceInfo.getAccountPhone());
        prefUtil.setValue(PrefKeys.instidHceKey, hceInfo.getInstidHce());
        prefUtil.setValue(PrefKeys.mchntidHceKey, hceInfo.getMchtinHce());
        prefUtil.setValue(PrefKeys.instidAccountKey, hceInfo.getInstidAccount());
        prefUtil.setValue(PrefKeys.mchntidAccountKey, hceInfo.getMchntinAccount());
        prefUtil.setValue(PrefKeys.payinsitKey, hceInfo.getPayinsit());

        startLocationService(context);

        // If any static URL is empty, for example in a new process where saveConfig has not run,
        // all four are restored together from the values saveConfig stored.
        if (TextUtils.isEmpty(ConfigUtil.HCE_URL) || TextUtils.isEmpty(ConfigUtil.nfclog_URL)
                || TextUtils.isEmpty(ConfigUtil.PHP_URL)
                || TextUtils.isEmpty(HceUrls.cachedUrl)) {
            HceUrls.cachedUrl = prefUtil.getValue(PrefKeys.h5Key, "");
            ConfigUtil.HCE_URL = prefUtil.getValue(PrefKeys.hceUrlKey, "");
            ConfigUtil.nfclog_URL = prefUtil.getValue(PrefKeys.nfcUrlKey, "");
            ConfigUtil.PHP_URL = prefUtil.getValue(PrefKeys.accountUrlKey, "");
        }
        // Uses the stored user id, not hceInfo's, to query the card.
        String oldUserId = prefUtil.getValue(PrefKeys.useridKey, "");
        // Example: stored openid "o1" with user id "u1", and incoming openid "o1". If vQuery("u1")
        // returns state 0, HceMainActivity opens with intoType "2". Any other state, an empty
        // stored user id or a different openid leads to HceInitActivity.
        if (TextUtils.equals(hceInfo.getOpenid(), oldOpenId) && !TextUtils.isEmpty(oldUserId)) {
            HceSdkApi hceSdkApi = HceSdkFactory.getInstance(context);
            int state = hceSdkApi.vQuery(oldUserId).getState();
            if (state == 0) {
                Bundle addbun = new Bundle();
                intent.setClass(context, HceMainActivity.class);
                addbun.putString("locationCitycode", hceInfo.getLocationCitycode());
                addbun.putString("INSTID_HCE", hceInfo.getInstidHce());
                addbun.putString("MCHNTID_HCE", hceInfo.getMchtinHce());
                addbun.putString("PAYINSIT", hceInfo.getPayinsit());
                addbun.putString("defaultCardInfo", hceInfo.getDefaultCardInfo());

                intent.putExtra("intoType", "2");
                intent.putExtras(addbun);

                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                return "000000";
            }
        }
        intent.setClass(context, HceInitActivity.class);
        // Only this path adds FLAG_ACTIVITY_NEW_TASK. The HceMainActivity path starts without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

        return "000000";
    }

    @Override
    public String loginHce(Context context, VfcHceInfo hceInfo) {
        boolean debug = DebugConfig.debugEnabled;
        ConfigLogUtil.DEBUG = debug;
        ConfigUtil.LOGDEBUG = debug;
        LogUtil.enabled = debug;
        if (hceInfo == null) {
            return "000001";
        }
        TextUtils.isEmpty(hceInfo.getOpenid());
        TextUtils.isEmpty(hceInfo.getAccountPhone());
        if (TextUtils.isEmpty(hceInfo.getHceUrl())) {
            return "000007";
        }
        if (TextUtils.isEmpty(hceInfo.getNfcUrL())) {
            return "000008";
        }
        if (TextUtils.isEmpty(hceInfo.getAccoutUrl())) {
            return "000009";
        }
        if (TextUtils.isEmpty(hceInfo.getInstidHce())) {
            return "000010";
        }
        if (TextUtils.isEmpty(hceInfo.getMchtinHce())) {
            return "000011";
        }
        if (TextUtils.isEmpty(hceInfo.getInstidAccount())) {
            return "000012";
        }
        if (TextUtils.isEmpty(hceInfo.getMchntinAccount())) {
            return "000013";
        }
        if (TextUtils.isEmpty(hceInfo.getH5())) {
            return "000015";
        }
        saveConfig(hceInfo, -1);

        Intent startService = new Intent(context, InitService.class);
        startService.putExtra("userid", hceInfo.getUserid());
        startService.putExtra("phone", hceInfo.getAccountPhone());
        startService.putExtra("accountToken", hceInfo.getLoginToken());
        startService.putExtra("locationCitycode", hceInfo.getLocationCitycode());
        startService.putExtra("locationCityname", hceInfo.getLocationCityname());
        startService.putExtra("INSTID_HCE", hceInfo.getInstidHce());
        startService.putExtra("MCHNTID_HCE", hceInfo.getMchtinHce());
        startService.putExtra("INSTID_Account", hceInfo.getInstidAccount());
        startService.putExtra("MCHNTID_Account", hceInfo.getMchntinAccount());
        startService.putExtra("hceUrl", hceInfo.getHceUrl());
        startService.putExtra("nfcUrL", hceInfo.getNfcUrL());
        startService.putExtra("accoutUrl", hceInfo.getAccoutUrl());
        startService.putExtra("H5", hceInfo.getH5());
        context.startService(startService);
        return "000000";
    }

    @Override
    public void setUpdataStatus(String updataStatus) {
        prefUtil.setValue(PrefKeys.updateStatusKey, updataStatus);
    }

    @Override
    public void startAddCardListAct(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AddCarListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void startCardListAct(Context context, String carListString) {
        Intent intent = new Intent(context, CardListActivity.class);
        intent.putExtra("carListStr", carListString);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public CardInfo vQuery(Context context) {
        CardInfo cardInfo = HceSdkFactory.getInstance(context).
                vQuery(prefUtil.getValue(PrefKeys.useridKey, ""));
        return cardInfo;
    }

    @Override
    public void vfcCardQuery(Context context, VfcHceInfo hceInfo, final HceSdkCallback callBack) {
        GalnelinHceInfo galnelinHceInfo = new GalnelinHceInfo();
        galnelinHceInfo.setInstid(hceInfo.getInstidHce());
        galnelinHceInfo.setMchntid(hceInfo.getMchtinHce());
        galnelinHceInfo.setPhone(hceInfo.getAccountPhone());
        galnelinHceInfo.setLocationCity(hceInfo.getLocationCitycode());
        galnelinHceInfo.setUserid(prefUtil.getValue(PrefKeys.useridKey, ""));
        galnelinHceInfo.setLoginToken(prefUtil.getValue(PrefKeys.accountTokenKey, ""));
        galnelinHceInfo.setType("1");

        HceSdkFactory.HceSdkApiUtil(context).queryVfcCard(galnelinHceInfo, new HceSdkCallback<String>(context) {

            @Override
            public void onComplete(String code) {
                super.onComplete(code);
                callBack.onComplete(code);
            }

            @Override
            public void onCode(String code, String error) {
                super.onCode(code, error);
                LogUtil.debug(TAG, "code=" + code + "  error=" + error);
                callBack.onCode(code, error);
            }
        });
    }

    @Override
    public void vfcLoadProgress(Context context, ProgressBar pb_loading) {
        pb_loading.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progressbar_gray));
    }

}
