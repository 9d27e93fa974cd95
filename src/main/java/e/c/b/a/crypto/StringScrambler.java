package e.c.b.a.crypto;

import card.storage.CardKeys;
import com.galnelin.sdk.Cos.util.HexUtils;

public class StringScrambler {
    public static String reverse(String str) {
        char[] chars = str.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length / 2; i++) {
            char c = chars[i];
            chars[i] = chars[(length - 1) - i];
            chars[(length - 1) - i] = c;
        }
        return String.valueOf(chars);
    }

    public static String swapHalves(String str, int i) {
        // Moves the last i characters to the front: "ABCDEFGHIJKL" with 10 gives "CDEFGHIJKLAB". i
        // must not exceed the length.
        return reverse(reverse(str).substring(0, i)) + reverse(reverse(str).substring(i));
    }

    public String scramble(String androidIdKey, String serviceKey) {
        String str3 = "F";
        byte[] hexToBytes = HexUtils.hexToBytes(HexUtils.padLeftRepeat(HexUtils.normalize(androidIdKey), 32, str3));
        byte[] xor = ByteXor.xor(HexUtils.hexToBytes(serviceKey), hexToBytes, hexToBytes.length);
        // Both XORs run over the padded device key's byte count, so serviceKey and the app key
        // must be at least that long; the hex result is then rotated by 10.
        return swapHalves(HexUtils.bytesToHex(ByteXor.xor(xor, HexUtils.hexToBytes(CardKeys.getAppKey()), xor.length)), 10);
    }
}
