/*
 * Wraps the byte arrays exchanged with an ISO 7816 smart card over Android's IsoDep, and adds
 * prefix matching, hex printing and BER-TLV parsing. The base class holds one byte array, and each
 * subclass reads it in its own way. BerT, BerL and BerV cut a tag, a length and a value out of a
 * buffer at an offset, and BerTLV chains them to walk elements and their nested children. Response
 * treats the last two bytes as the status word. Tag builds command APDUs, sends each one through
 * transceive and wraps every reply in a Response, so a transport failure comes back as the 6F00
 * status instead of an exception. Because IsoDep needs connect before transceive, commands sent
 * before Tag.connect come back with that error status.
 */
package com.example.vfuchonglib.cpucard.util;

import android.annotation.SuppressLint;
import android.nfc.tech.IsoDep;

import com.example.vfuchonglib.payment.DebugLog;
import com.example.vfuchonglib.payment.TradeUtil;
import com.example.vfuchonglib.payment.HexFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("NewApi")
public class Iso7816
{
	private static String TAG = Iso7816.class.getSimpleName();

	/**
	 * Stands in for a null array, so a base object built from null reports size 1, not 0; Response
	 * declares its own zero-length EMPTY that hides this one.
	 */
	public static final byte[] EMPTY = {0x00};
	/**
	 * 初始化要读取的数据长度不对
	 */
	public static final short SW_WRONG_LENGTH = 0x6700;

	/**
	 * 参数错误状态字定义 P1,P2
	 */

	public static final short SW_WRONG_P1P2 = 0x6B00;

	/**
	 * 长度错误状态字定义
	 */
	public static final short SW_CORRECT_LENGTH_00 = 0x6C00;

	/**
	 * INS 不支持
	 */
	public static final short SW_INS_NOT_SUPPORTED = 0x6D00;

	/**
	 * CLA错误,不支持
	 */
	public static final short SW_CLA_NOT_SUPPORTED = 0x6E00;

	/**
	 * 后续还有apdu响应
	 */
	public static final short SW_BYTES_REMAINING_00 = 0x6100;

	/**
	 * 响应成功
	 */
	public static final short SW_NO_ERROR = (short)0x9000;

	/**
	 * Wrong data.
	 */
	public static final short SW_WRONG_DATA = 0x6A80; // msb=106, lsb=-128

	/**
	 * Applet selection failed.
	 */
	public static final short SW_APPLET_SELECT_FAILED = 0x6999; // msb=105, lsb=-103

	/**
	 * Unknown
	 */
	public static final short SW_UNKNOWN = 0x6F00; // msb=111, lsb=0
	/**
	 * Security status not satisfied.
	 */
	public static final short SW_SECURITY_STATUS_NOT_SATISFIED = 0x6982; // msb=105, lsb=-126
	/**
	 * File invalid.
	 */
	public static final short SW_FILE_INVALID = 0x6983; // msb=105, lsb=-125

	/**
	 * Data invalid.
	 */
	public static final short SW_DATA_INVALID = 0x6984; // msb=105, lsb=-124

	/**
	 * Conditions of use not satisfied.
	 */
	public static final short SW_CONDITIONS_NOT_SATISFIED = 0x6985; // msb=105, lsb=-123

	/**
	 * The command is not allowed in the current context.
	 */
	public static final short SW_COMMAND_NOT_ALLOWED = 0x6986; // msb=105, lsb=-122

	/**
	 * Function not supported.
	 */
	public static final short SW_FUNC_NOT_SUPPORTED = 0x6A81; // msb=106, lsb=-127

	/**
	 * File not found.
	 */
	public static final short SW_FILE_NOT_FOUND = 0x6A82;// msb=106, lsb=-126

	/**
	 * Record not found.
	 */
	public static final short SW_RECORD_NOT_FOUND = 0x6A83;// msb=106, lsb=-125

	/**
	 * Not enough memory space in the file.
	 */
	public static final short SW_FILE_FULL = 0x6A84; // msb=106, lsb=-124

	/**
	 * Incorrect P1 or P2 parameter.
	 */
	public static final short SW_INCORRECT_P1P2 = 0x6A86; // msb=106, lsb=-122

