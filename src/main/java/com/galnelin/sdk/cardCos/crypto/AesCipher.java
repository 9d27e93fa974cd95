/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, taking key and IV as text
 * and exchanging ciphertext as hex through HexUtils. Keys shorter than 16 characters are
 * right-padded with '0' in both directions, so encrypt and decrypt derive the same key bytes.
 */
package com.galnelin.sdk.cardCos.crypto;

import com.galnelin.sdk.cardCos.util.HexUtils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * 采用IV cbc模式
     *
     * @param $content
     * @param $key     用来加密的key
     * @param $iv
     */
    public static String aesEncrypt(String $content, String $key, String $iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Short keys are padded to 16 chars with '0': "abc" becomes "abc0000000000000". Longer
        // keys are used as they are.
        String miyao;
        int keyLen = $key.length();
        if (keyLen < 16) {
            miyao = $key;
            while (keyLen < 16) {
                miyao = new StringBuffer().append(miyao).append("0").toString();
                keyLen = miyao.length();
            }
            $key = miyao;
        }

        // getBytes uses the platform default charset, so key, content and IV bytes depend on it;
        // AES accepts 16, 24 or 32 key bytes.
        byte[] keyBytes = $key.getBytes();
        byte[] input = $content.getBytes();
        SecretKeySpec skeySpec;
        skeySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // CBC needs a 16-byte IV, so $iv must encode to exactly 16 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec($iv.getBytes()));
        byte[] encrypted = cipher.doFinal(input);
        return HexUtils.bytesToHex(encrypted);
    }

    /**
     * 在右面追加一个数到字符串的指定长度
     *
     * @param $str    字符串 需要处理的字符串
     * @param $n      数字 处理之后的字符串长度
     * @param $suffix 字符串 追加的数字
     * @return 字符串 处理之后的字符串
     */
    private static String padRight(String $str, int $n, String $suffix) {
        int len = $str.length();
        if (len < $n) {
            do {
                $str = new StringBuffer().append($str).append($suffix).toString();
                len = $str.length();
            } while (len < $n);
        }
        return $str;
    }


    /**
     * @param $buffer 被解密数据
     * @param $key    解密密钥
     * @param $iv     偏移参数
     * @return 解密返回的字符串
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String aesDecrypt(String $buffer, String $key, String $iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Same padding rule as aesEncrypt, so text encrypted with key "abc" decrypts with "abc".
        String miyao = padRight($key, 16, "0");
        $key = miyao;

        byte[] keyData = $key.getBytes();
        // Ciphertext arrives as hex; doFinal needs whole 16-byte blocks, and a mismatched key or
        // IV typically fails the padding check with BadPaddingException.
        byte[] input = HexUtils.hexToBytes($buffer);
        SecretKeySpec skeySpec;
        skeySpec = new SecretKeySpec(keyData, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec($iv.getBytes()));
        byte[] encrypted = cipher.doFinal(input);
        // Decodes with the default charset, mirroring getBytes in aesEncrypt.
        return new String(encrypted);
    }

}
