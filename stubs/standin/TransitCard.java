/*
 * Stand-in for a physical transit card (a T-Union / PBOC electronic purse card, ISO 14443-4):
 * a device that can't be had here. It is the card as Android's NFC service presents it to an app:
 * a Tag whose tag service (INfcTag) is this card, so IsoDep.get(tag).transceive(...) reaches
 * transceive below. It holds the card's state (issuer, number, dates, balance, TTC, the trade
 * records, its load and TAC keys) and answers the APDUs the readers and the card service send:
 * SELECT (PPSE, the T-Union AID, MF 3F00, ADF 1001), READ BINARY of the public file (SFI 15),
 * GET BALANCE, READ RECORD of the trade file (SFI 18), INITIALIZE FOR LOAD and CREDIT FOR LOAD
 * (MAC1 / MAC2 / TAC with the card's keys, as PBOC sets out). Anything else answers 6D00 / 6A82.
 * Made with issue(), its load key is registered with the stand-in card service, as an issuer would.
 */
package standin;

import android.nfc.ErrorCodes;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransitCard extends INfcTag.Stub {
    private static final String PPSE = "325041592E5359532E4444463031";
    private static final String AID = "A000000632010105";

    private final byte[] uid;
    private final String issuer;
    private final String cardNo;
    private final String loadKey;
    private final String tacKey;
    private int balance;
    private int onlineTtc;
    /** 23-byte trade records in hex, newest first (record 1). */
    private final List<String> records = new ArrayList<>();
    private boolean present = true;
    private boolean inPurse;
    /** INITIALIZE FOR LOAD in progress: amount, terminal, session key; null when none. */
    private String loadAmount;
    private String loadTerminal;
    private byte[] session;
    private final Tag tag;

    /**
     * A card of issuer (8 hex digits of the issuer's IIN; digits 4-7 name the city) with number
     * cardNo (20 digits), balance in cents, and its keys (16 bytes hex each).
     */
    public TransitCard(String issuer, String cardNo, int balance, String loadKey, String tacKey) {
        this.issuer = issuer;
        this.cardNo = cardNo;
        this.balance = balance;
        this.loadKey = loadKey;
        this.tacKey = tacKey;
        this.uid = HceServer.unhex(cardNo.substring(cardNo.length() - 8));
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0x20);
        nfcA.putByteArray("atqa", new byte[]{0x04, 0x00});
        Bundle isoDep = new Bundle();
        isoDep.putByteArray("histbytes", new byte[0]);
        tag = new Tag(uid, new int[]{TagTechnology.NFC_A, TagTechnology.ISO_DEP}, new Bundle[]{nfcA, isoDep}, 1, 1L, this);
    }

    /** A new card of issuer, its keys made at random and the load key given to the card service. */
    public static TransitCard issue(String issuer, String cardNo, int balance) {
        TransitCard card = new TransitCard(issuer, cardNo, balance, randomKey(), randomKey());
        StandInServer.registerCard(cardNo.replaceFirst("^0", ""), card.loadKey);
        return card;
    }

    private static String randomKey() {
        byte[] key = new byte[16];
        new java.security.SecureRandom().nextBytes(key);
        return HceServer.hex(key);
    }

    /** The tag the phone sees while the card is held to it. */
    public Tag tag() {
        return tag;
    }

    /** A trade the card took part in: amount in cents, type (02 load, 06 / 09 purchase), when (yyyyMMddHHmmss). */
    public synchronized TransitCard trade(int amount, String type, String terminal, String when) {
        records.add(0, String.format("%04X000000%08X", records.size() + 1, amount) + type + terminal + when);
        return this;
    }

    /** The card leaves the field: every later command is lost. */
    public synchronized void takeAway() {
        present = false;
    }

    public synchronized int balance() {
        return balance;
    }

    public synchronized List<String> records() {
        return new ArrayList<>(records);
    }

    /** The card's answer (data and status word) to one APDU. */
    synchronized byte[] answer(byte[] apdu) {
        String cmd = HceServer.hex(apdu);
        String head = cmd.length() >= 8 ? cmd.substring(0, 8) : cmd;
        String data = apdu.length > 5 ? cmd.substring(10, 10 + 2 * (apdu[4] & 0xFF)) : "";
        try {
            switch (head) {
                case "00A40400":
                    inPurse = AID.equals(data);
                    return reply(inPurse || PPSE.equals(data) ? "" : null, "6A82");
                case "00A40000":
                    inPurse = "1001".equals(data);
                    return reply(inPurse || "3F00".equals(data) ? "" : null, "6A82");
                case "00B09500":
                    return reply(inPurse ? publicFile() : null, "6A82");
                case "805C0002":
                    return reply(inPurse ? String.format("%08X", balance) : null, "6985");
                case "80500002":
                    return reply(inPurse && data.length() == 22 ? initLoad(data) : null, "6A86");
                case "80520000":
                    return reply(session != null && data.length() == 22 ? creditLoad(data) : null, "9302");
                default:
                    if (head.startsWith("00B2") && head.endsWith("C4")) {
                        int n = apdu[2] & 0xFF;
                        return reply(inPurse && n >= 1 && n <= records.size() ? records.get(n - 1) : null, "6A83");
                    }
                    return HceServer.unhex("6D00");
            }
        } catch (Exception e) {
            return HceServer.unhex("6F00");
        }
    }

    private static byte[] reply(String data, String error) {
        return HceServer.unhex(data == null ? error : data + "9000");
    }

    /** SFI 15: issuer (4), application type etc. (4), state 02 = active (1), version (1), number (10), issue and valid dates (4 + 4), 2 RFU. */
    private String publicFile() {
        return issuer + "00000000" + "02" + "01" + cardNo + "20230101" + "20331231" + "0000";
    }

    /** key index (1), amount (4), terminal (6). */
    private String initLoad(String data) throws Exception {
        loadAmount = data.substring(2, 10);
        loadTerminal = data.substring(10, 22);
        String ttc = String.format("%04X", onlineTtc);
        byte[] random = new byte[4];
        new java.security.SecureRandom().nextBytes(random);
        session = CardServiceServer.des3(HceServer.unhex(loadKey), HceServer.unhex(HceServer.hex(random) + ttc + "8000"));
        String before = String.format("%08X", balance);
        String mac1 = CardServiceServer.mac(session, before + loadAmount + "02" + loadTerminal);
        return before + ttc + "01" + "00" + HceServer.hex(random) + mac1;
    }

    /** date (4), time (3), MAC2 (4); answers the TAC. */
    private String creditLoad(String data) throws Exception {
        String when = data.substring(0, 14);
        String mac2 = data.substring(14, 22);
        byte[] key = session;
        session = null;
        if (!CardServiceServer.mac(key, loadAmount + "02" + loadTerminal + when).equals(mac2)) {
            return null;
        }
        String ttc = String.format("%04X", onlineTtc);
        balance += Integer.parseInt(loadAmount, 16);
        onlineTtc++;
        records.add(0, ttc + "000000" + loadAmount + "02" + loadTerminal + when);
        byte[] dtk = HceServer.unhex(tacKey);
        byte[] tacSession = new byte[8];
        for (int i = 0; i < 8; i++) {
            tacSession[i] = (byte) (dtk[i] ^ dtk[i + 8]);
        }
        return CardServiceServer.mac(tacSession, String.format("%08X", balance) + ttc + loadAmount + "02" + loadTerminal + when);
    }

    // The tag service of Android's NFC stack, for this one card.

    @Override
    public synchronized int connect(int handle, int technology) {
        return present ? ErrorCodes.SUCCESS : ErrorCodes.ERROR_CONNECT;
    }

    @Override
    public synchronized int reconnect(int handle) {
        return present ? ErrorCodes.SUCCESS : ErrorCodes.ERROR_CONNECT;
    }

    @Override
    public int[] getTechList(int handle) {
        return tag.getTechCodeList();
    }

    @Override
    public boolean isNdef(int handle) {
        return false;
    }

    @Override
    public synchronized boolean isPresent(int handle) {
        return present;
    }

    @Override
    public TransceiveResult transceive(int handle, byte[] data, boolean raw) {
        synchronized (this) {
            if (!present) {
                return new TransceiveResult(TransceiveResult.RESULT_TAGLOST, null);
            }
        }
        return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, answer(Arrays.copyOf(data, data.length)));
    }

    @Override
    public NdefMessage ndefRead(int handle) {
        return null;
    }

    @Override
    public int ndefWrite(int handle, NdefMessage msg) {
        return ErrorCodes.ERROR_NOT_SUPPORTED;
    }

    @Override
    public int ndefMakeReadOnly(int handle) {
        return ErrorCodes.ERROR_NOT_SUPPORTED;
    }

    @Override
    public boolean ndefIsWritable(int handle) {
        return false;
    }

    @Override
    public int formatNdef(int handle, byte[] key) {
        return ErrorCodes.ERROR_NOT_SUPPORTED;
    }

    @Override
    public Tag rediscover(int handle) {
        return present ? tag : null;
    }

    @Override
    public int setTimeout(int technology, int timeout) {
        return ErrorCodes.SUCCESS;
    }

    @Override
    public int getTimeout(int technology) {
        return 0;
    }

    @Override
    public void resetTimeouts() {
    }

    @Override
    public boolean canMakeReadOnly(int ndefType) {
        return false;
    }

    @Override
    public int getMaxTransceiveLength(int technology) {
        return 261;
    }

    @Override
    public boolean getExtendedLengthApdusSupported() {
        return false;
    }

    @Override
    public boolean isTagUpToDate(long cookie) {
        return true;
    }
}
