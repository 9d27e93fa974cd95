/*
 * Fetches hex ciphertext for three RSA key parts from SignNative and decrypts each one with
 * AesDecryptor, returning the text that RsaUtil parses as hex. Any failure prints the stack trace
 * and returns an empty string, which RsaUtil's parsing then rejects.
 */
package com.example.vfuchonglib.sign;

import com.example.vfuchonglib.payment.AesDecryptor;
import com.example.vfuchonglib.sign.Native.SignNative;

public class NativeKeyProvider {
	
		SignNative nativeSigner=new SignNative();
		public String getEncryptedPrivateExponent() { 
				try {
						return new AesDecryptor().decrypt(SignNative.getNativePrivateExponent());
				} catch (Exception e) {
						e.printStackTrace();
				}
				return "";
		}
		public String getEncryptedPrivateModulus() { 
				try {
						return new AesDecryptor().decrypt(SignNative.getNativePrivateModulus());
				} catch (Exception e) {
						e.printStackTrace();
				}
				return "";
		}
		public String getEncryptedPublicModulus() { 
				try {
						return new AesDecryptor().decrypt(SignNative.getNativePublicModulus());
				} catch (Exception e) {
						e.printStackTrace();
				}
				return "";
		}
}
