/*
 * Reads one card application through the PbocCard helpers and turns its data into a PbocCardInfo.
 * load selects the application by name, then reads the extra-info file and the balance, and
 * returns null if either step fails or returns too few bytes. It then reads the log records, and
 * parseInfo and parseLog fill the result.
 */
package com.example.vfuchonglib.cpucard.util;

import com.example.vfuchonglib.cpucard.util.Iso7816.Response;
import com.example.vfuchonglib.cpucard.util.Iso7816.Tag;
import com.example.vfuchonglib.payment.HexFormat;

import java.util.ArrayList;

/**
 * 羊城通（岭南通）。PbocUtil 已选中 DDF1 目录，这里选择 PAY.TICL 应用，读取 0x15 公共信息文件、
 * 电子钱包余额和 0x18 交易记录。0x15 文件按 PBOC 格式：0-3 发卡机构标识，10-19 应用序列号（卡号），
 * 20-23 启用日期，24-27 有效日期。
 */
final class YangchengTong extends PbocCard {
	/**
	 * Name bytes passed to selectByName; if the card has no application with this name, load
	 * returns null.
	 */
	private static final byte[] DFN_SRV = { 0x50, 0x41, 0x59, 0x2E, 0x54, 0x49, 0x43, 0x4C }; // PAY.TICL

	private YangchengTong(Tag tag) {
		super(tag);
	}

	final static PbocCardInfo load(Tag tag) {
		if (!tag.selectByName(DFN_SRV).isOkey())
			return null;

		Response card = tag.readBinary(SFI_EXTRA);
		Response balance = tag.getBalance(true);
		// Size checks guard the fixed offsets parseInfo reads: bytes 0 to 27 of the info file and
		// 4 bytes of balance.
		if (!card.isOkey() || card.size() < 28 || !balance.isOkey() || balance.size() < 4)
			return null;
		ArrayList<byte[]> logs = readLog(tag, SFI_LOG);

		YangchengTong yct = new YangchengTong(tag);
		PbocCardInfo pbocCardInfo = yct.parseInfo(card, balance);
		pbocCardInfo.rechargeRecordeInfoList = yct.parseLog(logs);
		return pbocCardInfo;
	}

	private PbocCardInfo parseInfo(Response card, Response balance) {
		PbocCardInfo pbocCardInfo = new PbocCardInfo();
		int nBalanceInCent = HexFormat.bytesToIntBigEndian(balance.getBytes(), 0, 4);
		// Subtracting Integer.MIN_VALUE flips the top bit through int overflow, e.g. raw
		// 0x80000064 (-2147483548) becomes 100 cents, formatted as 1.00.
		if (nBalanceInCent > 100000 || nBalanceInCent < -100000) nBalanceInCent -= Integer.MIN_VALUE;
		pbocCardInfo.cash = HexFormat.formatFloat2(nBalanceInCent / 100f);
		pbocCardInfo.cash_cent = nBalanceInCent + "";

		byte[] cardinfo = card.getBytes();
		// Each field is copied as hex text from a fixed offset and length in the info file.
		pbocCardInfo.cardIssueInstid = HexFormat.toHexString(cardinfo, 0, 4);
		pbocCardInfo.kh = HexFormat.toHexString(cardinfo, 10, 10);
		pbocCardInfo.activateDate = HexFormat.toHexString(cardinfo, 20, 4);
		pbocCardInfo.validDate = HexFormat.toHexString(cardinfo, 24, 4);
		pbocCardInfo.cardIssue = cardCityMap.get(CARDISSUECODE_YangchengTong);
		// The city code is fixed for this card type, and the card is always reported as activated
		// rather than reading that from the card.
		pbocCardInfo.city = "5810";
		pbocCardInfo.isActivate = true;
		return pbocCardInfo;
	}
}
