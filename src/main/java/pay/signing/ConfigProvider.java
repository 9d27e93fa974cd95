/*
 * Supplies signing material by decrypting stored values: each getter builds a fresh KeyedCipher,
 * sets a key on it and decrypts one value taken from EncodedConstants. A failure is printed and
 * turned into an empty string, so callers get "" rather than an exception. RawRsaSigner reads the
 * modulus and private exponent from here, and RsaSigner reads the PKCS#8 key.
 */
package pay.signing;

import pay.cipher.KeyedCipher;

public class ConfigProvider {

    /**
     * Shared source of the encrypted exponent, modulus and PKCS#8 key read by the three config
     * getters below.
     */
    EncodedConstants constants = new EncodedConstants();

    public String getSecret() {
        // Stays empty when decryption throws, so a failure returns "".
        String result = "";
        try {
            KeyedCipher keyCipher = new KeyedCipher();
            keyCipher.setKey("YOUR_SECRET_KEY");
            // Reads from a new EncodedConstants instead of the field, and sets a different key
            // from the other three getters.
            result = keyCipher.decrypt(new EncodedConstants().getEncryptedSecret());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public String getPrivateExponent() {
        try {
                KeyedCipher keyCipher = new KeyedCipher();
                keyCipher.setKey("YOUR_CONFIG_KEY");
                return keyCipher.decrypt(constants.getEncryptedExponent());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getModulus() {
        try {
                KeyedCipher keyCipher = new KeyedCipher();
                keyCipher.setKey("YOUR_CONFIG_KEY");
                return keyCipher.decrypt(constants.getEncryptedModulus());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getPkcs8PrivateKey() {
        try {
            KeyedCipher keyCipher = new KeyedCipher();
            keyCipher.setKey("YOUR_CONFIG_KEY");
            return keyCipher.decrypt(constants.getEncryptedPkcs8Key());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
