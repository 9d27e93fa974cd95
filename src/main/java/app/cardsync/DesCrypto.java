/*
 * Offers two byte transforms: Triple DES encryption of data under a text key, and an XOR-based
 * masking of the last eight characters of a card number. getKeyBytes turns the key text into a
 * fixed 24-byte key, which encrypt3Des passes to the standard Cipher with the DESede algorithm.
 */
package app.cardsync;

import android.text.TextUtils;

import app.hce.util.HexUtil;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesCrypto {
    /**
     * 获取key值字节
     */
    public static byte[] getKeyBytes(String skey) throws UnsupportedEncodingException {
        // Triple DES takes a 24-byte key. The UTF-8 key bytes are copied up to that length, so
        // "abc" gives 3 bytes followed by 21 zero bytes, and anything past 24 bytes is dropped.
        int len = 24;
        byte[] keyBytes = new byte[len];
        byte[] temp = skey.getBytes("UTF-8");
        System.arraycopy(temp, 0, keyBytes, 0, len > temp.length ? temp.length : len);
        return keyBytes;
    }

    /**
     * 3DES加密
     */
    public static byte[] encrypt3Des(byte[] data, String skey) {
        // Stays null when key building, cipher setup or encryption fails, so callers must check
        // for null.
        byte[] outbyte = null;

        SecretKeySpec k1;
        try {
            k1 = new SecretKeySpec(getKeyBytes(skey), "DESede");
            Cipher c1 = Cipher.getInstance("DESede");
            c1.init(Cipher.ENCRYPT_MODE, k1);
            outbyte = c1.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outbyte;
    }

    /**
     * 加密对方交易用的卡号(异或)
     */
    public static String encryptCardData(String cardno) {
        if (TextUtils.isEmpty(cardno)) {
            return null;
        }
        // Only the last eight characters after padding are used. Their character bytes, not
        // hex-decoded digits, are XORed with each of the two fixed 8-byte constants, and the two
        // hex results are concatenated with the first constant's result first.
        cardno = HexUtil.padLeft(cardno, 8);
        String temp = cardno.substring(cardno.length() - 8, cardno.length());
        byte[] bytes = temp.getBytes();
        byte[] s1 = HexUtil.hexToBytes("0123456789ABCDEF");
        byte[] s2 = HexUtil.hexToBytes("FEDCBA9876543210");
        byte[] xors1 = HexUtil.xorBytes(bytes, s1, bytes.length);
        byte[] xors2 = HexUtil.xorBytes(bytes, s2, bytes.length);

        String xor1 = HexUtil.bytesToHex(xors1);
        String xor2 = HexUtil.bytesToHex(xors2);

        return xor1 + xor2;
    }
}
