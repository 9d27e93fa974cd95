/*
 * Splash screen that picks the next screen and, only when privacy consent is already stored,
 * starts analytics and background work. onCreate exits at once if the launching intent carries
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT. Otherwise goNext posts a delayed message, and routeHandler then
 * opens GuideActivity on a first launch or MainActivity on later ones, finishing this screen. With
 * consent stored, onCreate also configures MobclickAgent, creates the download directory, checks
 * root, starts the log, image and start-count services and initialises the HCE SDK. onDestroy
 * clears pending messages, so no navigation happens after this screen is gone.
 */
package com.lormelia.pay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.RootUtil;
import cn.dorvoza.util.ServerUrls;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.business.DownloadDirectory;
import com.lormelia.pay.util.PayUtils;
import com.lormelia.pay.service.GetAppStartNumberService;
import com.lormelia.pay.service.LoadImageService;
import com.lormelia.pay.service.SendLogServer;
import com.umeng.analytics.MobclickAgent;
import com.brabetix.baseview.galnelin.VfcHceInfo;
import com.brabetix.baseview.galnelin.GalnelinHceApi;
import com.brabetix.baseview.galnelin.GalnelinHceApiFactory;
import com.brabetix.baseview.util.PrefKeys;
import com.tool.retain.SPrefUtil;

public class InitActivity extends Activity {

    private PreferenceStore prefs;
    private NfcAdapter nfcAdapter;
    private Context appContext;
    /**
     * Consent captured once in onCreate. onResume and onPause report to MobclickAgent only if it
     * was true then, so consent given later on the guide screen does not change this activity.
     */
    private Boolean privacyAccepted = false;

    /**
     * Created on the main thread with its looper. Code 1001 opens GuideActivity and 1000 opens
     * MainActivity with isUpdateMainData "true", each finishing this screen; any other code does
     * nothing.
     */
    public Handler routeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            Intent intent = new Intent();
            switch (msg.what) {
                case 1001: // 欢迎页
                    intent.setClass(InitActivity.this, GuideActivity.class);

                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.tran_next_in, R.anim.tran_pre_scale);
                    break;
                case 1000: // 主页
                    intent.setClass(InitActivity.this, MainActivity.class);

