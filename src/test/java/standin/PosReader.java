/*
 * Stand-in for a transit POS reader (a device) at which the phone's virtual card pays. It talks
 * to the app's HostApduService as Android's NFC service does: it binds the service
 * (HOST_APDU_SERVICE), sends each APDU as a MSG_COMMAND_APDU message and takes the card's answer
 * from MSG_RESPONSE_APDU, whether the service returns it at once or sends it later with
 * sendResponseApdu; leave() is the phone taken off the reader (MSG_DEACTIVATED). Its security
 * module holds the purchase key (DPK) and TAC key (DTK) of the card it is given, as the stand-in
 * HCE server issued them (StandInServer.readerKeys): it computes MAC1 of a purchase (PBOC: session
 * key = 3DES_DPK(random | offline counter | serial's last 2 bytes), DES CBC-MAC with 80 padding)
 * and checks the TAC and MAC2 the card sends back.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.os.Handler;
import android.os.IMessenger;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class PosReader {
    public static final String POS_ID = "112233445566";
    private static final int MSG_COMMAND_APDU = 0;
    private static final int MSG_RESPONSE_APDU = 1;
    private static final int MSG_DEACTIVATED = 2;

    private final Messenger card;
    private final Messenger reader;
    private final List<String> answers = new ArrayList<>();
    private final String dpk;
    private final String dtk;
    private int serial;

    /** What a purchase ended with: the card's last answer, and whether its TAC and MAC2 were right. */
    public static class Purchase {
        public String balance;
        public String answer;
        public boolean tacOk;
        public boolean mac2Ok;
    }

    public PosReader(HostApduService service, String[] keys) {
        card = new Messenger(service.onBind(new Intent(HostApduService.SERVICE_INTERFACE)));
        Handler answered = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == MSG_RESPONSE_APDU) {
                answers.add(HceServer.hex(msg.getData().getByteArray("data")));
            }
            return true;
        });
        // The reader is in another process: what the service sends it arrives as a copy.
        reader = new Messenger(new IMessenger.Stub() {
            @Override
            public void send(Message msg) {
                answered.sendMessage(Message.obtain(msg));
            }
        });
        dpk = keys[0];
        dtk = keys[1];
    }

    /** Sends one APDU and waits (up to 10 s) for the card's answer; null when none came. */
    public String send(String apdu) throws Exception {
        int before = answers.size();
        Message command = Message.obtain(null, MSG_COMMAND_APDU);
        Bundle data = new Bundle();
        data.putByteArray("data", HceServer.unhex(apdu));
        command.setData(data);
        command.replyTo = reader;
        card.send(command);
        for (int i = 0; i < 400 && answers.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (answers.size() == before) {
                Thread.sleep(25);
            }
        }
        return answers.size() == before ? null : answers.get(answers.size() - 1);
    }

    /** The phone leaves the reader's field. */
    public void leave() throws RemoteException {
        Message gone = Message.obtain(null, MSG_DEACTIVATED);
        gone.arg1 = HostApduService.DEACTIVATION_LINK_LOSS;
        card.send(gone);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A bus fare of amount cents (EP purchase, type 06): SELECT of the transit AID, GET BALANCE,
     * READ RECORD of the last trade, INITIALIZE FOR PURCHASE, DEBIT FOR PURCHASE with MAC1 (a wrong
     * one when badMac1).
     */
    public Purchase pay(int amount, boolean badMac1) throws Exception {
        Purchase purchase = new Purchase();
        send("00A4040008" + HceServer.AID);
        purchase.balance = send("805C000204");
        send("00B201C400");
        String amountHex = String.format("%08X", amount);
        String init = send("805001020B01" + amountHex + POS_ID + "0F");
        purchase.answer = init;
        if (init == null || !init.endsWith("9000")) {
            return purchase;
        }
        String terminalSerial = String.format("%08X", ++serial);
        String when = HceServer.now();
        byte[] session = CardServiceServer.des3(HceServer.unhex(dpk),
                HceServer.unhex(init.substring(22, 30) + init.substring(8, 12) + terminalSerial.substring(4)));
        String mac1 = CardServiceServer.mac(session, amountHex + "06" + POS_ID + when);
        if (badMac1) {
            mac1 = (mac1.charAt(0) == '0' ? "1" : "0") + mac1.substring(1);
        }
        String debit = send("805401000F" + terminalSerial + when + mac1 + "08");
        purchase.answer = debit;
        if (debit != null && debit.length() == 20) {
            byte[] k = HceServer.unhex(dtk);
            byte[] tacKey = new byte[8];
            for (int i = 0; i < 8; i++) {
                tacKey[i] = (byte) (k[i] ^ k[i + 8]);
            }
            purchase.tacOk = CardServiceServer.mac(tacKey, amountHex + "06" + POS_ID + terminalSerial + when)
                    .equals(debit.substring(0, 8));
            purchase.mac2Ok = CardServiceServer.mac(session, amountHex).equals(debit.substring(8, 16));
        }
        return purchase;
    }
}
