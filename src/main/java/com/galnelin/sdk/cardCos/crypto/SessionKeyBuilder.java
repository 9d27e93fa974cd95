/*
 * Derives a session key string from transaction fields in a map. The IMEI and the joined city
 * code, date and time are mixed by ByteMixer, that result is mixed again with the half-swapped
 * sequence number, and ByteEncoder encodes the final bytes. A missing imei throws
 * NullPointerException.
 */
package com.galnelin.sdk.cardCos.crypto;

import com.galnelin.sdk.cardCos.util.ByteEncoder;
import com.galnelin.sdk.cardCos.util.ByteMixer;
import com.galnelin.sdk.cardCos.util.HexUtils;

import java.util.Map;

/**
 * 创建会话密钥
 */
public class SessionKeyBuilder {

    /**
     * 置旋
     */
    public static String swapHalves(String $value) {
        String value = HexUtils.padRight($value, 32, "");
        // Returns chars 16 onward followed by chars 0-15, so a 32-char value has its halves
        // traded.
        return value.substring(16) + value.substring(0, 16);
    }

    /**
     * 创建会话密钥
     */
    public static String deriveSessionKey(Map<String, String> $params) {
        String pCitycode = $params.get("citycode");
        String pTxnDate = $params.get("txndate");
        String pTxnTime = $params.get("txntime");
        String pImei = $params.get("imei");
        String pSeqNo = $params.get("seqno");


        // The IMEI is capped at 32 chars before padding.
        pImei = pImei.length() > 32 ? pImei.substring(0, 32) : pImei;
        pImei = HexUtils.padRight(pImei, 32, "");

        String buf = pCitycode + pTxnDate + pTxnTime;
        buf = HexUtils.padLeftRepeat(buf, 32, "");

        // getBytes uses the default charset, so the mixed byte values follow the device encoding.
        byte[] bin0 = buf.getBytes();
        byte[] bin1 = pImei.getBytes();

        byte[] mixed = ByteMixer.mixBytes(bin1, bin0, 16);
        String hexMixed = HexUtils.bytesToHex(mixed);
        // The sequence number is half-swapped before being mixed with the 32-char hex text of the
        // first mix.
        String buffer = swapHalves(pSeqNo);
        String result = ByteMixer.mixHex(hexMixed, buffer, 32);
        return ByteEncoder.encode(result.getBytes());
    }
}
