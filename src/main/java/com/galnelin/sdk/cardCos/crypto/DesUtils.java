/*
 * Runs raw DES or triple DES in ECB mode without padding through the platform Cipher, choosing the
 * algorithm from the key length. decrypt only fixes the mode.
 */
package com.galnelin.sdk.cardCos.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES / 3DES（ECB，无填充）：8 字节密钥为单 DES，16 或 24 字节密钥为 3DES
 */
public class DesUtils {

    /**
     * @param data 数据（8 字节的整数倍）
     * @param key  密钥
     * @param mode 0 加密，1 解密
     * @return 结果，出错时为 null
     */
    public static byte[] crypt(byte[] data, byte[] key, int mode) {
        try {
            String alg;
            byte[] k;
            if (key.length == 8) {
                alg = "DES";
                k = key;
            } else {
                // A 16-byte key is widened to 24 bytes by reusing its first 8 bytes as the third
                // key, so K1 K2 becomes K1 K2 K1. A 24-byte key is copied whole. Other key lengths
                // below 16, apart from 8, throw during copying and end in null.
                alg = "DESede";
                k = new byte[24];
                System.arraycopy(key, 0, k, 0, 16);
                System.arraycopy(key, key.length == 24 ? 16 : 0, k, 16, 8);
            }
            // Data whose length is not a multiple of 8 makes doFinal throw, which also returns
            // null. Any mode other than 0 decrypts.
            Cipher cipher = Cipher.getInstance(alg + "/ECB/NoPadding");
            cipher.init(mode == 0 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k, alg));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] decrypt(byte[] key, byte[] data) {
        return crypt(data, key, 1);
    }
}
