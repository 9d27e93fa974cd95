/*
 * Passes through two key strings from VfcNative native methods, with nothing cached.
 */
package card.storage;

import com.galnelin.sdk.Cos.model.VfcNative;

/**
 * 卡片 SDK 内置密钥（由 native 库提供）
 */
public class CardKeys {

    public static String getAppKey() {
        return VfcNative.APPNativeKey();
    }

    public static String getDesKey() {
        return VfcNative.desNativeKey();
    }
}