	/**
	 * Shared by every subclass; BerTLV.read overwrites it after construction with the full encoded
	 * element.
	 */
	protected byte[] data;

	protected Iso7816()
	{
		this.data = EMPTY;
	}

	protected Iso7816(byte[] bytes)
	{
		this.data = (bytes == null) ? EMPTY : bytes;
	}

	public byte[] getBytes()
	{
		return this.data;
	}

	public boolean match(byte[] src)
	{
		return match(src, 0);
	}

	/**
	 * True when every byte of data appears in src starting at offset; for example data {4F}
	 * against src {6F, 4F, 07} at offset 1 matches.
	 */
	public boolean match(byte[] src, int offset)
	{
		// Rejects a src that has too few bytes left, so the loop never indexes past its end; an
		// offset beyond src makes the right side negative and also returns false.
		if (data.length > (src.length - offset))
		{
			return false;
		}

		for (byte ch : data)
		{
			if (ch != src[offset++])
				return false;
		}
		return true;
	}

	/**
	 * if size matched and value equal to b
	 */
	public boolean match(byte b)
	{
		return data.length == 1 && data[0] == b;
	}

	/**
	 * if size matched and value equal to s (low byte first)
	 */
	public boolean match(short s)
	{
		// Little-endian comparison: s = 0x9000 matches only data {0x00, 0x90}, while BerT(short)
		// below stores the high byte first.
		return data.length == 2 && data[0] == (byte)(s & 0x00FF) && data[1] == (byte)((s >> 8) & 0x00FF);
	}

	public int size()
	{
		return data.length;
	}

	@Override
	public String toString()
	{
		return HexFormat.toHexString(data, 0, data.length);
	}

	/**
	 * The tag part of a BER-TLV; the CLASS_ constants are ready-made tags for getChildByTag.
	 */
	public static final class BerT extends Iso7816
	{
		public static final byte TMPL_FCI = (byte)0x6F;
		public static final byte TMPL_FCP = (byte)0x62;
		public static final byte TMPL_FMD = (byte)0x64;
		public static final BerT CLASS_PRI = new BerT((byte)0xA5);
		public static final BerT CLASS_SFI = new BerT((byte)0x88);
		public static final BerT CLASS_DFN = new BerT((byte)0x84);
		public static final BerT CLASS_ADO = new BerT((byte)0x61);
		public static final BerT CLASS_AID = new BerT((byte)0x4F);

		public BerT(byte b)
		{
			this(new byte[] {b});
		}

		public BerT(short s)
		{
			// High byte first, so (short)0x9F08 becomes {0x9F, 0x08}.
			this(new byte[] {(byte)(s >> 8), (byte)s});
		}

		public BerT(byte[] data)
		{
			super(data);
		}

		public static BerT read(byte[] buff, int i){
			return new BerT(Arrays.copyOfRange(buff, i, i + test(buff, i)));
		}

		/**
		 * Counts the tag's bytes: when the low five bits of the first byte are all set, following
		 * bytes belong to the tag while their top bit is set, and the post-increment also counts
		 * the last one; {9F, 38} gives 2 and {1F, 81, 02} gives 3.
		 */
		public static int test(byte[] buff, int i){
			// tag长度计算
			int len = 1;
			if (((buff[i] & 0x1f) == 0x1f))
			{
				while ((buff[i + len++] & 0x80) == 0x80)
					;
			}
			return len;
		}

		public boolean hasChild(){
			// Bit 0x20 marks a constructed tag whose value holds nested TLVs; 0x6F and 0xA5 both
			// have it set.
			return (this.data[0] & 0x20) == 0x20;
		}
	}

	public static final class BerL extends Iso7816
	{
		private final int val;

		public BerL(byte[] data) {
			super(data);
			// Decoded once from this object's own copy, which always starts at index 0.
			this.val = calc(data, 0);
		}

		public int toInt() {
			return val;
		}

		/**
		 * Short form is one byte; in long form the low three bits give the number of bytes that
		 * follow, so 0x82 means three length bytes in all.
		 */
		public static int test(byte[] buff, int i){
			return ((buff[i] & 0x80) == 0x80)
					? 1 + (buff[i] & 0x07)
					: 1;
		}

