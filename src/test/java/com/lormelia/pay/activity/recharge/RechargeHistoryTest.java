/*
 * Opens HistoryActivity from the read card's headline tab and checks, by matching StandInServer's
 * log, that OrderQuery requests for the read card and for typed numbers reach the card service.
 * After a query the list is expected to hold no order rows. find walks the view tree depth first
 * to reach the headline entry by its text.
 */
package com.lormelia.pay.activity.recharge;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static com.lormelia.pay.activity.account.AccountSteps.*;
import static com.lormelia.pay.activity.recharge.RechargeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brabetix.baseview.view.RefreshListView.PullToRefreshListView;
import com.lormelia.pay.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInNfc;
import standin.StandInServer;

/**
 * The recharge history of the read card and of a typed card number asks the card service
 * (OrderQuery); its replies fail the SDK's check against the hidden public key and are reported
 * as failures, so the list stays empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInNfc.RealIsoDep.class, StandInNfc.RealTagTechnology.class})
public class RechargeHistoryTest {

    @Test
    public void historyOfTheReadCardAndOfATypedNumberIsAskedOfTheCardService() throws Exception {
        rechargeEntry(home());
        StandInNfc.tap(card());
        SeleceMoneyActivity money = next(SeleceMoneyActivity.class);
        // The trade-record entry is found by its visible text among Sliding_head's descendants.
        // The looper is then idled so the activity started by the click is there for next.
        headLineText(money, money.getString(R.string.tv_trade_record)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HistoryActivity history = next(HistoryActivity.class);
        // The read card is queried under its number without the issued leading 0.
        waitFor("the card's order query", () -> queried("6110000000000012345"));

        type(history, R.id.input_cardno, "2420000000012345678");
        click(history, R.id.search_layout);
        waitFor("the typed number's order query", () -> queried("2420000000012345678"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        PullToRefreshListView list = history.findViewById(R.id.refreshListView);
        ListView orders = list.getRefreshableView();
        // The ListView's count includes header and footer views, so they are subtracted to leave
        // only order rows.
        assertEquals(0, orders.getCount() - orders.getHeaderViewsCount() - orders.getFooterViewsCount());

        // a typed number with a letter in it is looked up the same way, the screen stays up
        type(history, R.id.input_cardno, "123456789012345678A");
        click(history, R.id.search_layout);
        waitFor("the order query of the number with a letter", () -> queried("123456789012345678A"));
    }

    private static boolean queried(String cardno) {
        return String.join("\n", StandInServer.log()).matches("(?s).*card service <- OrderQuery [^\n]*\"cardno\":\"" + cardno + "\".*");
    }

    private static View headLineText(android.app.Activity screen, String text) {
        View found = find((ViewGroup) screen.findViewById(R.id.Sliding_head), text);
        assertNotNull(found);
        return found;
    }

    // Searches children in order, depth first, and returns the first TextView whose text equals
    // the given text exactly, or null when none does.
    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View inner = find((ViewGroup) child, text);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
