package com.lormelia.pay.activity.CardConsume;

import static com.brabetix.baseview.service.VirtualCardSteps.*;
import static com.lormelia.pay.activity.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabetix.baseview.view.RefreshListView.PullToRefreshListView;
import com.lormelia.pay.R;
import com.tool.retain.SPrefUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PosReader;
import standin.StandInServer;

/**
 * The wallet's orders (vfcWalletOrderQuery) and one order's detail. Nothing in the app
 * opens the list, so the test starts it from the main screen with no extras, as a caller would.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletOrdersTest {

    @Test
    public void theCardsUploadedPaymentIsListedAndItsDetailShown() throws Exception {
        // cardHolder gives a user whose card holds 3000; the reader pays 300 from it, and the
        // result's tacOk must be true.
        String userId = cardHolder("01343930", 3000);
        PosReader reader = readerFor(userId);
        assertTrue(reader.pay(300, false).tacOk);
        reader.leave();
        String card = SPrefUtil.getInstance(app()).getValue("vfccardNum", "");
        waitFor("the tap uploaded", () -> String.join("\n", StandInServer.log()).contains("card " + card + " paid 300"));
        // Earlier started screens are cleared so that next() takes the history screen.
        shadowOf(app()).clearNextStartedActivities();

        main.startActivity(new Intent(main, ConsumeHistoryActivity.class));
        ConsumeHistoryActivity history = next(ConsumeHistoryActivity.class);
        // The list loads its first page through its own pull-down refresh, 500 ms after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The screen keeps its orders in a static list; exactly one entry means only this payment
        // came back.
        waitFor("the orders", () -> ConsumeHistoryActivity.orderList.size() == 1);
        ListView rows = ((PullToRefreshListView) history.findViewById(R.id.ptr_recharge_history)).getRefreshableView();
        // Row 0 is built from the adapter rather than read off the screen.
        View row = rows.getAdapter().getView(0, null, rows);
        // The paid 300 is shown divided by 100: 300 becomes 3.00, with the 扣款 prefix and the 元
        // suffix.
        assertEquals("扣款3.00元", text(row, R.id.amount_view));
        assertEquals("成功", text(row, R.id.deduction_status));

        // Clicking the row through the ListView opens the detail screen, which must show the same
        // amount, card, state and order id.
        rows.performItemClick(row, 0, 0);
        ConsumeDetailsActivity detail = next(ConsumeDetailsActivity.class);
        View page = detail.getWindow().getDecorView();
        assertEquals("3.00元", text(page, R.id.money_15));
        assertEquals(card, text(page, R.id.card_no_11));
        assertEquals("第三方支付成功", text(page, R.id.ordStateDesc_12));
        // The order id is taken from the listed order, so the detail is checked against the list
        // rather than a fixed value.
        String ordid = ConsumeHistoryActivity.orderList.get(0).getPltOrderid();
        assertEquals(ordid, text(page, R.id.order_no_14));

        // Type "1" is a caller holding only the order's id: the screen asks the server (vfcOrderQuery).
        Bundle extras = new Bundle();
        extras.putParcelable("consumeOrder", ConsumeHistoryActivity.orderList.get(0));
        extras.putString("intentType", "1");
        detail.startActivity(new Intent(detail, ConsumeDetailsActivity.class).putExtras(extras));
        ConsumeDetailsActivity queried = next(ConsumeDetailsActivity.class);
        View answer = queried.getWindow().getDecorView();
        // The fields stay empty until vfcOrderQuery answers, so a non-empty amount marks that the
        // answer was shown.
        waitFor("the order queried", () -> text(answer, R.id.money_15).length() > 0);
        // This exact log line confirms that the request reached the server and was answered with
        // code 000000.
        assertTrue(StandInServer.log().contains("HCE server -> vfcOrderQuery 000000 已消费"));
        assertEquals("3.00元", text(answer, R.id.money_15));
        assertEquals(card, text(answer, R.id.card_no_11));
        assertEquals(ordid, text(answer, R.id.order_no_14));
    }

    /**
     * Reads a TextView's text by id under any view, whether a list row or a window's decor view.
     */
    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }
}