		/**
		 * In long form the following bytes are built up big-endian; {82, 01, 10} gives e = 2, the
		 * loop takes b = 1 and b = 2, and the result is 0x0110 = 272. In short form bit 8 is
		 * clear, so the byte itself (0 to 127) is the length.
		 */
		public static int calc(byte[] buff, int i){
			if ((buff[i] & 0x80) == 0x80){
				int ANS = 0;
				for (int b = i, e = i + (buff[i] & 0x07); b++ < e;){
					ANS = (ANS << 8) | (buff[b] & 0xFF);
				}
				return ANS;
			}
			return buff[i];
		}

		public static BerL read(byte[] buff, int i){
			return new BerL(Arrays.copyOfRange(buff, i, i + test(buff, i)));
		}
	}

	public static final class BerV extends Iso7816
	{
		public BerV(byte[] data)
		{
			super(data);
		}

		/**
		 * Takes valueSize bytes from i; Arrays.copyOfRange pads with zeros if the buffer ends
		 * earlier.
		 */
		public static BerV read(byte[] buff, int i, int valueSize){
			return new BerV(Arrays.copyOfRange(buff, i, i + valueSize));
		}
	}

	static public final class BerTLV extends Iso7816
	{
		public final BerT t;
		public final BerL l;
		public final BerV v;
		public BerTLV(BerT t, BerL l, BerV v)
		{
			this.t = t;
			this.l = l;
			this.v = v;
		}

		public static BerTLV read(Iso7816 value){
			return read(value.getBytes(), 0);
		}

		public static ArrayList<BerTLV> readList(Iso7816 value){
			return readList(value.getBytes());
		}

		/**
		 * Total encoded size without copying anything: tag bytes plus length bytes plus the
		 * decoded value length, for example {4F, 02, A0, 00} gives 1 + 1 + 2 = 4.
		 */
		public static int test(byte[] buff, int i){
			int len = BerT.test(buff, i);
			i = i + len;
			len = len + BerL.test(buff, i);
			return len + BerL.calc(buff, i);
		}

		/**
		 * Steps over the direct children of a constructed value by their encoded sizes, counting
		 * them in j; returns null for a primitive tag or when n is past the last child.
		 */
		public BerTLV getChild(int n){
			if (this.t.hasChild()){
				byte[] buff = this.v.getBytes();
				for (int i = 0, j = 0, len = buff.length; i < len; j++){
					if (j == n)
						return BerTLV.read(buff, i);
					i += BerTLV.test(buff, i);
				}
			}
			return null;
		}

		// may return null
		public BerTLV getChildByTag(BerT tag){
			if (this.t.hasChild()){
				byte[] buff = this.v.getBytes();
				// Compares the tag bytes at the start of each direct child only; deeper levels are
				// not searched.
				for (int i = 0, len = buff.length; i < len; i += BerTLV.test(buff, i)){
					if (tag.match(buff, i))
						return BerTLV.read(buff, i);
				}
			}
			return null;
		}

		/**
		 * Reads the tag, length and value in order, moving i by each part's size; i then marks the
		 * end of the element.
		 */
		public static BerTLV read(byte[] buff, int i){
			final int start = i;
			BerT tag = BerT.read(buff, i);
			i += tag.size();
			BerL len = BerL.read(buff, i);
			i += len.size();

			BerV val = BerV.read(buff, i, len.toInt());
			i += val.size();

			BerTLV ANS = new BerTLV(tag, len, val);
			// The constructor does not pass bytes to super, so data is still EMPTY until it is
			// replaced here; afterwards size() is the whole element's length, which readList uses
			// to advance.
			ANS.data = Arrays.copyOfRange(buff, start, i);
			return ANS;
		}

		/**
		 * Parses back-to-back top-level elements; the loop stops once fewer than three bytes
		 * remain, so a trailing element shorter than that, such as a one-byte tag with zero
		 * length, is not read.
		 */
		public static ArrayList<BerTLV> readList(byte[] buff){
			ArrayList<BerTLV> ANS = new ArrayList<>();

			int i = 0, end = buff.length - 3;
			while(i <= end){
				BerTLV val = read(buff, i);
				ANS.add(val);
				i += val.size();
			}
			return ANS;
		}
	}

