/*
 * Implements HceSdkApi as a process-wide singleton. It stores caller identity and configuration in
 * shared preferences, checks request objects, and forwards them to HceApiClient or
 * PledgePayManager. Each APDU from a card-emulation service goes to HceCardService.processApdu.
 * The inner callback records commands, errors, trade state and the sequence number in instance
 * fields, and onDeactivated hands these to ConsumeLogUploader and resets them for the next tap.
 * Consumption records sync through sendConsumeData, which the consuming flag allows only one at a
 * time. A static CloudSocketClient and consumeHandler relay MAC replies to CardSdk, while
 * cardUpdateHandler runs update retries and card status checks on the looper of the thread that
 * built the instance.
 */
package app.cardsync;

import app.hce.util.NetUtil;
import app.hce.util.ResultCallback;
import app.hce.util.RandomStrings;
import app.hce.util.RootChecker;
import app.hce.util.ServiceConstants;
import app.hce.util.DateUtil;
import app.hce.util.HexUtil;
import app.hce.util.UrlConfig;

import app.sdk.CardSdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.nfc.cardemulation.HostApduService;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tool.model.AttachInfo;
import com.tool.model.UrlInfo;
import com.tool.retain.ConfigUtil;
import com.tool.retain.SPrefUtil;
import com.vfchce.tool.util.model.VCardInfo;
import com.galnelin.hce.sdk.model.AidListInfo;
import com.galnelin.hce.sdk.model.ApduInfo;
import com.galnelin.hce.sdk.model.ApduLogInfo;
import com.galnelin.hce.sdk.model.CloudDataKeyParamInfo;
import com.galnelin.hce.sdk.model.CommonParamInfo;
import com.galnelin.hce.sdk.model.LogonInfo;
import com.galnelin.hce.sdk.model.PledgePayInfo;
import com.galnelin.hce.sdk.model.RecommendCardInfo;
import com.galnelin.hce.sdk.model.TradeInfo;
import com.galnelin.hce.sdk.galnelin.CardInfo;
import com.galnelin.hce.sdk.galnelin.ConfigInfo;
import com.galnelin.hce.sdk.galnelin.ConfigLogUtil;
import com.galnelin.hce.sdk.galnelin.HceCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.GalnelinHceInfo;
import com.galnelin.sdk.cardCos.model.CloudDataKey;
import com.galnelin.sdk.cardCos.model.SocketMACInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceConfigurationError;

public class HceSdkApiImpl implements HceSdkApi {

    /**
     * Static so connectMacSocket can reuse the address when it has to create the socket manager
     * during a tap. It is set only by webSocketConnect.
     */
    private static String socketUrl;  //socket初始化参数
    private String logTag = "HceSdkApiUtil"; // log 标识
    /**
     * Created only inside getInstance. updateCardData, cleanCard, initNFC and cardUpdateHandler
     * case 2 therefore need the instance to come from getInstance, not from the public
     * constructor.
     */
    private static PledgePayManager cardUpdater;
    private static HceSdkApiImpl instance = null;
    /**
     * Per-tap event strings built by logTrafficEvent. They are handed to collectLog and cleared in
     * onDeactivated.
     */
    private ArrayList<String> trafficLog=new ArrayList<>();
    private HceApiClient hceBusiness;
    /**
     * Set together with cardInfo by galnelinUpdateCard and read later by cardUpdateHandler case 1.
     * A second call before that message runs replaces both.
     */
    private HceSdkCallback updateCallback;
    private GalnelinHceInfo cardInfo; // 待更新的卡片信息
    /**
     * Set from processApdu's onVCardInfo and passed to collectLog on deactivation. onDeactivated
     * does not reset it, so it keeps the last card seen until a new one is reported.
     */
    private VCardInfo vCardInfo; // 存储运营卡片信息
    private List<ApduInfo> apduList=new ArrayList<>();
    /**
     * -1 means no successful transaction in the current tap. onSuccess sets it to the card's
     * sequence number, and onError and onDeactivated put it back to -1.
     */
    private int lastSequence=-1;
    /**
     * "1" after onSuccess, "2" after onError, and null between taps once onDeactivated has run.
     */
    private String tradeState;
    /**
     * Lets only one syncCloudConsume run at a time. Both result callbacks clear it, as do the
     * early return for type "1" with no record and retryConsume before it starts a sync.
     */
    private boolean consuming =false;
    private Context context; // 上下文
    /**
     * Numbers the APDU entries of one tap from 0. onDeactivated resets it.
     */
    private int serialCounter=0;
    private SPrefUtil prefs;
    /**
     * Fetched lazily by every socket method. consumeHandler case 2 sets it back to null so the
     * next use fetches a fresh manager.
     */
    private static CloudSocketClient socketManager; // WebSocket管理器
    /**
     * True from onDeactivated until the next processCommand. While true, consumeHandler drops MAC
     * replies and sendConsumeData uploads logs before syncing.
     */
    private boolean deactivated =false; // 是否deactivated
    /**
     * Last MAC info passed to connectMacSocket. consumeHandler uses it when sending a MAC result
     * back to CardSdk.
     */
    private static SocketMACInfo macInfo; // socket的mac
    private ApduLogInfo apduLog=new ApduLogInfo();

    /**
     * Sets only the per-instance helpers. The static cardUpdater and CardSdk.init are done by
     * getInstance.
     */
    public HceSdkApiImpl(Context context) {
        this.context = context;
        hceBusiness = new HceApiClient(context);
        prefs = SPrefUtil.getInstance(context);
    }

    /**
     * Double-checked creation under the class lock. Only the context of the first call is kept;
     * contexts passed on later calls are ignored.
     */
    public static HceSdkApiImpl getInstance(Context context) {
        if(instance == null){
            synchronized (HceSdkApiImpl.class){
                if(instance == null){
                    instance = new HceSdkApiImpl(context);
                    // Both are created once, together with the singleton, inside the lock.
                    cardUpdater = new PledgePayManager(context);
                    CardSdk.init(context);
                }
            }
        }
        return instance;
    }

