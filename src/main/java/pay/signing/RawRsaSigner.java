/*
 * Signs text with an RSA private key built from a hexadecimal modulus and private exponent, and
 * returns the signature as uppercase hex. signToHex fetches both numbers through ConfigProvider,
 * builds the key, signs the UTF-8 bytes with SHA1WithRSA (the default when no algorithm name is
 * given) and hex-encodes the result.
 */
package pay.signing;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.RSAPrivateKeySpec;

public class RawRsaSigner {

    private static String algorithm = "RSA";

    public static String signToHex(String txninfo) {

        // on failure the input is returned unchanged
        String signcode = txninfo;
        try {
            String modulus = getModulus();
            String privateExponent = getPrivateExponent();
            // Radix 16: both strings are parsed as hexadecimal numbers.
            RSAPrivateKey keyPrivate = buildPrivateKey(modulus, privateExponent, 16);
            // Passing "" makes signBytes fall back to SHA1WithRSA.
            signcode = bytesToHex(signBytes(txninfo.getBytes("utf-8"), keyPrivate, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return signcode;
    }

    /**
     * Each byte becomes two uppercase hex digits. For example, byte -1 masks to 255 and gives
     * "FF", while byte 10 gives "a", which is padded and uppercased to "0A".
     */
    public static final String bytesToHex(byte[] digest) {
        StringBuffer sb = new StringBuffer(digest.length);
        String hv;
        for (int n = 0; n < digest.length; n++) {
            hv = Integer.toHexString(digest[n] & 0xFF);
            // Pads single-digit values so every byte takes exactly two characters.
            if (hv.length() < 2) sb.append(0);
            sb.append(hv.toUpperCase());
        }
        return sb.toString();
    }

    private static String getPrivateExponent() {
        return new ConfigProvider().getPrivateExponent();
    }

    private static String getModulus() {
        return new ConfigProvider().getModulus();
    }

    /**
     * Parses both strings in the given radix; a non-numeric string makes BigInteger throw
     * NumberFormatException, which signToHex catches.
     */
    public static RSAPrivateKey buildPrivateKey(String modulus, String exponent, int radix) throws Exception {

        BigInteger mod = new BigInteger(modulus, radix);
        BigInteger exp = new BigInteger(exponent, radix);

        KeyFactory keyFactory;
        RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(mod, exp);

        keyFactory = KeyFactory.getInstance(algorithm);
        RSAPrivateKey key = (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        key = (RSAPrivateKey) keyFactory.generatePrivate(keySpec);

        return key;
    }

    public static byte[] signBytes(byte[] data, RSAPrivateKey key, String algorithm) throws Exception {

        Signature signature;
        // A null or empty name selects SHA1WithRSA.
        String algorithmName = (algorithm == null || algorithm.equals("")) ? "SHA1WithRSA" : algorithm;

        signature = Signature.getInstance(algorithmName);
        signature.initSign(key);
        signature.update(data);

        return signature.sign();
    }
}
