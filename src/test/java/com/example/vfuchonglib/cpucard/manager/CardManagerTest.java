package com.example.vfuchonglib.cpucard.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.belvaNix.Galnelin.CardBaseConsumeInfo;
import com.belvaNix.Galnelin.GalnelinCallBack;
import com.belvaNix.Galnelin.GalnelinInfo;
import com.example.vfuchonglib.cpucard.CardBaseInfo;
import com.example.vfuchonglib.payment.SupportedCities;
import com.example.vfuchonglib.payment.TradeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.nfc.recharge.NfcRechargeHelper;

/**
 * Reads stand-in cards through CardManager / PbocUtil / the city readers, and through
 * NfcRechargeHelper for the card-read result the screens get. The card answers each APDU from the
 * files the test gives it (6A82 for anything else).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardManagerTest.ShadowCardIsoDep.class)
public class CardManagerTest {

    /** The IsoDep of a stand-in card: keeps the real Tag, answers from {@link #card}. */
    @Implements(IsoDep.class)
    public static class ShadowCardIsoDep extends ShadowIsoDep {
        /**
         * Reply table keyed by the command in upper-case hex; replies are hex too and must include
         * the status word, as tUnionCard's appended 9000 shows.
         */
        static final Map<String, String> card = new HashMap<>();
        /**
         * Every command the card received, in order, repeats included.
         */
        static final List<String> sent = new ArrayList<>();
        @RealObject private IsoDep realIsoDep;

        @Implementation
        protected void __constructor__(Tag tag) {
            // Runs IsoDep's real constructor on the real object, so the Tag passed in stays
            // attached while only transceive is answered by the table.
            Shadow.invokeConstructor(IsoDep.class, realIsoDep, ClassParameter.from(Tag.class, tag));
        }

        @Override
        @Implementation
        protected byte[] transceive(byte[] apdu) {
            // Commands are looked up as upper-case hex, so table keys must be written in upper
            // case.
            String cmd = TradeUtil.bytesToHexUpper(apdu);
            sent.add(cmd);
            String reply = card.get(cmd);
            // A command missing from the table gets 6A82 alone, with no data; on an empty table
            // every probe gets this.
            return TradeUtil.asciiHexToBytes(reply != null ? reply : "6A82");
        }
    }

    private static final String OK = "9000";
    private static final String SELECT_PPSE = "00A404000E325041592E5359532E4444463031";
    private static final String SELECT_TUNION = "00A4040008A000000632010105";
    private static final String READ_0015 = "00B0950000";
    private static final String GET_BALANCE = "805C000204";

    /** 0x15 file: IIN 01001000 (北京), active (byte 8 = 02), card no bytes 10-19, dates 20-27. */
    private static final String TUNION_INFO = "01001000" + "00000000" + "02" + "01"
            + "01000000000012345678" + "20230101" + "20331231" + "0000";

    /** 23-byte trade record: amount 5-8, type 9, terminal 10-15, BCD date/time 16-22. */
    private static String record(String amount, String type, String terminal, String dateTime) {
        // Two bytes, three zero bytes, then amount (4 bytes), type (1), terminal (6) and BCD
        // date-time (7): 2+3+4+1+6+7 = 23 bytes.
        return "0001" + "000000" + amount + type + terminal + dateTime;
    }

    private static Tag tag() {
        // The tag id bytes 1, 2, 3, 4 come back as the card serial 01020304.
        return Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP},
                new Bundle[]{new Bundle()}, 0L);
    }

    private static void tUnionCard(String balance) {
        ShadowCardIsoDep.card.put(SELECT_PPSE, OK);
        ShadowCardIsoDep.card.put(SELECT_TUNION, OK);
        ShadowCardIsoDep.card.put(READ_0015, TUNION_INFO + OK);
        ShadowCardIsoDep.card.put(GET_BALANCE, balance + OK);
        // record 1 older than record 2; record 3 has no amount
        ShadowCardIsoDep.card.put("00B201C400", record("00001388", "02", "665544332211", "20240102190510") + OK);
        ShadowCardIsoDep.card.put("00B202C400", record("000000C8", "06", "112233445566", "20240105083000") + OK);
        ShadowCardIsoDep.card.put("00B203C400", record("00000000", "06", "112233445566", "20240106080000") + OK);
    }

    @Before
    public void clearCard() {
        ShadowCardIsoDep.card.clear();
        ShadowCardIsoDep.sent.clear();
    }

    @Test
    public void tUnionCardGivesNumberDatesBalanceAndTradesNewestFirst() throws Exception {
        // 0x000004D2 is 1234 cents, read as 12.34.
        tUnionCard("000004D2");

        CardBaseInfo info = CardManager.loadCPU(tag(), "1000");

        assertEquals("01000000000012345678", info.getCardKH());
        assertEquals("20230101", info.getActivateDate());
        assertEquals("20331231", info.getValidDate());
        assertTrue(info.getIsActivate());
        assertEquals("12.34", info.getCardYE());
        assertEquals("1234", info.getSrcBal_cent());
        assertEquals("1000", info.getCity());
        assertEquals("北京交通一卡通", info.getCardIssue());
        assertEquals("01020304", info.getCardSerial());

        List<CardBaseConsumeInfo> trades = info.getCardConsumeList();
        // Record 3 has a zero amount and is left out, so three records give two trades.
        assertEquals(2, trades.size());
        // Record 2 (20240105) comes first although the card holds it after record 1 (20240102):
        // the list is newest first.
        CardBaseConsumeInfo newest = trades.get(0);
        // Type 06 is shown with a minus, type 02 with a plus: 0xC8 = 200 cents gives -2.00, 0x1388
        // = 5000 cents gives +50.00.
        assertEquals("-2.00", newest.getTradeMoney());
        // Date and time both end in a space, and the time keeps hours and minutes only.
        assertEquals("20240105 ", newest.getTradeDate());
        assertEquals("08:30 ", newest.getTradeTime());
        assertEquals("112233445566", newest.getTradeDeviceNum());
        assertEquals("06", newest.getTrade_type());
        assertEquals("+50.00", trades.get(1).getTradeMoney());
        assertEquals("20240102 ", trades.get(1).getTradeDate());

        // each command goes to the card once
        assertEquals(1, Collections.frequency(ShadowCardIsoDep.sent, READ_0015));
        assertEquals(1, Collections.frequency(ShadowCardIsoDep.sent, GET_BALANCE));
    }

    @Test
    public void balanceWithSignBitSetReadsAsItsMagnitude() throws Exception {
        // The top bit is set; what remains, 0x1F4 = 500 cents, reads as 5.00 and 500.
        tUnionCard("800001F4");

        CardBaseInfo info = CardManager.loadCPU(tag(), "1000");

        assertEquals("5.00", info.getCardYE());
        assertEquals("500", info.getSrcBal_cent());
    }

    @Test
    public void unknownCardGivesNull() throws Exception {
        // Nothing is in the table, so every command gets 6A82 and no reader takes the card.
        assertNull(CardManager.loadCPU(tag(), "1000"));
        // every probe ran, down to the last one (DDF1)
        assertTrue(ShadowCardIsoDep.sent.contains("00A4000002DDF1"));
    }

    @Test
    public void shenzhenTongIsReadAfterTheLocationCardProbeFails() throws Exception {
        // answers the LocationCard select and balance too, whose reader has no issuer command
        ShadowCardIsoDep.card.put("00A4040009A00000000386980701", OK);
        // 0x7D0 = 2000 cents, read as 20.00.
        ShadowCardIsoDep.card.put(GET_BALANCE, "000007D0" + OK);
        ShadowCardIsoDep.card.put("00A404000E315041592E5359532E4444463031", OK);
        ShadowCardIsoDep.card.put("00A40400075041592E535A54", OK);
        // Bytes 16-19 hold the card number with its bytes reversed: 15 CD 5B 07 read back to front
        // is 0x075BCD15 = 123456789.
        ShadowCardIsoDep.card.put(READ_0015, "44000000" + "00000000" + "0101" + "000000000000" + "15CD5B07"
                + "20200101" + "20301231" + "0000" + OK);
        // one READ RECORD of SFI 18 from record 1 to the last
        ShadowCardIsoDep.card.put("00B201C500", record("0000012C", "09", "0A0B0C0D0E0F", "20240310121500")
                + record("000003E8", "02", "010203040506", "20240309101010") + OK);

        CardBaseInfo info = CardManager.loadCPU(tag(), "1000");

        assertNotNull(info);
        assertEquals("深圳通", info.getCardIssue());
        // The caller asked for city 1000, yet the result names 5840, the city of the card that
        // answered.
        assertEquals("5840", info.getCity());
        assertEquals("123456789", info.getCardKH());
        assertEquals("20301231", info.getValidDate());
        assertEquals("20.00", info.getCardYE());
        List<CardBaseConsumeInfo> trades = info.getCardConsumeList();
        assertEquals(2, trades.size());
        // The list keeps the order the single reply gave (20240310 before 20240309); 0x12C = 300
        // cents of type 09 gives -3.00, 0x3E8 = 1000 of type 02 gives +10.00.
        assertEquals("-3.00", trades.get(0).getTradeMoney());
        assertEquals("20240310 ", trades.get(0).getTradeDate());
        // Unlike the T-Union trade, this time keeps its seconds.
        assertEquals("12:15:00 ", trades.get(0).getTradeTime());
        assertEquals("+10.00", trades.get(1).getTradeMoney());
    }

    /** What the screens get from a card read: NfcRechargeHelper over CardManager. */
    @Test
    public void cardReadReportsCardToTheScreenAndUnknownCardAs320() {
        // NFC is made present at all three levels, hardware, package feature and an enabled
        // adapter, before the helper runs.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true);
        tUnionCard("000004D2");

        final List<Object> results = new ArrayList<>();
        // Codes from onError and results from onComplete go into one list, so the order of the
        // callbacks is checked as well as their values.
        GalnelinCallBack<Object> callback = new GalnelinCallBack<Object>(activity) {
            @Override
            public void onComplete(Object result) {
                results.add(result);
            }

            @Override
            public void onError(int code, String errorMsg) {
                results.add(code);
            }
        };
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag());
        new NfcRechargeHelper(intent, activity, callback).initNfcDispatch("1000", SupportedCities.listSupportedCities());

        // The callbacks have run by the time initNfcDispatch returns: first the code 301, then the
        // card.
        assertEquals(301, results.get(0));
        GalnelinInfo card = (GalnelinInfo) results.get(1);
        // The screen's card number drops the leading zero of the 01000000000012345678 that
        // CardManager gives, and its issuer name differs from CardManager's.
        assertEquals("1000000000012345678", card.getCardNo());
        assertEquals("12.34", card.getCardBalance());
        assertEquals("1234", card.getCardBalance_cent());
        assertEquals("北京市政一卡通", card.getCardIssue());
        assertTrue(card.isUsable());
        assertEquals(2, card.getCardTradeList().size());

        // The same intent against an emptied table takes the unknown-card path, which reports only
        // 320.
        ShadowCardIsoDep.card.clear();
        results.clear();
        new NfcRechargeHelper(intent, activity, callback).initNfcDispatch("1000", SupportedCities.listSupportedCities());
        assertEquals(Collections.<Object>singletonList(320), results);
    }
}
