/*
 * Converts between byte arrays, hex strings and ints, and pads or strips strings. hexToBytes and
 * bytesToHex form the pair for hex round trips; bytesToHex emits uppercase, and hexToBytes
 * uppercases its input before decoding.
 */
package com.galnelin.sdk.Cos.util;

import java.math.BigInteger;

/**
 * 十六进制工具类
 */
public class HexUtils {

    /**
     * 十进制转十六进制
     */
    public static String toHex(int j) {
        // Gives lowercase hex without leading zeros; negative ints come out in two's-complement
        // form, e.g. -1 becomes "ffffffff".
        return Integer.toHexString(j);
    }

    /**
     * @param 源字符串
     * @param 构建的目标长度
     * @param 需要填充的字符串
     * @return
     */
    public static String padLeftRepeat(String $str, int $n, String $char) {
        if (null != $str) {
            int $len = $str.length();
            // The bound uses the starting length, so $char is prepended n - len times whatever its
            // own length: "AB", 5, "0" gives "000AB". A null $str comes back as null.
            for (int $i = 0; $i < $n - $len; $i++) {
                $str = $char + $str;
            }
        }
        return $str;
    }

    /**
     * 左补零
     */
    public static String padLeftZeros(String str, int num) {
        int len = str.length();
        for (int i = 0; i < num - len; i++) {
            str = "0" + str;
        }
        return str;
    }


    /**
     * 将二进制数组转换为16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder("");
        // Null or empty input yields an empty string rather than null.
        if (bytes == null || bytes.length <= 0) {
            return "";
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Bytes below 0x10 give one hex digit, so a zero goes first: 0x0A becomes "a", then
            // "0a".
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 将单个16进制的ASCII码转换为10进制的int值，如10为16进制A的值
     */
    private static byte hexDigitValue(char ch) {
        // Only uppercase hex digits map; any other char gives indexOf's -1, which callers receive
        // as the byte -1.
        byte val = (byte) "0123456789ABCDEF".indexOf(ch);
        return val;
    }

    /**
     * 将16进制字符串转换为二进制数组
     */
    public static byte[] hexToBytes(String hexStr) {
        if (null == hexStr || hexStr.equals("")) {
            return null;
        }
        String hexString = hexStr.toUpperCase();
        // Each output byte takes two chars, so an odd trailing char is dropped: "ABC" gives one
        // byte 0xAB.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] b = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The first char is the high nibble: "1F" gives (1 << 4) | 15 = 31.
            b[i] = (byte) ((hexDigitValue(hexChars[pos]) << 4) |
                    hexDigitValue(hexChars[pos + 1]));
        }
        return b;
    }

    /**
     * 16进制转换为int值
     */
    public static int hexToInt(String hex) {
        // BigInteger parses any length; intValue keeps only the low 32 bits, so "FFFFFFFF" gives
        // -1.
        return new BigInteger(hex, 16).intValue();
    }

    /**
     * @param 源字符串
     * @param 构建的目标长度
     * @param 需要填充的字符串
     * @return
     */
    public static String padLeftTo(String $str, int $n, String $char) {
        if ($str == null) $str = "";

        // Length is rechecked each pass, so a multi-character $char can overshoot: "A", 4, "00"
        // goes to "00A" and then "0000A".
        while ($str.length() < $n) {
            $str = $char + $str;
        }

        return $str;
    }

    public static String normalize(String content) {
        if (content != null && content.length() > 0) {
            // \s strips spaces, tabs and line breaks anywhere in the text, not just at the ends.
            String c1 = content.replaceAll("\\s", "");
            return c1;
        }
        return content;
    }
}
