/*
 * Keeps one CardCosAPI in a public static field and routes each card operation through it. Each
 * method calls api, which returns the stored instance or first creates it from CardCosAPIFactory.
 * The method then forwards its arguments to the matching CardCosAPI call and returns the result,
 * converted only in transmit. So no setup is required before any method; init(context) only forces
 * creation early. Because sdk is public, assigning it directly changes the instance every later
 * call uses.
 */
package app.sdk;

import android.content.Context;
import android.nfc.cardemulation.HostApduService;

import com.galnelin.sdk.cardCos.galnelinAPI.CardCosAPI;
import com.galnelin.sdk.cardCos.galnelinAPI.CardCosAPIFactory;
import com.galnelin.sdk.cardCos.galnelinAPI.HceCallBack;
import com.galnelin.sdk.cardCos.model.CloudDataKey;
import com.galnelin.sdk.cardCos.model.SocketMACInfo;
import com.galnelin.sdk.cardCos.util.HexUtils;
import com.vfchce.tool.util.model.VCardInfo;

/**
 * 虚拟卡 COS 的入口：对 CardCosAPI 的静态封装，userId 即 COS 接口的平台秘钥 / IMSI 参数
 */
public class CardSdk {

    public static CardCosAPI sdk;

    /**
     * Always asks the factory again and overwrites sdk, even when one is already stored; api calls
     * it only while sdk is null.
     */
    public static CardCosAPI createSdk(Context context) {
        sdk = CardCosAPIFactory.getInstance(context);
        return sdk;
    }

    private static CardCosAPI api(Context context) {
        return sdk != null ? sdk : createSdk(context);
    }

    public static void init(Context context) {
        api(context);
    }

    /**
     * 卡片停用（读卡器离开）后结束本次会话
     */
    public static void init(Context context, int reason) {
        api(context).onDeactivated(context);
    }

    /**
     * HostApduService is a Context, so this is getCardInfo with a narrower parameter type.
     */
    public static VCardInfo queryCardInfo(HostApduService service, String userId) {
        return getCardInfo(service, userId);
    }

    public static VCardInfo getCardInfo(Context context, String userId) {
        return api(context).vQuery(context, userId);
    }

    public static void processCommand(HostApduService service, String userId, byte[] apdu, HceCallBack listener) {
        api(service).processCommandApdu(service, userId, apdu, listener);
    }

    public static int sendMacResult(Context context, SocketMACInfo macInfo, String apdu) {
        return api(context).sendMac2(context, macInfo, apdu);
    }

    /**
     * 安装云端下发的卡片数据
     */
    public static int loadCard(Context context, String userId, String cardData, CloudDataKey dataKey) {
        return api(context).installCard(context, userId, cardData, dataKey);
    }

    /**
     * 消费同步后更新卡片数据
     */
    public static int consume(Context context, String userId, String cardData, CloudDataKey dataKey) {
        return api(context).vUpdate(context, userId, cardData, dataKey);
    }

    /**
     * 载入该用户的卡片
     */
    public static void selectApp(Context context, String userId) {
        // The same vQuery call as getCardInfo, with the returned VCardInfo dropped.
        api(context).vQuery(context, userId);
    }

    /**
     * 卡内数据（同步给云端）
     */
    public static String readData(Context context, String userId, CloudDataKey dataKey) {
        return api(context).getCarInfo(context, userId, dataKey);
    }

    /**
     * 待上送的消费记录
     */
    public static String fetchCloudData(Context context, String userId, CloudDataKey dataKey) {
        return api(context).vRecord(context, userId, dataKey);
    }

    public static int clearConsumeRecord(Context context, String userId) {
        return api(context).cleanRecode(context, userId);
    }

    public static byte[] transmit(Context context, byte[] apdu) {
        // commandApdu answers in hex text; converting it to raw bytes here gives callers back the
        // same type they passed in.
        return HexUtils.hexToBytes(api(context).commandApdu(context, apdu));
    }

    public static String getCosVersion(Context context) {
        return api(context).getVersion();
    }

    public static String getDeviceId(Context context) {
        return api(context).getAndroidId(context);
    }

    /**
     * The same getAndroidId call as getDeviceId, so both return the same value.
     */
    public static String getImei(Context context) {
        return api(context).getAndroidId(context);
    }
}
