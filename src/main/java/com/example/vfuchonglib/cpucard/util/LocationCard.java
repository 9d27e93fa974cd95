/*
 * Reads a stored-value card through Iso7816.Tag and turns its replies into a PbocCardInfo. load
 * wraps read, which sends a card-type command, queries the balance and reads the issuer data, then
 * chooses which transaction-record reader to use from the issuer field before calling buildParse.
 * buildParse checks both replies, turns the four-byte balance into text, takes fields from fixed
 * hex offsets of the card reply, and hands the hex to one per-region helper chosen by a city
 * substring; some helpers send more commands. Any exception that escapes read is caught by load,
 * which then returns null.
 */
package com.example.vfuchonglib.cpucard.util;

import android.text.TextUtils;

import com.example.vfuchonglib.payment.HexUtil;
import com.example.vfuchonglib.payment.TradeUtil;
import com.example.vfuchonglib.payment.HexFormat;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LocationCard extends PbocCard
{

    private static String TAG = "";

    /**
     * APDU reading the card issuer data
     */
    static byte[] cardIssueApdu = {};

    private LocationCard(Iso7816.Tag tag)
    {
        super(tag);
    }

    /**
     * Returns hex characters 4 to 8, that is body bytes 2 and 3; a body of 12 34 56 78 gives
     * "5678". It returns "" when the body is shorter than four bytes or the status is not 9000.
     */
    private String buildparseCardIssue(Iso7816.Response response2Card)
    {
        //1 卡发号方
        if (response2Card.isOkey())
        {
            String cardIssueResult = TradeUtil.bytesToHexUpper(response2Card.getBytes());
            if (cardIssueResult.length() >= 8)
            {
                return cardIssueResult.substring(4, 8);
            }
        }
        return "";
    }


    /**
     * Description: build card parse
     *
     * @param response2Card    the card information response
     * @param response2Balance the balance response
     * @param tagCard          the card tag
     */
    protected PbocCardInfo buildParse(Iso7816.Response response2Card, Iso7816.Response response2Balance, Iso7816.Tag tagCard)
    {
        PbocCardInfo cardInfo = new PbocCardInfo();

        //1 钱包余额
        if (response2Balance.isOkey() == false || response2Balance.size() < 4)
        {

            return null;
        }

        // Needs status 9000 and at least four body bytes; the first four are read big-endian as a
        // signed count of cents.
        byte[] balanceBytes = response2Balance.getBytes();
        int currentCash_cent = HexFormat.bytesToIntBigEndian(balanceBytes, 0, 4);
        // Subtracting Integer.MIN_VALUE flips the top bit in 32-bit arithmetic, so a raw
        // 0x80000064 (-2147483548) becomes 100.
        if (currentCash_cent > 100000 || currentCash_cent < -100000)
        {
            currentCash_cent -= Integer.MIN_VALUE;
        }

        // cash holds the cents divided by 100 as formatted by df, and cash_cent keeps the raw
        // cents as text.
        DecimalFormat df = new DecimalFormat("");
        double dcash = Double.parseDouble("" + currentCash_cent);
        String PREFIX = "";
        cardInfo.cash = PREFIX + df.format(dcash / 100.00);
        cardInfo.cash_cent = PREFIX + currentCash_cent;


        //2 卡片信息检查
        if (response2Card.isOkey() == false)
        {
            return null;
        }

        //3 获取卡号
        if (tagCard != null)
        {
            // With a null tagCard, cardSerial is left unset.
            cardInfo.cardSerial = HexUtil.bytesToHex(tagCard.getID().getBytes());
        }

        //parse each field
        String afl = TradeUtil.bytesToHexUpper(response2Card.getBytes());

        // Offsets below count hex characters, two per byte, so 48 to 56 is bytes 24 to 27; a body
        // under 28 bytes makes substring throw, and load catches that.
        if (TextUtils.isEmpty(afl))
        {
            return null;
        }
        //4 有效截止日期 yyyymmdd
        cardInfo.validDate = afl.substring(48, 56);

        //5 有效起始日期 yyyymmdd
        cardInfo.activateDate = afl.substring(40, 48);

        //6 发行方标识	4
        cardInfo.cardIssueInstid = afl.substring(0, 8);

        //7 Cos版本号
        cardInfo.cosver = "";

        //8.城市
        cardInfo.city = afl.substring(4, 8);
        // city is body bytes 2 and 3; the first matching branch runs, "0000" goes to xian, and
        // codes that match nothing fall through to publicInfo.
        if ("".equals(cardInfo.city) || "0000".equals(cardInfo.city))
        {
            cardInfo.cardIssue = "";
            xian(afl, cardInfo);
        }

        else if ("".equals(cardInfo.city))
        {
            cardInfo.cardIssue = "";
            zhenhzou(afl,tagCard,cardInfo);
        }

        else if ("".equals(cardInfo.city))
        {
            cardInfo.cardIssue = "";
            weifang(afl, cardInfo);
        }

        else if ("".equals(cardInfo.city))
        {
            cardInfo.cardIssue = "";
            // cardSerial is replaced by TradeUtil.hexReverseToDecimal's conversion of the UID hex
            // before hangzhou runs.
            cardInfo.cardSerial = TradeUtil.hexReverseToDecimal(cardInfo.cardSerial);
            hangzhou(afl,tagCard,cardInfo);
        }

        else if ("".equals(cardInfo.city))
        {
            cardInfo.cardIssue = "";
            jiaxin(afl,tagCard,cardInfo);
        }

        else if ("".equals(cardInfo.city)|| "".equals(cardInfo.city))
        {
            // Unlike most branches, this one also overwrites city.
            cardInfo.city = "";
            cardInfo.cardIssue = "";
            saoXin(afl,tagCard,cardInfo);
        }

        else if ("".equals(cardInfo.city))
        {
            cardInfo.cardIssue = "";
            publicInfo(afl,cardInfo);
        }

        else if ("".equals(cardInfo.city))
        {
            // city is widened to the first four body bytes.
            cardInfo.city = afl.substring(0, 8);
            cardInfo.cardIssue = "";
            publicInfo(afl,cardInfo);
        }
        else if ("".equals(cardInfo.city))
        {
            cardInfo.city = afl.substring(0, 8);
            cardInfo.cardIssue = "";
            publicInfo(afl,cardInfo);
        }
        else if ("".equals(cardInfo.city))
        {
            cardInfo.city = afl.substring(0, 8);
            cardInfo.cardIssue = "";
            publicInfo(afl,cardInfo);
        }
        else
        {
            cardInfo.cardIssue = "";
            publicInfo(afl,cardInfo);
        }

        return cardInfo;

    }


    /**
     * Marks the card active without looking at its status byte, takes the card number from bytes
     * 12 to 19, and reads both dates again; a short string only prints the exception and keeps
     * fields already set.
     */
    private void publicInfo(String afl,PbocCardInfo cardInfo)
    {
        try
        {
            //8 激活标识
            String initSatus = afl.substring(16, 18);
                cardInfo.isActivate = true;

            //9 卡号
            cardInfo.kh = afl.toString().substring(24, 40);
            cardInfo.activateDate = afl.substring(40, 48);

            //10 有效日期
            cardInfo.validDate = afl.toString().substring(48, 56);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * The card number is bytes 16 to 19 turned from hex into decimal, for example "000004D2"
     * becomes "1234", and is left-padded to 8 characters; cardinnerno joins bytes 12 to 15 in hex
     * with that number. An exception leaves the fields set before it in place.
     */
    private void xian(String afl,PbocCardInfo cardInfo)
    {
        try
        {
            //8 激活标识
            String initSatus = afl.substring(16, 18);
            if ("".equals(initSatus))
            {
                cardInfo.isActivate = true;
            } else
            {
                cardInfo.isActivate = false;
            }

            cardInfo.kh = afl.substring(32, 40);
            cardInfo.kh = HexUtil.parseHexLong(cardInfo.kh) + "";

            //9 版本
            cardInfo.cardver = afl.substring(18, 20);

            //10 主卡类型
            cardInfo.cardmtype = afl.substring(56, 58);

            //11 子卡类型
            cardInfo.cardstype = afl.substring(58, 60);

            if (cardInfo.kh.length() < 8)
            {
                cardInfo.kh = HexUtil.padLeft(cardInfo.kh, 8, "");
            }
            cardInfo.cardinnerno = afl.substring(24, 32) + cardInfo.kh;

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * The card number is the ten bytes 10 to 19, and the main and sub types are bytes 28 and 29.
     */
    private void saoXin(String afl, Iso7816.Tag tagCard, PbocCardInfo cardInfo)
    {
        try
        {
            //8 激活标识
            String initSatus = afl.toString().substring(16, 18);
            cardInfo.isActivate = true;
            cardInfo.kh = afl.toString().substring(20, 40);

            //9 有效日期
            cardInfo.validDate = afl.toString().substring(48, 56);
            cardInfo.cardmtype = afl.substring(56, 58);
            cardInfo.cardstype = afl.substring(58, 60);


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends two more commands: termid comes from characters 20 to 32 (bytes 10 to 15) of the first
     * reply, and the types come from the first two bytes of the second reply. A null tagCard
     * throws here, and the exception is only printed.
     */
    private void hangzhou(String afl,Iso7816.Tag tagCard,PbocCardInfo cardInfo)
    {
        try
        {
            //8 激活标识
            String initSatus = afl.substring(16, 18);
            cardInfo.isActivate = true;
            Iso7816.Response response2emoneyInfor = tagCard.sendAPDU("");
            if (response2emoneyInfor.isOkey())
            {
                String emoneyInfor = TradeUtil.bytesToHexUpper(response2emoneyInfor.getBytes());
                if (!TextUtils.isEmpty(emoneyInfor))
                {
                    cardInfo.termid = emoneyInfor.substring(20, 32);
                }

            }

            Iso7816.Response response2TournFlag = tagCard.sendAPDU("");
            if (response2TournFlag.isOkey())
            {
                String TournFlag = TradeUtil.bytesToHexUpper(response2TournFlag.getBytes());
                if (!TextUtils.isEmpty(TournFlag))
                {
                    cardInfo.cardmtype = TournFlag.substring(0, 2);
                    cardInfo.cardstype = TournFlag.substring(2, 4);

                }

            }
            //9 卡号
            cardInfo.kh = afl.toString().substring(24, 40);

            //10 有效日期
            cardInfo.validDate = afl.toString().substring(48, 56);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Like saoXin, but it also sets termid from an extra command and sets isActivate from the
     * status byte.
     */
    private void jiaxin(String afl, Iso7816.Tag tagCard, PbocCardInfo cardInfo)
    {
        try
        {
            //8 激活标识
            String initSatus = afl.toString().substring(16, 18);
            if ("".equals(initSatus))
            {
                cardInfo.isActivate = true;
            } else
            {
                cardInfo.isActivate = false;
            }
            Iso7816.Response response2emoneyInfor = tagCard.sendAPDU("");
            if (response2emoneyInfor.isOkey())
            {
                String emoneyInfor = TradeUtil.bytesToHexUpper(response2emoneyInfor.getBytes());
                if (!TextUtils.isEmpty(emoneyInfor))
                {
                    cardInfo.termid = emoneyInfor.substring(20, 32);
                }
            }
            //9 卡号
            cardInfo.kh = afl.toString().substring(20, 40);

            //10 有效日期
            cardInfo.validDate = afl.toString().substring(48, 56);
            cardInfo.cardmtype = afl.substring(56, 58);
            cardInfo.cardstype = afl.substring(58, 60);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The second command is sent only if the first returns 9000, and the card number is the first
     * seven bytes of its reply.
     */
    private void zhenhzou(String afl, Iso7816.Tag tagCard, PbocCardInfo cardInfo)
    {
        try
        {
            Iso7816.Response shcardserial = tagCard.sendAPDU("");
            if (shcardserial.isOkey())
            {
                shcardserial = tagCard.sendAPDU("");
                if (shcardserial.isOkey())
                {
                    cardInfo.kh = TradeUtil.bytesToHexUpper(shcardserial.getBytes()).toString().substring(0, 14);
                }
            }

            //8 激活标识
            String initSatus = afl.toString().substring(16, 18);
            cardInfo.isActivate = true;
            //9 有效日期
            cardInfo.validDate = afl.toString().substring(48, 56);
            cardInfo.cardIssueInstid = afl.substring(0, 8);
            //9 版本
            cardInfo.cosver = "";
            //9 卡内号
            cardInfo.cardinnerno = afl.toString().substring(24, 40);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * The card number joins bytes 12 to 15 in hex with bytes 16 to 19 converted to decimal and
     * padded to 8 characters.
     */
    private void weifang(String afl, PbocCardInfo cardInfo)
    {
        try
        {
            cardInfo.isActivate = true;


            //9 卡号
            cardInfo.kh = afl.toString().substring(24, 32) + HexUtil.padLeft("" + HexUtil.parseHexLong(afl.toString().substring(32, 40)), 8, "");


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    static final PbocCardInfo load(Iso7816.Tag tagCard)
    {
        // 本卡的指令为空（如cardIssueApdu），读卡异常时返回null，由PbocUtil继续尝试下一种卡
        try
        {
            return read(tagCard);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * All three commands are sent before any status is checked; only a balance status of 9000
     * continues, and every other case returns null.
     */
    private static PbocCardInfo read(Iso7816.Tag tagCard)
    {
        //1 select card
        Iso7816.Response response2CardType = tagCard.sendAPDU("");

        //2 query balance
        Iso7816.Response response2Balance = tagCard.getBalance(true);
        Iso7816.Response response2CardIssue = tagCard.readBinary(cardIssueApdu);

        if (response2Balance.isOkey())
        {
            // This object is replaced by buildParse's result.
            PbocCardInfo cardInfo = new PbocCardInfo();
            LocationCard card = new LocationCard(tagCard);
            String cityCodecardserialshbs = "";
            if (response2CardIssue.isOkey()){
                cityCodecardserialshbs = card.buildparseCardIssue(response2CardIssue);
            }
            ArrayList listRecords = null;
            // A non-empty issuer field other than "0000" chooses readTransactionnfoZhenzhou; the
            // records are read before buildParse, so their commands are sent even when buildParse
            // then returns null.
            if (!"".equals(cityCodecardserialshbs) && !"0000".equals(cityCodecardserialshbs))
            {
                listRecords = readTransactionnfoZhenzhou(tagCard);
            } else
            {
                listRecords = readTransactionnfo(tagCard);
            }

            cardInfo = card.buildParse(response2CardType, response2Balance, tagCard);
            if (cardInfo == null)
            {
                return null;
            }
            // The records that were collected are converted by parseTransactioninfo only after
            // buildParse has succeeded.
            cardInfo.rechargeRecordeInfoList = card.parseTransactioninfo(listRecords);

            return cardInfo;
        }
        return null;
    }
}
