/*
 * Taps transit cards on the recharge entry's reading screen and checks what SeleceMoneyActivity
 * shows for them, or the toast when no card is found. The package-visible text helper is reused by
 * PayOrderTest.
 */
package com.lormelia.pay.activity.recharge;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static com.lormelia.pay.activity.recharge.RechargeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.lormelia.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInNfc;
import standin.TransitCard;

/** The recharge entry reads a card held to the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInNfc.RealIsoDep.class, StandInNfc.RealTagTechnology.class})
public class ReadCardTest {

    @Test
    public void cardReadShowsNumberBalanceTypeAndTrades() throws Exception {
        rechargeEntry(home());
        TransitCard card = card();

        StandInNfc.tap(card);

        SeleceMoneyActivity money = next(SeleceMoneyActivity.class);
        // The issued 06110000000000012345 shows with its leading 0 dropped, grouped in fours. The
        // balance 1234 shows as 12.34.
        assertEquals("6110 0000 0000 0012 345", text(money, R.id.tv_card_no));
        assertEquals("12.34", text(money, R.id.tv_balance));
        assertEquals("桂民卡", text(money, R.id.tv_card_type));
        assertEquals("近期2条交易", text(money, R.id.tv_trade_count));
    }

    @Test
    public void unsupportedCardAndNoCardGiveTheCodesMessages() throws Exception {
        MainPayActivity reader = rechargeEntry(home());
        TransitCard gone = card();
        // After takeAway the tap finds no card, so the reading screen toasts 请帖卡 and stays open
        // for the next tap.
        gone.takeAway();

        StandInNfc.tap(gone);

        assertEquals("请帖卡", ShadowToast.getTextOfLatestToast());
        assertFalse(reader.isFinishing());

        // A card of city 5210 reads as 武汉通 but cannot be paid for: the pay button carries
        // msg_card_1 and is disabled.
        StandInNfc.tap(TransitCard.issue("01005210", "05210000000000000077", 500));

        SeleceMoneyActivity money = next(SeleceMoneyActivity.class);
        assertEquals("武汉通", text(money, R.id.tv_card_type));
        assertEquals(money.getString(R.string.msg_card_1), text(money, R.id.btn_goto_pay));
        assertFalse(money.findViewById(R.id.btn_goto_pay).isEnabled());
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
