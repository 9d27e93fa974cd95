/*
 * Combines two inputs by XOR, either byte by byte through HexUtils.xor or hex digit by hex digit.
 */
package com.galnelin.sdk.cardCos.util;

/**
 * 字节混合：逐位异或
 */
public class ByteMixer {

    /** 前 len 个字节逐字节异或 */
    public static byte[] mixBytes(byte[] a, byte[] b, int len) {
        return HexUtils.xor(a, b, len);
    }

    /** 两个16进制串的前 len 个字符逐位异或 */
    public static String mixHex(String a, String b, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // Each character becomes its 4-bit value, so "A3" with "0F" gives 10^0=10 → "A" and
            // 3^15=12 → "C", that is "AC".
            int v = Character.digit(a.charAt(i), 16) ^ Character.digit(b.charAt(i), 16);
            sb.append(Character.toUpperCase(Character.forDigit(v, 16)));
        }
        return sb.toString();
    }
}
