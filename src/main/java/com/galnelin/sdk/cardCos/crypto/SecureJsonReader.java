/*
 * Recovers key material from a JSON object and uses it to compute CBC-MAC results. Each lookup
 * derives a key by running a path through MacCalculator.macWithPadding with the "mk" value, then
 * decrypts "tk1" or "tk2" with it through DesUtils. The public methods build on these lookups and
 * feed the recovered key to CryptoUtils.cbcMac.
 */
package com.galnelin.sdk.cardCos.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.galnelin.sdk.cardCos.util.HexUtils;

public class SecureJsonReader {



    public SecureJsonReader(Context $context) {
        initialize($context);
    }

    private void initialize(Context $context) {

    }

    /**
     * Returns the decrypted "tk1" as hex, the raw "tk1" text if decryption gives null, and "" when
     * $root, "mk" or "tk1" is missing.
     */
    private String decryptJsonField(String $path, JsonObject $root) {
        if (null != $root) {
            JsonPrimitive primitive = $root.getAsJsonPrimitive("mk");
            if (null != primitive) {
                String macKey = primitive.getAsString();
                String message = $path;
                macKey = MacCalculator.macWithPadding(message, macKey);
                primitive = $root.getAsJsonPrimitive("tk1");
                if (null != primitive) {
                    message = primitive.getAsString();

                    // The derived MAC is hex-decoded and passed first as the key, with the stored
                    // field second.
                    byte[] data = DesUtils.decrypt(HexUtils.hexToBytes(macKey), HexUtils.hexToBytes(message));
                    if (null != data) {
                        return HexUtils.bytesToHex(data);
                    }
                    return message;
                }
            }
        }
        return "";
    }

    /**
     * Same steps as decryptJsonField but reads "tk2".
     */
    public String readJsonField(String $path, JsonObject $root) {
        if (null != $root) {
            JsonPrimitive primitive = $root.getAsJsonPrimitive("mk");
            if (null != primitive) {
                String macKey = primitive.getAsString();
                String message = $path;
                macKey = MacCalculator.macWithPadding(message, macKey);
                primitive = $root.getAsJsonPrimitive("tk2");
                if (null != primitive) {
                    message = primitive.getAsString();

                    byte[] data = DesUtils.decrypt(HexUtils.hexToBytes(macKey), HexUtils.hexToBytes(message));

                    if (null != data) {
                        return HexUtils.bytesToHex(data);
                    }
                    return message;
                }
            }
        }
        return "";
    }

    /**
     * Decrypts a session key from "tk1" under $cipher, triple-DES-encrypts $stamp with it, and
     * MACs $seed with the result; $seed must already be hex since dtype is 0.
     */
    public String decryptJsonWithKey(String $stamp, JsonObject $root, String $seed, String $cipher, String $version) {

        try {
            String encPin = "";
            String ssk = decryptJsonField($cipher, $root);//解密会话秘钥
            if (!TextUtils.isEmpty(ssk)) {//对该密钥进行3DES运算得到临时密钥
                String test = ssk;
                String rsk = DesCipher.tripleDesEncrypt($stamp, test);
                if (!TextUtils.isEmpty(rsk)) {
                    // An empty rsk leaves encPin "", which is still returned.
                    encPin = CryptoUtils.cbcMac($seed, rsk, 0);//得到加密结果
                }

                return encPin;
            }
        } catch (Exception e) {
            // Any exception, such as non-hex input or a wrong block size, ends in "".
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Reads "tk2" under $recv; only a 32-hex-char value is used, with its two 16-char halves XORed
     * into one DES key for the MAC over $seed. Other lengths and failures return "".
     */
    public String decryptJsonString(String $seed, JsonObject $root, String $recv) {
        try {
            String encPin = "";
            String mwk = readJsonField($recv, $root);//解密会话秘钥
            if (!TextUtils.isEmpty(mwk)) {//拆分并异或得到临时密钥
                if (mwk.length() != 32) {
                    return encPin;
                }

                String scrPINKey = mwk.substring(0, 16);
                String newscrPINKey = mwk.substring(16, 32);
                scrPINKey = CryptoUtils.xorHexStrings(scrPINKey, newscrPINKey);//得到临时密钥
                encPin = CryptoUtils.cbcMac($seed, scrPINKey, 0);//得到加密结果

                return encPin;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
