/*
 * Converts between bytes, hex strings and longs, and left-pads strings. bytesToHex and hexToBytes
 * both work in uppercase digits.
 */
package com.example.vfuchonglib.payment;

public class HexUtil {

	public static String toHexString(long value) {
		return Long.toHexString(value);
	}

	public static String bytesToHex(byte[] bytes) {
		StringBuilder builder = new StringBuilder("");
		// Null or empty input yields an empty string rather than an exception.
		if ((bytes == null) || (bytes.length <= 0)) {
			return "";
		}
		for (int i = 0; i < bytes.length; i++) {
			int value = bytes[i] & 0xFF;
			String hex = Integer.toHexString(value);
			if (hex.length() < 2) {
				builder.append(0);
			}
			builder.append(hex);
		}
		return builder.toString().toUpperCase();
	}

	private static byte hexCharToNibble(char c) {
		// Maps a hex digit to its position in the digit table, so 'C' becomes 12. Only uppercase
		// digits are found, which is why hexToBytes uppercases its input first.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	public static byte[] hexToBytes(String hex) {
		if ((hex == null) || (hex.equals("")))
			return null;
		hex = hex.toUpperCase();
		// An odd trailing digit is dropped, so "ABC" yields the single byte 0xAB.
		int length = hex.length() / 2;
		char[] chars = hex.toCharArray();
		byte[] result = new byte[length];
		for (int i = 0; i < length; i++)
			result[i] = (byte) (0xFF & (hexCharToNibble(chars[(i * 2)]) << 4 | hexCharToNibble(chars[(i * 2 + 1)])));
		return result;
	}

	public static long parseHexLong(String hex) {
		return Long.parseLong(hex, 16);
	}

	public static String padLeft(String str, int length, String padding) {
		if (str == null)
			str = "";
		// Prepends the whole padding string on each round, so padLeft("7", 3, "0") gives "007",
		// and a multi-character padding can overshoot length.
		while (str.length() < length)
			str = padding + str;
		return str;
	}

}
