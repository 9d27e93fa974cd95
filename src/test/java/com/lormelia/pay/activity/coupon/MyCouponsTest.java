/*
 * Drives a logged-in user's coupon screens under Robolectric. Coupons are granted or published on
 * StandInServer, then the Me tab's count, MyCouponListActivity's three tab titles and each tab's
 * list rows are read. Codes are typed and submitted, and the toast the app shows is checked.
 * redeem waits for a new toast instead of a fixed delay, so each check after it sees the answer to
 * that one submission. Every test starts from registeredAndLoggedIn, whose stored user_id ties the
 * granted coupons to the session.
 */
package com.lormelia.pay.activity.coupon;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static com.lormelia.pay.activity.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** My coupons (Me's count, the three tabs) and redeeming a coupon code. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsTest {

    @Test
    public void meCountsUnusedCouponsAndTheTabsSplitThemByState() throws Exception {
        registeredAndLoggedIn();
        String userId = prefs().getString("user_id", "");
        // Of the two grants, only the first (last arguments 0 and 30) is counted as unused. The
        // second (-30 and -1) is the one the expired tab counts, as the tab titles asserted below
        // require.
        StandInServer.grantCoupon(userId, "充值满20减2", 2000, 200, 0, 30);
        StandInServer.grantCoupon(userId, "充值满40减4", 4000, 400, -30, -1);
        MainActivity main = startOnMe();
        TextView count = main.findViewById(R.id.mycard_number_tv);
        // The count arrives after asynchronous work, so each poll advances the main looper by 100
        // ms until the text reads 1张未使用. Without idling, the posted main-thread work would never
        // run.
        waitFor("the coupon count", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "1张未使用".equals(count.getText().toString());
        });

        MyCouponListActivity coupons = open(main, R.id.me_mycard_ll, MyCouponListActivity.class);
        assertTabs(coupons, "未使用(1)", "已使用(0)", "已过期(1)");
        // Pages 0 and 2 are the unused and expired tabs; the used tab's list is not read here.
        assertEquals(1, rows(coupons, 0));
        assertEquals(1, rows(coupons, 2));
    }

    @Test
    public void aRedeemedCodeShowsAndAUsedOrUnknownCodeGetsTheServersMessage() throws Exception {
        registeredAndLoggedIn();
        String code = StandInServer.publishCoupon("充值满30减3", 3000, 300, 30);
        MyCouponListActivity coupons = open(startOnMe(), R.id.me_mycard_ll, MyCouponListActivity.class);
        // Waits for the first load to fill the tab title, so the later wait for 未使用(1) can only be
        // met by the redeemed coupon.
        waitFor("the list", () -> "未使用(0)".equals(text(coupons, R.id.tab_unused)));

        redeem(coupons, code);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        waitFor("the new coupon", () -> "未使用(1)".equals(text(coupons, R.id.tab_unused)));
        assertEquals(1, rows(coupons, 0));

        // The same code a second time and an unknown twelve-digit code are both refused, each with
        // its own message from the server's reply.
        redeem(coupons, code);
        assertEquals("兑换码已被使用", ShadowToast.getTextOfLatestToast());
        redeem(coupons, "000000000000");
        assertEquals("兑换码不存在", ShadowToast.getTextOfLatestToast());
        // An empty code is clicked directly and asserted at once, without redeem's toast-count
        // wait, since the couponIdNull toast is expected straight from the screen.
        type(coupons, R.id.et_coupon_code, "");
        click(coupons, R.id.btn_exchange_coupon);
        assertEquals(coupons.getString(R.string.couponIdNull), ShadowToast.getTextOfLatestToast());
    }

    /** A user with no coupons sees the empty row; once a redeemed code is listed, the row is gone. */
    @Test
    public void theEmptyRowGoesOnceARedeemedCouponIsListed() throws Exception {
        registeredAndLoggedIn();
        String code = StandInServer.publishCoupon("充值满30减3", 3000, 300, 30);
        MyCouponListActivity coupons = open(startOnMe(), R.id.me_mycard_ll, MyCouponListActivity.class);
        waitFor("the empty row", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The unused tab's empty row must be visible before redeeming, so the GONE asserted
            // later shows that the new row replaced it.
            return emptyRow(coupons).getVisibility() == View.VISIBLE;
        });
        redeem(coupons, code);
        waitFor("the new coupon", () -> rows(coupons, 0) == 1);
        assertEquals(View.GONE, emptyRow(coupons).getVisibility());
    }

    /**
     * Notes the toast count before typing and pressing exchange, then polls until the count rises
     * above it. This way a toast left over from an earlier call cannot satisfy the caller's check.
     */
    private static void redeem(MyCouponListActivity coupons, String code) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        type(coupons, R.id.et_coupon_code, code);
        click(coupons, R.id.btn_exchange_coupon);
        waitFor("the answer", () -> ShadowToast.shownToastCount() > toasts);
    }

    private static void assertTabs(MyCouponListActivity coupons, String... tabs) {
        assertEquals(tabs[0], text(coupons, R.id.tab_unused));
        assertEquals(tabs[1], text(coupons, R.id.tab_used));
        assertEquals(tabs[2], text(coupons, R.id.tab_expired));
    }

    private static String text(MyCouponListActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Rows the list of tab page (0 unused, 1 used, 2 expired) shows. */
    private static int rows(MyCouponListActivity screen, int page) {
        // Indexes the fragment manager's list by page, which relies on the tab fragments being its
        // first three entries. getView is null until a fragment's view has been created, so the
        // tab must already be laid out.
        Fragment tab = screen.getSupportFragmentManager().getFragments().get(page);
        return ((ListView) tab.getView().findViewById(R.id.listview)).getAdapter().getCount();
    }

    /** The "empty" row of the unused tab (page 0). */
    private static View emptyRow(MyCouponListActivity screen) {
        return screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.empty);
    }
}
