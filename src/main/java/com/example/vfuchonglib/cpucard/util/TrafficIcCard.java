/*
 * Reads a transit card's info record, balance and transaction records, builds a PbocCardInfo from
 * them and names the issuer from the issuer code in the info record. load sends the info read
 * without checking its status, then requires a good balance reply before it reads the transaction
 * records. parse checks the info reply and returns null if it failed, so a bad info reply still
 * ends in null, but only after the records were read. parse calls parseCardIssue last, and that
 * call sets cardIssueInstid, city and cardIssue.
 */
package com.example.vfuchonglib.cpucard.util;

import android.text.TextUtils;

import com.example.vfuchonglib.payment.TradeUtil;
import com.example.vfuchonglib.payment.HexFormat;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class TrafficIcCard extends PbocCard {
	
	private static String PPSE = "325041592E5359532E4444463031";	
	private static String TAG="TrafficIcCard";
	
	private static byte[] AID_ppse = {0x32, 0x00, 0x00, 0x06,0x01,0x01,0x05};
	private static byte[] AID_105 = {(byte)0xa0, 0x00, 0x00, 0x06, 0x32, 0x01, 0x01, 0x05};
	
	static byte[] cardIssueApdu = {(byte) 0x95, 0x00 , 0x04};

	
	private TrafficIcCard( final Iso7816.Tag tag ) {
		super( tag );
	}
	static final PbocCardInfo load(final Iso7816.Tag tag) {
	
		// The status of this reply is checked later, in parse, not here.
		Iso7816.Response infoRes = tag.sendAPDU( "00B0950000" );
		Iso7816.Response balanceRes  = tag.getBalance(true);
		
		if(!balanceRes.isOkey()) return null;
		
		ArrayList<byte[]> transactionRes = readTransactionnfo( tag ); // 获取交易记录
		
        TrafficIcCard trafficIccard = new TrafficIcCard(tag);
		
		// The string form of the tag ID becomes cardSerial.
		PbocCardInfo cardInfo = trafficIccard.parse(infoRes, balanceRes, tag.getID().toString());
		if( cardInfo == null )
			return cardInfo;
		
        cardInfo.rechargeRecordeInfoList=(trafficIccard.parseTransactioninfo(transactionRes));   // 解析
		
		return cardInfo;
	}
	
	// 解析余额及卡信息
	private PbocCardInfo parse(final Iso7816.Response info, final Iso7816.Response balanceRes, String id){

		PbocCardInfo cardInfo = new PbocCardInfo();
		//判断状态
		if( !balanceRes.isOkey() )
			return null ;
		int balanceInt = HexFormat.bytesToIntBigEndian(balanceRes.getBytes(), 0, 4);
		// Same wraparound as in the cash handling: a reading outside ±100000 gets its top bit
		// flipped by subtracting Integer.MIN_VALUE, so -2147483548 becomes 100 cents, shown as
		// "1.00".
		if( (balanceInt > 100000) || (balanceInt < -100000) ){
			balanceInt -= Integer.MIN_VALUE;	// 字节转换（java不支持无符号数）
		}
		DecimalFormat df = new DecimalFormat("#0.00");
		cardInfo.cash = (df.format(Double.parseDouble(balanceInt + "") / 100));
		cardInfo.cash_cent = balanceInt+"";
		
		//判断状态
		if( !info.isOkey() ){
			cardInfo.count = null;
			cardInfo.date = null;
			cardInfo.version = null;
			cardInfo.serl = null;
			cardInfo.kh = null;
			return null ;
		}
		if( id != null )
			cardInfo.cardSerial = id;
		
		// Offsets are in hex digits, two per byte: byte 8 is the status ("02" means active), bytes
		// 10–19 the card number, 20–23 the activation date, 24–27 the validity date and 0–3 the
		// issuer code; a reply under 28 bytes makes substring throw.
		String infoDetail = TradeUtil.bytesToHexUpper(info.getBytes());
		if (!TextUtils.isEmpty(infoDetail)) {		
	
					if ("02".equals(infoDetail.toString().substring(16, 18)))
			            cardInfo.isActivate  = true;
					else
                        cardInfo.isActivate = false; // 未激活
					cardInfo.kh=(infoDetail.toString().substring(20, 40));
					cardInfo.validDate=(infoDetail.toString().substring(48, 56));
                    cardInfo.activateDate=(infoDetail.toString().substring(40, 48));
                    cardInfo.cosver = ("1");
                    parseCardIssue(infoDetail.substring(0, 8), cardInfo);
			}

		return cardInfo;
	}
	

	// 判定发卡机构
	private void parseCardIssue(String instid, PbocCardInfo card) {
		// The raw code is stored before the length check, so a short code still sets
		// cardIssueInstid while city and cardIssue keep their earlier values.
		card.cardIssueInstid = instid;
		if (instid.length() < 8) {
			return;
		}
        String tmp = instid.substring(4, 8);
        // The last four hex digits are parsed as a decimal number, so a code containing A–F throws
        // NumberFormatException.
        int id = Integer.parseInt(tmp);

        String cardIssue = "";
		
		// Ranges are tested in order and do not overlap, and inside a range a few exact ids take
		// their own name before the range-wide one. Branches that leave instid alone report the
		// full eight-digit input as the city, so an input ending in 5840 keeps all eight digits.
		// Other branches replace it with a fixed code, so 3050 gives city "01423050".
		if (1000 <= id && id <= 1028) {
			instid = "1000"; // 发卡机构ID为“1000”时，城市代码
			cardIssue = "北京交通一卡通";
		} else if (1200 <= id && id <= 1492) {
			if (1210 == id) {
				instid = "0500";
				cardIssue = "石家庄一卡通";
			} else {
				instid = "3000";
				cardIssue = "河北交通一卡通";
			}
		} else if (1121 == id) {
			cardIssue = "天津城市卡";
		} else if (1600 <= id && id <= 1842) {
			if (1610 == id) {
				cardIssue = "太原一卡通";
			} else {
				cardIssue = "山西交通一卡通";
			}
		} else if (1900 <= id && id <= 2083) {
			cardIssue = "内蒙古交通一卡通";
		} else if (2200 <= id && id <= 2363) {
			if (2210 == id) {
				cardIssue = "盛京通";
			} else {
				cardIssue = "辽宁交通一卡通";
			}
		} else if (2400 <= id && id <= 2514) {
			instid = "01182420"; // 发卡机构ID为“2420”时，城市代码
			cardIssue = "吉林通";
		} else if (2600 <= id && id <= 2793) {
			if (2610 == id) {
				instid = "01592610";
				cardIssue = "哈尔滨城市卡";
			} else {
				cardIssue = "黑龙江交通一卡通";
			}

		} else if (2900 <= id && id <= 2929) {
			cardIssue = "上海交通一卡通";
		} else if (3000 <= id && id <= 3183) {
			if (3060 == id) {
				cardIssue = "南通市民卡";
			} else if (3050 == id) {
				instid = "01423050";
				cardIssue = "江苏交通一卡通·苏州";
			} else if (3040 == id) {
				cardIssue = "江苏交通一卡通·常州";
			} else if (3020 == id) {
				instid = "2140";
				cardIssue = "江苏交通一卡通·无锡";
			} else {
				cardIssue = "江苏交通一卡通";
			}
		} else if (3300 <= id && id <= 3458) {
			if (3370 == id) {
				cardIssue = "绍兴一卡通";
			} else {
				cardIssue = "浙江交通一卡通";
			}
		} else if (3600 <= id && id <= 3813) {
			if (3610 == id) {
				cardIssue = "合肥通";
			} else if (3630 == id) {
				cardIssue = "蚌埠市民卡";
			} else if (3750 == id) {
				cardIssue = "滁州市民卡";
			} else if (3650 == id) {
				cardIssue = "马鞍山市民卡";
			} else {
				cardIssue = "安徽交通一卡通";
			}
		} else if (3900 <= id && id <= 4057) {
			if (3930 == id) {
				cardIssue = "厦门e通卡";
			} else {
				cardIssue = "福建交通一卡通";
			}
		} else if (4200 <= id && id <= 4382) {
			if (4210 == id) {
				cardIssue = "洪城一卡通";
			} else if (4280 == id) {
				cardIssue = "赣州一卡通";
			} else {
				cardIssue = "江西交通一卡通";
			}
		} else if (4510 <= id && id <= 4790) {
			if (4580 == id) {
				cardIssue = "潍坊市民卡";
			} else if (4520 == id) {
				cardIssue = "琴岛通";
			} else if (4510 == id) {
				cardIssue = "泉城通";
			} else {
				cardIssue = "山东交通一卡通";
			}
		} else if (4900 <= id && id <= 5161) {
			if (4910 == id) {
				cardIssue = "绿城通";
			} else {
				cardIssue = "河南交通一卡通";
			}
		} else if (5200 <= id && id <= 5418) {
			if (5210 == id) {
				cardIssue = "武汉通";
			} else {
				cardIssue = "湖北交通一卡通";
			}
		} else if (5500 <= id && id <= 5698) {
			if (5610 == id) {
				cardIssue = "潇湘卡";
			} else if (5590 == id) {
				cardIssue = "张家界一卡通";
			} else {
				cardIssue = "湖南交通一卡通";
			}
		} else if (5800 <= id && id <= 6064) {
			if (5840 == id) {
				cardIssue = "深圳通";
			} else if (6030 == id) {
				instid = "01056030";
				cardIssue = "中山通";
			} else if (6020 == id) {
				cardIssue = "东莞通";
			} else {
				cardIssue = "岭南通";
			}
		} else if (6100 <= id && id <= 6366) {
			cardIssue = "桂民卡";
			// Here the city is just the four-digit id, so 6110 gives "6110".
			instid = tmp;
		} else if (6400 <= id && id <= 6440) {
			instid = "02156410"; // 发卡机构ID为“6410”时，城市代码
			cardIssue = "海南一卡通";
		} else if (6500 <= id && id <= 6883) {
			if (6510 == id) {
				cardIssue = "天府通";
			} else {
				cardIssue = "四川交通一卡通";
			}
		} else if (6900 <= id && id <= 6936) {
			cardIssue = "畅通卡";
		} else if (7000 <= id && id <= 7163) {
			cardIssue = "贵州通";
		} else if (7300 <= id && id <= 7588) {
			if (7310 == id) {
				cardIssue = "昆明一卡通";
			} else if (7530 == id) {
				cardIssue = "保山公交";
			} else {
				cardIssue = "云南交通一卡通";
			}
		} else if (7700 <= id && id <= 7837) {
			cardIssue = "西藏交通一卡通";
		} else if (7900 <= id && id <= 8073) {
			instid = "02017910"; // 发卡机构ID为“7910”时，城市代码
			cardIssue = "长安通";
		} else if (8200 <= id && id <= 8388) {
			cardIssue = "甘肃一卡通";
		} else if (8500 <= id && id <= 8595) {
			cardIssue = "青海交通一卡通";
		} else if (8700 <= id && id <= 8752) {
			cardIssue = "宁夏交通一卡通";
		} else if (8800 <= id && id <= 9043) {
			cardIssue = "红山通";
		} else {
            // An id outside every range yields an empty city and an empty cardIssue.
            instid = "";
		}

        card.city = (instid);
        card.cardIssue = (cardIssue);
    }

}