	/**
	 * Treats the last two bytes as SW1 SW2 and everything before them as the reply body.
	 */
	static public final class Response extends Iso7816
	{
		/**
		 * no data, no sw
		 */
		public static final byte[] EMPTY = new byte[] {};

		/**
		 * The 6F00 status used both for replies that are null or shorter than two bytes and for
		 * failed transfers in Tag.transceive.
		 */
		public static final byte[] ERROR = new byte[] {0x6F, 0x00};

		public Response(byte[] data)
		{
			// Guarantees at least two bytes, so getSw1, getSw2 and getSw12 can always index the
			// last two.
			super(data == null || data.length < 2 ? ERROR : data);
		}

		@Override
		public byte[] getBytes()
		{
			// Returns the body without the status word only when the status is 9000, for example
			// {01, 02, 90, 00} gives {01, 02}; any other status gives an empty array, so callers
			// check isOkey to tell a failure from an empty body.
			return isOkey() ? Arrays.copyOfRange(this.data, 0, this.size()) : EMPTY;
		}

		public byte getSw1()
		{
			return this.data[this.data.length - 2];
		}

		public byte getSw2()
		{
			return this.data[this.data.length - 1];
		}

		/**
		 * SW1 and SW2 as one short
		 */
		public short getSw12()
		{
			final int len = this.data.length;
			// SW2 is masked to stop sign extension; for 90 00, (byte)0x90 << 8 is 0xFFFF9000, and
			// after the cast to short it equals SW_NO_ERROR.
			return (short)((this.data[len - 2] << 8) | ((short)this.data[len - 1] & 0xFF));
		}

		/**
		 * if sw1sw2 == 0x9000 , then return true ; else return false
		 */
		public boolean isOkey()
		{
			return this.equalsSw12(SW_NO_ERROR);
		}

		public boolean equalsSw12(short sw12)
		{
			return this.getSw12() == sw12;
		}


		@Override
		public int size()
		{
			// Body length without the status word, so a reply made only of the status word has
			// size 0.
			return this.data.length - 2;
		}
	}

	static public final class ID extends Iso7816
	{
		public ID(byte[] uid)
		{
			super(uid);
		}
	}

	/**
	 * Builds commands and sends them over the wrapped IsoDep; the card UID is read once, when the
	 * object is built.
	 */
	public static final class Tag
	{
		/**
		 * 不可以为 <code>null</code> 否则在使用此类方法的过程中，会出现空指针
		 * <code>NullPointerException</code>
		 */
		private final IsoDep nfcTag;
		private ID id;

		public Tag(IsoDep nfcTag)
		{
			this.nfcTag = nfcTag;
			// A null nfcTag throws NullPointerException here.
			this.id = new ID(nfcTag.getTag().getId());
		}

		/**
		 * 执行select命令
		 */
		public Response select(byte... AID)
		{
			// Case 4 command: CLA 00, INS A4, P1 00, P2 00, Lc, the AID, then Le 00; this is six
			// header and trailer bytes plus the AID.
			ByteBuffer apdu = ByteBuffer.allocate(AID.length + 6);
			apdu.put((byte)0x00).put((byte)0xA4).put((byte)0x00).put((byte)0x00).put((byte)AID.length).put(AID)
					.put((byte)0x00);
			return new Response(this.transceive(apdu.array()));
		}

		/**
		 * 按文件标识执行select命令
		 */
		public Response selectByID(byte... fileId)
		{
			// The same SELECT as above but with no Le byte, so it needs five bytes plus the
			// identifier.
			ByteBuffer apdu = ByteBuffer.allocate(fileId.length + 5);
			apdu.put((byte)0x00).put((byte)0xA4).put((byte)0x00).put((byte)0x00).put((byte)fileId.length).put(fileId);
			byte[] ANS = this.transceive(apdu.array());
			return new Response(ANS);
		}

		/**
		 * 按名称执行select命令
		 */
		public Response selectByName(byte[] name)
		{
			ByteBuffer apdu = ByteBuffer.allocate(name.length + 5);
			// P1 04 selects by DF name, as defined in ISO 7816-4.
			apdu.put((byte)0x00).put((byte)0xA4).put((byte)0x04).put((byte)0x00).put((byte)name.length).put(name);
			byte[] ANS = this.transceive(apdu.array());
			return new Response(ANS);
		}

