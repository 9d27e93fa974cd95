/*
 * Runs raw single-block DES and a two-key triple DES built from it. desEncrypt and desDecrypt use
 * ECB without padding on byte arrays, and tripleDesEncrypt chains them encrypt-decrypt-encrypt
 * over hex strings through HexUtils.
 */
package com.galnelin.sdk.cardCos.crypto;

import com.galnelin.sdk.cardCos.util.HexUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES加密
 */
public class DesCipher {

    /**
     * @param $buffer 原始数据 hex string
     * @param $key    密钥 hex string
     * @return encrypted buffer, hex string
     */
    public static String tripleDesEncrypt(String $buffer, String $key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] mid, ks;
        int keyLen = $key.length();

        // The hex key is split in half: a 32-char key gives keyA from chars 0-15 and keyB from
        // 16-31, each 8 bytes.
        String keyA = $key.substring(0, keyLen / 2);//前半部分密钥
        String keyB = $key.substring(keyLen / 2);//后半部分密钥

        mid = HexUtils.hexToBytes($buffer);
        ks = HexUtils.hexToBytes(keyA);
        // Encrypts with keyA, decrypts with keyB, then encrypts with keyA again; when both halves
        // are equal this matches one DES encryption with keyA.
        mid = desEncrypt(mid, ks);

        mid = desDecrypt(mid, HexUtils.hexToBytes(keyB));

        mid = desEncrypt(mid, HexUtils.hexToBytes(keyA));

        return HexUtils.bytesToHex(mid);

    }

    /**
     * DES解密
     *
     * @param $orinData 原始数据
     * @param $keyByte  密钥
     * @return
     */
    public static byte[] desDecrypt(byte[] $orinData, byte[] $keyByte) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec($keyByte, "DES");
        // With NoPadding the data must be a multiple of 8 bytes, or doFinal throws
        // IllegalBlockSizeException; ECB handles each 8-byte block on its own.
        Cipher cipher = javax.crypto.Cipher.getInstance("DES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] cipherByte = cipher.doFinal($orinData);
        return cipherByte;
    }

    /**
     * DES加密
     *
     * @param $orinData 原始数据
     * @param $keyByte  密钥
     * @return
     */
    public static byte[] desEncrypt(byte[] $orinData, byte[] $keyByte) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec($keyByte, "DES");
        Cipher cipher = javax.crypto.Cipher.getInstance("DES/ECB/NoPadding");
        // Same rules as desDecrypt: an 8-byte input gives an 8-byte output.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] cipherByte = cipher.doFinal($orinData);
        return cipherByte;
    }


}
