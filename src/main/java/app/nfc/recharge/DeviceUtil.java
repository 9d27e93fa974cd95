package app.nfc.recharge;

import android.text.TextUtils;

public class DeviceUtil {

    /**
     * AesDecryptor 解密 SignNative 密钥所用的种子。密钥随 native 库一起不可得（隐藏数据），此处不提供。
     */
    public static String keySeed = "";

    /**
     * 卡号不能为空
     */
    public static boolean isValid(String city, String cardNo) {
        return !TextUtils.isEmpty(cardNo);
    }

    /**
     * APDU 响应（十六进制）以状态字 9000 结尾为成功
     */
    public static boolean isSuccessCode(String res) {
        return res != null && res.endsWith("9000");
    }
}
