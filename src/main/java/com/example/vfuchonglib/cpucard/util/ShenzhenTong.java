/*
 * Loads a Shenzhen Tong card once its application selects by name. It reads the SFI_EXTRA binary
 * file, the balance and the SFI_LOG records, fills a PbocCardInfo through parseInfo and attaches
 * the parsed records.
 */
package com.example.vfuchonglib.cpucard.util;

import com.example.vfuchonglib.cpucard.util.Iso7816.Response;
import com.example.vfuchonglib.cpucard.util.Iso7816.Tag;
import com.example.vfuchonglib.payment.HexFormat;

import java.util.ArrayList;

final class ShenzhenTong extends PbocCard {
	private static final byte[] DFN_SRV = { 0x50, 0x41, 0x59, 0x2E, 0x53, 0x5A, 0x54 }; // PAY.SZT
	
	private ShenzhenTong(Tag tag) {
		super(tag);
	}
	
	final static PbocCardInfo load(Tag tag) {
		PbocCardInfo pbocCardInfo = null;
		
		// Returns null only when the select fails. After a successful select the object is
		// returned even if parseInfo rejected the responses and left the card fields unset,
		// because parseInfo's return value is ignored.
		if (tag.selectByName(DFN_SRV).isOkey()) {
			Response card = tag.readBinary(SFI_EXTRA);
			Response balance = tag.getBalance(true);
			ArrayList<byte[]> logs = readLog(tag, SFI_LOG);
			
			ShenzhenTong dac = new ShenzhenTong(tag);
			pbocCardInfo = new PbocCardInfo();
			dac.parseInfo(card, balance, 4, true, pbocCardInfo);
			pbocCardInfo.rechargeRecordeInfoList = dac.parseLog(logs);

		}
		
		return pbocCardInfo;
	}
	
	protected PbocCardInfo parseInfo(Response card, Response balance, int cardNoLength, boolean bigEndian, PbocCardInfo pbocCardInfo) {
		if (card.isOkey() && card.size() >= 30
				&& balance.isOkey() && balance.size() >= 4) {
			int nBalanceInCent = HexFormat
					.bytesToIntBigEndian(balance.getBytes(), 0, 4);
			// 0x80000000 is Integer.MIN_VALUE, so this is the same top-bit correction as in
			// PbocCard.parseBalance.
			if (nBalanceInCent > 100000 || nBalanceInCent < -100000) nBalanceInCent -= 0x80000000;
			pbocCardInfo.cash = HexFormat.formatFloat2(nBalanceInCent / 100f);
			
			byte[] cardinfo = card.getBytes();
			
			// A cardNoLength of 1-10 gives a decimal number. When bigEndian is true it comes from
			// bytesToIntReversed starting at byte 19; otherwise it comes from the big-endian bytes
			// ending at byte 19. The 0xFFFFFFFFL mask prints the value unsigned, so -1 becomes
			// 4294967295. Other lengths fall back to the hex of bytes 10-19.
			if (cardNoLength >= 1 && cardNoLength <= 10) {
				pbocCardInfo.kh = String.format(
						"%d",
						0xFFFFFFFFL & (bigEndian ? HexFormat.bytesToIntReversed(cardinfo, 19, cardNoLength)
								: HexFormat.bytesToIntBigEndian(cardinfo, 20 - cardNoLength, cardNoLength)));
			} else {
				pbocCardInfo.kh = HexFormat.toHexString(cardinfo, 10, 10);
			}
			
			// version is byte 9 as a signed decimal, or null when that byte is zero.
			pbocCardInfo.version = (cardinfo[9] != 0) ? String
					.valueOf(cardinfo[9]) : null;
			pbocCardInfo.validDate = String.format("%02X%02X%02X%02X",
					cardinfo[24], cardinfo[25], cardinfo[26],
					cardinfo[27]);
			pbocCardInfo.count = null;
			pbocCardInfo.cardIssue = "深圳通";

			pbocCardInfo.city = "5840";

			pbocCardInfo.isActivate = true;
			
			return pbocCardInfo;
		}
		
		return null;
	}
}
