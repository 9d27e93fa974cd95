package card.storage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galnelin.sdk.Cos.model.CardAccountInfo;
import com.galnelin.sdk.Cos.model.CardBaseInfo2;
import com.galnelin.sdk.Cos.model.CardBinData;
import com.galnelin.sdk.Cos.model.CardInfo2;
import com.galnelin.sdk.Cos.model.CardKeyInfo;
import com.galnelin.sdk.Cos.model.CardRecordInfo;
import com.galnelin.sdk.Cos.model.CardWalletInfo;
import com.galnelin.sdk.Cos.model.MacInfo;
import com.galnelin.sdk.Cos.model.RecordHolder;
import com.galnelin.sdk.Cos.model.TradeRecord;
import com.galnelin.sdk.Cos.util.AndroidIdKeys;
import com.galnelin.sdk.Cos.util.Base64Util;

import e.c.b.a.crypto.AesCipher;
import e.c.b.a.crypto.ServiceKeyStore;
import e.c.b.a.crypto.StringScrambler;
import card.hce.HceCardManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Session and key data live in two files, each holding Base64 of the hex ciphertext of a JSON
 * object; the AES key is derived from the device key and the stored service key.
 */
public class SessionManager {

    /**
     * Blanks the key fields with "" rather than null and returns the same object; versions,
     * algorithm ids and the offline number are kept.
     */
    private CardKeyInfo clearFields(CardKeyInfo cardKeyInfo) {
        cardKeyInfo.setProtectKey("");//保护公钥
        cardKeyInfo.setDpk("");               //dpk  IccPin
        cardKeyInfo.setDtk("");               //dtk  IccPin
        cardKeyInfo.setDlk("");                  //交易密钥
        cardKeyInfo.setDulk("");              //DUK圈存密钥
        cardKeyInfo.setDamk("");         //mac离线交易密钥
        cardKeyInfo.setDubk("");              //DUB圈存密钥
        cardKeyInfo.setDbk("");

        return cardKeyInfo;
    }

