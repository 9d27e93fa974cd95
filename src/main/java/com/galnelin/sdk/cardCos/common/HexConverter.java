/*
 * Static helpers for hex command parameters: extracting short file identifiers, formatting a byte,
 * testing a status word and producing random bytes. They share only the SecureRandom instance.
 */
package com.galnelin.sdk.cardCos.common;

import com.galnelin.sdk.cardCos.util.HexUtils;

import java.security.SecureRandom;

/**
 * 指令参数的十六进制换算
 */
public class HexConverter {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** P2 右移 3 位得到短文件标识 */
    public static String convertHexByte(String hex) {
        // Drops the three low bits. For P2 C4, 196 >> 3 is 24, printed as 18; the result is lower
        // case and not padded.
        return Integer.toHexString(HexUtils.hexToInt(hex) >> 3);
    }

    /** READ BINARY 的 P1（100xxxxx）低 5 位为短文件标识 */
    public static String hexToSfi(String hex) {
        // Keeps the low five bits. For P1 98, 0x98 & 0x1F gives 0x18.
        return HexUtils.padLeftTo(Integer.toHexString(HexUtils.hexToInt(hex) & 0x1F), 2, "0");
    }

    public static String intToHex(int value) {
        return HexUtils.padLeftTo(Integer.toHexString(value).toUpperCase(), 2, "0");
    }

    /** 应答以 9000 结尾即为成功 */
    public static boolean isSuccessResponse(String resp) {
        // Null gives false. Upper-casing lets a lower-case reply still match.
        return resp != null && resp.toUpperCase().endsWith(ResultCodes.SUCCESS);
    }

    /** byteCount 个字节的随机数 */
    public static String randomHex(int byteCount) {
        byte[] bytes = new byte[byteCount];
        // A negative byteCount throws when the array is created; zero yields no bytes.
        RANDOM.nextBytes(bytes);
        return HexUtils.bytesToHex(bytes);
    }
}
