/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and passes ciphertext
 * around as hex text through HexUtil. In both directions a key shorter than 16 characters is
 * right-padded with '0' characters up to 16, so both methods derive the same key bytes from the
 * same input. A key of 16 characters or more is used unchanged. The IV string's bytes must be 16
 * bytes long, since AES-CBC needs a 16-byte IV.
 */
package app.hce.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public static String encrypt(String message, String key, String iv) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A short key such as "abc" becomes "abc" followed by 13 zeros, the same result pad()
        // gives in decrypt.
        if (key.length() < 16) {
            while (key.length() < 16)
                key = key + "0";
        }
        // For ASCII text, 16 characters give a 16-byte AES-128 key. Cipher init accepts only 16,
        // 24 or 32 key bytes and throws InvalidKeyException for any other length.
        byte[] byteKey = key.getBytes();
        byte[] byteMessage = message.getBytes();
        SecretKeySpec secretKey = new SecretKeySpec(byteKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv.getBytes()));
        byte[] cryptByte = cipher.doFinal(byteMessage);
        // The output has two hex digits per ciphertext byte. Padding always adds between 1 and 16
        // bytes to fill whole 16-byte blocks, so the text length is a multiple of 32.
        return HexUtil.bytesToHex(cryptByte);
    }

    public static String decrypt(String message, String key, String iv) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] byteKey = pad(key, 16, "0").getBytes();
        // Expects the hex produced by encrypt; hexToBytes uppercases first, so lowercase hex
        // decodes as well.
        byte[] byteMessage = HexUtil.hexToBytes((message));
        SecretKeySpec skeySpec = new SecretKeySpec(byteKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
        byte[] decryptBytes = cipher.doFinal(byteMessage);
        // Bytes are turned back into text with the platform default charset, the same charset
        // encrypt used in getBytes().
        return new String(decryptBytes);
    }

    /**
     * Appends padding until the length reaches size; a longer string is returned unchanged.
     * Example: pad("key", 16, "0") adds 13 zeros.
     */
    private static String pad(String str, int size, String padding) {
        int orgLen = str.length();
        if (orgLen < size) {
            for (int count = orgLen; count < size; ) {
                str += padding;
                count = str.length();
            }
        }
        return str;
    }
}