    /**
     * Gson returns null for an absent section, so a getter call below then throws; loadSession
     * catches that and returns null.
     */
    private CardInfo2 parseSessionData(CardBaseInfo2 cardBaseInfo2) {
        CardInfo2 cardinfo = new CardInfo2();
        Gson gson = new Gson();

        String basic = cardBaseInfo2.getBasic();
        String publicFile = cardBaseInfo2.getPublicFile();
        String binWallet = cardBaseInfo2.getBinWallet();
        String binCash = cardBaseInfo2.getBinCash();

        CardAccountInfo cardAccountInfo = gson.fromJson(basic, CardAccountInfo.class);
        CardRecordInfo cardRecordInfo = gson.fromJson(publicFile, CardRecordInfo.class);
        CardWalletInfo cardWalletInfo = gson.fromJson(binWallet, CardWalletInfo.class);
        CardBinData cardBinData = gson.fromJson(binCash, CardBinData.class);

        //获取卡内余额等信息
        cardinfo.setBalance(cardAccountInfo.getAid());                //卡内余额
        // Account values are read from reused field names: the balance just above comes from the
        // aid field, and saveSession writes it back through setAid.
        cardinfo.setMaxBalance(cardAccountInfo.getCardType());           //电子钱包最大余额
        cardinfo.setMaxOneWalletTrade(cardAccountInfo.getHolderName());             //单笔圈存金额
        cardinfo.setOverdrawn(cardAccountInfo.getCardNumber());              //今日可交易额度
        cardinfo.setMaxOverdrawn(cardAccountInfo.getExpiry());   //每日最大超支额度（单日累计支付的最大金额）
        cardinfo.setMaxTrade(cardAccountInfo.getBankCode());             //最大一笔交易金额
        // Always a fixed value, not taken from the stored account data.
        cardinfo.setMaxOneTrade("000186A0");              //单笔支付金额
        cardinfo.setToken(cardAccountInfo.getAppVersion());     //发卡方Token
        cardinfo.setPpseData(cardAccountInfo.getPan());               //ppse数据
        cardinfo.setAid105Data(cardAccountInfo.getTrack());               //aid105
        cardinfo.setAid106Data(cardAccountInfo.getSignature());               //aid106

        //读取公共数据文件记录1e
        String[] record1E = new String[30];
        // Array sizes must cover the indices saveSession reads back: 30 here, 18 for 1A and at
        // least 10 for wallet 18.
        record1E[0] = cardRecordInfo.getPublicBinFile1E0();
        record1E[1] = cardRecordInfo.getPublicBinFile1E1();
        record1E[2] = cardRecordInfo.getPublicBinFile1E2();
        record1E[3] = cardRecordInfo.getPublicBinFile1E3();
        record1E[4] = cardRecordInfo.getPublicBinFile1E4();
        record1E[5] = cardRecordInfo.getPublicBinFile1E5();
        record1E[6] = cardRecordInfo.getPublicBinFile1E6();
        record1E[7] = cardRecordInfo.getPublicBinFile1E7();
        record1E[8] = cardRecordInfo.getPublicBinFile1E8();
        record1E[9] = cardRecordInfo.getPublicBinFile1E9();
        record1E[10] = cardRecordInfo.getPublicBinFile1E10();
        record1E[11] = cardRecordInfo.getPublicBinFile1E11();
        record1E[12] = cardRecordInfo.getPublicBinFile1E12();
        record1E[13] = cardRecordInfo.getPublicBinFile1E13();
        record1E[14] = cardRecordInfo.getPublicBinFile1E14();
        record1E[15] = cardRecordInfo.getPublicBinFile1E15();
        record1E[16] = cardRecordInfo.getPublicBinFile1E16();
        record1E[17] = cardRecordInfo.getPublicBinFile1E17();
        record1E[18] = cardRecordInfo.getPublicBinFile1E18();
        record1E[19] = cardRecordInfo.getPublicBinFile1E19();
        record1E[20] = cardRecordInfo.getPublicBinFile1E20();
        record1E[21] = cardRecordInfo.getPublicBinFile1E21();
        record1E[22] = cardRecordInfo.getPublicBinFile1E22();
        record1E[23] = cardRecordInfo.getPublicBinFile1E23();
        record1E[24] = cardRecordInfo.getPublicBinFile1E24();
        record1E[25] = cardRecordInfo.getPublicBinFile1E25();
        record1E[26] = cardRecordInfo.getPublicBinFile1E26();
        record1E[27] = cardRecordInfo.getPublicBinFile1E27();
        record1E[28] = cardRecordInfo.getPublicBinFile1E28();
        record1E[29] = cardRecordInfo.getPublicBinFile1E29();
        cardinfo.setPublicBinFile1E(record1E);

        //读取公共数据文件记录1A
        String[] record1A = new String[18];
        record1A[0] = cardRecordInfo.getPublicBinFile1A0();
        record1A[1] = cardRecordInfo.getPublicBinFile1A1();
        record1A[2] = cardRecordInfo.getPublicBinFile1A2();
        record1A[3] = cardRecordInfo.getPublicBinFile1A3();
        record1A[4] = cardRecordInfo.getPublicBinFile1A4();
        record1A[5] = cardRecordInfo.getPublicBinFile1A5();
        record1A[6] = cardRecordInfo.getPublicBinFile1A6();
        record1A[7] = cardRecordInfo.getPublicBinFile1A7();
        record1A[8] = cardRecordInfo.getPublicBinFile1A8();
        record1A[9] = cardRecordInfo.getPublicBinFile1A9();
        record1A[10] = cardRecordInfo.getPublicBinFile1A10();
        record1A[11] = cardRecordInfo.getPublicBinFile1A11();
        record1A[12] = cardRecordInfo.getPublicBinFile1A12();
        record1A[13] = cardRecordInfo.getPublicBinFile1A13();
        record1A[14] = cardRecordInfo.getPublicBinFile1A14();
        record1A[15] = cardRecordInfo.getPublicBinFile1A15();
        record1A[16] = cardRecordInfo.getPublicBinFile1A16();
        record1A[17] = cardRecordInfo.getPublicBinFile1A17();
        cardinfo.setPublicBinFile1A(record1A);

        cardinfo.setUpdata1A(cardRecordInfo.getUpdata1A());//updata 1A

        //读取基本信息数据文件   C钱包
        String[] binFileWallet18 = new String[11];
        String[] binFileWallet19 = new String[10];
        binFileWallet18[0] = cardWalletInfo.binFileWallet18_0;
        binFileWallet18[1] = cardWalletInfo.binFileWallet18_1;
        binFileWallet18[2] = cardWalletInfo.binFileWallet18_2;
        binFileWallet18[3] = cardWalletInfo.binFileWallet18_3;
        binFileWallet18[4] = cardWalletInfo.binFileWallet18_4;
        binFileWallet18[5] = cardWalletInfo.binFileWallet18_5;
        binFileWallet18[6] = cardWalletInfo.binFileWallet18_6;
        binFileWallet18[7] = cardWalletInfo.binFileWallet18_7;
        binFileWallet18[8] = cardWalletInfo.binFileWallet18_8;
        binFileWallet18[9] = cardWalletInfo.binFileWallet18_9;
        binFileWallet18[10] = cardWalletInfo.binFileWallet18_9;

        binFileWallet19[0] = cardWalletInfo.binFileWallet19_0;
        binFileWallet19[1] = cardWalletInfo.binFileWallet19_1;
        binFileWallet19[2] = cardWalletInfo.binFileWallet19_2;
        binFileWallet19[3] = cardWalletInfo.binFileWallet19_3;
        binFileWallet19[4] = cardWalletInfo.binFileWallet19_4;
        binFileWallet19[5] = cardWalletInfo.binFileWallet19_5;
        binFileWallet19[6] = cardWalletInfo.binFileWallet19_6;
        binFileWallet19[7] = cardWalletInfo.binFileWallet19_7;
        binFileWallet19[8] = cardWalletInfo.binFileWallet19_8;
        binFileWallet19[9] = cardWalletInfo.binFileWallet19_9;

        cardinfo.setBinFileWallet05(cardWalletInfo.binFileWallet05);
        cardinfo.setBinFileWallet06(cardWalletInfo.binFileWallet06);
        cardinfo.setBinFileWallet07(cardWalletInfo.binFileWallet07);
        cardinfo.setBinFileWallet08(cardWalletInfo.binFileWallet08);
        cardinfo.setBinFileWallet15(cardWalletInfo.binFileWallet15);
        cardinfo.setBinFileWallet16(cardWalletInfo.binFileWallet16);
        cardinfo.setBinFileWallet17(cardWalletInfo.binFileWallet17);
        cardinfo.setBinFileWallet18(binFileWallet18);
        cardinfo.setBinFileWallet19(binFileWallet19);
        // A malformed MAC entry leaves macInfo null instead of failing the whole load.
        try {
            cardinfo.setMacInfo(gson.fromJson(cardWalletInfo.macInfo, MacInfo.class));
        } catch (Exception ex) {
            cardinfo.setMacInfo(null);
        }

        //读取C现金信息数据文件
        String[] binFileCash01 = new String[4];
        String[] binFileCash02 = new String[4];
        String[] binFileCash03 = new String[4];
        String[] binFileCash04 = new String[4];
        binFileCash01[0] = cardBinData.binFileCash01_0;
        binFileCash01[1] = cardBinData.binFileCash01_1;
        binFileCash01[2] = cardBinData.binFileCash01_2;
        binFileCash01[3] = cardBinData.binFileCash01_3;

        binFileCash02[0] = cardBinData.binFileCash02_0;
        binFileCash02[1] = cardBinData.binFileCash02_1;
        binFileCash02[2] = cardBinData.binFileCash02_2;
        binFileCash02[3] = cardBinData.binFileCash02_3;

        binFileCash03[0] = cardBinData.binFileCash03_0;
        binFileCash03[1] = cardBinData.binFileCash03_1;
        binFileCash03[2] = cardBinData.binFileCash03_2;
        binFileCash03[3] = cardBinData.binFileCash03_3;

        binFileCash04[0] = cardBinData.binFileCash04_0;
        binFileCash04[1] = cardBinData.binFileCash04_1;
        binFileCash04[2] = cardBinData.binFileCash04_2;
        binFileCash04[3] = cardBinData.binFileCash04_3;

        String[] binFileCash0B = new String[10];
        String[] binFileCash0C = new String[10];
        binFileCash0B[0] = cardBinData.binFileCash0B_0;
        binFileCash0B[1] = cardBinData.binFileCash0B_1;
        binFileCash0B[2] = cardBinData.binFileCash0B_2;
        binFileCash0B[3] = cardBinData.binFileCash0B_3;
        binFileCash0B[4] = cardBinData.binFileCash0B_4;
        binFileCash0B[5] = cardBinData.binFileCash0B_5;
        binFileCash0B[6] = cardBinData.binFileCash0B_6;
        binFileCash0B[7] = cardBinData.binFileCash0B_7;
        binFileCash0B[8] = cardBinData.binFileCash0B_8;
        binFileCash0B[9] = cardBinData.binFileCash0B_9;

        binFileCash0C[0] = cardBinData.binFileCash0C_0;
        binFileCash0C[1] = cardBinData.binFileCash0C_1;
        binFileCash0C[2] = cardBinData.binFileCash0C_2;
        binFileCash0C[3] = cardBinData.binFileCash0C_3;
        binFileCash0C[4] = cardBinData.binFileCash0C_4;
        binFileCash0C[5] = cardBinData.binFileCash0C_5;
        binFileCash0C[6] = cardBinData.binFileCash0C_6;
        binFileCash0C[7] = cardBinData.binFileCash0C_7;
        binFileCash0C[8] = cardBinData.binFileCash0C_8;
        binFileCash0C[9] = cardBinData.binFileCash0C_9;
        cardinfo.setBinFileCash01(binFileCash01);
        cardinfo.setBinFileCash02(binFileCash02);
        cardinfo.setBinFileCash03(binFileCash03);
        cardinfo.setBinFileCash04(binFileCash04);
        cardinfo.setBinFileCash0B(binFileCash0B);
        cardinfo.setBinFileCash0C(binFileCash0C);
        cardinfo.setBinFileCash15(cardBinData.binFileCash15);
        cardinfo.setBinFileCash16(cardBinData.binFileCash16);
        cardinfo.setBinFileCash17(cardBinData.binFileCash17);
        cardinfo.setBinFileCash18(cardBinData.binFileCash18);
        cardinfo.setBinFileCash19(cardBinData.binFileCash19);

        return cardinfo;
    }

