/*
 * Startup screen that works out where the user goes in the HCE card flow. onCreate builds the
 * views and SDK handles, reads the launch extras, then routeByUserId compares the incoming user id
 * with the one stored in preferences. A match either jumps straight to HceMainActivity or
 * reinitialises and queries the card, while a mismatch cleans the card first. onQueryResult sorts
 * each query code into opening a card, updating card data, showing the error layout or entering
 * the main page, and every navigation finishes this activity.
 */
package com.brabetix.baseview.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.tool.retain.ConfigUtil;
import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.R;
import com.brabetix.baseview.module.RealNameInfo;
import com.brabetix.baseview.module.UserInfo;
import com.brabetix.baseview.service.AdvertisingService;
import com.brabetix.baseview.service.GetInitService;
import com.brabetix.baseview.service.HceService;
import com.brabetix.baseview.util.RootUtil;
import com.brabetix.baseview.util.PrefKeys;
import com.brabetix.baseview.util.ContractPayApi;
import com.brabetix.baseview.util.LogUtil;
import cn.dorvoza.util.AppUtil;
import com.brabetix.baseview.util.RsaKeyUtil;
import com.example.vfuchonglib.sign.rsa.RsaUtil;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.galnelin.VfcHceInfo;
import com.brabetix.baseview.galnelin.GalnelinHceApi;
import com.brabetix.baseview.galnelin.GalnelinHceApiFactory;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;
import com.galnelin.hce.sdk.galnelin.GalnelinHceInfo;