		/**
		 * 连接卡片
		 */
		public void connect() throws IOException
		{
			this.nfcTag.connect();
		}

		public void isConnected() throws IOException
		{
			this.nfcTag.isConnected();
		}

		/**
		 * 收发
		 */
		public byte[] transceive(byte[] apdu)
		{
			// Catches every exception, lost-tag IOExceptions included, and returns the ERROR
			// bytes, so callers always get a Response whose status is 6F00.
			try
			{
				return this.nfcTag.transceive(apdu);
			}
			catch (Exception e)
			{
				return Response.ERROR;
			}
		}

		/**
		 * 关闭卡片的连接通道
		 */
		public void close(){
			try {
				nfcTag.close();
			} catch (Exception e) {
				//ignore close failures
			}
		}


		/**
		 * ReadRecordHebei
		 */
		public Response readRecordHebei()
		{
			byte[] apdu = new byte[]{};
			return new Response(this.transceive(apdu));
		}
		/**
		 * 消费初始化
		 */
		public Response  initPurchase(byte KeyVersion,byte Arithmetic,byte Random1,byte Random2) {
			byte[] apdu = new byte[] {};
			return new Response(transceive(apdu));
		}



		/**
		 * 电子钱包消费
		 */
		public Response   purchase(byte p1,byte p2,byte p3,byte p4,byte p5,byte p6,byte p7,byte p8,byte p9,byte p10,byte p11) {
			byte[] apdu = new byte[] {};
			return new Response(transceive(apdu));
		}



		/**
		 * 圈存
		 */
		public Response  cLoad(byte p1,byte p2,byte p3,byte p4,byte p5,byte p6,byte p7,byte p8,byte p9,byte p10,byte p11) {
			// CREDIT FOR LOAD: 交易日期(4) 交易时间(3) MAC2(4)，响应 TAC(4)
			byte[] apdu = new byte[] {(byte)0x80, 0x52, 0x00, 0x00, 0x0B, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, 0x04};
			// CLA 80, INS 52, Lc 0B with the eleven data bytes, then Le 04 for the four-byte
			// response.
			return new Response(transceive(apdu));
		}

		/**
		 * 业主
		 */
		public Response  JilingOwnerInfo() {
			byte[] apdu = new byte[] {};
			return new Response(transceive(apdu));
		}

		/**
		 * 公共
		 */
		public Response  JilingPublicInfo() {
			byte[] apdu = new byte[] {};
			return new Response(transceive(apdu));
		}

		public Response  JilingSupplierInfo() {
			byte[] apdu = new byte[] {};
			return new Response(transceive(apdu));
		}

		/**
		 * P2 is chosen by tag84, and Le 04 asks for the four-byte balance that
		 * LocationCard.buildParse reads big-endian.
		 */
		public Response getBalance(boolean tag84) {
			// GET BALANCE: P2 02 电子钱包(EP)，01 电子存折(ED)
			byte[] apdu = new byte[] {(byte)0x80, 0x5C, 0x00, (byte)(tag84 ? 0x02 : 0x01), 0x04};
			return new Response(transceive(apdu));
		}



		/**
		 * 获取卡片的ID 信息
		 */
		public ID getID()
		{
			return this.id;
		}

		/**
		 * verify the pin code
		 */
		public Response verify(byte... pin)
		{
			// VERIFY with the PIN length as Lc and a trailing 00, six bytes plus the PIN.
			ByteBuffer apdu = ByteBuffer.allocate(6 + pin.length);

			apdu.put((byte)0x00).put((byte)0x20).put((byte)0x00).put((byte)0x00).put((byte)pin.length).put(pin)
					.put((byte)0x00);
			return new Response(this.transceive(apdu.array()));
		}

		/**
		 * verify the pin code
		 */
		public Response verify()
		{
			// 默认PIN 123456
			return verify((byte)0x12, (byte)0x34, (byte)0x56);
		}

		/**
		 * ReadBinary()
		 */
		public Response readBinary(int sfi)
		{
			// P1 with bit 8 set carries a short file identifier in its low five bits, read from
			// offset 0 with Le 00; sfi 0x15 gives P1 0x95.
			byte[] apdu = new byte[]{0x00, (byte)0xB0, (byte)(0x80 | (sfi & 0x1F)), 0x00, 0x00};
			return new Response(this.transceive(apdu));
		}
		public Response readData(int sfi)
		{
			byte[] apdu = new byte[]{};
			return new Response(this.transceive(apdu));
		}