    @Override
    public String initHceApi(Context context, GalnelinHceInfo cardInfo) {
        if(cardInfo == null){
            return "201";
        }
        if(TextUtils.isEmpty(cardInfo.getInstid())){
            return "202";
        }
        if(TextUtils.isEmpty(cardInfo.getMchntid())){
            return "203";
        }
        // 保存instid，mchntid 至缓存
        SPrefUtil prefs = SPrefUtil.getInstance(context);
        prefs.setValue("instid", cardInfo.getInstid());
        prefs.setValue("Mchntid", cardInfo.getMchntid());
        // 保存定位城市和城市名称
        if(!TextUtils.isEmpty(cardInfo.getLocationCity())){
            prefs.setValue("locationCity", cardInfo.getLocationCity());
        }
        if(!TextUtils.isEmpty(cardInfo.getLocationName())){
            prefs.setValue("locationName", cardInfo.getLocationName());
        }
        // 保存token和当前用户手机号 至缓存
        if(!TextUtils.isEmpty(cardInfo.getLoginToken())){
            prefs.setValue("cur_account_token", cardInfo.getLoginToken());
        }
        if(!TextUtils.isEmpty(cardInfo.getPhone())){
            prefs.setValue("cur_account_phone", cardInfo.getPhone());
        }
        // Pending uploads are resent and the traffic log is uploaded before the root check, so
        // both happen even on a device that is then refused.
        RetryUploader sendApduLog = new RetryUploader(context);
        sendApduLog.resendPending();
        // 交通卡上报日志
        ConsumeLogUploader logUploader = new ConsumeLogUploader(context);
        logUploader.upload("", "1");
        try {
            // A rooted result wipes the card data and preferences and returns "102". If the check
            // throws, the trace is printed and the method still returns "000000".
            boolean isRooted = RootChecker.isRooted(prefs);
            if (isRooted){
                clearCardData();
                return "102";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "000000";
    }

    @Override
    public String setConfig(ConfigInfo config) {
        if(config == null){
            return "201";
        }
        if(TextUtils.isEmpty(config.getHceUrl())){
            return "206";
        }
        if(TextUtils.isEmpty(config.getNfcUrl())){
            return "207";
        }
        if(TextUtils.isEmpty(config.getPrivateExponent())){
            return "208";
        }
        if(TextUtils.isEmpty(config.getPrivateModulus())){
            return "209";
        }
        if(TextUtils.isEmpty(config.getPublicModulus())){
            return "210";
        }
        // 保存SDK地址至缓存
        prefs.setValue("hceUrl", config.getHceUrl());
        prefs.setValue("nfcUrl", config.getNfcUrl());
        prefs.setValue("accoutUrl", config.getAccoutUrl());
        // 保存私钥基本参数至缓存
        prefs.setStringValue("privateExponent", config.getPrivateExponent()); //私钥指数
        prefs.setStringValue("privateModulus", config.getPrivateModulus()); // 私钥Modulus
        // 保存公钥基本参数至缓存
        prefs.setStringValue("publicModulus", config.getPublicModulus()); //公钥Modulus
        // The static ConfigUtil fields are what getConfig reads first. Preferences are only its
        // fallback when these are empty, for example in a new process.
        ConfigUtil.HCE_URL = config.getHceUrl();
        ConfigUtil.nfclog_URL = config.getNfcUrl();
        ConfigUtil.PHP_URL = config.getAccoutUrl();
        return "000000";
    }

    @Override
    public void updateCardData(GalnelinHceInfo cardInfo, HceSdkCallback callback) {

        if(cardInfo == null){
            callback.onCode("201","对象不能为空");
            return ;
        }
        if(TextUtils.isEmpty(cardInfo.getInstid())){
            callback.onCode("202","机构号不能为空");
            return;
        }
        if(TextUtils.isEmpty(cardInfo.getMchntid())){
            callback.onCode("203","商户号不能为空");
            return;
        }
        if(TextUtils.isEmpty(cardInfo.getUserid())){
            callback.onCode("204","userid不能为空");
            return;
        }
        // 保存instid，mchntid 至缓存
        prefs.setValue("instid", cardInfo.getInstid());
        prefs.setValue("Mchntid", cardInfo.getMchntid());
        // 保存用户定位城市
        if(!TextUtils.isEmpty(cardInfo.getLocationCity())){
            prefs.setValue("locationCity", cardInfo.getLocationCity());
        }
        // 保存userid 至缓存
        prefs.setValue("user_id", cardInfo.getUserid());
        // 保存token和当前用户手机号 至缓存
        if(!TextUtils.isEmpty(cardInfo.getLoginToken())){
            prefs.setValue("cur_account_token", cardInfo.getLoginToken());
        }
        if(!TextUtils.isEmpty(cardInfo.getPhone())){
            prefs.setValue("cur_account_phone", cardInfo.getPhone());
        }
        // 去平台同步交通卡
        PledgePayInfo reqQuery = new PledgePayInfo();
        reqQuery.setInstid(cardInfo.getInstid());
        reqQuery.setMchntid(cardInfo.getMchntid());
        reqQuery.setMch_userid(cardInfo.getUserid());
        String cityid = "";
        // The card city falls back to the cached cityid. The same value fills both city and
        // datacity, so a card city of "X" sends X twice.
        if(TextUtils.isEmpty(cardInfo.getCardCity())){
            cityid = prefs.getValue("cityid", "");
        }else {
            cityid = cardInfo.getCardCity();
        }
        reqQuery.setCity(cityid); // 需要查询的对象所在地，数据存放地
        reqQuery.setDatacity(cityid);
        reqQuery.setLocationCity(cardInfo.getLocationCity());
        reqQuery.setVersion(cardInfo.getVersion());
        // The caller's type string passes unchanged to PledgePayManager, and the callback receives
        // that call's outcome.
        cardUpdater.startPledgePay(context, reqQuery, cardInfo.getType(), callback);
    }

    @Override
    public void cleanCard(final Context context, GalnelinHceInfo hceInfo, final HceSdkCallback callback) {
        if(hceInfo == null){
            callback.onCode("201","对象不能为空");
            return ;
        }
        if(TextUtils.isEmpty(hceInfo.getInstid())){
            callback.onCode("202","机构号不能为空");
            return;
        }
        if(TextUtils.isEmpty(hceInfo.getMchntid())){
            callback.onCode("203","商户号不能为空");
            return;
        }
        if(TextUtils.isEmpty(hceInfo.getUserid())){
            callback.onCode("204","userid不能为空");
            return;
        }
        // 保存instid，mchntid 至缓存
        prefs.setValue("instid", hceInfo.getInstid());
        prefs.setValue("Mchntid", hceInfo.getMchntid());
        if(!TextUtils.isEmpty(hceInfo.getLocationCity())){
            prefs.setValue("locationCity", hceInfo.getLocationCity());
        }
        prefs.setValue("user_id", hceInfo.getUserid());
        if(!TextUtils.isEmpty(hceInfo.getLoginToken())){
            prefs.setValue("cur_account_token", hceInfo.getLoginToken());
        }
        if(!TextUtils.isEmpty(hceInfo.getPhone())){
            prefs.setValue("cur_account_phone", hceInfo.getPhone());
        }
        PledgePayInfo reqQuery = new PledgePayInfo();
        reqQuery.setInstid(hceInfo.getInstid());
        reqQuery.setMchntid(hceInfo.getMchntid());
        reqQuery.setMch_userid(hceInfo.getUserid());
        reqQuery.setCity(prefs.getValue("cityid", ""));
        reqQuery.setDatacity(prefs.getValue("cityid", ""));
        // 先与平台同步，无论结果如何都清除本地卡片数据
        cardUpdater.startPledgePay(context, reqQuery, "1", new HceSdkCallback<String>(context) {
            @Override
            public void onComplete(String result) {
                super.onComplete(result);
                int cleanCode = clearCardData();
                if(cleanCode == 0){
                    callback.onComplete("000000");
                }else {
                    callback.onCode("" + cleanCode, "清除失败");
                }
            }

            @Override
            public void onCode(String code, String error) {
                super.onCode(code, error);
                ConfigLogUtil.d(logTag, "code:" + code + "  error:" + error);
                int cleanCode = clearCardData();
                ConfigLogUtil.d(logTag, "cleanCode:" + cleanCode);
                if(cleanCode == 0){
                    callback.onComplete("000000");
                }else {
                    callback.onCode("" + cleanCode, "清除失败");
                }
            }
        });
    }


    /**
     * cleanCard must run first because it reads user_id, which deleteAllValue erases right after.
     * Only cleanCard's code is returned; initCard and the preference clearing do not affect it.
     */
    public int clearCardData() {
        int cleanCode = CardOperations.cleanCard(context, prefs.getValue("user_id", ""));
        CardOperations.initCard(context);
        prefs.deleteAllValue();
        CardOperations.clearCardPrefs(prefs);
        return cleanCode;
    }

    @Override
    public String getVersion() {
        return "2.8.3";
    }

    @Override
    public String getByCardState(Context context) {
        SPrefUtil.getInstance(context).getValue("cityid", "");
        return "";
    }

    @Override
    public String getBusState(Context context) {
        String cityid = SPrefUtil.getInstance(context).getValue("cityid", "");
        return CardOperations.parseTradeStatus(context, cityid);
    }

    @Override
    public int initNFC(Activity activity, int requestCode, String componentName) {
        NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (mNfcAdapter == null) {
            //手机没有nfc功能
            return 13000;
        } else if (!mNfcAdapter.isEnabled()) {
            //手机有nfc功能未开启
            return 13001;
        }
        return cardUpdater.checkHceAndRequestDefault(activity, requestCode, componentName);
    }

    @Override
    public int getNFCState(Context context, String componentName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
            if (nfcAdapter == null) {
                //手机没有nfc功能
                return 13000;
            } else if (!nfcAdapter.isEnabled()) {
                //手机有nfc功能未开启
                return 13001;
            } else {
                //手机有nfc功能并且开启
                PackageManager packageManager = context.getPackageManager();
                if (!packageManager.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
                    //没有模拟卡功能
                    return 13002;
                } else {
                    //有模拟卡功能
                    CardEmulation cardEmulation = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(context));
                    // The component is built from the application's package plus the given class
                    // name, so componentName must name a service class of this app.
                    if (!cardEmulation.isDefaultServiceForCategory(new ComponentName(context.getApplicationContext(), componentName), CardEmulation.CATEGORY_PAYMENT)) {
                        //app没有设置为默认支付服务
                        return 13004;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public UrlInfo getConfig(Context context) {
        UrlInfo result = new UrlInfo();
        SPrefUtil prefs = SPrefUtil.getInstance(context);
        String hceUrl = ConfigUtil.HCE_URL;
        result.setHceUrl(TextUtils.isEmpty(hceUrl) ? prefs.getValue("hceUrl", "") : hceUrl);
        String nfcUrl = ConfigUtil.nfclog_URL;
        result.setNfclogUrl(TextUtils.isEmpty(nfcUrl) ? prefs.getValue("nfcUrl", "") : nfcUrl);
        String phpURl = ConfigUtil.PHP_URL;
        result.setPhpURL(TextUtils.isEmpty(phpURl) ? prefs.getValue("accoutUrl", "") : phpURl);
        return result;
    }

    @Override
    public String getDeviceId(Context context) {
        String deviceId = CardSdk.getDeviceId(context);
        return deviceId;
    }

    @Override
    public String getRecord(Context context, String userid, CloudDataKey cloudDataKey) {
        return CardOperations.fetchCloudData(context, userid, cloudDataKey);
    }

    /**
     * 重启HCE服务
     */
    private void startHceService() {
        try {
            Intent startHce= new Intent();
            startHce.setComponent(new ComponentName(context.getPackageName() , ServiceConstants.serviceClassName));
            context.startService(startHce);
        } catch (ServiceConfigurationError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getadvertising(HceSdkCallback callback) {
        hceBusiness.requestAd(callback);
    }

    @Override
    public byte[] processCommand(final HostApduService service, byte[] commandApdu, final HceCallback callback) {
        deactivated = false;
        byte[] reponApdu = HceCardService.processApdu(service,  commandApdu, new HceCallback() {
            @Override
            public void onVCardInfo(VCardInfo cardInfo) {
                vCardInfo = cardInfo;
            }

            @Override
            public void onUpdate(String statusCode, String error) {

            }

            // Uses the singleton's stored context, not the service, to open or reuse the socket.
            @Override
            public void onMacSocket(SocketMACInfo macSocketInfo) {
                connectMacSocket(context, macSocketInfo);
            }

            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
                tradeState = "2";
                lastSequence=-1;
                logTrafficEvent("errorCode:" + code + ",error:" + error);
                apduLog.setErrorCode(code);
            }

            @Override
            public void onSuccess(int cityType,int sequencenum, int lastconsumetime,int traffictype,int state) {
                callback.onSuccess(cityType, sequencenum, lastconsumetime, traffictype, state);
                prefs.setValue("consumeEnd","false");
                tradeState = "1";
                lastSequence=sequencenum;
                // Only cityType 0 triggers an immediate sync, using the HostApduService as the
                // Context.
                if(cityType==0){
                    retryConsume(service, sequencenum,callback);
                }
                // The labels feed only the text log. apduLog keeps the raw numbers, so traffictype
                // 2 and state 3 are stored as "2" and "3".
                String traffictypeStr ="未知";
                String stateType = "未知";
                if(1==traffictype){
                    traffictypeStr ="公交";
                }else if(2==traffictype){
                    traffictypeStr ="地铁";
                }

                if(1==state){
                    stateType = "普通消费";
                }else if(2==state){
                    stateType = "上车/进闸";
                }else if(3==state){
                    stateType = "下车/出闸";
                }

                apduLog.setTrafficTypeDe(traffictype+"");
                apduLog.setState(state+"");
                logTrafficEvent("trafficType:" + traffictypeStr + ",state:"+stateType);
            }

            @Override
            public void onCmd(String command, String response) {
                callback.onCmd(command, response);
                recordApdu(command, response);
                savePostCity(command);
            }

            @Override
            public void onProcessStart() {

            }
        });
        return reponApdu;
    }

    /**
     * The flag is cleared first so an earlier unfinished sync cannot block this one. Type "0"
     * skips the early return that type "1" takes when no record is pending. Outcomes reach the HCE
     * callback as onUpdate, with "000000"/"success" on success.
     */
    private void retryConsume(Context context, int sequencenum, final HceCallback callback) {
        try {
            consuming =false;
            sendConsumeData(context,"0",new HceSdkCallback<String>(context){
                @Override
                public void onComplete(String result) {
                    super.onComplete(result);
                    callback.onUpdate("000000","success");
                }

                @Override
                public void onCode(String code, String error) {
                    super.onCode(code, error);
                    callback.onUpdate(code,error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * websocket连接
     * @param wsUrl wsUrl
     */
    @Override
    public void webSocketConnect(Context context, String wsUrl) {
        socketUrl = wsUrl;

        if(null == socketManager) {
            socketManager =CloudSocketClient.getInstance(context);
        }
        if(!TextUtils.isEmpty(socketUrl)){
            socketManager.connect(socketUrl,consumeHandler);
        }
    }

    /**
     * websocket心跳
     * @param apdu   apdu
     * @param url    url
     */
    @Override
    public void webSocketHeartbeat(String apdu, String url){
        if(null == socketManager) {
            socketManager = CloudSocketClient.getInstance(context);
            if (!TextUtils.isEmpty(apdu)) {
                socketManager.connect(url,consumeHandler);
            }
        }
        socketManager.keepAlive(url,consumeHandler);
    }

    @Override
    public void webSocketClosing(Context context) {
        if(null == socketManager) {
            socketManager =CloudSocketClient.getInstance(context);
        }
        socketManager.close();
    }

    @Override
    public void sendConsumeData(final Context context, String type, final HceSdkCallback callback) {
        final SPrefUtil prefs = SPrefUtil.getInstance(context);
        final PledgePayManager payManager = new PledgePayManager(context);
        final CloudDataKey cloudDataKey = CloudDataKeyParamInfo.getCloudDataKeyObject(context);
        final String userId = prefs.getValue("user_id", "");
        String recordData = CardOperations.fetchCloudData(context, userId, cloudDataKey);
        // 获取token消费参数
        VCardInfo card = CardOperations.getCardInfo(context, userId);
        String cardToken = card == null ? "" : card.getToken();
        if(deactivated){
            sendApduLog(context);
        }
        // With type "1" and nothing pending, the caller gets "000000" at once and no request is
        // made.
        if("1".equals(type) && TextUtils.isEmpty(recordData)){
            consuming =false;
            callback.onComplete("000000");
            return;
        }
        // A call made while a sync is running returns without invoking callback, so that caller
        // gets no answer.
        if(consuming){
            return;
        }
        consuming =true;
        // 调接口消费，记录数据
        payManager.syncCloudConsume(context, cardToken, type, recordData, cloudDataKey, new ResultCallback<String>(context) {
            @Override
            public void onStatus(String code, String error) {
                super.onStatus(code, error);
                consuming =false;
                prefs.setValue("consumeEnd","true");
                if("003".equals(code)){
                    ConfigLogUtil.d(logTag, "vfcCardConsumeCallback 验签失败");
                }else if("004".equals(code)){
                    ConfigLogUtil.d(logTag, "vfcCardConsumeCallback 数据解析错误");
                }else if("500".equals(code)){
                    ConfigLogUtil.d(logTag, "vfcCardConsumeCallback 被挤出登录");
                }else if("001".equals(code)){
                    ConfigLogUtil.d(logTag, "vfcCardConsumeCallback 网络异常");
                    // 重启服务
                    startHceService();
                }else if("002".equals(code) || "006028".equals(code)){
                    ConfigLogUtil.d(logTag, "vfcCardConsumeCallback 请求失败");
                }
                callback.onCode(code,error);
            }
            @Override
            public void onResult(String result) {
                super.onResult(result);
                consuming =false;
                prefs.setValue("consumeEnd","true");
                CardSdk cardSdk = null;
                cardSdk.clearConsumeRecord(context, userId);
                callback.onComplete("000000");
            }
        });
    }

    @Override
    public String getMetroState(Context context) {
        String cityid = SPrefUtil.getInstance(context).getValue("cityid", "");
        return CardOperations.getGateStatus(context, cityid);
    }

    /**
     * Entries get serial numbers "0", "1", "2"… within a tap. If formatting the time throws, the
     * entry is still added without a time.
     */
    private void recordApdu(String receiveApdu,String sendApdu){
        ApduInfo apduInfo=new ApduInfo();
        apduInfo.setSerialNumber(""+(serialCounter++));
        apduInfo.setReceice(receiveApdu);
        apduInfo.setSend(sendApdu);

        try {
            apduInfo.setTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss:SSS"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        apduList.add(apduInfo);
    }

    /**
     * 发送消费日志
     *  交通卡上传
     * */
    @Override
    public void sendApduLog(Context context) {
        ConsumeLogUploader logUploader=new ConsumeLogUploader(context);
        logUploader.upload("", "1");
    }

    @Override
    public void onDeactivated(Context context, int reason) {
        deactivated = true;
        ConsumeLogUploader consumeLogUploader=new ConsumeLogUploader(context);
        // lastSequence is sent as text, so a tap with no success sends "-1" and one ending at
        // sequence 12 sends "12".
        consumeLogUploader.collectLog(vCardInfo,lastSequence+"", tradeState,trafficLog,apduList,apduLog);
        HceCardService.startSession(context,reason);
        trafficLog.clear();
        apduList.clear();
        serialCounter=0;
        apduLog = new ApduLogInfo();
        tradeState = null;
        lastSequence = -1;
    }

    @Override
    public void initProcessCommand(Context context) {

    }


    /**
     * Acts only on commands starting with "80DC" whose tag characters at 6..8 convert to "1E".
     * From offset 8, the first two hex characters give a byte length, doubled to a character
     * count. For example "30" is 48 bytes, so 96 characters are kept. Of those, characters 72..76
     * (two bytes) are stored as postCity, provided at least 76 remain.
     */
    private void savePostCity(String response) {
        if (response != null && response.length() >= 4) {
            if ("80DC".equals(response.substring(0, 4))) {
                if (response.length() >= 8) {
                    String tag = NetUtil.convertHexValue(response.substring(6, 8));
                    if ("1E".equals(tag) || "1e".equals(tag)) {
                        // 城市编码
                        String str = response.substring(8, response.length());
                        int postlen = 2 * HexUtil.hexToInt(str.substring(0, 2));
                        str = str.substring(2, 2 + postlen);
                        if (!TextUtils.isEmpty(str) && str.length() >= 76) {
                            String postCity = str.substring(72, 76);
                            prefs.setValue("postCity", postCity);
                        }
                    }
                }
            }
        }
    }

    @Override
    public CardInfo vQuery(String userid) {
        CardInfo cardInfo = new CardInfo();
        try {
            VCardInfo vcardInfo = CardOperations.getCardInfo(context, userid);
            if (vcardInfo != null) {
                cardInfo.setBalance(vcardInfo.getBalance());
                cardInfo.setCardAvailDate(vcardInfo.getCardAvailDate());
                cardInfo.setCardId(vcardInfo.getLogic());
                cardInfo.setCardStartDate(vcardInfo.getCardStartDate());
                cardInfo.setState(vcardInfo.getState());
                cardInfo.setCity(vcardInfo.getCity());
                cardInfo.setToken(vcardInfo.getToken());
            }
            // 对于运营卡封装的cardId，如果为空，则获取存储字段cardLogic
            if(TextUtils.isEmpty(cardInfo.getCardId()) || cardInfo.getCardId() == null){
                String cardLogic = prefs.getValue("cardLogic", "");
                if(!TextUtils.isEmpty(cardLogic)){
                    cardInfo.setCardId(cardLogic);
                }
            }
            // 查询是否存在待消费记录
            Context appContext = context;
            CloudDataKey cloudDataKey = CloudDataKeyParamInfo.getCloudDataKeyObject(appContext);
            String recordData = CardOperations.fetchCloudData(appContext, userid, cloudDataKey);
            String recodeState = "";
            if(!TextUtils.isEmpty(recordData)){
                recodeState = "0";
            }else {
                recodeState = "1";
            }
            cardInfo.setRecordState(recodeState);
            if (TextUtils.isEmpty(cardInfo.getCity())) {
                String cityid = prefs.getValue("cityid", "");
                cardInfo.setCity(cityid);
            }
            // 获取白名单区县数组
            String whitecitylist = prefs.getValue("whitecitylist", "");
            // An empty cached value still gives a one-element array holding "", because
            // String.split returns the whole input when no comma is found.
            cardInfo.setWhitecitylist(whitecitylist.split(","));
            // 获取banner白名单标识
            String whiteUserFlag = prefs.getValue("whiteUserFlag", "");
            cardInfo.setWhiteUserFlag(whiteUserFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cardInfo;
    }

    @Override
    public void payCreateOrder(PledgePayInfo reqQuery, HceSdkCallback callback) {
        if(reqQuery == null){
            callback.onCode("201","对象不能为空");
            return ;
        }
        if(TextUtils.isEmpty(reqQuery.getUserid())){
            callback.onCode("204","userid不能为空");
            return ;
        }
        if(TextUtils.isEmpty(reqQuery.getInstid())){
            callback.onCode("202","机构号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getMchntid())){
            callback.onCode("203","商户号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getPayinst())){
            callback.onCode("211","支付机构不能为空");
            return;
        }
        hceBusiness.requestVfcOrder(reqQuery, callback);
    }

    @Override
    public void queryWechatSign(TradeInfo reqQuery, HceSdkCallback callback) {
        if(reqQuery == null){
            callback.onCode("201","对象不能为空");
            return ;
        }
        if(TextUtils.isEmpty(reqQuery.getInstid())){
            callback.onCode("202","机构号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getMchntid())){
            callback.onCode("203","商户号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getUsername())){
            callback.onCode("204","userid不能为空");
            return;
        }
        hceBusiness.querySignContract(reqQuery,callback);
    }

    @Override
    public void activityQuery(PledgePayInfo activityQueryInfo, HceSdkCallback callback) {
        if(activityQueryInfo == null){
            callback.onCode("201","对象不能为空");
            return ;
        }
        if(TextUtils.isEmpty(activityQueryInfo.getInstid())){
            callback.onCode("202","机构号不能为空");
            return;
        }
        if(TextUtils.isEmpty(activityQueryInfo.getMchntid())){
            callback.onCode("203","商户号不能为空");
            return;
        }
        hceBusiness.queryActivity(activityQueryInfo, callback);
    }

    @Override
    public void getSupportCityList(PledgePayInfo reqQuery, HceSdkCallback callback) {
        if(reqQuery == null){
            callback.onCode("201","对象不能为空");
            return ;
        }
        if(TextUtils.isEmpty(reqQuery.getInstid())){
            callback.onCode("202","机构号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getMchntid())){
            callback.onCode("203","商户号不能为空");
            return;
        }
        hceBusiness.querySupportCity(reqQuery,callback);
    }

    @Override
    public void sendSms(LogonInfo reqQuery, HceSdkCallback callback) {
        if(reqQuery == null){
            callback.onCode("201","对象不能为空");
            return ;
        }
        if(TextUtils.isEmpty(reqQuery.getInstid_accout())){
            callback.onCode("202","机构号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getMchntid_accout())){
            callback.onCode("203","商户号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getUsername())){
            callback.onCode("215","username不能为空");
            return;
        }
        hceBusiness.sendSms(reqQuery,callback);
    }

    @Override
    public void thirdLogin(LogonInfo reqQuery, HceSdkCallback callback) {
        if(reqQuery == null){
            callback.onCode("201","对象不能为空");
            return ;
        }
        if(TextUtils.isEmpty(reqQuery.getInstid())){
            callback.onCode("202","机构号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getMchntid())){
            callback.onCode("203","商户号不能为空");
            return;
        }
        hceBusiness.thirdLogin(reqQuery, callback);
    }

    @Override
    public void bundleMobile(LogonInfo reqQuery, HceSdkCallback callback) {
        if(reqQuery == null){
            callback.onCode("201","对象不能为空");
            return ;
        }
        if(TextUtils.isEmpty(reqQuery.getInstid())){
            callback.onCode("202","机构号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getMchntid())){
            callback.onCode("203","商户号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getUser_id())){
            callback.onCode("204","userid不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getUsername())){
            callback.onCode("204","userid不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getVerify())){
            callback.onCode("214","验证码不能为空");
            return;
        }
        hceBusiness.updateMobile(reqQuery, callback);
    }

    @Override
    public void delWechatSign(TradeInfo reqQuery, HceSdkCallback callback) {
        if(reqQuery == null){
            callback.onCode("201","对象不能为空");
            return ;
        }
        if(TextUtils.isEmpty(reqQuery.getInstid())){
            callback.onCode("202","机构号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getMchntid())){
            callback.onCode("203","商户号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getMch_userid())){
            callback.onCode("204","userid不能为空");
            return;
        }
        hceBusiness.breakOffContracts(reqQuery,callback);
    }

    @Override
    public void wechatSign(TradeInfo reqQuery, HceSdkCallback callback) {
        if(reqQuery == null){
            callback.onCode("201","对象不能为空");
            return ;
        }
        if(TextUtils.isEmpty(reqQuery.getInstid())){
            callback.onCode("202","机构号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getMchntid())){
            callback.onCode("203","商户号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getMch_userid())){
            callback.onCode("204","userid不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getMch_username())){
            callback.onCode("215","username不能为空");
            return;
        }
        hceBusiness.signContractWx(reqQuery,callback);
    }

    @Override
    public void galnelinUpdateCard(GalnelinHceInfo galnelinHceInfo, final HceSdkCallback callback) {
        if(galnelinHceInfo == null){
            callback.onCode("201","对象不能为空");
            return ;
        }
        if(TextUtils.isEmpty(galnelinHceInfo.getInstid())){
            callback.onCode("202","机构号不能为空");
            return;
        }
        if(TextUtils.isEmpty(galnelinHceInfo.getMchntid())){
            callback.onCode("203","商户号不能为空");
            return;
        }
        if(TextUtils.isEmpty(galnelinHceInfo.getUserid())){
            callback.onCode("204","userid不能为空");
            return;
        }
        // 保存instid，mchntid 至缓存
        prefs.setValue("instid", galnelinHceInfo.getInstid());
        prefs.setValue("Mchntid", galnelinHceInfo.getMchntid());
        // 保存定位城市code
        if(!TextUtils.isEmpty(galnelinHceInfo.getLocationCity())){
            prefs.setValue("locationCity", galnelinHceInfo.getLocationCity());
        }else {
            galnelinHceInfo.setLocationCity(prefs.getValue("locationCity",""));
        }
        // 保存userid 至缓存
        prefs.setValue("user_id", galnelinHceInfo.getUserid());
        // 保存token和当前用户手机号 至缓存
        if(!TextUtils.isEmpty(galnelinHceInfo.getLoginToken())){
            prefs.setValue("cur_account_token", galnelinHceInfo.getLoginToken());
        }
        if(!TextUtils.isEmpty(galnelinHceInfo.getPhone())){
            prefs.setValue("cur_account_phone", galnelinHceInfo.getPhone());
        }
        galnelinHceInfo.setInstid(galnelinHceInfo.getInstid());
        galnelinHceInfo.setMchntid(galnelinHceInfo.getMchntid());
        galnelinHceInfo.setUserid(galnelinHceInfo.getUserid());
        this.cardInfo = galnelinHceInfo;
        this.updateCallback = callback;
        queryVfcCard(galnelinHceInfo, new HceSdkCallback<String>(context) {
            @Override
            public void onComplete(String result) {
                super.onComplete(result);
                callback.onComplete(result);
                ConfigLogUtil.d(logTag,"result="+result);
            }

            @Override
            public void onCode(String code, String error) {
                super.onCode(code, error);
                ConfigLogUtil.d(logTag,"code="+code + "  error="+error);
                // Message 1 later calls updateCardData with the cached cityid as card city,
                // reporting to the stored updateCallback.
                if("5".equals(code)){
                    cardUpdateHandler.sendEmptyMessage(1);
                }else {
                    callback.onCode(code,error);
                }
            }
        });
    }

    @Override
    public void queryVfcCard(final  GalnelinHceInfo galnelinHceInfo, final HceSdkCallback callback) {
        AttachInfo attach = new AttachInfo();
        PledgePayInfo reqQuery = new PledgePayInfo();
        if(galnelinHceInfo == null){
            callback.onCode("201","对象不能为空");
            return ;
        }
        if(TextUtils.isEmpty(galnelinHceInfo.getInstid())){
            callback.onCode("202","机构号不能为空");
            return;
        }
        if(TextUtils.isEmpty(galnelinHceInfo.getMchntid())){
            callback.onCode("203","商户号不能为空");
            return;
        }
        if(TextUtils.isEmpty(galnelinHceInfo.getUserid())){
            callback.onCode("204","userid不能为空");
            return;
        }
        SPrefUtil prefs = SPrefUtil.getInstance(context);
        // 保存instid，mchntid 至缓存
        prefs.setValue("instid", galnelinHceInfo.getInstid());
        prefs.setValue("Mchntid", galnelinHceInfo.getMchntid());
        // 保存定位城市和城市名称
        if(!TextUtils.isEmpty(galnelinHceInfo.getLocationCity())){
            prefs.setValue("locationCity", galnelinHceInfo.getLocationCity());
        }else {
            galnelinHceInfo.setLocationCity(prefs.getValue("locationCity",""));
        }
        if(!TextUtils.isEmpty(galnelinHceInfo.getLocationName())){
            prefs.setValue("locationName", galnelinHceInfo.getLocationName());
        }else {
            galnelinHceInfo.setLocationName(prefs.getValue("locationName",""));
        }
        // 保存token和当前用户手机号 至缓存
        if(!TextUtils.isEmpty(galnelinHceInfo.getLoginToken())){
            prefs.setValue("cur_account_token", galnelinHceInfo.getLoginToken());
        }
        if(!TextUtils.isEmpty(galnelinHceInfo.getPhone())){
            prefs.setValue("cur_account_phone", galnelinHceInfo.getPhone());
        }
        reqQuery.setInstid(galnelinHceInfo.getInstid());
        reqQuery.setMchntid(galnelinHceInfo.getMchntid());
        reqQuery.setImei(NetUtil.getIdentifier(context));
        reqQuery.setUserid(galnelinHceInfo.getUserid());
        // The consume city is read back from preferences after the store above, so it is either
        // the caller's non-empty value or the earlier cached one.
        attach.setConsumecardcity(prefs.getValue("locationCity", ""));
        final String type = galnelinHceInfo.getType();
        hceBusiness.queryVCard(reqQuery, attach, new ResultCallback<String>(context) {
            @Override
            public void onStatus(String code, String error) {
                super.onStatus(code, error);
                ConfigLogUtil.e(logTag, "vfcCardQuery get code: "+code+" ,des: "+error);
                callback.onCode(code, error);
            }
            @Override
            public void onResult(String result) {
                super.onResult(result);
                // Type "1" returns the raw query result to the caller. Any other type, including
                // null, goes on to checkCardStatus through cardUpdateHandler with this call's
                // user id and callback.
                if("1".equals(type)){
                    callback.onComplete(result);
                }else {
                    // The array order (result, user id, callback) is what cardUpdateHandler case 2
                    // casts back, so both places must change together.
                    cardUpdateHandler.obtainMessage(2, new Object[]{result, galnelinHceInfo.getUserid(), callback}).sendToTarget();
                }
            }
        });
    }

    /**
     * 充值
     * */
    @Override
    public void recharge(PledgePayInfo reqQuery, final HceSdkCallback callback) {
        if(reqQuery == null){
            callback.onCode("201","对象不能为空");
            return ;
        }
        if(TextUtils.isEmpty(reqQuery.getUserid())){
            callback.onCode("204","userid不能为空");
            return ;
        }
        if(TextUtils.isEmpty(reqQuery.getInstid())){
            callback.onCode("202","机构号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getMchntid())){
            callback.onCode("203","商户号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getPayinst())){
            callback.onCode("211","支付机构不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getVcardno())){
            callback.onCode("212","卡号不能为空");
            return;
        }

        // The card number goes to the server inside the attach JSON as well as in its own field.
        reqQuery.setIsneeddata("0");
        // Gson leaves out null fields, so with only vcardno set the attach holds just that one
        // field.
        Gson gson = new Gson();
        AttachInfo attachInfo = new AttachInfo();
        attachInfo.setVcardno(reqQuery.getVcardno());
        String attachStr = gson.toJson(attachInfo);
        reqQuery.setAttach(attachStr);
        hceBusiness.charge(reqQuery, callback);
    }

    @Override
    public void applyVfcCard(PledgePayInfo reqQuery, HceSdkCallback callback) {
        if(reqQuery == null){
            callback.onCode("201","对象不能为空");
            return ;
        }
        if(TextUtils.isEmpty(reqQuery.getMch_userid())){
            callback.onCode("204","userid不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getCity())){
            callback.onCode("205","city不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getInstid())){
            callback.onCode("202","机构号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getMchntid())){
            callback.onCode("203","商户号不能为空");
            return;
        }
        reqQuery.setChnltype("00");
        reqQuery.setMobiletype(Build.MODEL);
        reqQuery.setVfcCardType("01");
        reqQuery.setVfcCardChildType("00");
        reqQuery.setCardapptype("SOAPP");
        reqQuery.setImei(NetUtil.getIdentifier(context));
        hceBusiness.applyVfcCard(reqQuery, callback);
    }

    @Override
    public void applyVfcPayOrdQuery(PledgePayInfo reqQuery, HceSdkCallback callback) {
        if(reqQuery == null){
            callback.onCode("201","对象不能为空");
            return ;
        }
        if(TextUtils.isEmpty(reqQuery.getInstid())){
            callback.onCode("202","机构号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getMchntid())){
            callback.onCode("203","商户号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getCity())){
            callback.onCode("205","city不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getUserid())){
            callback.onCode("204","userid不能为空");
            return;
        }
        hceBusiness.queryPayOrder(reqQuery,callback);
    }

    @Override
    public void vcardOrderQuery(PledgePayInfo reqQuery, HceSdkCallback callback) {
        if(reqQuery == null){
            callback.onCode("201","对象不能为空");
            return ;
        }
        if(TextUtils.isEmpty(reqQuery.getCity())){
            callback.onCode("205","city不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getMch_userid())){
            callback.onCode("204","userid不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getInstid())){
            callback.onCode("202","机构号不能为空");
            return;
        }
        if(TextUtils.isEmpty(reqQuery.getMchntid())){
            callback.onCode("203","商户号不能为空");
            return;
        }
        hceBusiness.queryVfcOrder(reqQuery, callback);
    }

    @Override
    public void recommendCard(Context context, String city, HceSdkCallback callback) {
        try {
            // HTML escaping is off, so characters such as '<', '>', '&' and '=' reach the server
            // literally instead of as unicode escapes.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String reqTime = DateUtil.formatNow("yyyyMMddHHmmss");
            AttachInfo attachInfo=new AttachInfo();
            RecommendCardInfo recommendCardInfo=new RecommendCardInfo();
            recommendCardInfo.setTxncode(CommonParamInfo.TXNCODE_RECOMMENDCARD);
            recommendCardInfo.setInstid( prefs.getValue("instid", ""));
            recommendCardInfo.setMchntid(prefs.getValue("Mchntid", ""));
            recommendCardInfo.setMch_userid(prefs.getValue("user_id", ""));
            recommendCardInfo.setMch_username(prefs.getValue("cur_account_phone", ""));
            recommendCardInfo.setSyssesq(RandomStrings.generate(20,0));//流水号
            recommendCardInfo.setTxndate(reqTime.substring(0, 8));
            recommendCardInfo.setTxntime(reqTime.substring(8, 14));
            recommendCardInfo.setLocatecity(city);
            recommendCardInfo.setAttach(gson.toJson(attachInfo));
            recommendCardInfo.setVersion("1.0");

            post(gson.toJson(recommendCardInfo), UrlConfig.getHceUrl(context),"1","1",0,callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 交互
     * @param request      报文
     * @param url          地址
     * @param callback     回调
     */
    @Override
    public void post(String request,String url, String command,String city,int type, final HceSdkCallback callback){
        hceBusiness.postRequest(request,url,command,city,type,callback);
    }

    @Override
    public void dynamicRegisterAid(String cityId, AidListInfo reqAidListInfo, String command) {
        hceBusiness.queryAidList(cityId,reqAidListInfo,new ResultCallback<String>(context) {
            @Override
            public void onStatus(String code, String error) {
                super.onStatus(code, error);
            }

            @Override
            public void onResult(String result) {
                super.onResult(result);
            }
        });
    }

    /**
     * Message 1 carries the socket's reply string. It is dropped once the tap has ended, and an
     * empty reply is answered with "9302" instead. Message 2 reports a closed socket: "9302" is
     * sent if MAC info exists and the manager is dropped so later calls re-fetch it. Returning
     * false lets Handler.handleMessage run as well.
     */
    private Handler consumeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what){
                    case 1:
                        if(deactivated){
                          break;
                        }
                        String str = (String) msg.obj;
                        if(!TextUtils.isEmpty(str)) {
                            CardSdk.sendMacResult(context, macInfo, str);
                        }else{
                            CardSdk.sendMacResult(context, macInfo, "9302");
                        }
                        break;
                    case 2: //onClosed
                        if(macInfo != null) {
                            CardSdk.sendMacResult(context, macInfo, "9302");
                        }
                        socketManager = null;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    /**
     * 连接mac点
     * @param context         上下文
     * @param macInfo         mac点信息
     */
    private void connectMacSocket(Context context, SocketMACInfo macInfo) {
        if(null != macInfo){
            HceSdkApiImpl.macInfo = macInfo;
            if(null == socketManager) {
                socketManager = CloudSocketClient.getInstance(context);
                if(!TextUtils.isEmpty(socketUrl)){
                    socketManager.connect(socketUrl,consumeHandler);
                }
            }
            socketManager.sendMacInfo(macInfo);
        }
    }

    /**
     * Each entry is wrapped as " text, " so entries joined in order read as a comma-separated
     * list.
     */
    private void logTrafficEvent(String content) {
        trafficLog.add(" " + content + ", ");
    }

    /**
     * Case 1 retries the update with the cached cityid as card city; it reads the cardInfo and
     * updateCallback fields when the message runs. Case 2 checks the card status from a query
     * result, for the user id and callback that the message carries.
     */
    private Handler cardUpdateHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // cardInfo and updateCallback are non-null here because message 1 is sent only
                    // from galnelinUpdateCard's callback after both fields are set.
                    cardInfo.setCardCity(prefs.getValue("cityid", ""));
                    updateCardData(cardInfo, updateCallback);
                    break;
                case 2 :
                    Object[] answer = (Object[]) msg.obj;
                    // The casts follow the array built in queryVfcCard: result, then user id, then
                    // callback.
                    cardUpdater.checkCardStatus((String) answer[0], (String) answer[1], (HceSdkCallback) answer[2]);
                    break;
            }
            return false;
        }
    });
}