public class HceInitActivity extends Activity {
    private String tag = "HceInitActivity";
    private ProgressBar loadingBar; //初始化进度
    private LinearLayout errorLayout; //出错布局
    private RelativeLayout updateLayout; //更新卡片布局
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity. Only what == 0 is handled, and it always leads to the main page;
     * updateCard posts it from both of its callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    gotoNextPage(1);
                    break;
                }
            }
        }
    };
    /**
     * Read from the PAYINSIT extra and only forwarded to HceCreateStartActivity in
     * gotoNextPage(0).
     */
    public String payInsit;
    /**
     * Comes from the "userid" extra and stays null when the launch intent has no extras; the retry
     * button routes with this same value again.
     */
    private String userId;

    private GalnelinHceApi galnelinHceApi;//虚拟卡服务
    private HceSdkApi hceSdkApi;
    private ContractPayApi realNameHelper;
    private String locationCitycode;
    private String locationCityName;
    private String phone;
    /**
     * Default to "" when the extra is absent, and are sent with every SDK request; hceInstid also
     * decides whether unopened accounts go through real-name registration.
     */
    public String hceInstid, hceMchntid;
    /**
     * Only forwarded, to GetInitService on retry and to HceCreateStartActivity.
     */
    public String accountInstid,accountMchntid;

    /**
     * Assigned in initViews, which must run before readIntentExtras because routing reads and
     * writes preferences.
     */
    private SPrefUtil prefUtil;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**新手机清除卡片信息后重新初始化*/
    private void cleanCard2() {
        VfcHceInfo vVfcHceInfo = new VfcHceInfo();
        vVfcHceInfo.setOpenid("");
        vVfcHceInfo.setAccountPhone(phone);
        vVfcHceInfo.setInstidHce(hceInstid);
        vVfcHceInfo.setMchtinHce(hceMchntid);
        vVfcHceInfo.setLocationCitycode(locationCitycode);
        galnelinHceApi.cleanCard(this, vVfcHceInfo, new HceSdkCallback<String>(this) {
            @Override
            public void onCode(String logCode, String error) {
                super.onCode(logCode, error);
                LogUtil.debug(tag, "cleanCard() code=" + logCode + "  error=" + error);
                initCardState();
            }

            @Override
            public void onComplete(String result) {
                super.onComplete(result);
                initCardState();
            }
        });
    }
    /**
     * Returns false only for the two listed states; any other value from getNFCState counts as
     * ready.
     */
    private boolean isNfcReady() {
        int nfcState = hceSdkApi.getNFCState(this, HceService.class.getCanonicalName());
        return (13000 != nfcState && 13002 != nfcState);
    }
    /**
     * User id and login token come from preferences, so whatever initCardState stored just before
     * is what the SDK receives.
     */
    private void initHce() {
        GalnelinHceInfo baseInfo = new GalnelinHceInfo();
        baseInfo.setInstid(hceInstid);
        baseInfo.setMchntid(hceMchntid);
        baseInfo.setPhone(phone);
        baseInfo.setUserid(prefUtil.getValue(PrefKeys.useridKey,""));
        baseInfo.setLoginToken(prefUtil.getValue(PrefKeys.accountTokenKey, ""));
        baseInfo.setLocationCity(locationCitycode);
        baseInfo.setLocationName(locationCityName);
        hceSdkApi.initHceApi(this, baseInfo); //hce相关卡片初始化操作
    }
    private void initCardState() {
        // Must run before initHce and queryCard, because both read useridKey back from preferences
        // rather than from the field.
        prefUtil.setValue(PrefKeys.useridKey, userId);
        // initHceApi takes no callback here, so queryCard is issued as soon as it returns.
        initHce();
        queryCard();
    }
    /** 查询hce卡片状态 */
    private void queryCard(){
        GalnelinHceInfo cvinfo = new GalnelinHceInfo();
        cvinfo.setInstid(hceInstid);
        cvinfo.setMchntid(hceMchntid);
        cvinfo.setUserid(prefUtil.getValue(PrefKeys.useridKey, ""));
        cvinfo.setPhone(phone);
        cvinfo.setLoginToken(prefUtil.getValue(PrefKeys.accountTokenKey, ""));
        cvinfo.setLocationCity(locationCitycode);
        hceSdkApi.queryVfcCard(cvinfo, new HceSdkCallback<String>(this) {
            @Override
            public void onComplete(String result) {
                super.onComplete(result);
                onQueryResult(result);
            }

            @Override
            public void onCode(String logCode, String error) {
                super.onCode(logCode, error);
                LogUtil.error(tag, "code=" + logCode + "  error=" + error);
                onQueryResult(logCode);
            }
        });
    }
    /**
     * Codes are compared as exact strings, so "04" does not match "004". Example: "204" with
     * hceInstid "10000031" runs realNameRegister2, while "204" with any other institution opens
     * HceCreateStartActivity. Any code not listed, including a plain success result, falls through
     * to the main page.
     */
    private void onQueryResult(String logCode){
        if ("3".equals(logCode)//未登录
                || "4".equals(logCode)//conid不合法
                || "204".equals(logCode)) {//未开户
            if ("10000031".equals(hceInstid)) {//定制走实名接口
                realNameRegister2();
            }else {
                gotoNextPage(0);
            }
        }else if ("5".equals(logCode)){//不同用户
            updateCard();
        }else if ("001".equals(logCode)//系统错误
                || "004".equals(logCode)
                || "999999".equals(logCode)) {//系统异常提示
            showErrorLayout();
        }else {
            isNfcReady();
            gotoNextPage(1);
        }
    }
    /**
     * 更新卡片
     */
    private void updateCard() {
        // Without a network this returns with the error layout shown and no navigation, so
        // the user stays on this screen and can retry.
        if (!AppUtil.isNetworkConnected(this)) {
            CommonUtil.showToastRes(this, R.string.text_toolunit_no_network);
            showErrorLayout();
            return;
        }
        //收集卡片信息
        GalnelinHceInfo baseInfo = new GalnelinHceInfo();
        baseInfo.setInstid(hceInstid); //记得设置渠道相关信息
        baseInfo.setMchntid(hceMchntid);
        baseInfo.setLocationCity(locationCitycode); //设置地理区域号
        baseInfo.setUserid(prefUtil.getValue(PrefKeys.useridKey, ""));
        baseInfo.setLoginToken(prefUtil.getValue(PrefKeys.accountTokenKey, ""));
        baseInfo.setCardCity(prefUtil.getValue(PrefKeys.cardCityKey, "")); //需要选择默认卡城市代码
        baseInfo.setType("0");
        baseInfo.setVersion("1.4");
        // Both outcomes post message 0, so the main page opens whether or not the update succeeds.
        // The error text rides along as the message object, but handleMessage does not read it.
        hceSdkApi.updateCardData(baseInfo, new HceSdkCallback<String>(this) {
            @Override
            public void onComplete(String result) {
                super.onComplete(result);
                LogUtil.debug(tag, "result=" + result);
                Message.obtain(handler, 0).sendToTarget();
            }

            @Override
            public void onCode(String logCode, String error) {
                super.onCode(logCode, error);
                LogUtil.debug(tag, "code=" + logCode + " error=" + error);
                Message.obtain(handler, 0, error).sendToTarget();
            }
        });
    }
    /**
     * A null or empty id finishes the activity without opening another page. The stored id
     * defaults to "", so a first run with a real id takes the clean-card path. Example: stored
     * "u1" with incoming "u1" checks vQuery, while incoming "u2" cleans the card first.
     */
    private void routeByUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        //判断卡片信息
        if (prefUtil.getValue(PrefKeys.useridKey, "").equals(userId)) {
            //卡片信息不用清空
            prefUtil.setValue(PrefKeys.useridKey, userId);
            // State 0 opens the main page directly, and this activity is finished on this
            // path, as in gotoNextPage.
            if (hceSdkApi.vQuery(userId).getState() == 0) {
                Intent intent = new Intent();
                intent.setClass(this, HceMainActivity.class);
                intent.putExtra("userid", userId);
                intent.putExtra("intoType", "1");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                finish();
            } else {
                initCardState();
            }
        } else {
            //新手机，需要清空卡片信息
            cleanCard2();
        }
    }
    /** 切换到出错界面 */
    private void showErrorLayout() {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                updateLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * 启动广告服务
     */
    private void startAdvertisingService() {
        Intent iinfo = new Intent(this, AdvertisingService.class);
        this.startService(iinfo);
    }
    /**
     * 获取启动Intent传过来的参数，例如城市信息
     */
    private void readIntentExtras() {
        // Without extras every field stays null and routeByUserId(null) finishes the activity. The
        // "" defaults for the two HCE ids apply only when those keys are missing.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            /**收集用户定位信息*/
            locationCitycode = bundle.getString("locationCitycode"); //地理位置信息
            locationCityName = bundle.getString("locationCityname");
            phone = bundle.getString("phone"); //手机号码
            bundle.getString("openid");
            /**重要信息，两个渠道号码*/
            hceInstid = bundle.getString("INSTID_HCE", "");
            hceMchntid = bundle.getString("MCHNTID_HCE", "");
            accountInstid = bundle.getString("INSTID_Account");
            accountMchntid = bundle.getString("MCHNTID_Account");
            payInsit = bundle.getString("PAYINSIT");
            userId = bundle.getString("userid");
        }
        // The advertising service starts before routing, even on the path where routing then
        // finishes the activity.
        startAdvertisingService();
        routeByUserId(userId);
    }
    /**
     * 启动GetInitService后台服务
     */
    private void startInitService() {
        // Only the retry button starts this service; onCreate never does.
        Intent initIntent = new Intent(this, GetInitService.class);
        initIntent.putExtra("INSTID_Account", accountInstid);
        initIntent.putExtra("MCHNTID_Account", accountMchntid);
        initIntent.putExtra("INSTID_HCE", hceInstid);
        initIntent.putExtra("MCHNTID_HCE", hceMchntid);
        initIntent.putExtra("locationCitycode", locationCitycode);
        this.startService(initIntent);
    }
    private void initViews(){
        prefUtil = SPrefUtil.getInstance(this);
        loadingBar = (ProgressBar) findViewById(R.id.loading_wait);
        // The loading bar's indeterminate drawable is replaced here because the views must be
        // assigned before showLoading runs below.
        loadingBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_gray));
        errorLayout = (LinearLayout) findViewById(R.id.activity_hce_init_error);
        updateLayout = (RelativeLayout) findViewById(R.id.activity_hce_init_updata);
        //渠道数据
        galnelinHceApi = GalnelinHceApiFactory.getInstance(this);
        // Both SDK handles must exist before readIntentExtras, since routing calls vQuery and
        // cleanCard straight away.
        hceSdkApi = HceSdkFactory.getInstance(this);
        //实名注册
        realNameHelper = new ContractPayApi(this);
        showLoading(); //显示加载界面
    }
    private void checkRoot(){
        // The toast appears only when checkRootAndSave returns true, and it runs after routing has
        // already started.
        if(RootUtil.checkRootAndSave(prefUtil)){
            CommonUtil.showToast(this, getResources().getString(R.string.text_reminder_root));
        }
    }
    private void setupRetryButton(){
        Button retryBtn = (Button) findViewById(R.id.activity_hce_init_error_retry);
        CommonUtil.setButtonStyle(this, retryBtn);
        // Resets the layouts to loading, repeats the routing with the stored userId, then starts
        // GetInitService with the ids read at launch.
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                routeByUserId(userId);
                startInitService();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews creates prefUtil, the SDK handles and the layouts that
        // readIntentExtras needs when it begins routing.
        super.onCreate(savedInstanceState);
        CommonUtil.initWindow(this);
        CommonUtil.initStatusBar(this);
        setContentView(R.layout.activity_hce_init);
        initViews();
        readIntentExtras();
        setupRetryButton();
        checkRoot();// root手机提示
    }
    /**** 启动到下一页
     * 分支选择，0为开通hce， 1为进入hce主页**/
    private void gotoNextPage(int index) {
        // Index 0 sends the account ids and PAYINSIT to HceCreateStartActivity. Index 1 sends
        // intoType "1" and the saved card city to HceMainActivity. Either way this activity
        // finishes, so back does not return here.
        Intent intent = new Intent();
        if (0 == index) {
            intent.setClass(this, HceCreateStartActivity.class);
            //hce
            intent.putExtra("locationCitycode", locationCitycode);
            intent.putExtra("locationCityname", locationCityName);
            intent.putExtra("INSTID_HCE", hceInstid);
            intent.putExtra("MCHNTID_HCE", hceMchntid);
            intent.putExtra("INSTID_Account", accountInstid);
            intent.putExtra("MCHNTID_Account", accountMchntid);
            //参数header
            intent.putExtra("PAYINSIT", payInsit);
        } else if (1 == index) {
            intent.setClass(this, HceMainActivity.class);
            intent.putExtra("locationCitycode", locationCitycode);
            intent.putExtra("locationCityname", locationCityName);
            intent.putExtra("INSTID_HCE", hceInstid);
            intent.putExtra("MCHNTID_HCE", hceMchntid);
            intent.putExtra("intoType", "1");
            intent.putExtra("city", prefUtil.getValue(PrefKeys.cardCityKey, ""));
        }
        startActivity(intent);
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        finish();
    }
    /**
     * 用本地保存的用户信息加密后进行实名注册
     */
    private void realNameRegister2() {
        // The identity fields come from preferences and are serialised to JSON with Gson, then
        // encrypted with a public key built from ConfigUtil.publicModulus and the exponent string
        // "10001" read in radix 16.
        String encode = "";
        Gson gson = new Gson();
        UserInfo userInfo = new UserInfo();
        userInfo.setIdenfiycardno(prefUtil.getValue(PrefKeys.idenfiycardnoKey, ""));
        userInfo.setTruename(prefUtil.getValue(PrefKeys.truenameKey, ""));
        userInfo.setMobile(prefUtil.getValue(PrefKeys.phoneKey, ""));
        String sVerifiedInfo = gson.toJson(userInfo);
        byte[] data = sVerifiedInfo.getBytes();
        try {
            byte[] ret = RsaKeyUtil.encrypt(RsaUtil.buildPublicKey(ConfigUtil.publicModulus, "10001", 16), data);
            encode = CommonUtil.encode(ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RealNameInfo info = new RealNameInfo();
        info.setInstid(hceInstid);
        info.setMchntid(hceMchntid);
        info.setMch_userid(prefUtil.getValue(PrefKeys.useridKey, ""));
        info.setVerifiedinfo(encode);
        //单独处理
        if ("10000031".equals(hceInstid)) {
            info.setCity("09918300");
        }
        // Success opens the card-opening page, while an error shows its text as a toast and
        // switches to the error layout, keeping the user here to retry.
        realNameHelper.verifyRealName(info, new HceSdkCallback<String>(this) {
            @Override
            public void onComplete(String result) {
                super.onComplete(result);
                LogUtil.debug(tag, "realNameRegister() result=" + result);
                gotoNextPage(0);
            }

            @Override
            public void onCode(String logCode, String error) {
                super.onCode(logCode, error);
                LogUtil.debug(tag, "code=" + logCode + " error=" + error);
                CommonUtil.showToast(HceInitActivity.this, error);
                showErrorLayout();
            }
        });
    }
    /**
     * Changes views directly rather than posting, so it must be called on the main thread, as it
     * is from initViews and the retry click.
     */
    private void showLoading() {
        updateLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
    }
}
