/*
 * Reads a card of the Hainan issuer. load selects a directory and requires its card-info file to
 * start with a fixed 8-byte code. It then reads the balance, issues two application selects, reads
 * transaction records, and lets parse fill a PbocCardInfo. The second select's status decides the
 * cosver value. Any failed step before parse returns null.
 */
package com.example.vfuchonglib.cpucard.util;

import android.text.TextUtils;

import com.example.vfuchonglib.cpucard.util.Iso7816.Response;
import com.example.vfuchonglib.cpucard.util.Iso7816.Tag;
import com.example.vfuchonglib.payment.HexFormat;
import com.example.vfuchonglib.payment.TradeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

public class HaiNan extends PbocCard {

    static byte[] read_card_info = new byte[]{(byte) 0x97, 0x00, 0x00};
    static byte[] ping = new byte[]{0x12, 0x34, 0x56};

    private HaiNan(Tag tag) {
        super(tag);
    }



    /**
     * Takes the first 16 upper-case hex characters, which are the first 8 bytes. A shorter
     * response makes substring throw, which is caught here and yields "", so the code check in
     * load fails.
     */
    private static String getCode(Response resp) {
        String hex = "";
        try {
            hex = TradeUtil.bytesToHexUpper(resp.getBytes()).substring(0, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hex;
    }

    final static PbocCardInfo load(Tag tag) {
        Response r = tag.sendAPDU("00A40000021001");  //选择1001目录
        if (r.isOkey()) {
            r = tag.readBinary(read_card_info); //读取卡信息文件
            if (r.isOkey() && "BAA3C4CFBAA3C4CF".equals(getCode(r))) {
                Response b = tag.getBalance(true);
                if (b.isOkey()) {
                    // This select's response is not kept; parse uses only the status of the
                    // following select (moti).
                    tag.sendAPDU("00A404000E315041592E5359532E4444463031");
                    Response moti = tag.sendAPDU("00A404000F4D4F542E494E544552434954593031");
                    ArrayList<byte[]> records = readTransactionnfo(tag);
                    PbocCardInfo info = new PbocCardInfo();
                    HaiNan hainan = new HaiNan(tag);
                    info = hainan.parse(r, b, moti, info);
                    info.rechargeRecordeInfoList = hainan.parseTransactioninfo(records);
                    return info;
                }
            }
        }
        return null;
    }

    protected PbocCardInfo parse(Response r, Response b, Response moti, PbocCardInfo info) {
        if (b.isOkey() && b.size() >= 4) {
            // Same sign-bit adjustment as in Beijing.parseBj: any value outside ±100000 cents is
            // shifted by 2^31.
            int cash = HexFormat.bytesToIntBigEndian(b.getBytes(), 0, 4);
            if (cash > 100000 || cash < -100000)
                cash = cash - Integer.MIN_VALUE;
            DecimalFormat df = new DecimalFormat("#0.00");
            info.cash = df.format(Double.parseDouble(cash + "") / 100);
            info.cash_cent = cash + "";

            // load has already checked r, so this check matters only for direct callers of parse.
            if (!r.isOkey())
                return null;
            String cardInfo = TradeUtil.bytesToHexUpper(r.getBytes());

            // When the hex string is empty, info comes back with only the cash fields set.
            if (!TextUtils.isEmpty(cardInfo)) {
                // Offsets count hex characters: 22–40 covers bytes 11–19 of the file and 48–56
                // covers bytes 24–27, so the file needs at least 28 bytes.
                info.kh = cardInfo.substring(22, 40);
                info.cardIssueInstid = "02156410";
                info.isActivate = true;
                info.validDate = cardInfo.substring(48, 56);
                info.cosver = "0";
                info.cardIssue = "海南一卡通";
                // This overwrites the cosver "0" set above: "0" when the second select succeeded,
                // "2" otherwise.
                if (moti.isOkey())
                    info.cosver = "0";
                else
                    info.cosver = "2";
                info.city = "02156410";
            }
            return info;
        }
        return null;
    }

}