		/**
		 * ReadBinary
		 */
		public Response readBinary(byte... sfi)
		{
			// The caller supplies P1, P2 and Le directly; an array shorter than three bytes throws
			// ArrayIndexOutOfBoundsException before anything is sent.
			byte[] apdu = transceive(new byte[]{0x00, (byte)0xB0, sfi[0], sfi[1], sfi[2]});
			return new Response(apdu);
		}
		/**
		 * ReadRecord
		 */
		public Response readRecordTraffic_1A(int recordNo)
		{
			// P2 0xD4 is SFI 0x1A shifted left by three, with low bits 100 meaning P1 is the
			// record number.
			byte[] apdu = new byte[]{0x00, (byte)0xB2, (byte)recordNo, (byte)0xD4, 0x00};
			return new Response(transceive(apdu));
		}

		/**
		 * ReadRecord
		 */
		public Response readRecordTraffic_18(int recordNo)
		{
			// P2 0xC4 is SFI 0x18 shifted left by three with the same 100 mode bits.
			byte[] apdu = new byte[]{0x00, (byte)0xB2, (byte)recordNo, (byte)0xC4, 0x00};
			return new Response(transceive(apdu));
		}

		/**
		 * ReadRecord
		 */
		public Response readRecord(int recordNo, int sfi)
		{
			// sfi 0x15 gives P2 (0x15 << 3) | 4 = 0xAC; the sfi must fit in five bits, or higher
			// bits are lost in the byte cast.
			byte[] apdu = new byte[]{0x00, (byte)0xB2, (byte)recordNo, (byte)((sfi << 3) | 0x04), 0x00};
			return new Response(this.transceive(apdu));
		}

		/**
		 * ReadRecord
		 */
		public Response readRecord(byte... data)
		{
			// Always asks for record 1; data[0] is used as P2 and data[1] as Le.
			byte[] apdu = new byte[]{0x00, (byte)0xB2, 0x01, data[0], data[1]};
			return new Response(this.transceive(apdu));
		}

		/**
		 * Turns the hex string into command bytes with TradeUtil and logs the command and the
		 * reply, which is the ERROR bytes if the transfer failed.
		 */
		public Response sendAPDU(String apdu)
		{
			DebugLog.info(TAG, "" + apdu);
			byte[] tempapdu = TradeUtil.asciiHexToBytes(apdu);
			byte[] ANS = this.transceive(tempapdu);
			DebugLog.info(TAG, "" + TradeUtil.bytesToHexUpper(ANS));
			return new Response(ANS);
		}
		/**
		 * 圈存初始化命令
		 */
		public Response initCLoad(byte p1, byte p2, byte p3, byte p4, byte[] data){
			byte[] Initload = new byte[]{};
			TradeUtil.bytesToHexUpper(Initload);
			return new Response(this.transceive(Initload));
		}

		/**
		 * 字节数组转为小写十六进制字符串，空输入返回 null
		 */
		public static String bytesToHexString(byte[] src)
		{
			// Integer.toHexString gives lowercase digits without a leading zero, so single-digit
			// values are padded; 0x0A becomes "0a".
			StringBuilder stringBuilder = new StringBuilder("");
			if (src == null || src.length <= 0)
			{
				return null;
			}
			for (int i = 0; i < src.length; i++)
			{
				int v = src[i] & 0xFF;
				String hv = Integer.toHexString(v);
				if (hv.length() < 2)
				{
					stringBuilder.append(0);
				}
				stringBuilder.append(hv);
			}
			return stringBuilder.toString();
		}

		/**
		 * ReadRecord
		 */
		public Response readRecord(int sfi){
			// P2 低三位 101：从第1条记录读到最后一条
			byte[] apdu = new byte[]{0x00, (byte)0xB2, 0x01, (byte)((sfi << 3) | 0x05), 0x00};
			// sfi 0x18 gives P2 (0x18 << 3) | 5 = 0xC5.
			return new Response(this.transceive(apdu));
		}

	}
}
