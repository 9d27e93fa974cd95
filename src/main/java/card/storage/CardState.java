/*
 * Process-wide, in-memory copy of the current card: 42 public static fields that any code can read
 * or overwrite, with no locking. Values, including amounts and limits such as balance and
 * maxBalance, are kept as text; nothing here parses or checks them. Several fields are String
 * arrays, the rest single strings or values. reset is the only method and puts the class back into
 * its load-time state.
 */
package card.storage;

import com.galnelin.sdk.Cos.model.MacInfo;

/**
 * 当前卡片数据（内存中）
 */
public class CardState {
    public static String aid105Data;
    public static String aid106Data;
    public static String balance;
    public static String[] binFileCash01;
    public static String[] binFileCash02;
    public static String[] binFileCash03;
    public static String[] binFileCash04;
    public static String[] binFileCash0B;
    public static String[] binFileCash0C;
    public static String binFileCash15;
    public static String binFileCash16;
    public static String binFileCash17;
    public static String binFileCash18;
    public static String binFileCash19;
    public static String binFileWallet05;
    public static String binFileWallet06;
    public static String binFileWallet07;
    public static String binFileWallet08;
    public static String binFileWallet15;
    public static String binFileWallet16;
    public static String binFileWallet17;
    public static String[] binFileWallet18;
    public static String[] binFileWallet19;
    /**
     * The only primitive field; reset sets it back to false rather than null.
     */
    public static boolean block;
    public static String cardData;
    public static String dlkAlgorithmId;
    public static String dlkVersions;
    public static String dpkAlgorithmId;
    public static String dpkVersions;
    /**
     * The only field holding an object rather than text: a MacInfo from the card SDK.
     */
    public static MacInfo macInfo;
    public static String maxBalance;
    public static String maxOneTrade;
    public static String maxOneWalletTrade;
    public static String maxOverdrawn;
    public static String maxTrade;
    public static String offlineNo;
    public static String overdrawn;
    public static String ppseData;
    public static String[] publicBinFile1A;
    public static String[] publicBinFile1E;
    public static String token;
    public static String updata1A;

    /**
     * 清除内存中的卡片数据
     */
    public static void reset() {
        // Each field declared above is cleared here, back to null, or to false for block; a field
        // added to the class must also be added to this list or it survives a reset.
        aid105Data = null;
        aid106Data = null;
        balance = null;
        binFileCash01 = null;
        binFileCash02 = null;
        binFileCash03 = null;
        binFileCash04 = null;
        binFileCash0B = null;
        binFileCash0C = null;
        binFileCash15 = null;
        binFileCash16 = null;
        binFileCash17 = null;
        binFileCash18 = null;
        binFileCash19 = null;
        binFileWallet05 = null;
        binFileWallet06 = null;
        binFileWallet07 = null;
        binFileWallet08 = null;
        binFileWallet15 = null;
        binFileWallet16 = null;
        binFileWallet17 = null;
        binFileWallet18 = null;
        binFileWallet19 = null;
        block = false;
        cardData = null;
        dlkAlgorithmId = null;
        dlkVersions = null;
        dpkAlgorithmId = null;
        dpkVersions = null;
        macInfo = null;
        maxBalance = null;
        maxOneTrade = null;
        maxOneWalletTrade = null;
        maxOverdrawn = null;
        maxTrade = null;
        offlineNo = null;
        overdrawn = null;
        ppseData = null;
        publicBinFile1A = null;
        publicBinFile1E = null;
        token = null;
        updata1A = null;
    }
}
