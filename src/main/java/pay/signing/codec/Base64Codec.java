/*
 * Converts between bytes and standard Base64 text that uses the '+' and '/' alphabet and '='
 * padding. A static block fills a 128-entry decode table (ASCII code to 6-bit value, -1 for
 * anything else) and a 64-entry encode table. decode strips spaces, tabs, CR and LF, requires a
 * multiple of four characters, decodes every full quartet and then handles padding in the final
 * quartet; malformed input yields null rather than an exception. encode packs each 3 bytes into 4
 * characters and pads the last group.
 */
package pay.signing.codec;

public final class Base64Codec {

    /**
     * Indexed by ASCII code; entries stay -1 unless the character is in the alphabet.
     */
    private static final byte[] decodeTable = new byte[128];
    private static final char[] encodeTable = new char[64];

    static {
        int i, j;

        for (i = 0; i < 128; ++i)
            decodeTable[i] = -1;

        for (i = 'Z'; i >= 'A'; i--)
            decodeTable[i] = (byte) (i - 'A');

        for (i = 'z'; i >= 'a'; i--)
            decodeTable[i] = (byte) (i - 'a' + 26);

        for (i = '9'; i >= '0'; i--)
            decodeTable[i] = (byte) (i - '0' + 52);

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;


        // Fills values 0–25 with A–Z, 26–51 with a–z and 52–61 with 0–9, mirroring the decode
        // table.
        for (i = 0; i <= 25; i++)
            encodeTable[i] = (char) ('A' + i);

        for (i = 26, j = 0; i <= 51; i++, j++)
            encodeTable[i] = (char) ('a' + j);

        for (i = 52, j = 0; i <= 61; i++, j++)
            encodeTable[i] = (char) ('0' + j);

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    public static byte[] decode(String s) {
        if (s == null)
            return null;

        char[] base64Data = s.toCharArray();
        // Compacts in place, so only the first len characters of base64Data are valid afterwards.
        int len = stripWhitespace(base64Data);

        // After whitespace removal the length must be a multiple of 4; for example, "QQ=" yields
        // null.
        if (len % 4 != 0) {
            return null;
        }

        int n = len / 4;

        if (n == 0)
            return new byte[0];

        // Sized for full quartets; padded endings are copied into a shorter array.
        byte d[] = new byte[n * 3];

        int dataIndex = 0;
        int sIndex = 0;
        // Decodes every quartet except the last, which may carry padding and is handled below.
        for (int i = 0; i < n - 1; i++) {
            char data = base64Data[sIndex++];
            if (isBase64Char(data)) {
                data = base64Data[sIndex++];
                if (isBase64Char(data)) {
                    data = base64Data[sIndex++];
                    if (isBase64Char(data)) {
                        data = base64Data[sIndex++];
                        if (isBase64Char(data)) {

                            byte b1 = decodeTable[base64Data[sIndex - 4]];
                            byte b2 = decodeTable[base64Data[sIndex - 3]];
                            byte b3 = decodeTable[base64Data[sIndex - 2]];
                            byte b4 = decodeTable[base64Data[sIndex - 1]];

                            // Reassembles 24 bits into 3 bytes. For example, "TWFu" gives the
                            // values 19, 22, 5 and 46, and these become bytes 77, 97 and 110 ('M',
                            // 'a', 'n').
                            d[dataIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
                            d[dataIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                            d[dataIndex++] = (byte) ((b3 << 6) | b4);
                        } else {
                            return null;
                        }

                    } else {
                        return null;
                    }

                } else {
                    return null;
                }

            } else {
                return null;
            }
        }

        // In the last quartet the first two characters must be data, while the last two may be
        // data or padding.
        char b1 = base64Data[sIndex++];

        if (isBase64Char(b1)) {
            b1 = base64Data[sIndex++];

            if (isBase64Char(b1)) {
                byte z1 = decodeTable[base64Data[sIndex - 2]];
                byte z2 = decodeTable[base64Data[sIndex - 1]];

                char c3 = base64Data[sIndex++];
                char c4 = base64Data[sIndex++];
                if (isBase64Char(c3) && isBase64Char(c4)) {
                    byte z3 = decodeTable[c3];
                    byte z4 = decodeTable[c4];
                    d[dataIndex++] = (byte) ((z1 << 2) | (z2 >> 4));
                    d[dataIndex++] = (byte) (((z2 & 0xf) << 4) | ((z3 >> 2) & 0xf));
                    d[dataIndex++] = (byte) ((z3 << 6) | z4);

                    return d;
                }

                // last quartet ends with "=="
                if (isPadding(c3) && isPadding(c4)) {
                    // With "==", only 8 bits are data, so the low 4 bits of the second character
                    // must be zero or the input is rejected.
                    if ((z2 & 0xf) != 0) {
                        return null;
                    }

                    // Copies the bytes from the full quartets, then adds the single final byte;
                    // for example, "TQ==" gives 77.
                    byte decodedBytes[] = new byte[dataIndex + 1];
                    System.arraycopy(d, 0, decodedBytes, 0, (n - 1) * 3);
                    decodedBytes[dataIndex++] = (byte) ((z1 << 2) | (z2 >> 4));

                    return decodedBytes;
                }

                // last quartet ends with a single "="
                if (isBase64Char(c3) && isPadding(c4)) {
                    byte z3 = decodeTable[c3];
                    // With one '=', 16 bits are data, so the low 2 bits of the third character
                    // must be zero.
                    if ((z3 & 3) != 0) {

                        return null;
                    }

                    // Adds two final bytes; for example, "TWE=" gives the values 19, 22 and 4,
                    // which become 77 and 97 ("Ma").
                    byte decodedBytes[] = new byte[dataIndex + 2];
                    System.arraycopy(d, 0, decodedBytes, 0, (n - 1) * 3);
                    decodedBytes[dataIndex++] = (byte) ((z1 << 2) | (z2 >> 4));
                    decodedBytes[dataIndex++] = (byte) (((z2 & 0xf) << 4) | ((z3 >> 2) & 0xf));

                    return decodedBytes;
                }

            }

        }


        // Reached when a character in the final quartet is invalid, or when padding appears in the
        // first two positions or as '=' followed by data.
        return null;
    }

    public static String encode(byte[] buf) {
        if (buf == null)
            return null;
        int size = buf.length;

        // size*8 is zero only for an empty array, which encodes as "".
        if (size * 8 == 0)
            return "";
        // mod is 0, 8 or 16: the number of bits left after whole 3-byte groups (1 leftover byte
        // gives 8, 2 give 16).
        int mod = (size * 8) % 24;

        int triplets = size * 8 / 24;
        int n = triplets;
        if (mod != 0)
            n += 1;

        // Four characters per group, plus one group when bytes remain; for example, 4 bytes give 8
        // characters.
        char[] ar = new char[4 * n];
        int i = 0;
        int j = 0;
        int dataIndex = 0;
        while (i < triplets) {

            byte a = buf[j++];
            byte b = buf[j++];
            byte c = buf[j++];


            byte k = (byte) (b & 0x0f);
            byte l = (byte) (a & 0x03);


            // Shifting a negative byte sign-extends it. The XOR clears bits 6 and 7 and the byte
            // cast drops the higher bits, which leaves 0–63; for example, 0xFF gives 63.
            int val1 = (a & 0x80) != 0 ? (a >> 2) ^ 0xc0 : a >> 2;
            byte z1 = (byte) val1;
            int val2 = (b & 0x80) != 0 ? (b >> 4) ^ 0xf0 : b >> 4;
            byte z2 = (byte) val2;
            // Same masking for the top 2 bits of c; for example, 0xFF gives 3.
            int val3 = (c & 0x80) == 0 ? c >> 6 : c >> 6 ^ 0xfc;
            byte z3 = (byte) val3;


            ar[dataIndex++] = encodeTable[z1];
            // The second character joins a's low 2 bits with b's high 4 bits, the third joins b's
            // low 4 bits with c's high 2 bits, and the fourth is c's low 6 bits.
            ar[dataIndex++] = encodeTable[(l << 4) | z2];
            ar[dataIndex++] = encodeTable[(k << 2) | z3];
            ar[dataIndex++] = encodeTable[c & 0x3f];

            i++;
        }


        // One leftover byte gives two characters and "=="; for example, 77 ('M') encodes as TQ==.
        if (mod == 8) {
            byte a = buf[j++];
            byte b = (byte) (a & 0x03);
            int val1 = (a & 0x80) != 0 ? (a >> 2) ^ 0xc0 : a >> 2;
            byte z1 = (byte) val1;
            ar[dataIndex++] = encodeTable[z1];
            ar[dataIndex++] = encodeTable[b << 4];
            ar[dataIndex++] = '=';
            ar[dataIndex++] = '=';
        } else if (mod == 16) {
            byte a = buf[j++];
            byte b = buf[j++];
            byte k = (byte) (b & 0x0f);
            byte l = (byte) (a & 0x03);

            int val1 = (a & 0x80) != 0 ? (a >> 2) ^ 0xc0 : a >> 2;
            byte z1 = (byte) val1;
            int val2 = (b & 0x80) != 0 ? (b >> 4) ^ 0xf0 : b >> 4;
            byte z2 = (byte) val2;

            ar[dataIndex++] = encodeTable[z1];
            ar[dataIndex++] = encodeTable[z2 | (l << 4)];
            ar[dataIndex++] = encodeTable[k << 2];
            ar[dataIndex++] = '=';
        }

        return new String(ar);
    }


    private static boolean isBase64Char(char ch) {
        // Characters at 128 or above count as invalid instead of indexing past the table. '=' maps
        // to -1, so padding is not treated as a Base64 character.
        return ch < 128 && decodeTable[ch] != -1;
    }

    /**
     * Moves the non-whitespace characters to the front of the same array and returns how many were
     * kept.
     */
    private static int stripWhitespace(char data[]) {
        if (data == null)
            return 0;

        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i]))
                data[newSize++] = data[i];
        }
        return newSize;
    }

    private static boolean isPadding(char c) {
        return (c == '=');
    }

    private static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }
}
