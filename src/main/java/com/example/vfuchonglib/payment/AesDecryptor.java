/*
 * Decrypts hex-encoded AES ciphertext into UTF-8 text with a key seed taken from DeviceUtil.
 * decrypt pads the seed to 16 characters, turns the hex input into bytes, runs the cipher and
 * decodes the plaintext. The key field is read on each decrypt call, so changing it on an instance
 * changes later results.
 */
package com.example.vfuchonglib.payment;

import app.nfc.recharge.DeviceUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

	public String key = DeviceUtil.keySeed;

	private byte[] decryptAes(byte[] key, byte[] encryptData) throws Exception {
			SecretKeySpec sKeySpec = new SecretKeySpec(key, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, sKeySpec);
			return cipher.doFinal(encryptData);
	}

	/**
	 * Appends chr until the string is at least len long, so "abc" with len 16 and "0" gives "abc"
	 * followed by thirteen zeros. A longer key is returned unchanged, so the cipher accepts it
	 * only if it already has a valid AES key length.
	 */
	private String padKey(String sKey, int len, String chr) {
			int l = sKey.length();
			if (l < len) {
					int curLen = l;
					String pad = chr;
					while (curLen < len) {
							sKey = sKey + pad;
							curLen = sKey.length();
					}
			}
			return sKey;
	}

	public String decrypt(String strEncryptDatas) throws Exception {
			byte[] bytes = decryptAes(padKey(key, 16, "0").getBytes(),
							hexToBytes(strEncryptDatas));
			return new String(bytes, "utf-8");
	}

	/**
	 * Reads two hex digits per byte, so "0AFF" becomes {10, -1}. An odd trailing digit is ignored,
	 * and a non-hex pair throws NumberFormatException.
	 */
	public byte[] hexToBytes(String hexString) {
			int length = hexString.length() / 2;
			byte[] bytes = new byte[length];
			for (int i = 0; i < length; i++) {
					int j = 2 * i;
					String value = hexString.substring(j, j + 2);
					Integer intval = Integer.valueOf(value, 16);
					byte byteval = intval.byteValue();
					bytes[i] = byteval;
			}
			return bytes;
	}

}
