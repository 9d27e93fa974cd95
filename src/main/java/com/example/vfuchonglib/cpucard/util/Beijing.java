/*
 * Reads a card of issuer code "1000". load first checks a binary file, reads blacklist and
 * overdraft data, selects the purse directory, gets the balance and log records through
 * readLog(tag, 24), and then lets parseBj build a PbocCardInfo. parseBj decodes the balance,
 * overdraft and card-info responses, and it rejects a card whose info does not start with "1000".
 * load then attaches the records and the blacklist and last-recharge flags. A failed status at any
 * required step yields null.
 */
package com.example.vfuchonglib.cpucard.util;

import android.annotation.SuppressLint;
import android.util.Log;

import com.example.vfuchonglib.cpucard.util.Iso7816.Response;
import com.example.vfuchonglib.cpucard.util.Iso7816.Tag;
import com.example.vfuchonglib.payment.HexFormat;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class Beijing extends PbocCard {

    private static String TAG = "Beijing";

    /**
     * Directory ID selected before the balance read; Apdu_lastRecharge1 holds the same two bytes
     * and is selected again before the last-recharge record is read.
     */
    static byte[] DFI_EP = {(byte) 0x10, 0x01};
    static byte[] Apdu_Blacklist = {(byte) 0x85, 0x00, 0x00};
    static byte[] Apdu_lastRecharge1 = {(byte) 0x10, 0x01};
    static byte[] Apdu_lastRecharge2 = {(byte) 0x9C, 0x17};
    static byte[] overdraft = {(byte) 0x85, 0x05, 0x04};


    private Beijing(Tag tag) {
        super(tag);
    }


    /**
     * 黑名单
     *
     * @param resp
     */
    private static boolean isBlacklist(Response resp) {
        // Only the first two characters of the response's string form are checked, and a string
        // shorter than two characters makes substring throw.
        String hex = resp.toString().substring(0, 2);
        return "A5".equals(hex);
    }


    /**
     * 上次充值
     *
     * @param resp
     */
    private static boolean lastRecharge(Response resp) {
        // Compares two 3-byte big-endian values at offsets 0 and 3: for example, 00 01 F4 and 00
        // 00 64 give 500 > 100, so true, while equal values give false.
        return HexFormat.bytesToIntBigEndian(resp.getBytes(), 0, 3) > HexFormat.bytesToIntBigEndian(resp.getBytes(), 3, 3);
    }

    final static PbocCardInfo load(Tag tag) {
        // The card is handled only when this first read succeeds, and its response later reaches
        // parseBj as oResp.
        Response resp = tag.readBinary(0x04);
        Log.e(TAG, "INFO=" + resp);
        if (resp.isOkey()) {
            // The status of these two reads is not checked; isBlacklist and parseBj use their
            // bytes directly.
            Response respbl = tag.readBinary(Apdu_Blacklist);
            Response overdraftResp = tag.readBinary(overdraft);
            if (tag.selectByID(DFI_EP).isOkey()) {
                Response bResp = tag.getBalance(true);
                ArrayList<byte[]> cardRecord = PbocCard.readLog(tag, 24);

                PbocCardInfo info = new PbocCardInfo();

                Beijing beijing = new Beijing(tag);
                // A null from parseBj ends the load before the log and the flags are attached.
                info = parseBj(bResp, resp, overdraftResp);
                if (info == null)
                    return null;
                info.rechargeRecordeInfoList = beijing.parseLog(cardRecord);

                info.blacklist = isBlacklist(respbl);

                // lastRecharge keeps its default unless both the select and the record read
                // succeed.
                if (tag.selectByID(Apdu_lastRecharge1).isOkey()) {
                    Response l = tag.readRecord(Apdu_lastRecharge2);
                    if (l.isOkey())
                        info.lastRecharge = (lastRecharge(l));
                }
                return info;
            }
        }
        return null;

    }

    /**
     * load passes the arguments in this order: the balance response, the card-info response and
     * the overdraft response.
     */
    private static PbocCardInfo parseBj(Response bResp, Response oResp, Response feRLAP) {
        PbocCardInfo info = new PbocCardInfo();

        if (bResp.isOkey() && bResp.size() >= 4) {
            // 格式化余额
            int cash = HexFormat.bytesToIntBigEndian(bResp.getBytes(), 0, 4);
            // A value outside ±100000 cents is shifted by 2^31. For example, bytes 80 00 01 F4
            // read as -2147483148, and subtracting Integer.MIN_VALUE gives 500, shown as "5.00".
            if (cash > 100000 || cash < -100000)
                cash = cash - Integer.MIN_VALUE;
            DecimalFormat df = new DecimalFormat("#0.00");

            info.cash = df.format(Double.parseDouble(cash + "") / 100);
            info.cash_cent = cash + "";

            // bcash repeats the raw read, so it holds the balance before the adjustment above.
            int bcash = HexFormat.bytesToIntBigEndian(bResp.getBytes(), 0, 4);
            // 是否为透支卡
            int icash = HexFormat.bytesToIntBigEndian(feRLAP.getBytes(), 0,4);
            //如果余额不等于0 ，且透支额度不等于0，则当做正常余额卡计算
            if(bcash!=0&&icash!=0){
                info.isBalence=true;
            } else if(bcash==0&&icash!=0) {
                // A zero balance with a non-zero overdraft shows the overdraft instead: icash 2000
                // gives cash "20.00", while cash_cent keeps the balance.
                info.cash=df.format(Double.parseDouble(icash + "") / 100);
                info.isBalence=false;
            } else {
                info.isBalence=false;
            }

            // 标准的00B081000F的返回结果大小应该有15个字节，此处用30来验证返回的APDU
            if (!oResp.isOkey() || oResp.size() < 30) {
                info.count = null;

                info.date = null;

                info.version = null;

                info.serl = null;

                info.kh = null;
                return null;
            }

            // A response whose string form does not start with "1000" makes the whole parse return
            // null.
            String aid = oResp.toString().substring(0, 4);
            if (!aid.equals("1000")) {
                return null;
            }

            // kh is the first 16 characters, so it always begins with the "1000" prefix checked
            // above.
            info.kh = oResp.toString().substring(0, 16);

            // 格式化配置日期
            info.validDate = oResp.toString().substring(48, 64);

            // 标识是否激活
            String eva = oResp.toString().substring(18, 20);
            // Characters 18–19 equal to "02" mark the card as activated, and any other value
            // leaves it inactive.
            if ("02".equals(eva))
                info.isActivate = true;
            else
                info.isActivate = false;

            // City, issuer ID, COS version and issuer name are fixed values here, not read from
            // the card.
            info.city = "1000";
            info.cardIssueInstid = "1000";
            info.cosver = "0";
            info.cardIssue = "北京市政交通一卡通";
            return info;
        }
        return null;
    }

    /**
     * Returns the string form of the tag's answer without checking its status.
     */
    public static String sendAPDU(Tag tag, String apdu) {
        Response res = tag.sendAPDU(apdu);
        return res.toString();
    }

    protected void isBalance(Response bResp, Response oResp) {
        int cash = HexFormat.bytesToIntBigEndian(bResp.getBytes(), 0, 4);
        int bcash = HexFormat.bytesToIntBigEndian(oResp.getBytes(), 0, 4);
        if (cash == 0 || bcash == 0) {
            if (cash == 0 && bcash != 0) {
                DecimalFormat df = new DecimalFormat("#0.00");
            }
        }

    }

    protected void readdate(Response rResp) {
        rResp.toString();
    }


}
