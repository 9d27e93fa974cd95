/*
 * Provides hex, bit-array and DES helpers that feed cbcMac, a DES CBC-MAC over hex data. Hex
 * strings are expanded into int arrays of bits, XORed, and folded back to uppercase hex four bits
 * at a time. desCrypt runs single-block DES through DesCipher, and cbcMac chains these block by
 * block.
 */
package com.galnelin.sdk.cardCos.crypto;

import android.text.TextUtils;

import com.galnelin.sdk.cardCos.util.HexUtils;

import java.io.UnsupportedEncodingException;

/**
 * 十六进制的加解密工具类
 */
public class CryptoUtils {

    /**
     * cbcMac compares its dtype with this value; only 1 makes it hex-encode text first.
     */
    private static int useAscii = 1;      /* to used Mac data save to Ascii */


    /**
     * Accepts 0-9 and A-F in either case; anything else throws.
     */
    public static int hexCharToInt(char ch) throws Exception {

        int out = 0;
        ch = Character.toUpperCase(ch);

        switch (ch) {
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
            case '0':
                String chStr = Character.toString(ch);
                out = Integer.parseInt(chStr);
                break;
            case 'A':
                out = 10;
                break;
            case 'B':
                out = 11;
                break;
            case 'C':
                out = 12;
                break;
            case 'D':
                out = 13;
                break;
            case 'E':
                out = 14;
                break;
            case 'F':
                out = 15;
                break;
            default:
                throw new Exception("getIntByChar was wrong");
        }
        return out;
    }

    /**
     * Repeated multiplication: m of 0 gives 1, negative m gives n, and large results wrap on int
     * overflow.
     */
    public static int powInt(int n, int m) {
        int out = 0;
        if (m == 0) {
            out = 1;
        } else {
            out = n;
            for (int i = 2; i <= m; i++) {
                out = out * n;
            }
        }
        return out;
    }

