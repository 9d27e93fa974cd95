/*
 * setUp builds card JSON holding a single application under AID. Its purchase and TAC keys are
 * stored encrypted under a key derived from DEVICE_ID. setUp loads this card for user u1 and
 * empties its consume records. Each test sends hex APDUs through send and gets back the response
 * hex that the card hands to the reader callback's onCmd. onSuccess and onError record how a
 * purchase ended, and the main looper is idled before those results are read. The private helpers
 * compute the expected MAC1 and TAC on their own with javax.crypto.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.galnelin.sdk.cardCos.galnelinAPI.HceCallBack;
import com.galnelin.sdk.cardCos.model.SocketMACInfo;
import com.galnelin.sdk.cardCos.model.UpdateRecordInfo;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Plays the POS reader against the virtual card: installs a card through CardSdk (the COS the
 * program creates, CardCosAPIFactory -> HceApduProcessor) and sends it the reader's APDUs through
 * CardSdk.processCommand, as HceCardService does. MAC1 and the TAC are computed here from the
 * card's plain keys with javax.crypto (PBOC: session key = 3DES(DPK, random | TTC | terminal
 * serial), DES CBC-MAC with 80 padding).
 */
@RunWith(RobolectricTestRunner.class)
public class CardSdkEmulatorTest {

    /** The reader side of the HCE service; the test reads the answers from the callback. */
    public static class ReaderService extends HostApduService {
        /**
         * Returns null because the answers are read from the HceCallBack. The service only has to
         * exist, so it can be passed to processCommand.
         */
        @Override
        public byte[] processCommandApdu(byte[] apdu, Bundle extras) {
            return null;
        }

        @Override
        public void onDeactivated(int reason) {
        }
    }

    /**
     * Application id, used in SELECT and as the key of the card's apps object.
     */
    private static final String AID = "A000000632010105";
    private static final String DEVICE_ID = "5a1e0c3b9d2f4e61";
    /**
     * Plain master key. deviceKey diversifies it, and the result encrypts DPK and DTK into tk1 and
     * tk2.
     */
    private static final String MK = "0123456789ABCDEFFEDCBA9876543210";
    /**
     * Plain purchase key, used here to derive MAC1's session key.
     */
    private static final String DPK = "1111222233334444555566667777AAAA";
    /**
     * Plain TAC key; tacKey folds its two halves into one DES key.
     */
    private static final String DTK = "89ABCDEF0123456776543210FEDCBA98";
    /**
     * Terminal number the reader sends in INITIALIZE FOR PURCHASE, and part of the MAC1 and TAC
     * data.
     */
    private static final String POS_ID = "112233445566";

    private Context context;
    private HostApduService service;
    /**
     * Session ids reported to onError, such as 212 for a refused MAC1 or 6A82 for a missing
     * application.
     */
    private final List<String> errors = new ArrayList<>();
    /**
     * The balance and surfFlag arguments of onSuccess; -1 means onSuccess was never called. After
     * a 100 purchase from 1000 the test expects 100, then 900.
     */
    private final int[] success = {-1, -1};
    /**
     * Set by onCmd; send clears it before each command.
     */
    private String lastResponse;

    private final HceCallBack reader = new HceCallBack() {
        @Override
        public void onProcessStart() {
        }

        @Override
        public void onCmd(String cmdInfo, String sessionId) {
            // The response APDU hex arrives in sessionId, not in cmdInfo.
            lastResponse = sessionId;
        }

        @Override
        public void onMacSocket(SocketMACInfo mac2Info) {
        }

        @Override
        public void onSuccess(int updateStatus, int balance, int surfFlag, UpdateRecordInfo info) {
            success[0] = balance;
            success[1] = surfFlag;
        }

        @Override
        public void onError(String sessionId) {
            errors.add(sessionId);
        }
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // processCommand needs a created HostApduService as its first argument.
        service = Robolectric.buildService(ReaderService.class, new Intent()).create().get();

        JsonObject si = new JsonObject();
        si.addProperty("dv", "01");
        si.addProperty("da", "00");
        si.addProperty("mk", MK);
        // tk1 and tk2 are DPK and DTK encrypted with 3DES ECB under deviceKey(). The card must
        // decrypt them with the same device-bound key, or MAC1 and TAC will not match.
        si.addProperty("tk1", hex(des("DESede/ECB/NoPadding", deviceKey(), unhex(DPK), true)));
        si.addProperty("tk2", hex(des("DESede/ECB/NoPadding", deviceKey(), unhex(DTK), true)));
        JsonObject app = new JsonObject();
        // AID_DATA comes back as the SELECT answer, followed by 9000.
        app.addProperty("AID_DATA", "6F0A8408" + AID);
        app.addProperty("BIN_FILE_15", "04405810000000001234567820250101");
        // Record 1 of the file that READ RECORD reaches with SFI 0x18.
        app.addProperty("BIN_FILE_18_01", "0004000000000000640611223344556620250101120000");
        app.add("si", si);
        JsonObject apps = new JsonObject();
        apps.add(AID, app);
        JsonObject card = new JsonObject();
        card.addProperty("cn", "3104581000001234");
        card.addProperty("blc", "000003E8");
        // oc 0005 comes back as the transaction counter in the INITIALIZE answer, and mac1 uses
        // it. lo 000000 follows it in that answer.
        card.addProperty("oc", "0005");
        card.addProperty("lo", "000000");
        card.addProperty("sl", "000186A0");
        card.add("apps", apps);

        assertEquals(0, CardSdk.loadCard(context, "u1", card.toString(), null));
        // Empties the consume records so fetchCloudData only shows what this test does; after a
        // refused purchase it must read as empty.
        CardSdk.clearConsumeRecord(context, "u1");
        CardSdk.init(context, 0);
    }

