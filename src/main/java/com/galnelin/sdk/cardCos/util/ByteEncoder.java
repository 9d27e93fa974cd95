/*
 * Turns bytes into one Base64 line; NO_WRAP keeps line breaks out of the output.
 */
package com.galnelin.sdk.cardCos.util;

import android.util.Base64;

/**
 * 字节编码为 Base64 字符串
 */
public class ByteEncoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
