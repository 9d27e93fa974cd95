/*
 * Produces an MD5 signature over a flat JSON object. buildSignString turns the JSON text into
 * key=value pairs joined by '&' and appends "&key=" plus the sign key. md5Sign then hashes the
 * UTF-8 bytes and returns 32 uppercase hex digits. The sign key is static, so setSignKey changes
 * it for every caller in the process.
 */
package pay.signing;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureHelper {

    private static String signKey= "YOUR_SIGN_KEY";
    public static String apiKey  = "YOUR_API_KEY";

    /**
     * Uppercases only ASCII a–z by subtracting 32 (for example 'f', code 102, becomes 'F', code
     * 70); all other characters pass through unchanged.
     */
    public static String toUpperAscii(String origin) {
        origin.toUpperCase();

        char[] arr = origin.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < arr.length; i++) {

            if('a' <= arr[i] && arr[i] <= 'z')
                arr[i] -= 32;
            sb.append(arr[i]);

        }
        return sb.toString();
    }

    // Flattens a JSON object string into key=value pairs joined by '&' and appends the sign key.
    public static String buildSignString(String txnInfo) {

        char[] arr = txnInfo.toCharArray();
        String resultString = "";

        // Scans character codes: 34 is '"', 58 is ':', 44 is ',', 123 is '{' and 125 is '}'. For
        // example, {"a":"1","b":"2"} becomes a=1&b=2, because '":"' emits '=' and '","' emits '&'
        // while the punctuation itself is dropped.
        for (int i =0; i < arr.length; i ++) {

            if(34 == arr[i]){
                if(58 == arr[i+1]){
                    if(34 == arr[i+2]){
                        resultString += "=";
                    }
                }else if(44 == arr[i+1]){
                    if(34 == arr[i+2]){
                        resultString += "&";
                    }
                }else if(34 == arr[i+1]){

                    // empty value: drop the pending key back to the last '&'
                    char[] temps = resultString.toCharArray();
                    // Walks back to the last '&' and keeps only what precedes it, so a=1&b=
                    // becomes a=1. With no '&', the whole string is cleared and i skips the second
                    // quote.
                    for (int j = temps.length-1; j >= 0; j--) {

                        if('&' == temps[j]){

                            resultString = "";

                            for (int k = 0; k < j; k++) {
                                resultString += temps[k];
                            }
                            break;

                        }else if(j == 0){
                            resultString = "";
                            i = i+1;
                            break;
                        }
                    }
                }

            }else if(32 == arr[i]){
                // Spaces are copied through, so any whitespace between tokens ends up in the
                // signed string.
                resultString += arr[i];

            }else if(58 != arr[i] && 34 != arr[i] && 44 != arr[i] && 123 != arr[i] && 125 != arr[i]){
                resultString += arr[i];
            }
        }

        // Added after the last pair, so a=1 becomes a=1&key= followed by the sign key.
        resultString = resultString + "&key=" + signKey;
        return resultString;
    }

    public static String md5Sign(String txnInfo) {

        String signString = buildSignString(txnInfo);

        byte[] digest = null;
        try {
            digest = MessageDigest.getInstance("MD5").	digest(signString.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are required on every Java platform, so these branches are not
            // expected to run.
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder sb = new StringBuilder(2 * digest.length);
        for (byte b : digest) {
            int v = b & 0xFF;
            // Pads values below 16 so each byte yields two digits and the digest yields 32.
            if (v < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(v));
        }
        return	toUpperAscii(sb.toString());
    }

    /**
     * This is an instance method, but it writes the static key and so affects all later
     * signatures.
     */
    public void setSignKey(String signKey) {
        SignatureHelper.signKey = signKey;
    }
}
