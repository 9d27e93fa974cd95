/*
 * Loads a Qingyuan card. It reads a binary file by short file identifier, selects file 1101, then
 * reads the balance and up to ten transaction records. buildParse fills a PbocCardInfo from the
 * binary data and the balance, and parseTransactioninfo adds the records sorted newest first. Any
 * failed step makes load return null, so PbocUtil goes on to the next card type.
 */
package com.example.vfuchonglib.cpucard.util;

import android.text.TextUtils;

import com.example.vfuchonglib.cpucard.util.Iso7816.Response;
import com.example.vfuchonglib.cpucard.util.Iso7816.Tag;
import com.example.vfuchonglib.payment.HexFormat;
import com.example.vfuchonglib.payment.TradeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class QingyuanCard extends PbocCard {
    private static String TAG = "QingyuanCard";


    private static byte[] DFN_PSE = { (byte) 0xAD, (byte) 0xF3};
    private static byte[] DFN_SRV = { (byte) 0xDD, (byte) 0xF1 };
    private static byte[] binary = {(byte)0x95,(byte)0x08,(byte)0x08}; // 二进制文件
    private static byte[] DFN_SRV_S1 = { 0x50, 0x41, 0x59, 0x2E, 0x50, 0x41, 0x53, 0x44 }; // PAY.PASD
    private static byte[] DFN_SRV_S2 = { 0x50, 0x41, 0x59, 0x2E, 0x54, 0x49, 0x43, 0x4C }; // PAY.TICL

    private QingyuanCard(Tag tag) {
        super(tag);
    }

    /**
     * @param rBinary      00B0950000 读取的二进制文件
     * @param rBalance     805C000204 读取的余额
     * @param pbocCardInfo 要填写的卡信息
     * @return 填写后的卡信息，读取失败时为 null
     */
    private PbocCardInfo buildParse(Response rBinary, Response rBalance, PbocCardInfo pbocCardInfo) {
        // The balance must be OK and at least 4 bytes long, and it gets the same top-bit
        // correction as PbocCard.parseBalance. Example: 1234 cents gives cash "12.34" through
        // "#0.00" and cash_cent "1234".
        if (rBalance.isOkey() && rBalance.size() >= 4) {
            int nBalanceInCent = HexFormat.bytesToIntBigEndian(rBalance.getBytes(), 0, 4);
            if (nBalanceInCent > 100000 || nBalanceInCent < -100000) nBalanceInCent -= Integer.MIN_VALUE;

            DecimalFormat df = new DecimalFormat("#0.00");
            double c = Double.parseDouble(nBalanceInCent + "") / 100;
            pbocCardInfo.cash = df.format(c);
            pbocCardInfo.cash_cent = nBalanceInCent + "";
            // This check runs only after cash and cash_cent are written, so after a failed binary
            // read the passed object is partly filled and null is returned.
            if(!rBinary.isOkey()){
                return null;
            }
            byte[] balance = rBinary.getBytes();
            String str9508 = TradeUtil.bytesToHexUpper(balance);
            if(!TextUtils.isEmpty(str9508)){
                // Offsets count hex characters, two per byte: validDate is bytes 27-30,
                // cardIssueInstid is bytes 0-3 and kh is bytes 8-15. A response under 31 bytes
                // makes substring throw, and only the kh step is inside the try.
                pbocCardInfo.validDate = str9508.substring(54, 62);  //卡的有效期
                pbocCardInfo.cardIssueInstid= str9508.substring(0, 8); //卡发行方的标识根据标识判断是哪个应用下面的卡
                pbocCardInfo.cosver = "0";
                // cosver and city are fixed values, not read from the card.
                pbocCardInfo.city = "6010";
                try {
                    pbocCardInfo.isActivate = true;
                    pbocCardInfo.kh = str9508.substring(16, 32); //获取出卡内码
                }catch (Exception e){
                    e.printStackTrace();
                }
                pbocCardInfo.cardIssue = "清远市民卡";
            }

            return pbocCardInfo;
        } else
            return null;
    }

    /**
     * 00B0950000 is READ BINARY with P1 0x95, meaning short file identifier 0x15 at offset 0; its
     * response is kept for buildParse. The balance and records are read only when file 1101 then
     * selects OK.
     */
    final static PbocCardInfo load(Tag tag) {
        PbocCardInfo pbocCardInfo = null;
        Response rbinary = tag.sendAPDU("00B0950000");
        if (rbinary.isOkey()) {
            Response rselect = tag.sendAPDU("00A40000021101");
            if (rselect.isOkey()) {
                // The balance status is checked in buildParse, not here, so records are read even
                // when the balance read failed.
                Response rBalance = tag.sendAPDU("805C000204");

                pbocCardInfo = new PbocCardInfo();
                ArrayList<byte[]> transactionnfo = null;
                transactionnfo = readTransactionnfo(tag);     //十笔交易记录
                QingyuanCard card = new QingyuanCard(tag);
                pbocCardInfo = card.buildParse(rbinary, rBalance, pbocCardInfo);
                if (pbocCardInfo == null) {
                    return null;
                }
                pbocCardInfo.rechargeRecordeInfoList = card.parseTransactioninfo(transactionnfo);
                return pbocCardInfo;
            }
        }
        return null;
    }

    @Override
    protected String parseBalance(Response balance) {
        String str = null;

        if (balance.isOkey() && balance.size() >= 4) {
            int nBalanceInCent = HexFormat.bytesToIntBigEndian(balance.getBytes(), 0, 4);
            if (nBalanceInCent > 100000 || nBalanceInCent < -100000) nBalanceInCent -= Integer.MIN_VALUE;
            return HexFormat.formatFloat2(nBalanceInCent / 100f);
        } else {
            str = "";
        }
        return str;
    }
}
