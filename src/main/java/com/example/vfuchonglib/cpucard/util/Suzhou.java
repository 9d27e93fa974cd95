/*
 * Reads a card through a fixed chain of APDU exchanges and builds a PbocCardInfo from the replies.
 * load selects the application and then the file, reads the info record and checks its city code,
 * verifies the PIN, and reads the balance and transaction records, returning null at the first
 * step that fails. parse then fills the cash fields from the balance and the card fields from the
 * info record.
 */
package com.example.vfuchonglib.cpucard.util;

import com.example.vfuchonglib.payment.DebugLog;
import com.example.vfuchonglib.payment.TradeUtil;
import com.example.vfuchonglib.payment.HexFormat;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Suzhou extends PbocCard{
	
	static byte[] read_card_info = {(byte) 0x95, 0x00 , 0x00 };
	static byte[] ping = { 0x12, 0x34, 0x56};
	
	private Suzhou( final Iso7816.Tag tag ) {
		super( tag );
	}
	/**
	 * Takes the first two bytes (four hex digits) of the reply; a shorter reply makes substring
	 * throw, and the "" returned then fails the city check in load.
	 */
	private static String getCity(Iso7816.Response rp){
		try{
			String dataStr = TradeUtil.bytesToHexUpper( rp.getBytes() );
			dataStr = dataStr.substring(0, 4);
			return dataStr;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return "";
	}
	static final PbocCardInfo load(final Iso7816.Tag tag) {
		Iso7816.Response rAID = tag.sendAPDU("00A404000B535558494E2E4444463031"); //AID
		if(!rAID.isOkey())
			return null;
		
		Iso7816.Response rpFCI = tag.sendAPDU("00A4000002DF01");
		if(!rpFCI.isOkey())
			return null;
		Iso7816.Response info = tag.readBinary(read_card_info); //卡内基本信息 

		DebugLog.error("Suzhou", "INFO="+info);
		if(!info.isOkey() || !"2150".equals(getCity(info)) ) //2150苏州城市编码 
			return null;

		Iso7816.Response verify  = tag.verify(ping);  //验证PIN 
		if(!verify.isOkey())
			return null;
		Iso7816.Response balance  = tag.getBalance(false); //余额读取。 
		if(!balance.isOkey())
			return null;
		
		ArrayList<byte[]> transactionRes = readTransactionnfo( tag );
		
		PbocCardInfo cardInfo = new PbocCardInfo();
		Suzhou suzhou = new Suzhou( tag );
		cardInfo = suzhou.parse(info, balance, cardInfo );
		if( cardInfo == null )
			return null;
        cardInfo.rechargeRecordeInfoList = (suzhou.parseTransactioninfo(transactionRes));

		return cardInfo;
	}
	
	protected PbocCardInfo parse(final Iso7816.Response info, final Iso7816.Response balanceRes, PbocCardInfo cardInfo) {
		if( !balanceRes.isOkey() || ( balanceRes.size() < 4 ) )
			return null;
		int balanceInt = HexFormat.bytesToIntBigEndian( balanceRes.getBytes(), 0, 4 );
		// A reading outside ±100000 is taken to have its top bit set; subtracting
		// Integer.MIN_VALUE wraps in 32-bit arithmetic and flips that bit, so -2147483548 becomes
		// 100.
		if( (balanceInt > 100000) || (balanceInt < -100000) ){
			balanceInt -= Integer.MIN_VALUE;//字节转换
		}
		DecimalFormat df = new DecimalFormat( "#0.00" );
		// The balance is in cents: 100 shows as "1.00" and 5 as "0.05".
		cardInfo.cash = df.format( Double.parseDouble(balanceInt + "")/100 );
		cardInfo.cash_cent = balanceInt+"";

		if( !info.isOkey() )
			return null ;
		
		// The record needs at least 28 bytes (56 hex digits) or substring throws; the card number
		// is bytes 0–7, the issuer code bytes 0–3 and the validity date bytes 24–27.
		String infoStr = TradeUtil.bytesToHexUpper( info.getBytes() );
        cardInfo.kh = infoStr.substring(0, 16);
        // The city is fixed here rather than read from the card data.
        cardInfo.city = "21509999";		
		cardInfo.cardIssueInstid = infoStr.substring(0, 8);
        cardInfo.isActivate = (true);
        cardInfo.validDate = (infoStr.toString().substring(48, 56));
        cardInfo.cosver = ("0");
        
		cardInfo.cardIssue = "苏州市民卡";

		return cardInfo;
	}

}