    @Test
    public void selectBalanceRecordAndPurchase() throws Exception {
        // SELECT by name. The answer is AID_DATA plus 9000.
        assertEquals("6F0A8408" + AID + "9000", send("00A4040008" + AID));
        // GET BALANCE answers the four-byte balance, 000003E8 = 1000.
        assertEquals("000003E89000", send("805C000204"));
        // P2 C4 is 11000100 in binary: the top five bits give SFI 0x18, and the low bits 100 mean
        // P1 is a record number, so this reads BIN_FILE_18_01.
        assertEquals("0004000000000000640611223344556620250101120000" + "9000", send("00B201C400"));

        // INITIALIZE FOR PURCHASE: key index 01, amount 00000064 = 100, terminal POS_ID, Le 0F.
        String init = send("805001020B" + "01" + "00000064" + POS_ID + "0F");
        // 15 data bytes plus 9000 make 34 hex characters: balance (0–7), counter (8–11), lo
        // (12–17), 01, 00, then the four-byte random at characters 22–29.
        assertEquals(34, init.length());
        assertEquals("000003E8" + "0005" + "000000" + "01" + "00", init.substring(0, 22));
        assertTrue(init.endsWith("9000"));
        String random = init.substring(22, 30);

        String serial = "00001234", date = "20251216", time = "081500";
        // MAC1 data: amount, transaction type 06, terminal, date and time, 18 bytes in all.
        String dau = "00000064" + "06" + POS_ID + date + time;
        // DEBIT FOR PURCHASE: terminal serial, date, time and MAC1, Le 08.
        String debit = send("805401000F" + serial + date + time + mac1(random, "0005", serial, dau) + "08");
        // The TAC data is the MAC1 data with the terminal serial inserted before the date.
        String tacData = "00000064" + "06" + POS_ID + serial + date + time;
        // The answer is TAC (characters 0–7), MAC2 (8–15), then 9000. MAC2 is not computed here,
        // so it is cut out of the comparison.
        assertEquals(mac(tacKey(), tacData) + "9000", debit.substring(0, 8) + debit.substring(16));
        // Runs whatever was posted to the main looper, so any onSuccess call has happened before
        // success is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(100, success[0]);
        assertEquals(900, success[1]);
        // 0x3E8 − 0x64 = 0x384, so 1000 − 100 leaves 900.
        assertEquals("000003849000", send("805C000204"));
        assertTrue(CardSdk.fetchCloudData(context, "u1", null).contains("\"tradeAmt\":\"00000064\""));
        assertEquals(900, CardSdk.getCardInfo(context, "u1").getBalance());
    }

