package com.brabetix.baseview.service;

import static com.brabetix.baseview.service.VirtualCardSteps.*;
import static com.lormelia.pay.activity.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import app.sdk.CardSdk;

import com.brabetix.baseview.R;
import com.brabetix.baseview.activity.HceMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.PosReader;

/** The virtual card pays at a reader through HceService, and the app shows the payment. */
@RunWith(RobolectricTestRunner.class)
public class TapToPayTest {

    @Test
    public void aTapPaysTheFareAndASecondTapWithinFiveSecondsIsRefused() throws Exception {
        String userId = cardHolder("01343930", 5000);
        PosReader reader = readerFor(userId);

        // 5000 cents less the 200-cent fare leaves 4800, which is checked here on the phone and at
        // the end on the server.
        PosReader.Purchase fare = reader.pay(200, false);
        assertEquals("000013889000", fare.balance);
        assertTrue(fare.answer, fare.tacOk && fare.mac2Ok);
        assertEquals(4800, CardSdk.getCardInfo(app(), userId).getBalance());
        // The card's first trade record carries the fare: 000000C8 is 200 in hex, followed by a
        // type byte and this reader's POS_ID.
        assertTrue(reader.send("00B201C400").contains("000000C806" + PosReader.POS_ID));

        HceMainActivity screen = next(HceMainActivity.class);
        Dialog[] shown = new Dialog[1];
        waitFor("the payment shown", () -> {
            shown[0] = ShadowDialog.getLatestDialog();
            return shown[0] != null && shown[0].isShowing() && shown[0].findViewById(R.id.dialog_tip_nfc_layout_money) != null;
        });
        assertEquals("刷卡成功", ((TextView) shown[0].findViewById(R.id.dialog_tip_nfc_layout_text)).getText().toString());
        // The dialog gives the fare in yuan: 200 cents shows as 2.00.
        assertEquals("2.00", ((TextView) shown[0].findViewById(R.id.dialog_tip_nfc_layout_money)).getText().toString());

        // The same reader taps again at once; readerFor's five-second wait only runs when a reader
        // is built, so this tap is refused and the balance stays 4800.
        assertEquals("6987", reader.pay(100, false).answer);
        assertEquals(4800, CardSdk.getCardInfo(app(), userId).getBalance());
        // The refused tap is reported as a failure (state 2), which sends the card's data again.
        List<String> ran = new ArrayList<>();
        waitFor("the refused tap's data sent again", () -> {
            try {
                ran.addAll(runStartedServices());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return ran.contains(SendConsumeDataService.class.getName());
        });
        reader.leave();
        // The upload is awaited only after the reader leaves; the card number in the expected line
        // comes from the vfccardNum pref.
        waitFor("the tap uploaded", () -> String.join("\n", standin.StandInServer.log()).contains("card " + com.tool.retain.SPrefUtil.getInstance(app()).getValue("vfccardNum", "") + " paid 200, balance 4800"));
        assertEquals(4800, serverBalance(userId));
    }

    @Test
    public void aWrongMac1IsRefusedAndTakesNothing() throws Exception {
        String userId = cardHolder("01343930", 1000);
        PosReader reader = readerFor(userId);

        assertEquals("9302", reader.pay(200, true).answer);
        assertEquals(1000, CardSdk.getCardInfo(app(), userId).getBalance());
    }
}
