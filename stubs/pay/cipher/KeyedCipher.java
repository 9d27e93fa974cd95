package pay.cipher;

/**
 * Stand-in for the class that decrypts the app's hidden constants (pay.signing.EncodedConstants:
 * the preference secret and the RSA key parts). Those are hidden strings of the product: this
 * stand-in reveals nothing, decrypt returns "" for every input, so ConfigProvider hands out empty
 * values and its callers take their own paths for a missing key.
 */
public class KeyedCipher {

    public void setKey(String key) {
    }

    public String decrypt(String data) {
        return "";
    }
}
