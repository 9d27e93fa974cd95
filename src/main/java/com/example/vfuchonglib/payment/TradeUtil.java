/*
 * Transaction helpers: uppercase hex encoding of bytes, byte-reversed hex to decimal parsing,
 * timestamp-based order numbers and ASCII hex decoding. RsaUtil uses bytesToHexUpper for signature
 * output and asciiHexToBytes for signature input, so for valid hex the two undo each other.
 */
package com.example.vfuchonglib.payment;

import android.text.TextUtils;

import java.util.Random;

public class TradeUtil {
    public static final String bytesToHexUpper(byte[] byte_data)
    {
        StringBuffer md5StrBuff = new StringBuffer(byte_data.length);
        for (int i = 0; i < byte_data.length; i++)
        {
            int number = byte_data[i] & 0xFF;// 加上0xFF才是真正的值
            String result = Integer.toHexString(number);
            // Pads single-digit values with a leading zero so every byte takes exactly two
            // characters; 0x0A becomes "0A".
            if (result.length() < 2)
                md5StrBuff.append(0);
            md5StrBuff.append(result.toUpperCase());
        }
        return md5StrBuff.toString();
    }
    
    /**
     * 
     * 将hex字符串反转解析为10进制
     * 
     */

    public static String hexReverseToDecimal(String hexStr)
    {

        // Null or empty input returns null, and odd-length input skips the reversal and comes back
        // unchanged.
        if (TextUtils.isEmpty(hexStr))

            return null;

        StringBuffer resultStrBuff = new StringBuffer();

        int strLength = hexStr.length();

        if (strLength % 2 == 0)
        {

            int charCnt = strLength / 2;

            // Takes pairs from the end to reverse the byte order: "3412" becomes "1234", which
            // parses as 4660. More than sixteen digits, or a value above Long.MAX_VALUE, throws
            // NumberFormatException.
            for (int i = charCnt; i > 0; i--)

                resultStrBuff.append(hexStr.substring((i - 1) * 2, i * 2));

            hexStr = "" + Long.parseLong(resultStrBuff.toString(), 16);

        }

        return hexStr;

    }
    
	public static String randomOrderNo(int l, int rand_type) throws Exception {
		Random rand = new Random();
		String ret = DateFormatter.formatNow("yyyyMMddHHmmssSSS");
		// The timestamp prefix is seventeen characters long, so the loop fills positions 17 to
		// l-1. An l of 17 or less returns just the timestamp.
		for (int i = 17; i < l; i++) {

			int j = rand.nextInt(2);
			// A rand_type of 0 adds only digits, and 1 picks a digit or a letter by coin flip. Any
			// other value adds only uppercase letters A to Z, from 65 plus 0 to 25.
			if (rand_type == 0 || (rand_type == 1 && j == 0))
				ret += Integer.toString(rand.nextInt(10));
			else {
				ret += String.valueOf((char) (Math.random() * 26 + 65));
			}
		}
		return ret;
	}
	
	public static byte[] asciiHexToBytes(String asciiHex)
	{
	    //取asciihex字符串长度
	    byte[] bytes = new byte[asciiHex.length()/2];  //两个字节长度的asciihex字符转换为一个字节的byte

	    byte[] array = asciiHex.getBytes();//转换为asciihex对应的数组

	    // Each pair of ASCII characters forms one byte, and an odd trailing character is ignored.
	    for (int i=0;i<asciiHex.length()/2;i++)
	    {
	        //每次取两个字节
	        bytes[i]=combineHexDigits(array[i*2], array[i*2+1]);
	    }
	    return bytes;
	}

	
	/**
	* <p>
	* 用于处理两个ASCII字符的合并， 即：将两个ASCII字符合成一个字节； 如："EF"--> 0xEF
	* 操作步骤：获取第一个字符的ASCII码值，第二个字符的ASCII码值。 然后将第一个字节左移4位； 再通过按位异或运算把两个字节组合成一个字节。
	* 
	* </p>
	* 
	* @param src0
	* 第一个ASCII字符
	* @param src1
	* 第二个ASCII字符
	* @return 两个ASCII字符的合并结果，是一个byte型字符。
	*/
	private static byte combineHexDigits(byte src0, byte src1)
	{
	    byte x;  //byte 占一个字节，存储-128 到 127 八个bit的值

	    // Byte.decode reads the single character as a hex digit, so "0xE" gives 14. A non-hex
	    // character throws NumberFormatException.
	    byte src0_int=Byte.decode("0x"+new String(new byte[]{src0})).byteValue();  //16进制直接转换为byte

	    byte src0_int_shift;

	    src0_int_shift=(byte)(src0_int << 4);  //左移四位

	    byte src1_int=Byte.decode("0x"+new String(new byte[]{src1})).byteValue();

	    // After the shift, the low four bits are zero, so XOR here acts as OR: for "EF", 0xE0 ^
	    // 0x0F gives 0xEF.
	    x=(byte)(src0_int_shift ^ src1_int);  //对左移后的结果和src1_byte，按位异或  eg:1000 1111

	    return x;
	}
}
