/*
 * Base class for the transit-card readers. Subclasses call the static readers to pull 23-byte
 * transaction records from the card through Tag, and the instance parsers turn those records into
 * CardBaseConsumeInfo entries with signed amounts, terminal numbers and hex timestamps. Every
 * reader uses addLog to split a record response into entries, and addLog's false return is what
 * stops their read loops. parseBalance and the subclasses' balance code share the same cents
 * decoding with a top-bit correction. cardCityMap maps issuer codes to card names and is filled
 * once in the static block.
 */
package com.example.vfuchonglib.cpucard.util;

import android.annotation.SuppressLint;
import android.nfc.tech.IsoDep;
import android.text.TextUtils;

import com.example.vfuchonglib.cpucard.util.Iso7816.Response;
import com.example.vfuchonglib.cpucard.util.Iso7816.Tag;
import com.example.vfuchonglib.payment.HexFormat;
import com.example.vfuchonglib.payment.TradeUtil;
import com.belvaNix.Galnelin.CardBaseConsumeInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PbocCard {
    protected static final int MAX_LOG = 10;
    /**
     * Short file identifiers: ShenzhenTong reads card details from SFI_EXTRA as a binary file and
     * its transactions from SFI_LOG as records.
     */
    protected static final int SFI_EXTRA = 0x15;
    protected static final int SFI_LOG = 0x18;
    /**
     * Transaction-type values found at record byte 9. The parsers sign these types with '-', but
     * they compare against the literals 0x06 and 0x09 rather than these fields.
     */
    protected final byte TRANS_CSU = 0x06;   //公交消费
    protected final byte TRANS_CSU_CPX = 0x09;   //公交复合消费
    protected static final byte[] DFI_MF = {0x3F, 0x00};
    protected static final byte[] DFI_EP = {0x10, 0x01};
    protected static final byte[] DFN_PSE = {0x31, 0x50, 0x41, 0x59, 0x2E, 0x53, 0x59, 0x53, 0x2E, 0x44, 0x44, 0x46, 0x30, 0x31};
    protected static final byte[] DFN_PXX = {0x50};
    private String TAG = "PbocCard";
    public static String CARDISSUE_UNKNOWN = "未知卡公司";
    public static String CARDISSUECODE_BEIJING = "1000";        // 北京市1000
    public static String CARDISSUECODE_HEBEI = "3000";          // 河北一卡通3000
    public static String CARDISSUECODE_JILING = "01182420";      // 吉林一卡通
    public static String CARDISSUECODE_SHENZHEN = "0001";       // 深圳通 0001
    public static String CARDISSUECODE_ChanganTong = "0002";    //长安通 0002
    public static String CARDISSUECODE_Wuhan = "0003";          //武汉通 0003
    public static String CARDISSUECODE_YangchengTong = "0004";  //羊城通 0004
    public static String CARDISSUECODE_Hangzhou = "0005";  //杭州通 0005
    public static String CARDISSUECODE_Xiamen = "0006";  //厦门通 0006
    public static String CARDISSUECODE_YSuzhou = "0007";  //苏州通 0007
    /**
     * Maps issuer codes to card names. Only seven of the declared codes get an entry, so a lookup
     * for any other code returns null.
     */
    public static Map<String, String> cardCityMap = new HashMap<String, String>();

    static {
        cardCityMap.put(CARDISSUECODE_BEIJING, "北京市政交通一卡通");
        cardCityMap.put(CARDISSUECODE_HEBEI, "河北一卡通");
        cardCityMap.put(CARDISSUECODE_JILING, "吉林一卡通");
        cardCityMap.put(CARDISSUECODE_SHENZHEN, "深圳通");
        cardCityMap.put(CARDISSUECODE_ChanganTong, "长安通");
        cardCityMap.put(CARDISSUECODE_Wuhan, "武汉城市一卡通");
        cardCityMap.put(CARDISSUECODE_YangchengTong, "岭南通卡（羊城通）");
    }

    protected PbocCard(Tag tag) {

    }

    /**
     * Splits one record response into 23-byte entries and appends them to logs. It returns false
     * when the status is not OK or fewer than 23 bytes came back, which ends the callers' loops.
     * Trailing bytes that do not fill an entry are dropped: a 50-byte reply gives entries at
     * offsets 0 and 23, and its last 4 bytes are ignored.
     */
    @SuppressLint("NewApi")
    protected static boolean addLog(Response log, ArrayList<byte[]> logs) {
        if (!log.isOkey())
            return false;

        byte[] bytes = log.getBytes();

        // 不足一条记录（23字节）
        if (bytes.length < 23)
            return false;

        for (int i = 0, n = bytes.length - 23; i <= n; i += 23) {
            logs.add(Arrays.copyOfRange(bytes, i, i + 23));
        }

        return true;
    }

    /*按照时间先后顺序来进行排序*/
    private ArrayList<CardBaseConsumeInfo> ranking(ArrayList<CardBaseConsumeInfo> mArrayList) {

        // Walks each entry i and finds the first earlier slot j whose time is smaller and not
        // empty. It shifts entries j..i-1 up one place and puts entry i at j, so larger
        // trade_datatime values come first. Example: times [5, 9, 7] become [9, 5, 7], then [9, 7,
        // 5].
        CardBaseConsumeInfo mCardBaseConsumeInfo = new CardBaseConsumeInfo();
        CardBaseConsumeInfo cbci = new CardBaseConsumeInfo();
        long millinum = 0;
        for (int i = 0; i < mArrayList.size(); i++) {
            mCardBaseConsumeInfo = mArrayList.get(i);
            String tradeTime = mCardBaseConsumeInfo.getTrade_datatime();
            if (!TextUtils.isEmpty(tradeTime)) {
                millinum = Long.parseLong(tradeTime);
            }
            for (int j = 0; j < i; j++) {
                cbci = mArrayList.get(j);
                String tradeTime2 = cbci.getTrade_datatime();
                long millinum2 = 0;
                if (!TextUtils.isEmpty(tradeTime2)) {
                    millinum2 = Long.parseLong(tradeTime2);
                }
                if (!TextUtils.isEmpty(tradeTime2) && millinum > millinum2) {
                    //交换
                    for (int j2 = i; j2 > j; j2--) {
                        mArrayList.set(j2, mArrayList.get(j2 - 1));
                    }
                    mArrayList.set(j, mCardBaseConsumeInfo);
                    break;
                }
            }
        }
        return mArrayList;
    }

    /*
     * 读取交易记录
     */
    protected static ArrayList<byte[]> readLog(Tag tag, int sfi) {
        ArrayList<byte[]> logs = new ArrayList<byte[]>(MAX_LOG);

        // First asks for the whole file with one readRecord(sfi) call. Only if that fails does it
        // read record numbers 1 to MAX_LOG one at a time.
        Response log = tag.readRecord(sfi);
        if (log.isOkey()) {
            addLog(log, logs);
        } else {
            // The loop body is empty: the condition reads record i and stops at the first record
            // that addLog rejects, or after MAX_LOG records.
            for (int i = 1; i <= MAX_LOG && addLog(tag.readRecord(i, sfi), logs); ++i)
                ;
        }

        return logs;
    }

    //此方法是获取出最后的十笔交易记录
    protected static ArrayList<byte[]> readTransactionnfo(Tag tag) {
        ArrayList<byte[]> logs = new ArrayList<byte[]>(MAX_LOG);
        // If record 1 fails, nothing more is read and the list stays empty. Otherwise records
        // 2..MAX_LOG follow until the first one that addLog rejects.
        Response log = tag.readRecordTraffic_18(1);
        if (log.isOkey()) {
            addLog(log, logs);
            for (int i = 2; i <= MAX_LOG && addLog(tag.readRecordTraffic_18(i), logs); ++i)
                ;
        }
        return logs;
    }

    /*郑州交易记录*/
    protected static ArrayList<byte[]> readTransactionnfoZhenzhou(Tag tag) {
        // The capacity covers two files of MAX_LOG records each. The readRecordTraffic_18 entries
        // come first, then the readRecordTraffic_1A entries, each in record-number order.
        ArrayList<byte[]> logs = new ArrayList<byte[]>(MAX_LOG * 2);
        for (int i = 1; i <= MAX_LOG; i++) {
            Response log = tag.readRecordTraffic_18(i);
            // Each loop stops at its own first failed or short record, so a stop in the first loop
            // does not skip the second.
            if (!log.isOkey() || addLog(log, logs) == false) break;
        }
        for (int i = 1; i <= MAX_LOG; i++) {
            Response log = tag.readRecordTraffic_1A(i);
            if (!log.isOkey() || addLog(log, logs) == false) break;
        }
        return logs;
    }

    /**
     * Wraps the IsoDep in a Tag, forwards the hex APDU to Beijing.sendAPDU and returns its reply
     * unchanged, null included. A connect failure is swallowed and the send is still attempted.
     * The tag is closed in finally whether or not the send throws.
     */
    public static String sendAPDU(IsoDep isoDep, String apdu) throws IOException {
        Tag mTag = new Tag(isoDep);
        try {
            mTag.connect();
        } catch (Exception e) {

        }
        String result;
        try {
            result = Beijing.sendAPDU(mTag, apdu);
        } finally {
            mTag.close();
        }
        if (result == null) return null;
        return result;
    }

    /**
     * Returns the balance in cents divided by 100, formatted by HexFormat.formatFloat2. It returns
     * an empty string when the status is not OK or fewer than 4 bytes came back.
     */
    protected String parseBalance(Response balance) {

        if (balance.isOkey() && balance.size() >= 4) {
            int nBalanceInCent = HexFormat.bytesToIntBigEndian(balance.getBytes(), 0, 4);
            // Values outside ±100000 have Integer.MIN_VALUE subtracted, which flips the top bit.
            // Example: raw 0x80000064 reads as -2147483548 and becomes 100, shown as 1.00.
            if (nBalanceInCent > 100000 || nBalanceInCent < -100000) nBalanceInCent -= Integer.MIN_VALUE;
            return HexFormat.formatFloat2(nBalanceInCent / 100f);
        }
        return "";
    }

    /**
     * Turns each record of every given list into a CardBaseConsumeInfo in list order, skipping
     * null lists. Records whose amount (bytes 5-8, big-endian cents) is zero or negative are left
     * out. It sets no trade_datatime and does not sort, and its time string includes seconds from
     * byte 22.
     */
    protected ArrayList<CardBaseConsumeInfo> parseLog(ArrayList<byte[]>... logss) {

        ArrayList<CardBaseConsumeInfo> trans = new ArrayList<CardBaseConsumeInfo>();
        String strlast = "";
        final int NATUREOFTRANSATION = 9;
        for (ArrayList<byte[]> logs : logss) {
            if (logs == null) continue;
            for (byte[] l : logs) {
                strlast += HexFormat.toHexString(l, 0, 23);
                int strBalance = HexFormat
                        .bytesToIntBigEndian(l, 5, 4);
                if (strBalance <= 0) continue;

                //时间
                String strDate = String.format("%02X%02X%02X%02X%02X%02X",
                        l[16], l[17], l[18], l[19], l[20], l[21]);

                String strDate1 = String.format("%02X%02X%02X%02X ", l[16],
                        l[17], l[18], l[19]);

                String strTime = String.format("%02X:%02X:%02X ", l[20],
                        l[21], l[22]);

                //方向
                char ch = (l[9] == (byte) 0x06 || l[9] == (byte) 0x09) ? '-' : '+';

                String strType = ch + HexFormat.formatFloat2(strBalance / 100f);
                // 终端机编号（6字节）
                String strDeviceNo = HexFormat.toHexString(l, 10, 6);
                // 写入卡片类型 消费或者充值
                String tradeType = String.format("%02X", l[NATUREOFTRANSATION]);

                CardBaseConsumeInfo cardConsumeInfo = new CardBaseConsumeInfo();
                cardConsumeInfo.setTradeDate(strDate1);
                cardConsumeInfo.setTradeTime(strTime);
                cardConsumeInfo.setTradeDeviceNum(strDeviceNo);
                cardConsumeInfo.setTradeMoney(strType);
                cardConsumeInfo.setApdu(TradeUtil.bytesToHexUpper(l));
                cardConsumeInfo.setTrade_type(tradeType);
                trans.add(cardConsumeInfo);
            }
        }
        return trans;
    }

    /**
     * Decodes one list the same way as parseLog, but the time is hh:mm only. Each entry also gets
     * trade_datatime, the 12 hex digits of bytes 16-21, which the sort below compares.
     */
    protected ArrayList<CardBaseConsumeInfo> parseTransactioninfo(ArrayList<byte[]> grecord) {
        ArrayList<CardBaseConsumeInfo> trans = new ArrayList<CardBaseConsumeInfo>();
        String strlast = "";
        final int NATUREOFTRANSATION = 9;
        for (int i = 0; i < grecord.size(); i++) {
            byte[] l = grecord.get(i);
            strlast += HexFormat.toHexString(l, 0, 23);
            int strBalance = HexFormat
                    .bytesToIntBigEndian(l, 5, 4);
            if (strBalance <= 0) continue;

            //时间
            String sortDate = String.format("%02X%02X%02X%02X%02X%02X",
                    l[16], l[17], l[18], l[19], l[20], l[21]);
            String strDate = String.format("%02X%02X%02X%02X ", l[16],
                    l[17], l[18], l[19]);
            //1-8 为年月日 9-b为  小时:分钟
            String strTime = String.format("%02X:%02X ", l[20],
                    l[21]);

            //方向
            char ch = (l[9] == (byte) 0x06 || l[9] == (byte) 0x09) ? '-' : '+';

            String strType = ch + HexFormat.formatFloat2(strBalance / 100f);
            // 终端机编号（6字节）
            String strDeviceNo = HexFormat.toHexString(l, 10, 6);
            // 写入卡片类型 消费或者充值
            String tradeType = String.format("%02X", l[NATUREOFTRANSATION]);

            CardBaseConsumeInfo cardConsumeInfo = new CardBaseConsumeInfo();
            cardConsumeInfo.setTrade_datatime(sortDate);
            cardConsumeInfo.setTradeDate(strDate);
            cardConsumeInfo.setTradeTime(strTime);
            cardConsumeInfo.setTradeDeviceNum(strDeviceNo);
            cardConsumeInfo.setTradeMoney(strType);
            cardConsumeInfo.setApdu(TradeUtil.bytesToHexUpper(l));
            cardConsumeInfo.setTrade_type(tradeType);
            trans.add(cardConsumeInfo);
        }
        int a = trans.size();
        //按照时间先后顺序来进行排序
        CardBaseConsumeInfo mCardBaseConsumeInfo = null;
        // Sorts newest first: for every pair (i, j) over the whole list, entries i and j swap when
        // j's time is smaller, and millinum is reloaded from the entry now at i. Times are parsed
        // as decimal by Long.parseLong, so a hex digit A-F in bytes 16-21 throws
        // NumberFormatException. Example: [5, 9, 7] ends as [9, 7, 5].
        for (int i = 0; i < a; i++) {
            mCardBaseConsumeInfo = trans.get(i);
            String tradeTime = mCardBaseConsumeInfo.getTrade_datatime();
            long millinum = 0;
            if (!TextUtils.isEmpty(tradeTime)) {
                millinum = Long.parseLong(tradeTime);
            }

            for (int j = 0; j < a; j++) {
                CardBaseConsumeInfo cbci = trans.get(j);
                String tradeTime2 = cbci.getTrade_datatime();
                long millinum2 = 0;
                if (!TextUtils.isEmpty(tradeTime2)) {
                    millinum2 = Long.parseLong(tradeTime2);
                }
                if (millinum2 < millinum) {
                    //交换
                    CardBaseConsumeInfo info = mCardBaseConsumeInfo;
                    // Each remove is followed by an add at the same index, so the size stays fixed
                    // and the four calls swap slots i and j. i never equals j at this point,
                    // because equal times do not swap.
                    trans.remove(i);
                    trans.add(i, cbci);
                    trans.remove(j);
                    trans.add(j, info);//交换

                    mCardBaseConsumeInfo = trans.get(i);
                    if (!TextUtils.isEmpty(mCardBaseConsumeInfo.getTrade_datatime())) {
                        millinum = Long.parseLong(mCardBaseConsumeInfo.getTrade_datatime());
                    }
                }
            }
        }
        return trans;
    }

    /**
     * Decodes records exactly like parseTransactioninfo, trade_datatime included, but returns them
     * in input order without sorting.
     */
    protected ArrayList<CardBaseConsumeInfo> parseTransactioninfozhengzhou(ArrayList<byte[]> grecord) {
        ArrayList<CardBaseConsumeInfo> trans = new ArrayList<CardBaseConsumeInfo>();
        String strlast = "";
        final int NATUREOFTRANSATION = 9;
        /*对郑州的记录进行解析*/
        for (int i = 0; i < grecord.size(); i++) {
            byte[] l = grecord.get(i);
            strlast += HexFormat.toHexString(l, 0, 23);
            int strBalance = HexFormat
                    .bytesToIntBigEndian(l, 5, 4);
            if (strBalance <= 0) continue;

            //时间
            String sortDate = String.format("%02X%02X%02X%02X%02X%02X",
                    l[16], l[17], l[18], l[19], l[20], l[21]);
            String strDate = String.format("%02X%02X%02X%02X ", l[16],
                    l[17], l[18], l[19]);
            //1-8 为年月日 9-b为  小时:分钟
            String strTime = String.format("%02X:%02X ", l[20],
                    l[21]);

            //方向
            char ch = (l[9] == (byte) 0x06 || l[9] == (byte) 0x09) ? '-' : '+';

            String strType = ch + HexFormat.formatFloat2(strBalance / 100f);
            // 终端机编号（6字节）
            String strDeviceNo = HexFormat.toHexString(l, 10, 6);
            // 写入卡片类型 消费或者充值
            String tradeType = String.format("%02X", l[NATUREOFTRANSATION]);

            CardBaseConsumeInfo cardConsumeInfo = new CardBaseConsumeInfo();
            cardConsumeInfo.setTrade_datatime(sortDate);
            cardConsumeInfo.setTradeDate(strDate);
            cardConsumeInfo.setTradeTime(strTime);
            cardConsumeInfo.setTradeDeviceNum(strDeviceNo);
            cardConsumeInfo.setTradeMoney(strType);
            cardConsumeInfo.setApdu(TradeUtil.bytesToHexUpper(l));
            cardConsumeInfo.setTrade_type(tradeType);
            trans.add(cardConsumeInfo);
        }
        return trans;
    }
}
