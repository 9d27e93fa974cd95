/*
 * Runs the recharge flow from the home screen up to the order. A card is tapped through StandInNfc
 * and an amount is picked on SeleceMoneyActivity. PayAndCardInfoActivity then shows the total, the
 * discount and the pay ways before its pay button is pressed. What reached the card service is
 * read back from StandInServer's log as text. Thirty seconds of looper time follow the press, so
 * any delayed step has run before the test checks that no activity was started.
 */
package com.lormelia.pay.activity.recharge;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static com.lormelia.pay.activity.account.AccountSteps.*;
import static com.lormelia.pay.activity.recharge.ReadCardTest.text;
import static com.lormelia.pay.activity.recharge.RechargeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.brabetix.baseview.activity.WeChatApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInNfc;
import standin.StandInServer;
import standin.TransitCard;

/**
 * An amount chosen for the read card, the discount and pay ways shown, the order placed
 * with the card service. The card service's replies are checked against the recharge SDK's
 * hidden public key (SignNative reveals none): the check fails and the SDK reports each reply as
 * failed, so the screen says the payment failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInNfc.RealIsoDep.class, StandInNfc.RealTagTechnology.class})
public class PayOrderTest {

    @Test
    public void chosenAmountWithCouponGoesToTheCardServiceAsAnOrder() throws Exception {
        WeChatApp.install();
        rechargeEntry(home());
        // Granted after home() has logged in, so prefs hold the user_id; this coupon supplies the
        // discount shown on the pay screen.
        StandInServer.grantCoupon(prefs().getString("user_id", ""), "充值满30减3", 3000, 300, 0, 30);
        TransitCard card = TransitCard.issue("01001300", "01300000000000000042", 2000);
        StandInNfc.tap(card);
        SeleceMoneyActivity money = next(SeleceMoneyActivity.class);
        // Choosing this amount must enable the pay button. The pay screen then shows a total of
        // ¥50.00 and, after the 3.00 discount, ¥47.00 to pay.
        click(money, R.id.rd_amount_200);
        assertTrue(money.findViewById(R.id.btn_goto_pay).isEnabled());

        PayAndCardInfoActivity pay = open(money, R.id.btn_goto_pay, PayAndCardInfoActivity.class);
        waitFor("the discount", () -> text(pay, R.id.coupon_text).startsWith("-¥"));
        assertEquals("¥50.00", text(pay, R.id.total_fee_text));
        assertEquals("¥47.00", text(pay, R.id.payAmountText));
        waitFor("the pay ways", () -> pay.findViewById(R.id.rl_wx_payway).getVisibility() == View.VISIBLE);

        click(pay, R.id.payLinear);
        // The log gives amounts in fen (5000 is ¥50.00, 4700 is ¥47.00). The card number appears
        // without the issued number's leading 0.
        waitFor("the order", () -> String.join("\n", StandInServer.log())
                .contains("card 1300000000000000042 5000 (pay 4700)"));
        waitFor("the failed payment", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Advances 30 s of looper time so any delayed follow-up has run before the state below is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // the reply fails the check: no WeChat request, the button is on again
        assertTrue(pay.findViewById(R.id.payLinear).isEnabled());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void aGuiminCardIsPreCheckedBeforeAnyOrder() throws Exception {
        PayAndCardInfoActivity pay = payScreen(home(), card());
        click(pay, R.id.payLinear);
        // For a 桂民卡 the pay press must send CardPreCheck. Even after 30 s no orderAndPay for that
        // card is logged, and nothing is started.
        waitFor("the pre-check", () -> asked("CardPreCheck", "6110000000000012345"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(asked("orderAndPay", "6110000000000012345"));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** From the home screen: the recharge entry, the card, the first amount. */
    private static PayAndCardInfoActivity payScreen(MainActivity main, TransitCard card) throws Exception {
        rechargeEntry(main);
        StandInNfc.tap(card);
        SeleceMoneyActivity money = next(SeleceMoneyActivity.class);
        assertTrue(money.findViewById(R.id.btn_goto_pay).isEnabled());
        PayAndCardInfoActivity pay = open(money, R.id.btn_goto_pay, PayAndCardInfoActivity.class);
        // Waits for both a pay amount and an enabled pay button, since callers press it as soon as
        // this returns.
        waitFor("the discount", () -> !text(pay, R.id.payAmountText).isEmpty() && pay.findViewById(R.id.payLinear).isEnabled());
        return pay;
    }

    // Joins the log with newlines and matches with (?s), so .* can cross lines. [^\n]* keeps
    // txncode and cardno on the same log line. Both are placed into the regex unquoted, so they
    // must hold no regex metacharacters.
    private static boolean asked(String txncode, String cardno) {
        return String.join("\n", StandInServer.log())
                .matches("(?s).*card service <- " + txncode + " [^\n]*\"cardno\":\"" + cardno + "\".*");
    }
}