                    intent.putExtra("isUpdateMainData", "true");
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.tran_next_in, R.anim.tran_pre_scale);
                    break;
                default:
            }
            super.handleMessage(msg);
        }
    };



    private void startImageService() {
        Intent intent = new Intent(this, LoadImageService.class);
        startService(intent);
    }

    /**
     * Any isFirstAPP value other than "false", including the empty default, counts as a first
     * launch; a fresh install reads "" and goes to the guide. It then saves the version code and
     * writes "" back, so the guide reappears on each launch until the value becomes "false".
     */
    private void goNext() {
        /* 设置手机Nfc位置 */
        PayUtils.setPhoneNfcLocation(prefs);
        // 判断是否第一次启动APP
        String isFirstAPP = prefs.getString("isFirstAPP", "");

        if (!"false".equals(isFirstAPP)) { // 第一次启动APP
            // 引导页
            routeHandler.sendEmptyMessageDelayed(1001, 500);
            prefs.saveAppVersionCode();
            prefs.putString("isFirstAPP", "");
        } else {
            // 判断是否有NFC功能
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            // Both branches route to MainActivity after 500 ms; they differ only in the stored
            // isNFC value.
            if (nfcAdapter == null) { // 没有NFC
                // 存储
                prefs.putString("isNFC", "false");
                // 跳转Main主页面
                routeHandler.sendEmptyMessageDelayed(1000, 500);
            } else { // 有NFC
                // 存储
                prefs.putString("isNFC", "true");
                // 跳转Main主页面
                routeHandler.sendEmptyMessageDelayed(1000, 500);
            }
        }

    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void forbidStrcenMode() {
        // Only API 26 (O) leaves orientation unspecified; every other level is locked to portrait.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        //沉浸式状态栏修改字体颜色
        applyFullScreen(this);
        setContentView(R.layout.galnelin_logo);
        Intent mainIntent = getIntent();
        int mainIntentFlags = mainIntent.getFlags();
        // A launch that only brings an existing task to the front finishes at once without
        // routing, leaving the running screens as they are.
        if ((mainIntentFlags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        } else {
            prefs = PreferenceStore.getInstance(this);
            forbidStrcenMode();
            privacyAccepted = prefs.getBoolean("Privacy Policy", false);
            // Routing is scheduled before the consent check and whatever its result. The delayed
            // message is handled only after onCreate returns, so the consent-gated work below runs
            // first.
            goNext();
            if (prefs.getBoolean("Privacy Policy", false)) {
                //初始化友盟统计组件
                MobclickAgent.setDebugMode(false);
                // Analytics is configured only when consent is stored, matching the
                // privacyAccepted check in onResume and onPause.
                MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
                /* 创建下载目录  */
                DownloadDirectory downloadDirectory = DownloadDirectory.createInstance(this);
                downloadDirectory.ensureDownloadDir();
                RootUtil.checkRoot(prefs); // 检查手机是否已经ROOT
                startLogService();
                startImageService();
                // Passes the stored account token, empty when absent, as the token extra.
                startService(new Intent(this, GetAppStartNumberService.class).putExtra("token", prefs.getString("cur_account_token", "")));
                GalnelinHceApiFactory.getInstance(appContext).setUpdataStatus("true");
                // 初始化新安全组件
                initHceSdk();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (privacyAccepted) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (privacyAccepted) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 500 ms route message, so a destroyed splash never starts another
        // activity.
        routeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startLogService() {
        Intent intent = new Intent(this, SendLogServer.class);
        try {
            // A failure to start the log service is only printed; start-up continues.
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全屏
     */
    public static void applyFullScreen(Activity activity) {
        int currentVersion = Build.VERSION.SDK_INT;
        // From API 21 the content draws under a transparent status bar. The light-status-bar flag
        // only takes effect from API 23; earlier levels ignore it.
        if (currentVersion >= Build.VERSION_CODES.LOLLIPOP){
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    // 初始化新安全
    public void initHceSdk() {
        // Same sequence as GuideActivity.initHceSdk: stored account values (empty when absent),
        // ServerUrls endpoints, fixed institution and merchant codes, and the SPrefUtil location
        // city, then init. A change to one copy needs the same change in the other.
        GalnelinHceApi vfc = GalnelinHceApiFactory.getInstance(this);
        VfcHceInfo vfcHceInfo = new VfcHceInfo();
        vfcHceInfo.setUserid(prefs.getString("user_id", ""));
        vfcHceInfo.setLoginToken(prefs.getString("cur_account_token", ""));
        vfcHceInfo.setAccountPhone(prefs.getString("cur_account_phone", ""));
        vfcHceInfo.setH5(ServerUrls.m_url);
        vfcHceInfo.setHceUrl(ServerUrls.appUrl);
        vfcHceInfo.setAccoutUrl(ServerUrls.userUrl);
        vfcHceInfo.setNfcUrL(ServerUrls.sdkUrl);
        vfcHceInfo.setInstidHce("10000011");
        vfcHceInfo.setMchtinHce("100000110000001");
        vfcHceInfo.setInstidAccount("10000003");
        vfcHceInfo.setMchntinAccount("100000030000001");
        String locationCity = SPrefUtil.getInstance(this).getValue(PrefKeys.locationCitycodeKey, "");
        String locationCityName = SPrefUtil.getInstance(this).getValue(PrefKeys.locationCitynameKey, "");
        vfcHceInfo.setLocationCitycode(locationCity);
        vfcHceInfo.setLocationCityname(locationCityName);
        vfc.init(this, vfcHceInfo);
    }
}