    @Test
    public void badMac1IsRefusedAndKeepsTheBalance() throws Exception {
        send("00A4040008" + AID);
        String init = send("805001020B" + "01" + "00000064" + POS_ID + "0F");
        String random = init.substring(22, 30);
        String good = mac1(random, "0005", "00001234", "00000064" + "06" + POS_ID + "20251216" + "081500");
        // Changes only the first hex digit of a correct MAC1, so the rest of the command is still
        // valid.
        String bad = (good.charAt(0) == '0' ? "1" : "0") + good.substring(1);

        // The card answers only 9302. The lines after it show nothing changed: onError gets 212,
        // onSuccess stays uncalled, the balance stays 1000 and no consume record is kept.
        assertEquals("9302", send("805401000F" + "00001234" + "20251216" + "081500" + bad + "08"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(errors.contains("212"));
        assertEquals(-1, success[0]);
        assertEquals("000003E89000", send("805C000204"));
        assertEquals("", CardSdk.fetchCloudData(context, "u1", null));
    }

    @Test
    public void unknownAidAndUnknownCommands() throws Exception {
        // No application matches this AID, so SELECT gets 6A82. GET BALANCE then also gets 6A82
        // because nothing is selected.
        assertEquals("6A82", send("00A4040008A000000000000001"));
        assertEquals("6A82", send("805C000204"));
        assertTrue(errors.contains("6A82"));
        send("00A4040008" + AID);
        // With the application selected, an unknown instruction under class 80 gives 6D00, and
        // class B0 gives 6E00.
        assertEquals("6D00", send("80FF000000"));
        assertEquals("6E00", send("B0FF000000"));
        // Record 9 of SFI 0x18 does not exist, so the answer is 6A82.
        assertEquals("6A82", send("00B209C400"));
    }

    @Test
    public void cleanedCardIsGone() {
        assertEquals(0, CardSdk.getCardInfo(context, "u1").getState());
        // vClean on the static CardSdk.sdk returns 0. Afterwards the card's state reads 224 and
        // readData returns an empty string.
        assertEquals(0, CardSdk.sdk.vClean(context, "u1"));
        assertEquals(224, CardSdk.getCardInfo(context, "u1").getState());
        assertEquals("", CardSdk.readData(context, "u1", null));
    }

    /**
     * Returns null if the card never called onCmd for this command.
     */
    private String send(String apdu) {
        lastResponse = null;
        CardSdk.processCommand(service, "u1", unhex(apdu), reader);
        return lastResponse;
    }

    /** The card's purchase key is bound to the device: mk diversified by the last 8 id chars. */
    private byte[] deviceKey() throws Exception {
        // The last eight characters of DEVICE_ID as ASCII bytes. The right half of the key is
        // built from their bitwise complement.
        byte[] d = DEVICE_ID.substring(DEVICE_ID.length() - 8).getBytes("US-ASCII");
        byte[] nd = new byte[8];
        for (int i = 0; i < 8; i++) {
            nd[i] = (byte) ~d[i];
        }
        // Each half is the 3DES-ECB encryption of eight bytes under MK; together they form the
        // 16-byte double-length key.
        byte[] left = des("DESede/ECB/NoPadding", unhex(MK), d, true);
        byte[] right = des("DESede/ECB/NoPadding", unhex(MK), nd, true);
        byte[] key = new byte[16];
        System.arraycopy(left, 0, key, 0, 8);
        System.arraycopy(right, 0, key, 8, 8);
        return key;
    }

    private String mac1(String random, String ttc, String serial, String data) throws Exception {
        // The session key is DPK over random (4 bytes), TTC (2 bytes) and the serial's last four
        // hex digits (2 bytes). For serial 00001234 that last part is 1234, which makes exactly
        // one 8-byte block.
        byte[] sessionKey = des("DESede/ECB/NoPadding", unhex(DPK), unhex(random + ttc + serial.substring(4)), true);
        return mac(sessionKey, data);
    }

    /**
     * Single DES key: the left half of DTK XOR its right half.
     */
    private byte[] tacKey() {
        byte[] k = unhex(DTK);
        byte[] out = new byte[8];
        for (int i = 0; i < 8; i++) {
            out[i] = (byte) (k[i] ^ k[i + 8]);
        }
        return out;
    }

    /** DES CBC-MAC, zero IV, 80 00.. padding; first 4 bytes. */
    private static String mac(byte[] key, String dataHex) throws Exception {
        // Appends 80, then 00 until the length is a multiple of 16 hex characters. MAC1's 18 bytes
        // become 19 with 80 and then 24 with five 00. The TAC's 22 bytes become 23 and then 24
        // with one 00.
        StringBuilder padded = new StringBuilder(dataHex).append("80");
        while (padded.length() % 16 != 0) {
            padded.append("00");
        }
        Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(new byte[8]));
        byte[] out = cipher.doFinal(unhex(padded.toString()));
        // With a zero IV the last CBC block is the MAC. For 24 bytes, out.length*2 is 48, so
        // characters 32 to 39 hold its first four bytes.
        return hex(out).substring(out.length * 2 - 16, out.length * 2 - 8);
    }

    /**
     * A 16-byte key for DESede becomes 24 bytes in the order K1 K2 K1, the length Java's DESede
     * key expects.
     */
    private static byte[] des(String alg, byte[] key, byte[] data, boolean encrypt) throws Exception {
        byte[] k = key;
        if (alg.startsWith("DESede") && key.length == 16) {
            k = new byte[24];
            System.arraycopy(key, 0, k, 0, 16);
            System.arraycopy(key, 0, k, 16, 8);
        }
        Cipher cipher = Cipher.getInstance(alg);
        // The key algorithm is the text before the first slash: DESede or DES.
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                new SecretKeySpec(k, alg.substring(0, alg.indexOf('/'))));
        return cipher.doFinal(data);
    }

    /**
     * Expects an even number of hex digits; a trailing odd digit is dropped by the integer
     * division.
     */
    private static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static String hex(byte[] b) {
        // Two upper-case digits per byte, the same form as the card's answers, so strings compare
        // directly.
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }
}
