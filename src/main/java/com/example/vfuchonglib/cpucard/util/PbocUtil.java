/*
 * Identifies which transit card is on the tag by sending a fixed sequence of SELECT commands and
 * passing the card to the loader for the first select that succeeds. It then converts that
 * loader's PbocCardInfo into a CardBaseInfo. Each loader runs right after the select that gated
 * it, so it starts from the file that select opened. load is the entry point and closes the tag
 * however identification ends.
 */
package com.example.vfuchonglib.cpucard.util;

import com.example.vfuchonglib.payment.HexUtil;
import com.example.vfuchonglib.cpucard.CardBaseInfo;
import com.example.vfuchonglib.cpucard.util.Iso7816.Response;
import com.example.vfuchonglib.cpucard.util.Iso7816.Tag;
import com.belvaNix.Galnelin.CardBaseConsumeInfo;

import java.util.ArrayList;

/**
 * 国内Pboc规范接口解析类
 */
public class PbocUtil {

	private static String TAG = "PbocUtil";
    public static ArrayList<CardBaseConsumeInfo> rechargeRecordeInfoList = new ArrayList<CardBaseConsumeInfo>();
	private static final String PPSE = "325041592E5359532E4444463031";
	private static final byte[] AID_ppse = {0x32,0x00,0x00,0x06,0x01,0x01,0x05};
           private static final byte[] AID_105 = {(byte)0xA0,(byte)0x00,(byte)0x00,(byte)0x06,(byte)0x32,(byte)0x01,(byte)0x01,(byte)0x05};
	private static final byte[] DFI_MF = {0x3F,0x00};
	static byte[] select_2 = {(byte)0x8F,(byte)0x01};
	private static final byte[] DFN_PSE = {0x31,0x50,0x41,0x59,0x2E,0x53,0x59,0x53,0x2E,0x44,0x44,0x46,0x30,0x31};//"1PAY.SYS.DDF01";
	protected boolean isBalence;
	/**
	 * Returns the first non-null loader result, or null when no probe matches. A successful
	 * AID_105 select commits to TrafficIcCard and returns its result, even null, without trying
	 * the other cards.
	 */
	private static PbocCardInfo getCard(Tag tag){
		Response response = null;
		PbocCardInfo cardInfo = null;
		// SELECT by DF name (00 A4 04 00 with an 11-byte name). If it answers OK, Suzhou.load gets
		// the first try.
		String APDU = "00A404000B535558494E2E4444463031";
		response = tag.sendAPDU(APDU);
		Iso7816.Response select = response;
		if (select.isOkey()) {
			cardInfo = Suzhou.load(tag);
			if (cardInfo != null) {
				return cardInfo;
			}
		}
		// The PPSE select is still sent, but its response is replaced at once, so only the AID_105
		// status chooses the branch.
		response = tag.selectByName(HexUtil.hexToBytes(PPSE));
		response = tag.selectByName(AID_105);
		if (response.isOkey()){
			cardInfo = TrafficIcCard.load(tag);
		}else{
			/*其它城市卡*/
			response = tag.selectByID(DFI_MF);
			// Beijing and HaiNan are tried only when master file 3F00 selects OK. A null from both
			// still falls through to the later probes.
			if(response.isOkey()){
			    //select  Beijing.Oneclicks
				cardInfo = Beijing.load(tag);
				if(cardInfo != null){
					return cardInfo;
				}
				//select  Hainan
				cardInfo = HaiNan.load(tag);
				if(cardInfo != null){
					return cardInfo;
				}
			}
			//select LOCATIONCARD_1
			String APDU_LOCATIONCARD_1 = "00A4040009A00000000386980701";
			if (tag.sendAPDU(APDU_LOCATIONCARD_1).isOkey()) {
				cardInfo = LocationCard.load(tag);
				if(cardInfo != null){
					return cardInfo;
				}
			}
			//select LOCATIONCARD_2
			String APDU_LOCATIONCARD_2 = "00A40000023F01";
			if (tag.sendAPDU(APDU_LOCATIONCARD_2).isOkey()) {
				cardInfo = LocationCard.load(tag);
				if(cardInfo != null){
					return cardInfo;
				}
			}
			//select LOCATIONCARD_3
			String APDU_LOCATIONCARD_3 = "00A40000028F01";
			if (tag.sendAPDU(APDU_LOCATIONCARD_3).isOkey()) {
				cardInfo = LocationCard.load(tag);
				if(cardInfo != null){
					return cardInfo;
				}
			}

		    //select  Qingyuan
			response = tag.sendAPDU("00A40000021001");
			if(response.isOkey()){
				cardInfo = QingyuanCard.load(tag);
				if(cardInfo != null){
					return cardInfo;
				}
			}

		    //select  ShenzhenTong
			response = tag.selectByName(DFN_PSE);
			if(response.isOkey()){
				cardInfo = ShenzhenTong.load(tag);
				if(cardInfo != null){
					return cardInfo;
				}
			}
			// This is the last probe. When it fails, cardInfo is still null here.
			response = tag.selectByID(new byte[]{(byte)0xDD,(byte)0xF1});
			if(response.isOkey()){
				cardInfo = YangchengTong.load(tag);
				if(cardInfo != null){
					return cardInfo;
				}
			}
		}
		return cardInfo;
	}
	/**
	 * The tag is closed in finally, so an exception from the probes propagates only after the tag
	 * is closed. The method returns null when no card was recognised.
	 */
	public static CardBaseInfo load(Tag tag, String nfcPassword) throws Exception {
		CardBaseInfo cardBaseInfo=new CardBaseInfo();
		
		try {
			cardBaseInfo = setCardBaseInfo(getCard(tag));
		} finally {
			tag.close();
		}
		return cardBaseInfo;
	}
	/**
	 * 将卡片信息格式转换成我们的
	 */
	private static CardBaseInfo  setCardBaseInfo(PbocCardInfo pbocCardInfo){
		// Null in gives null out, which is how load reports an unrecognised card.
		if(pbocCardInfo==null){
			return null;
		}
		//将PbocCardInfo转换成CardBaseInfo
		CardBaseInfo baseInfo = new CardBaseInfo();
		baseInfo.setCardYE(pbocCardInfo.cash);
		// ShenzhenTong never sets cash_cent, so for that card the source balance in cents arrives
		// as null.
		baseInfo.setSrcBal_cent(pbocCardInfo.cash_cent);
		baseInfo.setBlacklist(pbocCardInfo.blacklist);
		baseInfo.setValidDate(pbocCardInfo.validDate);
		baseInfo.setCity(pbocCardInfo.city);
		baseInfo.setIsActivate(pbocCardInfo.isActivate);
		baseInfo.setLastRecharge(pbocCardInfo.lastRecharge);
		baseInfo.setIsBalance(pbocCardInfo.isBalence);
		baseInfo.setPayinst(pbocCardInfo.payinst);
		baseInfo.setInstid(pbocCardInfo.instid);
		baseInfo.setMchntid(pbocCardInfo.mchntid);
		baseInfo.setCardIssue(pbocCardInfo.cardIssue);
		baseInfo.setCardIssueInstid(pbocCardInfo.cardIssueInstid);
		baseInfo.setCosver(pbocCardInfo.cosver);
		baseInfo.setCardver(pbocCardInfo.cardver);
		baseInfo.setCardmtype(pbocCardInfo.cardmtype);
		baseInfo.setCardstype(pbocCardInfo.cardstype);
		baseInfo.setCardinnerno(pbocCardInfo.cardinnerno);
		baseInfo.setCardSerial(pbocCardInfo.cardSerial);
		baseInfo.setActivateDate(pbocCardInfo.activateDate);
		baseInfo.setTermid(pbocCardInfo.termid);
		/*安全模块号固定返回11111111...*/
		baseInfo.setSeid("11111111111111111111");
		// The card number comes from kh, and the parsed transaction list becomes the bind list.
		baseInfo.setCardKH(pbocCardInfo.kh);
		baseInfo.setCardBindList(pbocCardInfo.rechargeRecordeInfoList);

		return baseInfo;
	}
}
