/*
 * Signs and verifies transaction text with RSA, by default SHA1WithRSA, using key parts loaded
 * once when the class initializes. sign builds the private key from the decrypted modulus and
 * exponent, signs the UTF-8 bytes and returns uppercase hex. verify builds the public key with
 * exponent 0x10001, decodes the hex signature and checks it. Both catch every exception, so
 * callers get the input text back or false.
 */
package com.example.vfuchonglib.sign.rsa;

import com.example.vfuchonglib.payment.TradeUtil;
import com.example.vfuchonglib.sign.NativeKeyProvider;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

public class RsaUtil {
		
		/**
		 * This field must stay above the three key fields: static initializers run in textual
		 * order, and those fields call into this provider while the class loads.
		 */
		static NativeKeyProvider keyProvider=new NativeKeyProvider();
		/**
		 * Decrypted once per class load. If this is an empty string, every later buildPrivateKey
		 * call throws NumberFormatException, which sign swallows.
		 */
		private static String privateExponent = keyProvider.getEncryptedPrivateExponent(); 
		private static String publicModulus = keyProvider.getEncryptedPublicModulus();
		private static String privateModulus = keyProvider.getEncryptedPrivateModulus();
		private static  String algorithm="RSA";
		public static boolean verify( String signHex, String  txnInfo) {
			boolean result=false;
			try {
				// 0x10001 is 65537, the usual RSA public exponent; the modulus is the hex string
				// decrypted at class load.
				RSAPublicKey publickey = RsaUtil.buildPublicKey(publicModulus, "10001", 16);
				byte[] sign_bytes = TradeUtil.asciiHexToBytes(signHex);
				// The empty algorithm selects the SHA1WithRSA default. A malformed hex signature
				// or key throws, which leaves result false.
				result = RsaUtil.verifySignature(txnInfo.getBytes("utf-8"),  sign_bytes, publickey, "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		// returns the input unchanged if signing fails
		public static String sign(String strTxnInfo ) {
			try {
					RSAPrivateKey privatekey=null;
					privatekey = buildPrivateKey(privateModulus,privateExponent,16);
	
					byte[] sign= signData(strTxnInfo.getBytes("utf-8"), privatekey, "");
					strTxnInfo=TradeUtil.bytesToHexUpper(sign);
			} catch (Exception e) {
					e.printStackTrace();
			}
			return strTxnInfo;
		}
    /**
     * Both strings are parsed in the given radix, which is 16 for the keys here. An empty or
     * non-numeric string throws NumberFormatException before any key is built.
     */
    public static RSAPrivateKey  buildPrivateKey(String hexModulus, String hexPrivateExponent, int radix) throws Exception{
    	BigInteger modulus = new BigInteger(hexModulus, radix);
    	BigInteger privateExponent = new BigInteger(hexPrivateExponent, radix);
        RSAPrivateKeySpec privateKeySpec = new RSAPrivateKeySpec(modulus, privateExponent);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        RSAPrivateKey privateKey = null;
        privateKey = (RSAPrivateKey) keyFactory.generatePrivate(privateKeySpec);         
        return (RSAPrivateKey) keyFactory.generatePrivate(privateKeySpec);
    }

    public static RSAPublicKey buildPublicKey(String hexModulus, String hexPublicExponent, int radix) throws Exception {
        BigInteger modulus = new BigInteger(hexModulus, radix);
        BigInteger publicExponent = new BigInteger(hexPublicExponent, radix);
        RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(modulus, publicExponent);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return (RSAPublicKey) keyFactory.generatePublic(publicKeySpec);
    }

    public static boolean verifySignature(byte[] data, byte[] signature, RSAPublicKey pubKey, String algorithm) throws Exception {
        // Null or empty selects SHA1WithRSA, which lets sign and verify pass "".
        if (algorithm == null || algorithm.equals("")) 
            algorithm = "SHA1WithRSA";
        Signature signetcheck = Signature.getInstance(algorithm);
        // Signature requires initVerify before update and verify; calling them in the wrong order
        // throws SignatureException.
        signetcheck.initVerify(pubKey);
        signetcheck.update(data);
        return signetcheck.verify(signature);
    }

    public static byte[] signData(byte[] data, RSAPrivateKey priKey, String algorithm) throws Exception {
        if (algorithm == null || algorithm.equals("")) 
            algorithm = "SHA1WithRSA";
        
        Signature signet = Signature.getInstance(algorithm);
        // initSign must come before update and sign, or Signature throws SignatureException.
        signet.initSign(priKey);
        signet.update(data);
        return signet.sign();
    }
}