    private void restoreFields(Context context, CardKeyInfo cardKeyInfo) {
        try {
            cardKeyInfo.getProtectKey();//保护公钥
            cardKeyInfo.getDpk();               //dpk  IccPin
            cardKeyInfo.getDlk();                   //交易密钥
            cardKeyInfo.getDtk();               //dtk  IccPin
            cardKeyInfo.getDamk();              //mac离线交易密钥
            cardKeyInfo.getDbk();
            cardKeyInfo.getDubk();
            cardKeyInfo.getDubk();              //DUB圈存密钥

            // Only these five values reach CardState; an exception is printed and swallowed,
            // leaving earlier assignments in place.
            CardState.offlineNo = cardKeyInfo.getOfflineNo();
            CardState.dpkVersions = cardKeyInfo.getDpkVersions();
            CardState.dlkVersions = cardKeyInfo.getDlkVersions();
            CardState.dpkAlgorithmId = cardKeyInfo.getDpkAlgorithmId();
            CardState.dlkAlgorithmId = cardKeyInfo.getDlkAlgorithmId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyConfig(CardInfo2 info) {
        // A null session leaves the previous CardState values untouched.
        if (info == null) {
            return;
        }
        CardState.ppseData = info.getPpseData();
        CardState.aid105Data = info.getAid105Data();
        CardState.aid106Data = info.getAid106Data();
        CardState.balance = info.getBalance();    //卡内余额
        CardState.maxBalance = info.getMaxBalance();    //电子钱包最大余额
        CardState.maxOneWalletTrade = info.getMaxOneWalletTrade();    //单笔圈存金额
        CardState.overdrawn = info.getOverdrawn();    //今日可交易额度
        CardState.maxOverdrawn = info.getMaxOverdrawn();    //每日最大超支额度（单日累计支付的最大金额）
        CardState.block = info.isBlock();
        CardState.token = info.getToken(); //发卡方Token
        CardState.maxOneTrade = info.getMaxOneTrade();     //单笔支付金额
        CardState.maxTrade = info.getMaxTrade();

        // 现金信息
        CardState.binFileCash01 = info.getBinFileCash01();
        CardState.binFileCash02 = info.getBinFileCash02();
        CardState.binFileCash03 = info.getBinFileCash03();
        CardState.binFileCash04 = info.getBinFileCash04();

        CardState.binFileCash0B = info.getBinFileCash0B();
        CardState.binFileCash0C = info.getBinFileCash0C();
        CardState.binFileCash15 = info.getBinFileCash15();
        CardState.binFileCash16 = info.getBinFileCash16();
        CardState.binFileCash17 = info.getBinFileCash17();
        CardState.binFileCash18 = info.getBinFileCash18();
        CardState.binFileCash19 = info.getBinFileCash19();

        //基本信息
        CardState.binFileWallet05 = info.getBinFileWallet05();
        CardState.binFileWallet06 = info.getBinFileWallet06();
        CardState.binFileWallet07 = info.getBinFileWallet07();
        CardState.binFileWallet08 = info.getBinFileWallet08();
        CardState.binFileWallet15 = info.getBinFileWallet15();
        CardState.binFileWallet16 = info.getBinFileWallet16();
        CardState.binFileWallet17 = info.getBinFileWallet17();
        CardState.binFileWallet18 = info.getBinFileWallet18();
        CardState.binFileWallet19 = info.getBinFileWallet19();

        //公共信息
        CardState.publicBinFile1A = info.getPublicBinFile1A();
        CardState.publicBinFile1E = info.getPublicBinFile1E();
        CardState.updata1A = info.getUpdata1A();

        CardState.macInfo = info.getMacInfo();
    }

    /*
    msg 大于0时总是清除本地key数据中的密钥
     */
    public boolean saveSession(Context context, int msg, String aesKey) {
        Gson gson = new Gson();

        // Rebuilds the stored session from the file, overlays the fields CardState may have
        // changed and re-encrypts it; sections not overlaid keep their loaded values.
        CardBaseInfo2 baseInfo = loadSessionData(context);
        String basic = baseInfo.getBasic();
        String publicFile = baseInfo.getPublicFile();
        String binWallet = baseInfo.getBinWallet();
        String binCash = baseInfo.getBinCash();

        /*****            保存session的临时数据 start             *****/
        CardAccountInfo cardAccountInfo = gson.fromJson(basic, CardAccountInfo.class);
        CardRecordInfo cardRecordInfo = gson.fromJson(publicFile, CardRecordInfo.class);
        CardWalletInfo cardWalletInfo = gson.fromJson(binWallet, CardWalletInfo.class);
        CardBinData cardBinData = gson.fromJson(binCash, CardBinData.class);

        //保存卡内余额
        cardAccountInfo.setAid(CardState.balance);
        //保存公共数据文件记录1A
        cardRecordInfo.setUpdata1A(CardState.updata1A);    //updata 1A
        cardRecordInfo.setPublicBinFile1A0(CardState.publicBinFile1A[0]);
        cardRecordInfo.setPublicBinFile1A1(CardState.publicBinFile1A[1]);
        cardRecordInfo.setPublicBinFile1A2(CardState.publicBinFile1A[2]);
        cardRecordInfo.setPublicBinFile1A3(CardState.publicBinFile1A[3]);
        cardRecordInfo.setPublicBinFile1A4(CardState.publicBinFile1A[4]);
        cardRecordInfo.setPublicBinFile1A5(CardState.publicBinFile1A[5]);
        cardRecordInfo.setPublicBinFile1A6(CardState.publicBinFile1A[6]);
        cardRecordInfo.setPublicBinFile1A7(CardState.publicBinFile1A[7]);
        cardRecordInfo.setPublicBinFile1A8(CardState.publicBinFile1A[8]);
        cardRecordInfo.setPublicBinFile1A9(CardState.publicBinFile1A[9]);
        cardRecordInfo.setPublicBinFile1A10(CardState.publicBinFile1A[10]);
        cardRecordInfo.setPublicBinFile1A11(CardState.publicBinFile1A[11]);
        cardRecordInfo.setPublicBinFile1A12(CardState.publicBinFile1A[12]);
        cardRecordInfo.setPublicBinFile1A13(CardState.publicBinFile1A[13]);
        cardRecordInfo.setPublicBinFile1A14(CardState.publicBinFile1A[14]);
        cardRecordInfo.setPublicBinFile1A15(CardState.publicBinFile1A[15]);
        cardRecordInfo.setPublicBinFile1A16(CardState.publicBinFile1A[16]);
        cardRecordInfo.setPublicBinFile1A17(CardState.publicBinFile1A[17]);

        cardRecordInfo.setPublicBinFile1E0(CardState.publicBinFile1E[0]);
        cardRecordInfo.setPublicBinFile1E1(CardState.publicBinFile1E[1]);
        cardRecordInfo.setPublicBinFile1E2(CardState.publicBinFile1E[2]);
        cardRecordInfo.setPublicBinFile1E3(CardState.publicBinFile1E[3]);
        cardRecordInfo.setPublicBinFile1E4(CardState.publicBinFile1E[4]);
        cardRecordInfo.setPublicBinFile1E5(CardState.publicBinFile1E[5]);
        cardRecordInfo.setPublicBinFile1E6(CardState.publicBinFile1E[6]);
        cardRecordInfo.setPublicBinFile1E7(CardState.publicBinFile1E[7]);
        cardRecordInfo.setPublicBinFile1E8(CardState.publicBinFile1E[8]);
        cardRecordInfo.setPublicBinFile1E9(CardState.publicBinFile1E[9]);
        cardRecordInfo.setPublicBinFile1E10(CardState.publicBinFile1E[10]);
        cardRecordInfo.setPublicBinFile1E11(CardState.publicBinFile1E[11]);
        cardRecordInfo.setPublicBinFile1E12(CardState.publicBinFile1E[12]);
        cardRecordInfo.setPublicBinFile1E13(CardState.publicBinFile1E[13]);
        cardRecordInfo.setPublicBinFile1E14(CardState.publicBinFile1E[14]);
        cardRecordInfo.setPublicBinFile1E15(CardState.publicBinFile1E[15]);
        cardRecordInfo.setPublicBinFile1E16(CardState.publicBinFile1E[16]);
        cardRecordInfo.setPublicBinFile1E17(CardState.publicBinFile1E[17]);
        cardRecordInfo.setPublicBinFile1E18(CardState.publicBinFile1E[18]);
        cardRecordInfo.setPublicBinFile1E19(CardState.publicBinFile1E[19]);
        cardRecordInfo.setPublicBinFile1E20(CardState.publicBinFile1E[20]);
        cardRecordInfo.setPublicBinFile1E21(CardState.publicBinFile1E[21]);
        cardRecordInfo.setPublicBinFile1E22(CardState.publicBinFile1E[22]);
        cardRecordInfo.setPublicBinFile1E23(CardState.publicBinFile1E[23]);
        cardRecordInfo.setPublicBinFile1E24(CardState.publicBinFile1E[24]);
        cardRecordInfo.setPublicBinFile1E25(CardState.publicBinFile1E[25]);
        cardRecordInfo.setPublicBinFile1E26(CardState.publicBinFile1E[26]);
        cardRecordInfo.setPublicBinFile1E27(CardState.publicBinFile1E[27]);
        cardRecordInfo.setPublicBinFile1E28(CardState.publicBinFile1E[28]);
        cardRecordInfo.setPublicBinFile1E29(CardState.publicBinFile1E[29]);

        cardWalletInfo.binFileWallet18_0 = CardState.binFileWallet18[0];
        cardWalletInfo.binFileWallet18_1 = CardState.binFileWallet18[1];
        cardWalletInfo.binFileWallet18_2 = CardState.binFileWallet18[2];
        cardWalletInfo.binFileWallet18_3 = CardState.binFileWallet18[3];
        cardWalletInfo.binFileWallet18_4 = CardState.binFileWallet18[4];
        cardWalletInfo.binFileWallet18_5 = CardState.binFileWallet18[5];
        cardWalletInfo.binFileWallet18_6 = CardState.binFileWallet18[6];
        cardWalletInfo.binFileWallet18_7 = CardState.binFileWallet18[7];
        cardWalletInfo.binFileWallet18_8 = CardState.binFileWallet18[8];
        cardWalletInfo.binFileWallet18_9 = CardState.binFileWallet18[9];
        cardWalletInfo.macInfo = gson.toJson(CardState.macInfo);

        /*****            保存session的临时数据 end             *****/
        baseInfo.setBasic(gson.toJson(cardAccountInfo));
        baseInfo.setPublicFile(gson.toJson(cardRecordInfo));
        baseInfo.setBinWallet(gson.toJson(cardWalletInfo));
        // Cash data is re-serialized as loaded; CardState cash fields are not written back.
        baseInfo.setBinCash(gson.toJson(cardBinData));

        //保存session数据
        boolean saveResult = this.saveSessionData(context, encryptSession(context, aesKey, gson.toJson(baseInfo)));

        //读取本地key数据
        CardKeyInfo config = loadConfig(context);
        // The session file is already written here; a failed key-file write does not undo it, it
        // only makes the result false.
        config.setOfflineNo(CardState.offlineNo);

        //判断是否需要清除key
        if (msg > 0) {
            config = clearFields(config);
        } else {
            // Without a positive msg, the key fields are still cleared when lastCode is 00 to 02
            // or headCode is 00 to 06; otherwise they are saved as loaded.
            if (("00".equals(HceCardManager.lastCode)) || ("01".equals(HceCardManager.lastCode)) || ("02".equals(HceCardManager.lastCode))
                    || ("00".equals(HceCardManager.headCode))
                    || ("01".equals(HceCardManager.headCode))
                    || ("02".equals(HceCardManager.headCode))
                    || ("03".equals(HceCardManager.headCode))
                    || ("04".equals(HceCardManager.headCode))
                    || ("05".equals(HceCardManager.headCode))
                    || ("06".equals(HceCardManager.headCode))
                    ) {
                config = clearFields(config);
            }
        }

        //保存本地key数据
        boolean configResult = this.saveConfig(context, encryptSession(context, aesKey, gson.toJson(config)));

        //返回保存结果
        return saveResult && configResult;
    }

    /**
     * Returns null when the file is empty, cannot be decoded or decrypted, or its JSON does not
     * parse.
     */
    public CardBaseInfo2 loadSessionData(Context ctx) {
        try {
            CardFileStore store = new CardFileStore(ctx);
            String base64SessionData = store.readCardFile();
            if (!TextUtils.isEmpty(base64SessionData)) {
                // Base64 decoding yields the hex ciphertext and decryptSession turns it into JSON;
                // a failed decrypt gives "", which Gson maps to null.
                return new Gson().fromJson(this.decryptSession(ctx, new String(Base64Util.decode(base64SessionData))), CardBaseInfo2.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public CardInfo2 loadSession(Context ctx) {
        try {
            CardFileStore store = new CardFileStore(ctx);
            String base64SessionData = store.readCardFile();
            if (!TextUtils.isEmpty(base64SessionData)) {
                // Same decoding chain as loadSessionData, then mapped to CardInfo2.
                CardBaseInfo2 data2 = new Gson().fromJson(this.decryptSession(ctx, new String(Base64Util.decode(base64SessionData))), CardBaseInfo2.class);
                if (data2 != null) {
                    return this.parseSessionData(data2);
                }
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 when a session was loaded into CardState and 226 when it was not, for any reason.
     */
    public int loadAndApply(Context ctx) {
        CardInfo2 info = this.loadSession(ctx);
        if (info != null) {
            this.applyConfig(info);   //赋值变量
            return 0;     //读取key文件赋值成功
        }
        return 226;              //读取key文件赋值失败
    }

    public CardKeyInfo loadConfig(Context ctx) {
        try {
            CardFileStore store = new CardFileStore(ctx);
            String base64SessionData = store.readKeyFile();
            if (!TextUtils.isEmpty(base64SessionData)) {
                // Same decoding chain as the session file, applied to the key file.
                return new Gson().fromJson(this.decryptSession(ctx, new String(Base64Util.decode(base64SessionData))), CardKeyInfo.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Always returns 0, even when no key data could be loaded.
     */
    public int applyStoredConfig(Context ctx) {
        CardKeyInfo info = this.loadConfig(ctx);
        if (info != null) {
            this.restoreFields(ctx, info);
        }
        return 0;
    }

    public boolean saveSessionData(Context ctx, String data) {
        // data is the hex ciphertext; an empty string from a failed encryption is written as is
        // and later loads as no session.
        String base64SessionData = Base64Util.encode(data.getBytes());
        CardFileStore store = new CardFileStore(ctx);
        return store.writeCardFile(base64SessionData);
    }

    /**
     * Returns "" when no service key is stored or decryption fails.
     */
    public String decryptSession(Context ctx, String data) {
        String clear = "";
        try {
            String skey = this.getServiceKey(ctx);
            if (!TextUtils.isEmpty(skey)) {
                AesCipher aes = new AesCipher();
                StringScrambler scrambler = new StringScrambler();
                // setKey writes the static key shared by all AesCipher instances, so any other
                // caller setting a key between this line and decrypt changes the key used.
                aes.setKey(scrambler.scramble(AndroidIdKeys.getAndroidIdKey(ctx), skey));
                return aes.decrypt(data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return clear;
    }

    /**
     * The key comes from the device key and the service key; without a service key, or on any
     * failure, "" is returned.
     */
    public String encryptSession(Context ctx, String aesKey, String data) {
        String encData = "";
        try {
            AesCipher aes = new AesCipher();
            String serkey = this.getServiceKey(ctx);
            if (!TextUtils.isEmpty(serkey)) {
                StringScrambler scrambler = new StringScrambler();
                aes.setKey(scrambler.scramble(AndroidIdKeys.getAndroidIdKey(ctx), serkey));
                return aes.encrypt(data);
            }
            return encData;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return encData;
    }

    /**
     * A new store is created on every call, so the preference is read each time.
     */
    public String getServiceKey(Context ctx) {
        return new ServiceKeyStore(ctx).getServiceKey(ctx);
    }

    /**
     * 保存本地key数据
     *
     * @param data 加密后的key数据
     */
    public boolean saveConfig(Context ctx, String data) {
        // Same Base64 layer as the session file.
        String base64Data = Base64Util.encode(data.getBytes());
        CardFileStore store = new CardFileStore(ctx);
        return store.writeKeyFile(base64Data);
    }

    /**
     * 保存传过来的交易记录
     */
    public void appendRecord(Context ctx, String data) {
        try {
            Gson gson = new Gson();

            RecordHolder history = new RecordHolder();
            String hiatoryCache = loadExtra(ctx);
            if (!TextUtils.isEmpty(hiatoryCache)) {
                // loadExtra returns hex ciphertext, which is decrypted here; if that fails, Gson
                // yields null, the next line throws and nothing is written.
                hiatoryCache = decryptSession(ctx, hiatoryCache);
                history = gson.fromJson(hiatoryCache, RecordHolder.class);
            }
            history.setNotice(CardState.offlineNo);

            TradeRecord record = new TradeRecord();

            // Only the first entry of each record array goes into the record.
            record.setBinFileWallet18(CardState.binFileWallet18[0]);
            record.setBinFileWallet19(CardState.binFileWallet19[0]);
            record.setPublicBinFile1E(CardState.publicBinFile1E[0]);
            record.setBinFileWallet15(CardState.binFileWallet15);

            record.setUpdata1A(CardState.updata1A);
            record.setOfflineNo(CardState.offlineNo);

            record.setMacInfo(gson.toJson(CardState.macInfo));
            record.setTradeData(data);
            // Only the newest record is kept: the list is replaced by a one-element list on every
            // call.
            List<TradeRecord> list = new ArrayList<>();
            list.add(record);
            history.setRecords(list);
            if (history != null) {
                String fh = gson.toJson(history);
                if (!TextUtils.isEmpty(fh)) {
                    SessionManager manager = new SessionManager();
                    fh = manager.encryptSession(ctx, AndroidIdKeys.getAndroidIdKey(ctx), fh);
                    if (!TextUtils.isEmpty(fh)) {
                        CardFileStore store = new CardFileStore(ctx);
                        // The record file holds Base64 of hex ciphertext, like the other two
                        // files.
                        store.writeRecordFile(Base64Util.encode(fh.getBytes()));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the record file Base64-decoded, still hex ciphertext, or "" when absent or
     * unreadable.
     */
    public String loadExtra(Context ctx) {
        try {
            CardFileStore store = new CardFileStore(ctx);
            String data = store.readRecordFile();
            if (!TextUtils.isEmpty(data)) {
                String clear = new String(Base64Util.decode(data));
                return clear;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
