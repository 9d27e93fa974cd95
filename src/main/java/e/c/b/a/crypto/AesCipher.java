package e.c.b.a.crypto;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds one AES key in the static field key, so setKey on any instance changes the key for every
 * instance and for every later encrypt and decrypt.
 */
public class AesCipher {
    private static AesCipher instance;
    public static String key = "12345678";

    private void appendHex(StringBuffer sb, byte b) {
        // Shifting a negative byte sign-extends it, so each nibble is masked to 0..15; a byte of
        // -1 gives "FF".
        sb.append("0123456789ABCDEF".charAt((b >> 4) & 15)).append("0123456789ABCDEF".charAt(b & 15));
    }

    private byte[] decryptBytes(byte[] rawKey, byte[] data) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, secretKeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(data);
    }

    private byte[] encryptBytes(byte[] rawKey, byte[] data) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, secretKeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(data);
    }

    /**
     * Lazily creates one shared instance on the first call.
     */
    public static AesCipher getInstance() {
        if (instance == null) {
            instance = new AesCipher();
        }
        return instance;
    }

    // Appends the padding until the value reaches the minimum length.
    private String padTo(String value, int minLength, String padding) {
        int length = value.length();
        if (length < minLength) {
            // Padding must be non-empty or this loop never ends; multi-character padding can
            // overshoot minLength, and values already long enough are returned unchanged.
            while (length < minLength) {
                value = new StringBuffer().append(value).append(padding).toString();
                length = value.length();
            }
        }
        return value;
    }

    public String decrypt(String str) throws Exception {
        // The key is padded with "0" to at least 16 characters, e.g. 8 characters become 16; its
        // bytes form the AES key, so they must come to 16, 24 or 32.
        return new String(decryptBytes(padTo(key, 16, "0").getBytes(), hexToBytes(str)), "utf-8");
    }

    public String encrypt(String str) throws Exception {
        // Null or empty input yields "" without encrypting.
        if (!TextUtils.isEmpty(str)) {
            return bytesToHex(encryptBytes(padTo(key, 16, "0").getBytes(), str.getBytes("utf-8")));
        }
        return "";
    }

    public void setKey(String newKey) {
        key = newKey;
    }

    public byte[] hexToBytes(String str) {
        byte[] bytes = new byte[(str.length() / 2)];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair of hex digits becomes one byte, e.g. "FF" is 255 and is stored as -1; an
            // odd trailing digit is dropped.
            bytes[i] = Integer.valueOf(str.substring(i * 2, (i * 2) + 2), 16).byteValue();
        }
        return bytes;
    }

    public String bytesToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(data.length * 2);
        for (byte value : data) {
            appendHex(stringBuffer, value);
        }
        return stringBuffer.toString();
    }
}
