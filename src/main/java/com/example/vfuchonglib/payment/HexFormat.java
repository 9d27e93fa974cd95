/*
 * Static helpers for formatting amounts and for converting between byte arrays, uppercase hex text
 * and integers.
 */
package com.example.vfuchonglib.payment;

import android.annotation.SuppressLint;

public final class HexFormat {
		
		private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
						'7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

		/**
		 * Rounds to two decimals using the default locale, so the separator may be a comma on some
		 * devices; 3.456f gives "3.46".
		 */
		@SuppressLint("DefaultLocale")
		public static String formatFloat2(float cost) {
			String t = String.format("%.2f", cost);
			return t;
		}
		
		/**
		 * Emits two uppercase digits per byte, starting at offset. Masking after the shift handles
		 * negative bytes, so -1 gives 'F','F'.
		 */
		public static String toHexString(byte[] bytes, int offset, int len) {
				char[] buf = new char[2 * len];
				int index = 0;
				int end = offset + len;
				for (int i = offset; i < end; i++) {
						byte b = bytes[i];
						buf[index++] = HEX_DIGITS[b >> 4 & 0xF];
						buf[index++] = HEX_DIGITS[b & 0xF];
				}
				String result = new String(buf);
				return result;
		}

		
		/**
		 * 按大端序转换成整数
		 */
		public static int bytesToIntBigEndian(byte[] bytes, int offset, int len) {
			int end = offset + len;
			int result = 0;
			for (int i = offset; i < end; i++) {
				// Each step shifts the earlier bytes up, so {0x01, 0x02} gives 258. With more than
				// four bytes, only the last four survive.
				result = (result << 8)| (bytes[i] & 0xFF);
			}
			return result;
		}

		/**
		 * 按小端序转换成数值，bytes[0]为最低字节，依此增大
		 */
		public static int  bytesToIntReversed(byte[] bytes, int offset, int len) {
			int result = 0;
			// Walks downward from offset, so offset must point at the most significant byte:
			// {0x02, 0x01} with offset 1 and len 2 gives 0x0102 = 258. The loop also stops once
			// index 0 has been read.
			while (offset >= 0 && len>0) {
				result = (result << 8)| (bytes[offset] & 0xFF);
				offset--;
				len--;
			}
			return result;
		}			

}
