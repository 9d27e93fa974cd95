/*
 * payFor builds each recharge from scratch: a logged-in user, two granted coupons, an NFC card
 * tapped and an amount chosen. The tests check how coupons change PayAndCardInfoActivity's amount
 * to pay. They drive the Java picker CouponListActivity, including a code redeemed on
 * ConvertCouponActivity. They also drive the Kotlin picker CouponListActivity2, which is built
 * directly with the extras the pay screen would give. Picker results are passed back by hand with
 * receiveResult, using the intent the calling screen started.
 */
package com.lormelia.pay.activity.coupon;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static com.lormelia.pay.activity.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.dorvoza.json.CouponInfo;

import com.brabetix.baseview.activity.HceCardJourneyTest;
import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.activity.recharge.MainPayActivity;
import com.lormelia.pay.activity.recharge.PayAndCardInfoActivity;
import com.lormelia.pay.activity.recharge.SeleceMoneyActivity;

import java.time.Duration;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInNfc;
import standin.StandInServer;
import standin.TransitCard;

/** Picking a coupon for a recharge changes the amount to pay; the Kotlin picker queries through ApiClient. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInNfc.RealIsoDep.class, StandInNfc.RealTagTechnology.class})
public class CouponPickTest {

    @Test
    public void aPickedCouponChangesTheAmountToPayAndARedeemedOneJoinsTheList() throws Exception {
        PayAndCardInfoActivity pay = payForFiftyYuan();
        waitFor("the discount", () -> text(pay, R.id.coupon_text).startsWith("-¥"));
        // The screen opens with the 300 discount shown as -¥3.00, not the 1000 one, and 50.00 -
        // 3.00 gives ¥47.00.
        assertEquals("-¥3.00", text(pay, R.id.coupon_text));
        assertEquals("¥47.00", text(pay, R.id.payAmountText));

        click(pay, R.id.rl_layout_coupon);
        // The intent is kept because receiveResult below must be given the very intent that pay
        // started.
        Intent started = shadowOf(app()).peekNextStartedActivity();
        CouponListActivity list = next(CouponListActivity.class);
        ListView coupons = list.findViewById(R.id.coupon_list);
        assertEquals(2, coupons.getAdapter().getCount());

        // a code redeemed on the convert screen joins the list when the picker comes back
        String code = StandInServer.publishCoupon("充值满50减8", 5000, 800, 30);
        tap(headLineText(list, list.getString(R.string.coupon_convert)));
        Intent toConvert = shadowOf(app()).peekNextStartedActivity();
        ConvertCouponActivity convert = next(ConvertCouponActivity.class);
        type(convert, R.id.et_coupon, code);
        click(convert, R.id.btn_commit);
        ListView converted = convert.findViewById(R.id.lv_coupon);
        waitFor("the redeemed coupon", () -> converted.getAdapter().getCount() == 1);
        // After result code 1 the picker reloads, and the wait expects the two granted coupons
        // plus the redeemed one.
        shadowOf(list).receiveResult(toConvert, 1, null);
        waitFor("the list again", () -> coupons.getAdapter().getCount() == 3);

        // Position 1 is the entry whose discount gives -¥10.00, so 50.00 - 10.00 leaves ¥40.00.
        coupons.performItemClick(null, 1, 1);
        click(list, R.id.submit);
        assertEquals(1, shadowOf(list).getResultCode());
        // The picker's own result intent is handed to pay as if the picker had returned by itself.
        shadowOf(pay).receiveResult(started, 1, shadowOf(list).getResultIntent());
        assertEquals("-¥10.00", text(pay, R.id.coupon_text));
        assertEquals("¥40.00", text(pay, R.id.payAmountText));
    }

    @Test
    public void theKotlinPickerQueriesThroughTheRechargeApiAndReturnsThePick() throws Exception {
        PayAndCardInfoActivity pay = payForFiftyYuan();
        // nothing in the app opens the Kotlin picker
        CouponListActivity2 list = kotlinPicker(pay, "5000");
        ListView coupons = list.findViewById(R.id.couponList);
        waitFor("the coupons", () -> coupons.getAdapter().getCount() == 2);
        assertEquals("3.00", text(list, R.id.total));
        // A third coupon (4000, 600) is granted while the picker is open, and it only appears
        // after the reload below.
        StandInServer.grantCoupon(prefs().getString("user_id", ""), "充值满40减6", 4000, 600, 0, 30);
        tap(headLineText(list, list.getString(R.string.txt_coupon_list)));
        // Here result code 0 is enough for the Kotlin picker to reload, whereas the Java picker
        // above was given 1.
        shadowOf(list).receiveResult(shadowOf(app()).getNextStartedActivity(), 0, null);
        waitFor("the list again", () -> coupons.getAdapter().getCount() == 3);

        coupons.performItemClick(null, 1, 1);
        // Position 1 shows 10.00, and the returned CouponInfo carries discountAmt 1000, so the
        // screen shows the stored amount divided by 100.
        assertEquals("10.00", text(list, R.id.discount));
        click(list, R.id.couponDefine);
        assertEquals(1, shadowOf(list).getResultCode());
        CouponInfo picked = shadowOf(list).getResultIntent().getParcelableExtra("couponInfo");
        assertEquals("1000", picked.getDiscountAmt());
    }

    /** The user pulls the Kotlin picker down to reload; the spinner stops once the coupons are back. */
    @Test
    public void theKotlinPickersSpinnerStopsWhenTheCouponsAreBack() throws Exception {
        PayAndCardInfoActivity pay = payForFiftyYuan();
        CouponListActivity2 list = kotlinPicker(pay, "5000");
        ListView coupons = list.findViewById(R.id.couponList);
        waitFor("the coupons", () -> coupons.getAdapter().getCount() == 2);
        StandInServer.grantCoupon(prefs().getString("user_id", ""), "充值满40减6", 4000, 600, 0, 30);
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipeRefresh);
        pullDown(swipe);
        waitFor("the list again", () -> coupons.getAdapter().getCount() == 3);
        // Once the list has grown, the spinner that pullDown switched on must be off again.
        assertFalse(swipe.isRefreshing());
    }

    /** With no coupon usable on 20 yuan, confirming the Kotlin picker closes it with result 1 and no coupon. */
    @Test
    public void theKotlinPickerWithNoUsableCouponConfirmsNone() throws Exception {
        // rd_amount_50 is 20 yuan, and the money extra 2000 matches it, so neither granted coupon
        // (3000 or 5000) applies.
        PayAndCardInfoActivity pay = payFor(R.id.rd_amount_50);
        CouponListActivity2 list = kotlinPicker(pay, "2000");
        click(list, R.id.couponDefine);
        assertEquals(1, shadowOf(list).getResultCode());
        // With no pick, the result intent has no couponInfo extra at all.
        assertFalse(shadowOf(list).getResultIntent().hasExtra("couponInfo"));
    }

    /** The picker opened on 20 yuan shows it has no coupon; after one is granted and the user pulls down, the list shows it alone. */
    @Test
    public void theEmptyLayoutGoesWhenAPullBringsACoupon() throws Exception {
        PayAndCardInfoActivity pay = payFor(R.id.rd_amount_50);
        // With no usable coupon, the pay screen shows 无可用优惠劵 in place of a discount; the wait
        // makes sure the query has ended before the picker opens.
        waitFor("the coupon query", () -> "无可用优惠劵".equals(text(pay, R.id.coupon_text)));
        CouponListActivity list = open(pay, R.id.rl_layout_coupon, CouponListActivity.class);
        View empty = list.findViewById(R.id.loaded_empty_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        StandInServer.grantCoupon(prefs().getString("user_id", ""), "充值满20减2", 2000, 200, 0, 30);
        ListView coupons = list.findViewById(R.id.coupon_list);
        pullDown(list.findViewById(R.id.sc_coupons));
        waitFor("the granted coupon", () -> coupons.getAdapter().getCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
    }

    /** From the start: a logged-in user with two coupons, the home screen's recharge entry, a card held to the phone, 50 yuan chosen. */
    private static PayAndCardInfoActivity payForFiftyYuan() throws Exception {
        // rd_amount_200 is the button that gives 50 yuan.
        return payFor(R.id.rd_amount_200);
    }

    /** The same with the amount button amountId chosen (rd_amount_50 is 20 yuan, too little for either coupon). */
    private static PayAndCardInfoActivity payFor(int amountId) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        StandInNfc.nfcOn();
        registeredAndLoggedIn();
        String userId = prefs().getString("user_id", "");
        StandInServer.grantCoupon(userId, "充值满30减3", 3000, 300, 0, 30);
        StandInServer.grantCoupon(userId, "充值满50减10", 5000, 1000, 0, 30);
        MainActivity main = startOnMe();
        click(main, R.id.bottom_tab_home);
        // One second of main-looper time lets the home tab settle, and the queue is then emptied,
        // so open and next see only what the recharge entry starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(app()).clearNextStartedActivities();
        open(main, R.id.media_pay_container, MainPayActivity.class);
        // The random suffix, from 1000 to 9999, keeps the card number at 20 digits.
        StandInNfc.tap(TransitCard.issue("01001300", "0130000000000000" + (1000 + new Random().nextInt(9000)), 2000));
        SeleceMoneyActivity money = next(SeleceMoneyActivity.class);
        click(money, amountId);
        return open(money, R.id.btn_goto_pay, PayAndCardInfoActivity.class);
    }

    /** The Kotlin picker started with the extras PayAndCardInfoActivity gives the Java one, less the query result. */
    private static CouponListActivity2 kotlinPicker(PayAndCardInfoActivity pay, String money) {
        // Only money, in the same units as the coupon amounts (5000 for 50 yuan), and city are
        // given, so the picker has to run its own coupon query.
        Intent intent = new Intent(pay, CouponListActivity2.class).putExtra("money", money).putExtra("city", "1300");
        return Robolectric.buildActivity(CouponListActivity2.class, intent).setup().get();
    }

    /** The user pulls the list down: the spinner shows and the layout tells its listener. */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // Refreshing is set first, as in a real pull, where the spinner shows before the listener
        // runs.
        layout.setRefreshing(true);
        HceCardJourneyTest.pullToRefresh(layout);
    }

    // Reads a TextView's current text; a missing id or a view of another type ends in an
    // exception.
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // Idling after the click runs whatever the click queued before the caller goes on.
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title bar's text button reading text. */
    private static View headLineText(Activity screen, String text) {
        return find((ViewGroup) screen.findViewById(R.id.Sliding_head), text);
    }

    // Searches depth-first, looking at each child before its descendants, for the first TextView
    // whose text is exactly equal; it returns null when none matches, and tap would then fail on
    // it.
    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
            View found = child instanceof ViewGroup ? find((ViewGroup) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
