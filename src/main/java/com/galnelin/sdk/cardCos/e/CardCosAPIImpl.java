/*
 * Serves card queries, installs and APDU traffic from one card JSON, held in the static
 * AppConfig.config and mirrored in PreferenceStore. Entry points that need the card first call
 * loadCard, which fills the static field from the store only when the field is empty. installCard
 * and vUpdate replace both copies through saveCard. vClean empties both copies, along with the
 * consume records and the saved MAC data. Command and response processing goes to one
 * HceApduProcessor created on first use. Consume records gathered during purchases stay under
 * ConsumeRecord until cleanRecode or vClean resets them.
 */
package com.galnelin.sdk.cardCos.e;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galnelin.sdk.Cos.util.LogUtils;
import com.galnelin.sdk.cardCos.common.AppConfig;
import com.galnelin.sdk.cardCos.common.CardDataWriter;
import com.galnelin.sdk.cardCos.dispatch.HceApduProcessor;
import com.galnelin.sdk.cardCos.galnelinAPI.CardCosAPI;
import com.galnelin.sdk.cardCos.galnelinAPI.HceCallBack;
import com.galnelin.sdk.cardCos.model.CloudDataKey;
import com.galnelin.sdk.cardCos.model.SocketMACInfo;
import com.galnelin.sdk.cardCos.model.UpdateRecordInfo;
import com.galnelin.sdk.cardCos.util.DeviceIdProvider;
import com.galnelin.sdk.cardCos.util.HexUtils;
import com.galnelin.sdk.cardCos.util.PreferenceStore;
import com.vfchce.tool.util.model.VCardInfo;

/**
 * CardCosAPI 的实现：HCE 虚拟卡 COS。
 * 卡片数据是云端下发的卡片 JSON：卡级字段 blc、oc、lo、od、ulb、sl、ac、pn、cn、coc（十六进制），
 * token、city、startDate、availDate；apps 以 AID 为键存各应用（AID_DATA、BIN_FILE_xx、
 * BIN_FILE_18_01..10，证书信息 si：dv、da、mk 及受 mk 按设备号分散密钥保护的消费密钥 tk1、
 * TAC 密钥 tk2），apps.IDX 把别名映射到 AID。安装后存于 PreferenceStore 的 CardData 并载入
 * AppConfig.config；读卡器的指令由 HceApduProcessor 处理。由 CardCosAPIFactory.getInstance
 * 取得，全局一个实例。
 */
public class CardCosAPIImpl implements CardCosAPI {

    private static final String VERSION = "1.0.0";
    /** 手机内没有卡片数据 */
    private static final int STATE_NO_CARD = 224;

    /**
     * Shared by all callers. getInstance creates it under a lock, so the Context from the first
     * call is the one kept.
     */
    private static CardCosAPIImpl instance;

    private final Context context;
    private HceApduProcessor processor;

    private CardCosAPIImpl(Context context) {
        // Keeping the application context means the singleton holds no Activity. The passed
        // context is used only when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CardCosAPI getInstance(Context context) {
        if (instance == null) {
            instance = new CardCosAPIImpl(context);
        }
        return instance;
    }

    /**
     * 处理器在第一次用到时于调用线程（主线程）创建，其 Handler 绑定该线程的 Looper
     */
    private HceApduProcessor processor() {
        // Created once and then reused; every later call, including the one from onDeactivated,
        // returns the same processor.
        if (processor == null) {
            processor = new HceApduProcessor(context);
        }
        return processor;
    }

