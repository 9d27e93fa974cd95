/*
 * Signs and verifies strings with SHA1WithRSA, using keys rebuilt on every call from hex values in
 * KeyConfig. JsBridge uses verify on incoming requests and sign on replies. Both catch their
 * exceptions and return a fallback value. The two byte-level helpers throw instead, leaving
 * failures to those callers.
 */
package com.brabetix.baseview.customviwe.jsbridge;

import com.brabetix.baseview.customviwe.support.KeyConfig;
import com.brabetix.baseview.util.CommonUtil;
import com.example.vfuchonglib.sign.rsa.RsaUtil;

import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

public class RsaSigner {

    /**
     * Parsed with HEX_RADIX, so "10001" is 0x10001, which is 65537.
     */
    private static String PUBLIC_EXPONENT = "10001";
    private static int HEX_RADIX = 16;
    private static String CHARSET = "UTF-8";

    /**
     * 验签
     */
    public static boolean verify(String sign_sha1WithRsa, String content) {
        boolean verifySign = false;
        try {
            java.security.interfaces.RSAPublicKey publicKey = RsaUtil.buildPublicKey(KeyConfig.getPublicModulus(),
                    PUBLIC_EXPONENT, HEX_RADIX);
            // The signature text becomes bytes through CommonUtil.decode. Content is verified as
            // UTF-8 bytes, so the sender must sign the same encoding. Null content or an
            // undecodable signature throws, and the method returns false.
            byte[] signBytes = CommonUtil.decode(sign_sha1WithRsa);
            verifySign = verifySignature(content.getBytes(CHARSET), signBytes, publicKey, "SHA1WithRSA");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verifySign;
    }

    // On failure the unsigned input is returned
    public static String sign(String data) {
        String sign = data;
        try {
            java.security.interfaces.RSAPrivateKey privateKey = RsaUtil.buildPrivateKey(KeyConfig.getPrivateModulus(),
                    KeyConfig.getPrivateExponent(), HEX_RADIX);
            // An empty algorithm selects the SHA1WithRSA default, the same algorithm verify uses.
            byte[] signBytes = signBytes(data.getBytes(CHARSET), privateKey, "");
            sign = CommonUtil.encode(signBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    // An empty or null algorithm falls back to SHA1WithRSA
    public static boolean verifySignature(byte[] content, byte[] signBytes, RSAPublicKey publicKey, String algorithm) throws Exception {
        Signature signature = Signature.getInstance(algorithm == null || algorithm.equals("") ? "SHA1WithRSA" : algorithm);
        signature.initVerify(publicKey);
        signature.update(content);
        return signature.verify(signBytes);
    }

    /**
     * Uses the same algorithm fallback as verifySignature. A new Signature is created on each
     * call, so no state carries over between calls.
     */
    public static byte[] signBytes(byte[] content, RSAPrivateKey privateKey, String algorithm) throws Exception {
        Signature signature = Signature.getInstance(algorithm == null || algorithm.equals("") ? "SHA1WithRSA" : algorithm);
        signature.initSign(privateKey);
        signature.update(content);
        return signature.sign();
    }

}
