package app.hce.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Encrypts the values SPrefUtil writes (setValue/getValue): AES/CBC through AesCipher, keyed with
 * this device's ANDROID_ID padded with "0" to 16 characters, so the file only opens on this device.
 */
public class PrefsCipher {
    private final String key;

    public PrefsCipher(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        key = ((id == null ? "" : id) + "0000000000000000").substring(0, 16);
    }

    public String encrypt(String value) throws Exception {
        return AesCipher.encrypt(value, key, key);
    }

    public String decrypt(String data) throws Exception {
        return AesCipher.decrypt(data, key, key);
    }
}
