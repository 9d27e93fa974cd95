/*
 * Substring with clamping instead of exceptions.
 */
package com.galnelin.sdk.cardCos.util;

/**
 * 字符串截取
 */
public class StringUtil {

    /**
     * 从 start 起截取 len 个字符，超出末尾时截到末尾，start 越界时返回空串
     */
    public static String substring(String str, int start, int len) {
        if (str == null || start < 0 || start >= str.length() || len <= 0) {
            return "";
        }
        // The end is clamped, so ("ABCDEF", 4, 5) gives "EF".
        return str.substring(start, Math.min(str.length(), start + len));
    }
}
