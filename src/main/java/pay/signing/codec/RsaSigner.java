/*
 * Signs text with SHA1WithRSA using a PKCS#8 private key that ConfigProvider decrypts and
 * Base64Codec decodes, then returns the signature Base64-encoded. Any exception along the way is
 * printed and the method returns null.
 */
package pay.signing.codec;

import pay.signing.ConfigProvider;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

    private String getPkcs8Key() {
        return new ConfigProvider().getPkcs8PrivateKey();
    }

    public String sign(String txnInfo) {

        try {
            PKCS8EncodedKeySpec pkcs8KeySpec =
                    new PKCS8EncodedKeySpec(Base64Codec.decode(getPkcs8Key()));

            KeyFactory kf = KeyFactory.getInstance("RSA");
            PrivateKey myPrivateKey = kf.generatePrivate(pkcs8KeySpec);

            Signature signatureObj = Signature.getInstance("SHA1WithRSA");
            signatureObj.initSign(myPrivateKey);
            // Signs the UTF-8 bytes of the text, as RawRsaSigner does.
            signatureObj.update(txnInfo.getBytes("UTF-8"));

            byte[] signatureBytes = signatureObj.sign();
            return Base64Codec.encode(signatureBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
