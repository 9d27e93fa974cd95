/*
 * Converts between byte arrays, hex strings and ints, and XORs byte arrays. Encoding produces
 * uppercase two-digit pairs. Decoding uppercases the text first and finds each digit's value by
 * its position in a 16-character digit table.
 */
package app.hce.util;

import java.math.BigInteger;

public class HexUtil {
    private static byte hexDigitValue(char hexDigit) {
        return (byte)("0123456789ABCDEF".indexOf(hexDigit));
    }

    public static String intToHex(int number) {
        return Integer.toHexString(number);
    }

    /**
     * Adds '0' characters on the left up to len, so "A" with len 3 becomes "00A". A src already at
     * len or longer comes back unchanged.
     */
    public static String padLeft(String src, int len) {
        String result = src;
        int num = src.length();
        for (int i = 0; i< (len - num); i++)
            result = "0" + result;
        return result;
    }

    public static String bytesToHex(byte[] bytes) {
        String ret = "";
        StringBuilder sb = new StringBuilder("");
        // A null or empty array gives "".
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF maps negative bytes into 0..255, so (byte)0xF0 = -16 becomes
                // 240 and then "f0". A one-digit result such as "a" gets a leading 0.
                String hex = Integer.toHexString(bytes[i] & 0xFF);
                if (hex.length() < 2)
                    sb.append(0);

                sb.append(hex);
            }
            try {
                ret = sb.toString().toUpperCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static byte[] hexToBytes(String hexString) {
        if (hexString == null || hexString.equals(""))
            return null;

        hexString = hexString.toUpperCase();
        // Length rounds down, so a trailing odd character is ignored: "ABC" yields the single byte
        // 0xAB.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The high digit is shifted left 4 and ORed with the low digit: "3F" gives 3<<4 | 15 =
            // 63.
            bytes[i] = (byte)(hexDigitValue(hexChars[pos]) << 4 | hexDigitValue(hexChars[pos + 1]));
        }
        return bytes;
    }

    /**
     * Both arrays must hold at least len bytes; only the first len positions are XORed.
     */
    public static byte[] xorBytes(byte[] a, byte[] b, int len) {
        byte[] c = new byte[len];
        for (int i = 0; i < len; i++) {
            c[i] = (byte)(a[i] ^ b[i]);
        }
        return c;
    }

    public static int hexToInt(String str) {
        // Parses hex of any size. intValue keeps only the low 32 bits, so "1FFFFFFFF" gives -1.
        BigInteger bi = new BigInteger(str, 16);
        return bi.intValue();
    }
}