    /**
     * Uppercases first, then writes each UTF-8 byte with toHexString, which drops leading zeros:
     * "a" gives "41", a byte 0x0A gives "a", and bytes above 0x7F give eight chars.
     */
    public static String stringToHex(String ascii) {
        StringBuffer strHex_buffer = new StringBuffer();
        try {
            byte ascii_bytes[] = ascii.toUpperCase().getBytes("UTF-8");
            for (byte ascii_byte : ascii_bytes) {
                Byte cur_byte = new Byte(ascii_byte);
                strHex_buffer.append(Integer.toHexString(cur_byte.intValue()));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strHex_buffer.toString();
    }


    /**
     * Works bit by bit through int arrays, so the result has one hex char per char of hex0: "0F"
     * and "F0" give "FF".
     */
    public static String xorHexStrings(String hex0, String hex1) { //异或hex字符串
        int[] b0 = hexToBits(hex0);
        int[] b1 = hexToBits(hex1);
        int[] b2 = xorArrays(b0, b1);
        String s1 = intArrayToString(b2);
        return binaryToHex(s1);
    }

    /**
     * des 加解密
     *
     * @param srcStr
     * @param keyStr
     * @param mode   0 for enc,1 for dec
     * @return
     */
    public static String desCrypt(String srcStr, String keyStr, int mode) {
        try {
            String result = "";
            // Both inputs must be 16 hex chars, one 8-byte DES block and one 8-byte key. Any other
            // length, an unknown mode or an exception returns null.
            if (srcStr.length() == 16 && keyStr.length() == 16) {
                if (mode == 0) {
                    result = HexUtils.bytesToHex(DesCipher.desEncrypt(HexUtils.hexToBytes(srcStr), HexUtils.hexToBytes(keyStr)));

                } else if (mode == 1) {
                    result = HexUtils.bytesToHex(DesCipher.desDecrypt(HexUtils.hexToBytes(srcStr), HexUtils.hexToBytes(keyStr)));

                } else {
                    return null;
                }
            } else {
                return null;
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String intArrayToString(int[] anc) {
        try {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < anc.length; i++) {
                sb.append(anc[i]);
            }
            return sb.toString();
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Output length follows anc0; a shorter anc1 makes the indexing throw, and that exception is
     * rethrown.
     */
    public static int[] xorArrays(int[] anc0, int[] anc1) {
        try {
            int[] anc2 = new int[anc0.length];
            for (int i = 0; i < anc2.length; i++) {
                anc2[i] = anc0[i] ^ anc1[i];
            }
            return anc2;
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Left-pads with zeros to a multiple of four bits, then maps each group: "101" becomes "0101"
     * and then "5".
     */
    public static String binaryToHex(String bin) {
        int len = bin.length();
        int g = len % 4;
        if (g != 0) {
            while ((4 - g) > 0) {
                bin = "0" + bin;
                g += 1;
            }
            len = bin.length();
        }
        String result = "";
        for (int i = 0; i < len / 4; i++) {
            String temp = bin.substring(i * 4, (i + 1) * 4);
            result += luhnCheckDigit(temp);
        }
        return result;
    }

    /**
     * With dtype 1 the data is text and is hex-encoded first; otherwise it must already be hex.
     * The result is 16 uppercase hex chars, or "" if any step throws.
     */
    public static String cbcMac(String data, String key, int dtype) {//cbc mac加密
        try {
            if (dtype == useAscii) {
                data = stringToHex(data);
            }
            int sub = 16;
            int datalen = data.length();
            int pear = datalen / sub;
            int mod = datalen % sub;
            // One block more than the whole 16-char blocks, since padding is always added: 16
            // chars become two blocks with the second all padding, and 8 chars stay one block.
            int bnum = pear + 1;
            String[] buffer = new String[bnum];
            if (mod == 0) {
                // Padding is the marker 80 followed by zeros. For unaligned data more is appended
                // than bnum blocks use, and only the first bnum*16 chars are split.
                data += "8000000000000000";
            } else {
                data += "80";
                for (int i = 0; i < (15 - datalen % 16); i++) {
                    data += "00";
                }
            }
            for (int i = 0; i < bnum; i++) {
                buffer[i] = data.substring(i * 16, i * 16 + 16);
            }
            // XOR with zeros leaves block 0 unchanged but normalizes it to uppercase hex.
            String mid = xorHexStrings(buffer[0], "0000000000000000");
            // Only the first 16 hex chars, a single DES key, are used; a shorter key throws and
            // yields "".
            key = key.substring(0, 16);
            // Each round encrypts the running value and XORs in the next block; the last value is
            // encrypted once more after the loop.
            for (int i = 1; i < bnum; i++) {
                mid = desCrypt(mid, key, 0);
                mid = xorHexStrings(buffer[i], mid);
            }
            String result = desCrypt(mid, key, 0);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads up to four binary digits, rightmost as 2^0, and returns one uppercase hex digit:
     * "1010" gives 8+2=10, which is "A". More than four digits gives null.
     */
    public static String luhnCheckDigit(String bin) {//四位二进制转16进制
        int len = bin.length();
        String value = null;
        if (len > 4) {
            return null;
        }
        int result = 0;
        for (int i = 0; i < len; i++) {
            result += Integer.parseInt(bin.substring(len - i - 1, len - i)) * powInt(2, i);
        }
        switch (result) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                value = result + "";
                break;
            case 10:
                value = "A";
                break;
            case 11:
                value = "B";
                break;
            case 12:
                value = "C";
                break;
            case 13:
                value = "D";
                break;
            case 14:
                value = "E";
                break;
            case 15:
                value = "F";
                break;
            default:
                break;
        }
        return value;
    }


    /**
     * Expands each hex char into four bits, most significant first; an invalid char is printed and
     * treated as 0.
     */
    public static int[] hexToBits(String ascIIData) {//ascIIData 十六进制字符串
        int length = ascIIData.length();
        int[] anc = new int[length * 4];
        int hex = 0;
        char[] ascIIArray = ascIIData.toCharArray();
        for (int i0 = 0; i0 < length; i0++) {
            try {
                hex = CryptoUtils.hexCharToInt(ascIIArray[i0]);
            } catch (Exception e) {
                e.printStackTrace();
                hex = 0;
            }
            String stringBin = Integer.toBinaryString(hex);
            // With an empty pattern some runtimes return a leading empty element, which is dropped
            // so only digits remain.
            String[] b = stringBin.split("");
            if (TextUtils.isEmpty(b[0])) {
                String[] temp = new String[b.length - 1];
                for (int j = 0; j < b.length - 1; j++) {
                    temp[j] = b[j + 1];
                }
                b = temp;
            }
            // Bits are written right-aligned into the char's four slots: 5 gives "101" in slots
            // 1-3, and slot 0 stays 0.
            int j = i0 * 4 + 4;
            for (int i1 = b.length - 1; i1 >= 0; i1--) {
                j -= 1;
                anc[j] = Integer.parseInt(b[i1]);
            }
        }
        return anc;
    }
}
