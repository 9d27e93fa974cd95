/*
 * Decodes standard Base64 text (A–Z, a–z, 0–9, '+', '/', '=' padding) into bytes and returns null
 * for malformed input. A static block builds a 128-entry reverse table that holds -1 for
 * characters outside the alphabet, and the forward table beside it. decode strips spaces, tabs and
 * line breaks, requires the remaining length to be a multiple of four, and decodes every
 * four-character group except the last. It then handles the last group on its own so that one or
 * two padding characters are allowed there.
 */
package com.brabetix.baseview.util;

public final class Base64Decoder {

    private static final byte[] decodeTable;

    private static final char[] encodeTable;

    static {
        // Every ASCII code starts at -1 so that isBase64Char can reject characters outside the
        // alphabet.
        decodeTable = new byte[128];
        encodeTable = new char[64];
        int i;
        for (i = 0; i < 128; i++) {
            decodeTable[i] = -1;
        }

        for (i = 65; i <= 90; i++) {
            decodeTable[i] = (byte) (i - 65);
        }

        for (i = 97; i <= 122; i++) {
            decodeTable[i] = (byte) ((i - 97) + 26);
        }

        for (i = 48; i <= 57; i++) {
            decodeTable[i] = (byte) ((i - 48) + 52);
        }

        // '+' and '/' take the last two values, 62 and 63.
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for (i = 0; i <= 25; i++) {
            encodeTable[i] = (char) (i + 65);
        }

        i = 0;
        for (int j = 26; j <= 51; j++) {
            encodeTable[j] = (char) (i + 97);
            i++;
        }

        i = 52;
        int k = 0;
        for (int l = 52; l <= 61; l++) {
            encodeTable[i] = (char) (k + 48);
            i++; k++;
        }

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }


    public static byte[] decode(String input) {
        if (input == null)
            return null;
        char[] inputChars = input.toCharArray();
        // Whitespace is compacted to the front of the char copy. From here on only the returned
        // length counts.
        int length = removeWhitespace(inputChars);
        // Example: "QUJD\n" leaves 4 characters and passes this check, while 5 non-whitespace
        // characters return null.
        if (length % 4 != 0)
            return null;
        int numberQuadruple = length / 4;
        // Empty or all-whitespace input yields an empty array, not null.
        if (numberQuadruple == 0)
            return new byte[0];
        // Sized for full groups. A shorter copy is made only when the last group is padded.
        byte decodedData[] = new byte[numberQuadruple * 3];
        char d1;
        char d2;
        char d3;
        char d4;
        byte data[];
        int i = 0;
        int j = 0;
        int k = 0;
        // Every group but the last is decoded here, and padding in any of them returns null.
        while (i < numberQuadruple - 1) {
            d1 = inputChars[j++];
            d2 = inputChars[j++];
            d3 = inputChars[j++];
            d4 = inputChars[j++];
            if (!isBase64Char(d1) || !isBase64Char(d2) || !isBase64Char(d3) || !isBase64Char(d4))
                return null;
            byte b1 = decodeTable[d1];
            byte b2 = decodeTable[d2];
            byte b3 = decodeTable[d3];
            byte b4 = decodeTable[d4];
            // Four 6-bit values are packed into three bytes as 6+2, 4+4 and 2+6 bits.
            decodedData[k++] = (byte) (b1 << 2 | b2 >> 4);
            decodedData[k++] = (byte) ((b2 & 0xf) << 4 | 0xf & b3 >> 2);
            decodedData[k++] = (byte) (b3 << 6 | b4);
            i++;
        }
        d1 = inputChars[j++];
        d2 = inputChars[j++];
        if (isBase64Char(d1) && isBase64Char(d2)) {
            byte b1 = decodeTable[d1];
            byte b2 = decodeTable[d2];
            d3 = inputChars[j++];
            d4 = inputChars[j++];
            if (!isBase64Char(d3) || !isBase64Char(d4)) {
                // Two pads give one output byte, and the low four bits of the second value must be
                // zero. For values 16 and 16 the check passes and 16<<2 | 16>>4 gives 65.
                if (isPadChar(d3) && isPadChar(d4)) {
                    if ((b2 & 0xf) != 0)
                        return null;
                    data = new byte[(i * 3) + 1];
                    System.arraycopy(decodedData, 0, data, 0, i * 3);
                    data[k] = (byte) (b1 << 2 | b2 >> 4);
                    return data;
                }
                // One pad gives two output bytes, and the low two bits of the third value must be
                // zero.
                if (isBase64Char(d3) && isPadChar(d4)) {
                    byte b3 = decodeTable[d3];
                    if ((b3 & 3) != 0)
                        return null;
                    data = new byte[(i * 3) + 2];
                    System.arraycopy(decodedData, 0, data, 0, i * 3);
                    data[k] = (byte) (b1 << 2 | b2 >> 4);
                    data[k + 1] = (byte) (((b2 & 0xf) << 4) | (b3 >> 2 & 0xf));
                    return data;
                } else {
                    return null;
                }
            } else {
                byte b3 = decodeTable[d3];
                byte b4 = decodeTable[d4];
                decodedData[k++] = (byte) (b1 << 2 | b2 >> 4);
                decodedData[k++] = (byte) ((b2 & 0xf) << 4 | 0xf & b3 >> 2);
                decodedData[k++] = (byte) (b3 << 6 | b4);
                // With no padding the full-size buffer is returned unchanged.
                return decodedData;
            }
        } else {
            // A pad or invalid character in the first two positions of the last group gives null.
            data = null;
        }
        return data;
    }

    private static boolean isBase64Char(char c) {
        // The range check keeps the index inside the 128-entry table.
        return c < '\200' && decodeTable[c] != -1;
    }

    /**
     * The array is modified in place, and entries past the returned size are stale.
     */
    private static int removeWhitespace(char data[]) {
        if (data == null)
            return 0;
        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++)
            if (!isWhiteSpace(data[i]))
                data[newSize++] = data[i];

        return newSize;
    }

    private static boolean isPadChar(char c) {
        return c == '=';
    }

    private static boolean isWhiteSpace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }
}
