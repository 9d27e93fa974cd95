/*
 * Takes hex in and gives uppercase hex out with DES/ECB/PKCS5Padding; encrypt and decrypt differ
 * only in the mode they pass to crypt, which builds a fresh Cipher on every call.
 */
package app.nfc.recharge;

import com.example.vfuchonglib.payment.HexUtil;
import com.example.vfuchonglib.payment.TradeUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 城市 2140 的充值指令与响应在传输中做 DES 加密：十六进制报文，DES/ECB/PKCS5Padding，
 * 结果为大写十六进制。
 */
public class DesCipher {

    /**
     * 与充值服务端约定的 DES 密钥（8 字节，十六进制）
     */
    public static String defaultKey = "0123456789ABCDEF";

    /**
     * PKCS5 padding always yields whole 8-byte blocks: 5 input bytes (10 hex digits) give 8 bytes
     * (16 hex digits), and 8 input bytes give 16 bytes, since a full padding block is added.
     */
    public static String encrypt(String data, String key) throws Exception {
        return TradeUtil.bytesToHexUpper(crypt(Cipher.ENCRYPT_MODE, HexUtil.hexToBytes(data), key));
    }

    public static String decrypt(String data, String key) throws Exception {
        return TradeUtil.bytesToHexUpper(crypt(Cipher.DECRYPT_MODE, HexUtil.hexToBytes(data), key));
    }

    private static byte[] crypt(int mode, byte[] data, String key) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(HexUtil.hexToBytes(key), "DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, keySpec);
        return cipher.doFinal(data);
    }
}