    /**
     * 内存中没有卡片数据时从本地载入
     */
    private JsonObject loadCard(Context ctx) {
        // A read happens only when the in-memory card is empty, so a card already loaded is never
        // replaced here. Stored text that is empty or fails to parse leaves config null, and the
        // read is tried again on the next call.
        if (AppConfig.config == null) {
            String data = PreferenceStore.getInstance(ctx).getString(CardDataWriter.KEY_CARD_DATA, "");
            if (!TextUtils.isEmpty(data)) {
                try {
                    AppConfig.config = JsonParser.parseString(data).getAsJsonObject();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return AppConfig.config;
    }

    /**
     * 安装云端下发的卡片 JSON，成功返回 0
     */
    private int saveCard(Context ctx, String cardData) {
        try {
            JsonObject card = JsonParser.parseString(cardData).getAsJsonObject();
            // A card without an apps object is refused with 1, and nothing is stored. A parse
            // failure or non-object input also returns 1 through the catch.
            if (card.getAsJsonObject("apps") == null) {
                return 1;
            }
            PreferenceStore.getInstance(ctx).put(CardDataWriter.KEY_CARD_DATA, card.toString());
            // The store is written before memory is switched, and the cached MAC parameters of the
            // previous card are cleared.
            AppConfig.config = card;
            AppConfig.cachedMacParams = null;
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    private static String value(JsonObject obj, String key) {
        // A missing key gives an empty string rather than null, and vQuery relies on that for its
        // defaults.
        return obj.getAsJsonPrimitive(key) != null ? obj.getAsJsonPrimitive(key).getAsString() : "";
    }

    @Override
    public String getAndroidId(Context context) {
        return DeviceIdProvider.getDeviceId(context);
    }

    @Override
    public void setAndroidId(Context context, String androidId) {
        PreferenceStore.getInstance(context).put(DeviceIdProvider.KEY_ANDROID_ID, androidId);
    }

    @Override
    public void setLogDebug(Boolean isOpen) {
        // A null argument switches logging off.
        LogUtils.enabled = isOpen != null && isOpen;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public String commandApdu(Context context, byte[] apdu) {
        loadCard(context);
        // The callback does nothing, so the reply string returned by processCommand is the only
        // result here.
        return processor().processCommand(context, apdu, new HceCallBack() {
            @Override
            public void onProcessStart() {
            }

            @Override
            public void onCmd(String cmdInfo, String sessionId) {
            }

            @Override
            public void onMacSocket(SocketMACInfo mac2Info) {
            }

            @Override
            public void onSuccess(int updateStatus, int balance, int surfFlag, UpdateRecordInfo updateRecordInfo) {
            }

            @Override
            public void onError(String sessionId) {
            }
        });
    }

    @Override
    public void processCommandApdu(Context context, String pagkey, byte[] silentcardArray, HceCallBack callBack) {
        loadCard(context);
        // Unlike commandApdu, this path delivers its results to the caller's callback.
        processor().processResponse(context, "", silentcardArray, callBack);
    }

    @Override
    public int cleanRecode(Context mContext, String pagkey) {
        // Clears every pending consume record at once and always returns 0.
        PreferenceStore.getInstance(mContext).put(CardDataWriter.KEY_CONSUME_RECORD, "[]");
        return 0;
    }

    @Override
    public VCardInfo vQuery(Context mContext, String pagkey) {
        VCardInfo card = new VCardInfo();
        JsonObject config = loadCard(mContext);
        // When there is no card in memory or in the store, the result carries only STATE_NO_CARD.
        if (config == null) {
            card.setState(STATE_NO_CARD);
            return card;
        }
        String blc = value(config, "blc");
        // A missing blc shows as balance 0.
        card.setBalance(TextUtils.isEmpty(blc) ? 0 : HexUtils.hexToInt(blc));
        card.setCardId(value(config, "cn"));
        // Both the card ID and the logic number come from cn.
        card.setLogic(value(config, "cn"));
        card.setCity(value(config, "city"));
        card.setToken(value(config, "token"));
        card.setCardStartDate(value(config, "startDate"));
        card.setCardAvailDate(value(config, "availDate"));
        card.setState(0);
        return card;
    }

    @Override
    public String vRecord(Context mContext, String mImsi, CloudDataKey mPagkey) {
        String records = PreferenceStore.getInstance(mContext).getString(CardDataWriter.KEY_CONSUME_RECORD, "[]");
        // An empty list is returned as an empty string rather than [], so an empty result means no
        // pending records.
        return "[]".equals(records) ? "" : records;
    }

    @Override
    public int vUpdate(Context mContext, String mImsi, String mapdu, CloudDataKey mPagkey) {
        // mapdu is treated as a full card JSON. The result is 0 on success and 1 when the card is
        // refused.
        return saveCard(mContext, mapdu);
    }

    @Override
    public int vClean(Context mContext, String mImsi) {
        PreferenceStore store = PreferenceStore.getInstance(mContext);
        // Both the stored copy and the in-memory copy are cleared. The next loadCard finds
        // nothing, and vQuery then reports STATE_NO_CARD.
        store.put(CardDataWriter.KEY_CARD_DATA, "");
        store.put(CardDataWriter.KEY_CONSUME_RECORD, "[]");
        store.put("ListMac", "");
        AppConfig.config = null;
        AppConfig.cachedMacParams = null;
        return 0;
    }

    @Override
    public void onDeactivated(Context mContext) {
        // Creates the processor if no APDU has been handled yet, then resets its session.
        processor().resetSession(mContext);
    }

    @Override
    public String getCarInfo(Context mContext, String mImsi, CloudDataKey pagkey) {
        JsonObject config = loadCard(mContext);
        // Returns the whole card JSON, or an empty string when there is no card.
        return config == null ? "" : config.toString();
    }

    @Override
    public int sendMac2(Context mContext, SocketMACInfo mac2Info, String pagkey) {
        return processor().handleMacSocket(mac2Info, pagkey);
    }

    @Override
    public int installCard(Context mContext, String pm, String pagkey, CloudDataKey pageType) {
        // Here the pagkey argument carries the card JSON. The return value follows saveCard: 0
        // when installed, 1 when refused.
        return saveCard(mContext, pagkey);
    }
}
