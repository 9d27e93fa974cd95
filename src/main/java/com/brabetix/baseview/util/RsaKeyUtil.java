/*
 * Encrypts data of any length with an RSA public key by cutting it into blocks that fit PKCS#1
 * v1.5 padding, encrypting each one and joining the ciphertexts in order.
 */
package com.brabetix.baseview.util;

import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密
 */
public class RsaKeyUtil {

    /** RSA/ECB/PKCS1Padding 加密，数据按密钥长度减11字节分块 */
    public static byte[] encrypt(RSAPublicKey publicKey, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // Padding takes 11 bytes, so a 2048-bit key holds 256 - 11 = 245 bytes per block; 500
        // bytes make 3 blocks and 768 output bytes, and empty data gives empty output.
        int block = (publicKey.getModulus().bitLength() + 7) / 8 - 11;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += block) {
            out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
        }
        return out.toByteArray();
    }
}
