package com.galnelin.sdk.Cos.util;

/**
 * 描述：Base64编码.
 */
public final class Base64Util {

	/**
	 * Indexed by char. Non-alphabet entries hold -1, so a char must pass isBase64Char before
	 * lookup.
	 */
	private final static byte []decodeTable = new byte[128];
	private final static char []encodeTable = new char[64];

	static {
		/*init decode table*/
		for(int i=0;i<128;i++){
			decodeTable[i] = (byte)-1;
		}
		for(int i = 'Z';i>='A';i--) decodeTable[i] = (byte)(i-'A');
		for(int i = 'z';i>='a';i--) decodeTable[i] = (byte)(i-'a'+26);
		for(int i = '9';i>='0';i--) decodeTable[i] = (byte)(i-'0'+52);
		decodeTable['+']=62;
		decodeTable['/']=63;

		/*init encode table*/
		for(int i=0;i<=25;i++)
			encodeTable[i]=(char)('A'+i);
		for(int i=0,j=26;i<=25;i++,j++)
			encodeTable[j]=(char)('a'+i);
		for(int i=0,j=52;i<=9;i++,j++)
			encodeTable[j]=(char)('0'+i);
		encodeTable[62]='+';
		encodeTable[63]='/';
	}

	/**
	 * 解码
	 * @param str  base64编码(字符串)
	 * @return 原文(字节数组)
	 */
	public static byte[] decode(String str) {
		if(null==str) return null;
		char[] s = str.toCharArray();
		// Works on the copy from toCharArray. Spaces, CR, LF and tabs are squeezed out before the
		// length check.
		int sLen = stripWhitespace(s);
		if (sLen % 4 != 0)
			return null;//BASE64编码必为4的倍数,否则返回null

		int groups = sLen / 4;//4个字符为一组
		if (groups == 0)
			return new byte[0];

		// Sized for full groups; padded input is copied into a shorter array below.
		byte[] dArr = new byte[groups*3];

		int sIx = 0, di = 0;
		for (int i = 0; i < groups-1; i++) {//最后一组（可能含等号）单独处理
			char s0 = s[sIx++];
			if(!isBase64Char(s0)) return null;
			char s1 = s[sIx++];
			if(!isBase64Char(s1)) return null;
			char s2 = s[sIx++];
			if(!isBase64Char(s2)) return null;
			char s3 = s[sIx++];
			if(!isBase64Char(s3)) return null;
			int c0 = decodeTable[s0];
			int c1 = decodeTable[s1];
			int c2 = decodeTable[s2];
			int c3 = decodeTable[s3];
			// Example: TWFu gives T=19, W=22, F=5, u=46, which decode to bytes 77, 97, 110. The
			// byte cast drops bits above 8, e.g. 5<<6 = 320.
			dArr[di++] = (byte) ((c0 << 2)| (c1 >> 4));//高
			dArr[di++] = (byte) (((c1 & 0xf) << 4 )| ((c2 >>2) & 0xf));//中
			dArr[di++] = (byte) ((c2 << 6) |c3);//低
		}
		//最后一组：
		char s0 = s[sIx++];
		if(!isBase64Char(s0)) return null;
		char s1 = s[sIx++];
		if(!isBase64Char(s1)) return null;
		int c0 = decodeTable[s0];
		int c1 = decodeTable[s1];
		char s2 = s[sIx++];
		char s3 = s[sIx++];
		if (isBase64Char(s2) && isBase64Char(s3)) {
			int c2 = decodeTable[s2];
			int c3 = decodeTable[s3];
			dArr[di++] = (byte) ((c0 << 2)| (c1 >> 4));//高
			dArr[di++] = (byte) (((c1 & 0xf) << 4 )| ((c2 >>2) & 0xf));//中
			dArr[di++] = (byte)( c3 | (c2 << 6));//低
			return dArr;

		}else if(isPadding(s2) && isPadding(s3)){
			//两个等号：最后一组只剩1个字节
			if (( c1 & 0xf) != 0) return null;//低4位必为0，否则说明编码有错

			byte[] tmpArr = new byte[di+1];
			System.arraycopy(dArr, 0, tmpArr, 0, di);
			tmpArr[di++] = (byte)((c0 << 2)| (c1 >> 4));
			return tmpArr;

		}else if( isBase64Char(s2) && isPadding(s3)){ //一个等号：最后一组剩2个字节

			// Example: TWE= has E=4 with low bits 00, giving bytes 77 and 97.
			int c2 = decodeTable[s2];
			if( ( c2 & 3) != 0) return null;//低2位必为0，否则说明编码有错
			byte[] tmpArr = new byte[di+2];
			System.arraycopy(dArr, 0, tmpArr, 0, di);
			tmpArr[di++] = (byte) ((c0 << 2)| (c1 >> 4));//高
			tmpArr[di++] = (byte) (((c1 & 0xf) << 4 )| ((c2 >>2) & 0xf));//中
			return tmpArr;

		}
		return null;//数据末尾是不能有其它字符的
	}


