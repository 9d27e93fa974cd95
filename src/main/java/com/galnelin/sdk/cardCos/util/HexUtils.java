/*
 * Extends the shared Cos HexUtils with static number-to-hex conversion, padding, concatenation and
 * XOR; none of these methods keeps state.
 */
package com.galnelin.sdk.cardCos.util;

import java.math.BigInteger;

/**
 * 十六进制工具类（在 Cos.util.HexUtils 之上补充 COS 用到的方法）
 */
public class HexUtils extends com.galnelin.sdk.Cos.util.HexUtils {

    /**
     * 16进制转换为long值
     */
    public static long hexToLong(String hex) {
        // longValue keeps only the low 64 bits, so "1FFFFFFFFFFFFFFFF" gives -1.
        return new BigInteger(hex, 16).longValue();
    }

    /**
     * int值转16进制（大写，补足偶数位）
     */
    public static String intToHex(int value) {
        // The mask treats the int as unsigned, so -1 becomes "FFFFFFFF" rather than a
        // sign-extended 16-digit value.
        return longToHex(value & 0xFFFFFFFFL);
    }

    /**
     * long值转16进制（大写，补足偶数位）
     */
    public static String longToHex(long value) {
        String hex = Long.toHexString(value).toUpperCase();
        // Odd lengths get one leading zero so the result splits into whole bytes: 0xABC gives
        // "0ABC".
        return hex.length() % 2 == 0 ? hex : "0" + hex;
    }

    /**
     * 金额等数值：int转16进制字符串（大写）
     */
    public static String formatNumber(int value) {
        // No padding is added here: 10 gives "A".
        return Integer.toHexString(value).toUpperCase();
    }

    /**
     * 16进制字符串转二进制字符串
     */
    public static String toBinary(String hex) {
        // Leading zero bits are lost: "0F" gives "1111", not "00001111".
        return new BigInteger(hex, 16).toString(2);
    }

    /**
     * 右补指定字符到指定长度
     */
    public static String padRight(String str, int num, String ch) {
        if (null != str) {
            int len = str.length();
            for (int i = 0; i < num - len; i++) {
                str = str + ch;
            }
        }
        return str;
    }

    /**
     * 左补零到分组长度的整数倍
     */
    public static String padBlock(String str, int blockLen) {
        int rest = str.length() % blockLen;
        // An empty string is not treated as aligned. With blockLen 4, "" pads to "0000", and
        // "ABCDE" pads to length 8.
        if (rest == 0 && str.length() > 0) {
            return str;
        }
        return padLeftZeros(str, str.length() + blockLen - rest);
    }

    /**
     * 拼接两个字节数组
     */
    public static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /**
     * 前 len 个字节逐字节异或
     */
    public static byte[] xor(byte[] a, byte[] b, int len) {
        // Only the first len bytes are combined, and both inputs need at least len bytes.
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) (a[i] ^ b[i]);
        }
        return out;
    }
}
