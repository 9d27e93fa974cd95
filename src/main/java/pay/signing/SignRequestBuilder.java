/*
 * Chooses between the two RSA signers by a sign type code and packs the result into a request
 * parameter map. Type "2" uses RsaSigner's Base64 output and type "1" uses RawRsaSigner's hex
 * output. Any other type leaves the signature empty.
 */
package pay.signing;

import com.google.gson.GsonBuilder;

import pay.signing.codec.RsaSigner;

import java.util.HashMap;
import java.util.Map;

public class SignRequestBuilder {

    private static RsaSigner rsaSigner = new RsaSigner();
    private static RawRsaSigner keySigner = new RawRsaSigner();

    public static String signPayload(String txnInfo) {
        return rsaSigner.sign(txnInfo);
    }

    public static Map<String, String> buildSignedParams(String txnInfo, String signType) {

        new GsonBuilder().disableHtmlEscaping().create();
        String sign = "";
        Map<String, String > paramsMap = new HashMap<>();

        if ("2".equals(signType)) {
            sign = rsaSigner.sign(txnInfo);
        } else if ("1".equals(signType)) {
            sign = RawRsaSigner.signToHex(txnInfo);
        }

        // The map always holds exactly two entries, signcode and txninfo; for an unknown type
        // signcode is "".
        paramsMap.put(String.format("signcode"), sign);
        paramsMap.put(String.format("txninfo"), txnInfo);

        return paramsMap;
    }

    public static boolean isValidSignType(String txnInfo, String Sign, String signType) {
        // Only the type code is checked; the text and signature arguments are not read.
        return "2".equals(signType) || "1".equals(signType);
    }
}