	/**
	 * 编码
	 * @param data 原文(字节数组)
	 * @return base64编码(字符串)
	 */
	public static String encode(byte[] data){
		if(null==data) return null;
		char[] out;
		// Example: 5 bytes are 40 bits, so eff is 1 and mod is 16, giving 8 output chars that end
		// in one '='.
		int iCnt = data.length * 8;//数据位数
		if(iCnt==0) return "";//空数据返回空串
		// mod is always 0, 8 or 16, because the bit count is a multiple of 8.
		int mod = iCnt % 24;//不足一组（24位）的剩余位数
		int eff = iCnt / 24;//完整的3字节组数
		out = new char[(mod != 0 ? (eff + 1) : eff)*4];

		int i, index, oIx;
		for (i = 0, index = 0, oIx = 0; i < eff; i++) {
			byte d0 = data[index++];
			byte d1 = data[index++];
			byte d2 = data[index++];
			byte b0 = (byte) ((int) d0 & 3);//d0的低2位
			byte b1 = (byte) ((int) d1 & 15);//d1的低4位
			byte b2 = (byte) ((int) d2 & 63);//d2的低6位
			// A byte >> sign-extends, and the XOR clears the copied sign bits. Example: for 0xFF,
			// -1 >> 2 is all ones; XOR 0xC0 and the cast give 63.
			byte c0 = (byte) ( (d0 >> 2)^ ((d0 & 128)!=0?0xc0:0));//d0的高6位, d0可以是负数
			byte c1 = (byte) ( (d1 >> 4)^ ((d1 & 128)!=0?0xf0:0));//d1的高4位
			// For a negative d2, 0xFC XOR (d2 >> 6) keeps only the top two bits, so 0xFF gives 3.
			byte c2 =(byte) (( (d2 & 128)==0) ? (d2 >>6): (0xfc  ^ (d2 >> 6)) );//d2的高2位
			out[oIx++] = encodeTable[c0];
			out[oIx++] = encodeTable[(b0 << 4) | c1];
			out[oIx++] = encodeTable[(b1 << 2) | c2];
			out[oIx++] = encodeTable[b2];
		}

		if(mod==8){//剩余1个字节，补两个'='
			byte d0 = data[index];
			byte b0 = (byte) ((int) d0 & 3);//d0的低2位
			byte c0 = (byte) ( (d0 >> 2)^ ((d0 & 128)!=0?0xc0:0));//d0的高6位
			out[oIx++] = encodeTable[c0];
			out[oIx++] = encodeTable[b0<<4];
			out[oIx++] = '=';
			out[oIx++] = '=';

		}else if( mod==16){//剩余2个字节，补一个'='
			int index2 = index+1;
			byte d0 = data[index];
			byte d1 = data[index2];
			byte b0 = (byte) ( d0 & 3);//d0的低2位
			byte b1 = (byte) ( d1 & 15);//d1的低4位
			byte c0 = (byte) ( (d0 >> 2) ^ ( (d0 & 128)!=0?(0xC0):0 ) );//d0的高6位
			byte c1 = (byte) ( (d1 >> 4) ^ ( (d1 & 128)!=0?(0xF0):0 ) );//d1的高4位
			out[oIx++] = encodeTable[c0];
			out[oIx++] = encodeTable[ c1 | (b0 << 4) ];
			out[oIx++] = encodeTable[b1<<2];
			out[oIx++] = '=';
		}

		String encode = new String(out);
		return encode;
	}

	/**
	 * 判断是否Base64编码char
	 */
	private static boolean isBase64Char(char c) {
		// c < 128 is tested first, so decodeTable is never indexed past its end.
		return c < 128 && decodeTable[c]!=-1;
	}

	/**
	 * 去除数组中的空白（空格、 回车、换行、制表符）
	 * @return 去除空白字符后的数组有效长度
	 */
	private static int stripWhitespace(char[] data) {
		if( null == data) return 0;
		int len = data.length;
		int s = 0, d = 0;
		while (s < len) {
			// Compacts in place: kept chars move left, and the tail past the returned length is
			// stale.
			if (!isWhitespace(data[s]))
				data[d++]=data[s];
			s++;
		}
		return d;
	}

	/**
	 * 是否补齐符
	 */
	private static boolean isPadding(char c) {
		return c == '=';
	}


	/**
	 * 是否空白
	 */
	private static boolean isWhitespace(char c) {
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}
}
