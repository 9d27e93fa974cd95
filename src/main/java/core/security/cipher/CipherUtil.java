/*
 * AES in CBC mode for strings. setKey fixes the key bytes, encrypt turns UTF-8 text into uppercase
 * hex, and decrypt reverses that. Each call builds a new Cipher from the current key, so setKey
 * must come first for a chosen key to apply.
 */
package core.security.cipher;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values PreferenceStore writes: AES/CBC/PKCS5Padding with a zero IV, output as hex.
 * The key string is padded with "0" to 16 characters; its bytes must come to 16, 24 or 32.
 */
public class CipherUtil {
    private byte[] key = new byte[16];

    public void setKey(String k) throws Exception {
        String padded = (k == null ? "" : k);
        // Short keys are extended with "0": "abc" becomes "abc0000000000000", 16 ASCII bytes,
        // which gives a 128-bit key.
        while (padded.length() < 16) {
            padded = padded + "0";
        }
        key = padded.getBytes("utf-8");
    }

    public String encrypt(String str) throws Exception {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // PKCS5 padding fills whole 16-byte blocks, so "hi" encrypts to 16 bytes, or 32 hex
        // characters.
        for (byte b : cipher(Cipher.ENCRYPT_MODE).doFinal(str.getBytes("utf-8"))) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    public String decrypt(String hex) throws Exception {
        // Each byte is built from two hex characters, and the integer division drops an odd
        // trailing character.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), "utf-8");
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }
}
