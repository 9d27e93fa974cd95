/*
 * Computes a MAC over a text buffer. macWithPadding pads the text and turns its last 8 characters
 * into hex, and desMac combines those bytes with their xor against defaultKey. It then runs
 * DesUtils.crypt in mode 0 with the given key on bytes 0-7 and 8-15 and joins both results as hex.
 */
package com.galnelin.sdk.cardCos.crypto;

import com.galnelin.sdk.cardCos.util.HexUtils;

/**
 * 加密算法，MAC计算
 */
public class MacCalculator {
    /**
     * Decoded once when the class loads and shared by every desMac call.
     */
    private static final byte[] defaultKey = HexUtils.hexToBytes("FFFFFFFFFFFFFFFF");

    //把转化成大写的十六进制
    public static String toHexString(String s) {
        String str = "";
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = s.getBytes();
        int bit;

        for (int i = 0; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        str = sb.toString().trim();
        return str;
    }


    public static String desMac(String buffer, String key) {
        byte[] mid;
        byte[] ks;

        byte[] binMsg = HexUtils.hexToBytes(buffer);
        binMsg = HexUtils.concat(binMsg, HexUtils.xor(binMsg, defaultKey, binMsg.length));

        byte[] desBefore = new byte[8];
        // Bytes 0-15 are copied out here and below, so the combined buffer must hold at least 16
        // bytes or arraycopy throws.
        System.arraycopy(binMsg, 0, desBefore, 0, 8);

        ks = HexUtils.hexToBytes(key);
        mid = DesUtils.crypt(desBefore, ks, 0);



        byte[] desPrev = new byte[8];
        System.arraycopy(binMsg, 8, desPrev, 0, 8);

        // Both halves use the same key bytes and mode 0.
        byte[] tDesNext = DesUtils.crypt(desPrev, ks, 0);



        binMsg = HexUtils.concat(mid, tDesNext);



        String hexMsg = HexUtils.bytesToHex(binMsg);

        return hexMsg;
    }

    //计算MAC
    public static String macWithPadding(String buffer, String key) {
        buffer = HexUtils.padBlock(buffer, 8);
        // Only the last 8 characters of the padded buffer count; for ASCII text they become 16 hex
        // chars, or 8 bytes, before desMac.
        String leastRight8 = toHexString(buffer.substring(buffer.length() - 8));//取末尾8字节，并转化为16进制码的大写
        return desMac(leastRight8, key);
    }


}
