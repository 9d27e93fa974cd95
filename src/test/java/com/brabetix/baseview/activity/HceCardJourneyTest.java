/*
 * Walks the app's screens with Robolectric as a user would. home() logs in the number returned by
 * registeredAndLoggedIn through the login screens and lands on the home tab. Each test then covers
 * card issue, recharge, default-card switching, trade records or copying a physical card. The
 * helpers chain by returning the activity they end on: openCard runs payAndIssue, which ends in
 * cardScreen. Started activities are taken from Robolectric's queue and built by hand, so the
 * order in which screens start matters. Waits go through waitFor, and StandInServer's log and
 * markPaid let the tests find orders and release payments. freshPhone and leave reset shared
 * static state around each test.
 */
package com.brabetix.baseview.activity;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static com.lormelia.pay.activity.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.cardsync.HceSdkApiImpl;
import app.sdk.CardSdk;
import card.storage.CardState;
import cn.dorvoza.util.ServerUrls;

import com.brabetix.baseview.copycard.activity.CopingActivity;
import com.brabetix.baseview.copycard.activity.CopySucActivity;
import com.brabetix.baseview.copycard.activity.IntroduceActivity;
import com.brabetix.baseview.copycard.activity.ReadSucActivity;
import com.brabetix.baseview.copycard.activity.ReadyReadActivity;
import com.brabetix.baseview.service.InitService;
import com.brabetix.baseview.service.TimedSocketService;
import com.brabetix.baseview.service.VirtualCardSteps;
import com.brabetix.baseview.util.HceBaseViewApiUtil;
import com.brabetix.baseview.util.PrefKeys;
import com.brabetix.baseview.view.RefreshListView.PullToRefreshListView;
import com.brabetix.baseview.view.WheelView;
import com.galnelin.sdk.Cos.util.CleanHelper;
import com.galnelin.sdk.Cos.util.PrefsStore;
import com.galnelin.sdk.cardCos.common.AppConfig;
import com.galnelin.sdk.cardCos.e.CardCosAPIImpl;
import com.lormelia.pay.R;
import com.lormelia.pay.activity.account.InitLoginActivity;
import com.lormelia.pay.activity.account.LoginActivity;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tool.retain.SPrefUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PosReader;
import standin.StandInNfc;
import standin.StandInServer;
import standin.TransitCard;

/** The virtual-card screens from the app's start as a logged-in user, against the stand-in HCE server. */
@RunWith(RobolectricTestRunner.class)
public class HceCardJourneyTest {

    /**
     * A phone this test has to itself: Robolectric keeps static state between tests, so the app's
     * singletons (preferences, the SDK, the card store) are dropped as a fresh start would have them.
     */
    @Before
    public void freshPhone() throws Exception {
        // Each listed class must declare a static field named instance, or getDeclaredField throws
        // and every test fails. Setting it to null leaves it empty for whatever reads it next.
        for (Class<?> type : new Class<?>[] {HceBaseViewApiUtil.class, SPrefUtil.class, HceSdkApiImpl.class, CardCosAPIImpl.class,
                com.galnelin.sdk.cardCos.util.PreferenceStore.class, PrefsStore.class, CleanHelper.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The remaining static state is reset directly: the SDK CardSdk holds, the card store, and
        // AppConfig's two cached values.
        CardSdk.sdk = null;
        CardState.reset();
        AppConfig.config = null;
        AppConfig.cachedMacParams = null;
    }

    /** The main screen the user is on after logging in. */
    static ActivityController<MainActivity> mainScreen;

    /** The user leaves the app: its main screen goes, with what it still waits for. */
    @After
    public void leave() {
        // mainScreen is null if a test failed before home() built it. Pause, stop and destroy
        // follow the lifecycle order.
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
            mainScreen = null;
        }
    }

    /** Logged in through the login screen, on the home tab, storage granted (the carousel asks for it). */
    static MainActivity home() throws Exception {
        WeChatApp.install();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The number of an account that is registered and logged in. clearAccount then removes the
        // stored account, so the login screens have to run.
        String phone = registeredAndLoggedIn();
        prefs().clearAccount();
        MainActivity loggedOut = startOnMe();
        // the logged-out screen's own timed refresh runs before the user logs in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        InitLoginActivity prompt = open(loggedOut, R.id.me_accountinfo_ll, InitLoginActivity.class);
        LoginActivity login = open(prompt, R.id.activity_initial_login_phone_label, LoginActivity.class);
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, "secret1");
        click(login, R.id.cb_agree_agreement);
        click(login, R.id.btn_login_layout);
        // The login screen finishes and starts MainActivity. Its intent is built by hand into
        // mainScreen, which leave() later tears down.
        waitFor("log-in", login::isFinishing);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        mainScreen = Robolectric.buildActivity(MainActivity.class, started).setup();
        MainActivity main = mainScreen.get();
        click(main, R.id.bottom_tab_home);
        // A second of main-looper time lets timed work on the home tab run. The carousel adapter
        // is set later, so it is waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = main.findViewById(R.id.fragment_card_pager);
        waitFor("the card carousel", () -> pager.getAdapter() != null);
        return main;
    }

    /** Taps the detail button of the carousel's first page. */
    static void tapFirstCard(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.fragment_card_pager);
        assertNotNull(pager.getAdapter());
        // The first child the pager holds; its detail button is the one a user taps.
        View page = pager.getChildAt(0);
        page.findViewById(R.id.ad_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The services the app started since the last call, by class name. */
    static List<Intent> startedServices() {
        List<Intent> started = new ArrayList<>();
        // Each intent is removed from the queue, so a later call returns only services started
        // after this one.
        for (Intent next; (next = shadowOf(app()).getNextStartedService()) != null; ) {
            started.add(next);
        }
        return started;
    }

    /**
     * Returns the first intent for the service's class. If there is none it throws AssertionError
     * naming the service, instead of returning null.
     */
    static Intent started(List<Intent> services, Class<?> service) {
        for (Intent intent : services) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(service.getSimpleName() + " not started");
    }

    @Test
    public void sdkStartsAndRoutesByCardState() throws Exception {
        MainActivity main = home();
        // the log-in handed the HCE SDK its servers and H5 pages
        Intent init = started(startedServices(), InitService.class);
        // InitService gets m_url as H5 and appUrl as hceUrl, and the H5 url is also stored under
        // PrefKeys.h5Key.
        assertEquals(ServerUrls.m_url, init.getStringExtra("H5"));
        assertEquals(ServerUrls.appUrl, init.getStringExtra("hceUrl"));
        assertEquals(ServerUrls.m_url, SPrefUtil.getInstance(app()).getValue(PrefKeys.h5Key, ""));

        tapFirstCard(main);
        // No card exists yet, so after HceInitActivity learns the card state it starts
        // HceCreateStartActivity.
        passThrough(HceInitActivity.class);
        waitFor("the card state", () -> shadowOf(app()).peekNextStartedActivity() != null);
        next(HceCreateStartActivity.class);

        // the next start, logged in, sets the SDK up again (its MAC socket service included)
        startOnMe();
        // The first startedServices call drained the queue, so only services started by this
        // second start are searched.
        started(startedServices(), TimedSocketService.class);
    }

    /** WeChat answers WXPayEntryActivity that the payment went through (errCode 0). */
    static void weChatAnswersPaid() {
        // errCode 0 is the success code. A new WXPayEntryActivity is built for each answer and
        // given the response directly.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The order of type ordtype the stand-in took last. */
    static String lastOrder(String ordtype) {
        // Matches log lines such as "order 42 (01," and keeps the last match, so the newest order
        // of that type wins. Returns null if none was logged.
        Matcher m = Pattern.compile("order (\\d+) \\(" + ordtype + ",").matcher(String.join("\n", StandInServer.log()));
        String ordid = null;
        while (m.find()) {
            ordid = m.group(1);
        }
        return ordid;
    }

    /** The dialog showing, if it holds the view id. */
    static Dialog dialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and only while it shows and contains id. Callers call
        // this again on every check.
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }

    /** From the home carousel to a new 厦门e通卡 with a first load of 10 yuan, on HceMainActivity. */
    static HceMainActivity openCard(MainActivity main) throws Exception {
        tapFirstCard(main);
        passThrough(HceInitActivity.class);
        waitFor("the card state", () -> shadowOf(app()).peekNextStartedActivity() != null);
        HceCreateStartActivity start = next(HceCreateStartActivity.class);
        AddCarListActivity list = open(start, com.brabetix.baseview.R.id.btn_create_card, AddCarListActivity.class);
        // Offer index 0, paid as 15.00 in total, while the issued card shows a balance of 10.00.
        return payAndIssue(list, 0, "15.00");
    }

    /** Picks the card at index of the cards on offer, pays the total with WeChat and gets it issued. */
    static HceMainActivity payAndIssue(AddCarListActivity list, int index, String total) throws Exception {
        ListView more = list.findViewById(com.brabetix.baseview.R.id.lv_more_transportation_car);
        // Waits for more than index offers, so index 1 needs two.
        waitFor("the cards on offer", () -> more.getAdapter().getCount() > index);
        more.performItemClick(null, index, 0);
        AddCarPayActivity pay = next(AddCarPayActivity.class);
        TextView totalView = pay.findViewById(com.brabetix.baseview.R.id.tv_total_price);
        // The total appears after the screen loads the offer, so the test waits for it before
        // ticking the agreement and paying.
        waitFor("the opening fee", () -> total.equals(totalView.getText().toString()));
        pay.findViewById(com.brabetix.baseview.R.id.cb_hce_open_agree).performClick();
        click(pay, com.brabetix.baseview.R.id.tv_btn_immediately_pay);
        waitFor("the order handed to WeChat", pay::isFinishing);
        // The pay screen finishes once the order is handed on; its id is then read from the server
        // log as the latest 01 order.
        String ordid = lastOrder("01");
        // Drops the starts made by the payment step, so next() below returns CreateCarActivity.
        shadowOf(app()).clearNextStartedActivities();

        // WeChat says paid while the pay service has not been paid: the card is refused
        weChatAnswersPaid();
        CreateCarActivity create = next(CreateCarActivity.class);
        int failed = com.brabetix.baseview.R.id.lay_dialog_create_car_fail;
        waitFor("the refusal", () -> dialog(failed) != null && dialog(failed).findViewById(failed).getVisibility() == View.VISIBLE);

        // markPaid returns true for a known order. The retry button then asks again and the card
        // is issued.
        assertEquals(true, StandInServer.markPaid(ordid));
        dialog(failed).findViewById(com.brabetix.baseview.R.id.tv_btn_create_fail_retry).performClick();
        int issued = com.brabetix.baseview.R.id.lay_dialog_create_car_suc;
        waitFor("the card issued", () -> dialog(issued) != null && dialog(issued).findViewById(issued).getVisibility() == View.VISIBLE);
        dialog(issued).findViewById(com.brabetix.baseview.R.id.tv_btn_immediately_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return cardScreen();
    }

    /** The card screen the app started, once it shows the card. */
    static HceMainActivity cardScreen() throws Exception {
        HceMainActivity card = next(HceMainActivity.class);
        // The card number view stays empty until the card is loaded, so its text shows the screen
        // is ready.
        waitFor("the card shown", () -> !text(card, com.brabetix.baseview.R.id.tv_hce_main_card_num).isEmpty());
        return card;
    }

    @Test
    public void openAVirtualCard() throws Exception {
        HceMainActivity card = openCard(home());
        assertEquals("10.00", text(card, com.brabetix.baseview.R.id.tv_hce_main_balance));
    }

    /** The user pulls the screen down (SwipeRefreshLayout tells its listener). */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling onRefresh
        // on it does what a pull would, without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void cardScreenShowsTheCardAndRefreshes() throws Exception {
        HceMainActivity card = openCard(home());
        assertEquals("10.00", text(card, com.brabetix.baseview.R.id.tv_hce_main_balance));
        // The displayed number has spaces; with them removed it must be 31043930 followed by eight
        // digits.
        assertTrue(text(card, com.brabetix.baseview.R.id.tv_hce_main_card_num).replace(" ", "").matches("31043930\\d{8}"));
        assertEquals(card.getString(com.brabetix.baseview.R.string.traffic_bus_text), text(card, com.brabetix.baseview.R.id.iv_hce_main_traffic_type));
        // The toast count is taken before the pull, so the wait only ends on a new toast.
        int toasts = ShadowToast.shownToastCount();
        pullToRefresh(card.findViewById(com.brabetix.baseview.R.id.main_hce_swipeRefreshLayout));
        waitFor("the refresh", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(card.getString(com.brabetix.baseview.R.string.refreshSuccessTip), ShadowToast.getTextOfLatestToast());
        assertEquals("10.00", text(card, com.brabetix.baseview.R.id.tv_hce_main_balance));
    }

    /** Recharges the card on its screen with the amount button, WeChat paying; ends on the result. */
    static RechargeResultActivity recharge(HceMainActivity card, int amountId) throws Exception {
        HceRechargePayActivity pay = open(card, com.brabetix.baseview.R.id.tv_hce_recharge, HceRechargePayActivity.class);
        click(pay, amountId);
        // The latest recharge order before paying, so the wait below only ends on a newer order
        // and a started activity.
        String before = lastOrder("00");
        click(pay, com.brabetix.baseview.R.id.tv_btn_immediately_pay);
        waitFor("the order handed to WeChat", () -> lastOrder("00") != null && !lastOrder("00").equals(before)
                && shadowOf(app()).peekNextStartedActivity() != null);
        // The WeChat start is dropped and the order marked paid before WeChat's answer, so the
        // result screen finds it paid.
        shadowOf(app()).clearNextStartedActivities();
        assertEquals(true, StandInServer.markPaid(lastOrder("00")));
        weChatAnswersPaid();
        RechargeResultActivity result = next(RechargeResultActivity.class);
        String done = result.getString(com.brabetix.baseview.R.string.complete);
        // The result text changes to the complete string once the card has been loaded.
        waitFor("the card loaded", () -> done.equals(text(result, com.brabetix.baseview.R.id.tv_recharge_result)));
        return result;
    }

    @Test
    public void rechargeTheVirtualCard() throws Exception {
        MainActivity main = home();
        RechargeResultActivity result = recharge(openCard(main), com.brabetix.baseview.R.id.tv_20);
        click(result, com.brabetix.baseview.R.id.tv_recharge_result);
        assertTrue(result.isFinishing());

        // back on the home screen, the card opens straight on its screen with the new balance
        shadowOf(app()).clearNextStartedActivities();
        tapFirstCard(main);
        HceMainActivity again = cardScreen();
        // 10.00 from issue plus the 20 button gives 30.00.
        assertEquals("30.00", text(again, com.brabetix.baseview.R.id.tv_hce_main_balance));
    }

    @Test
    public void cardListSwitchesTheDefaultCard() throws Exception {
        MainActivity main = home();
        HceMainActivity first = openCard(main);
        CardListActivity mine = open(first, com.brabetix.baseview.R.id.tv_title_right, CardListActivity.class);
        ListView cards = mine.findViewById(com.brabetix.baseview.R.id.lv_car);
        // One card so far. The second comes from the list's add button, at offer index 1, for
        // 10.00.
        waitFor("my cards", () -> cards.getAdapter().getCount() == 1);
        AddCarListActivity offer = open(mine, com.brabetix.baseview.R.id.tv_btn_add_car, AddCarListActivity.class);
        payAndIssue(offer, 1, "10.00");

        // back on the main screen its card list is fetched again; Me opens the list
        mainScreen.pause().resume();
        // One second of looper time for the refetch. MainActivity.cardListJson is static, and it
        // must name both card cities before the list opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the two cards", () -> MainActivity.cardListJson.contains("02205810") && MainActivity.cardListJson.contains("01343930"));
        click(main, R.id.bottom_tab_card);
        CardListActivity list = open(main, R.id.me_mycardbags_ll, CardListActivity.class);
        ListView shown = list.findViewById(com.brabetix.baseview.R.id.lv_car);
        assertEquals(2, shown.getAdapter().getCount());
        // The first entry is the default card, at first the one issued first.
        assertEquals("02205810", list.getCardList().get(0).getCardCity());

        // Tapping the second row asks for confirmation in a dialog. Once confirmed, that card
        // moves to the top and a toast reports the switch.
        shown.performItemClick(null, 1, 0);
        int confirm = com.brabetix.baseview.R.id.tv_btn_default_confirm;
        dialog(confirm).findViewById(confirm).performClick();
        waitFor("the switch", () -> "切换成功".equals(ShadowToast.getTextOfLatestToast())
                && "01343930".equals(list.getCardList().get(0).getCardCity()));

        // the home screen's card count opens the list too
        click(main, R.id.bottom_tab_home);
        // open() fails unless the tap starts CardListActivity.
        open(main, R.id.cardcount_info_card, CardListActivity.class);
    }

    /** The list of the trade record tab at index (recharge, consume, open). */
    static ListView tab(TradeRecordActivity record, int index) {
        // The order of getFragments() is taken as the tab order. The list sits inside the
        // PullToRefreshListView.
        View page = record.getSupportFragmentManager().getFragments().get(index).getView();
        return ((PullToRefreshListView) page.findViewById(com.brabetix.baseview.R.id.cloud_card_record_frgment_list))
                .getRefreshableView();
    }

    /** The rows of a record list (its footer left out). */
    static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with a footer wraps its adapter in HeaderViewListAdapter, whose count includes
        // the footer; unwrapping counts only the records.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    static String row(ListView list, int position, int id) {
        // The row is built fresh from the adapter, so rows that are not on screen can be read too.
        View row = rows(list).getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks a month on the record screen's month picker. */
    static void pickMonth(TradeRecordActivity record, int year, int month) {
        click(record, com.brabetix.baseview.R.id.iv_title_right);
        // Year Y is wheel item Y − 1900, and month M is item M − 1.
        Dialog picker = dialog(com.brabetix.baseview.R.id.change_data_month);
        ((WheelView) picker.findViewById(com.brabetix.baseview.R.id.change_data_year)).setCurrentItem(year - 1900);
        ((WheelView) picker.findViewById(com.brabetix.baseview.R.id.change_data_month)).setCurrentItem(month - 1);
        picker.findViewById(com.brabetix.baseview.R.id.btn_tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the card screen the app started while the services it started run, InitService last:
     * the answer to its card query (its card update) comes before the screen shows, and is handled
     * after the screen has sent its own query.
     */
    static HceMainActivity cardScreenWhileServicesRun() throws Exception {
        List<Intent> services = startedServices();
        // Every started service except InitService is started again through the app and run by
        // VirtualCardSteps first.
        Intent init = started(services, InitService.class);
        for (Intent other : services) {
            if (other != init) {
                app().startService(other);
            }
        }
        VirtualCardSteps.runStartedServices();
        // Counts the vcardQuery answers so far, so the wait below ends only on the answer to
        // InitService's own query.
        long answered = VirtualCardSteps.count("HCE server -> vcardQuery");
        Robolectric.buildService(InitService.class, init).create().startCommand(0, 1);
        // Up to 400 rounds of 25 ms (about 10 s) for that answer. Then up to 40 rounds (about 1 s)
        // until something is queued on the main looper, so its handling is pending before the
        // screen is built.
        for (int i = 0; i < 400 && VirtualCardSteps.count("HCE server -> vcardQuery") == answered; i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 40 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(25);
        }
        return cardScreen();
    }

    @Test
    public void tradeRecordsByTabAndMonth() throws Exception {
        VirtualCardSteps.phoneWithNfc();
        MainActivity main = home();
        HceMainActivity card = openCard(main);
        click(recharge(card, com.brabetix.baseview.R.id.tv_20), com.brabetix.baseview.R.id.tv_recharge_result);
        // a bus fare of 3.00 at a reader, which the phone uploads
        PosReader reader = VirtualCardSteps.readerFor(prefs().getString("user_id", ""));
        // 300 is 3.00. tacOk says the TAC the card returned was checked and matched.
        assertTrue(reader.pay(300, false).tacOk);
        reader.leave();
        // 30.00 after the recharge minus the 3.00 fare leaves 2700 in the server log.
        waitFor("the fare uploaded", () -> String.join("\n", StandInServer.log()).contains(" paid 300, balance 2700"));
        // Older starts are dropped so the card screen found next is the one this tap opens.
        shadowOf(app()).clearNextStartedActivities();
        tapFirstCard(main);
        card = cardScreenWhileServicesRun();
        assertEquals("27.00", text(card, com.brabetix.baseview.R.id.tv_hce_main_balance));
        TradeRecordActivity record = open(card, com.brabetix.baseview.R.id.tv_hce_trade_record, TradeRecordActivity.class);

        ListView recharges = tab(record, 0);
        waitFor("the recharges", () -> rows(recharges).getCount() == 1);
        assertEquals("+ 20.00", row(recharges, 0, com.brabetix.baseview.R.id.tv_item_trade_amount));
        ListView opened = tab(record, 2);
        waitFor("the opening", () -> rows(opened).getCount() == 1);
        assertEquals("- 15.00", row(opened, 0, com.brabetix.baseview.R.id.tv_item_trade_amount));
        ListView consumed = tab(record, 1);
        waitFor("the fare", () -> rows(consumed).getCount() == 1);
        assertEquals("- 3.00", row(consumed, 0, com.brabetix.baseview.R.id.tv_item_trade_amount));

        // last month had nothing; this month has the recharge again
        Calendar now = Calendar.getInstance();
        // Calendar.add crosses into the previous year when the current month is January. MONTH
        // counts from 0, hence the + 1.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        pickMonth(record, last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);
        View noRecharge = record.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(com.brabetix.baseview.R.id.lay_load_recharge_fail);
        waitFor("last month's recharges", () -> noRecharge.getVisibility() == View.VISIBLE);
        // The recharge list is empty for last month and holds one row again for this month.
        assertEquals(0, rows(recharges).getCount());
        pickMonth(record, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        waitFor("this month's recharges", () -> rows(recharges).getCount() == 1);

        recharges.performItemClick(null, 0, 0);
        TradeitemActivity item = next(TradeitemActivity.class);
        assertEquals("+ 20.00", text(item, com.brabetix.baseview.R.id.tv_hce_trade_price));
        // The record's pay order number must be the newest 00 order the server took.
        assertEquals(lastOrder("00"), text(item, com.brabetix.baseview.R.id.tv_trade_pay_order));
    }

    /**
     * Runs with StandInNfc's IsoDep and TagTechnology shadows, so the taps below reach the
     * TransitCard.
     */
    @Test
    @Config(shadows = {StandInNfc.RealIsoDep.class, StandInNfc.RealTagTechnology.class})
    public void copyAPhysicalCard() throws Exception {
        StandInNfc.nfcOn();
        HceMainActivity card = openCard(home());
        CardListActivity mine = open(card, com.brabetix.baseview.R.id.tv_title_right, CardListActivity.class);
        AddCarListActivity add = open(mine, com.brabetix.baseview.R.id.tv_btn_add_car, AddCarListActivity.class);
        IntroduceActivity intro = open(add, com.brabetix.baseview.R.id.tv_copy_card, IntroduceActivity.class);
        open(intro, com.brabetix.baseview.R.id.btn_create_card, ReadyReadActivity.class);
        TransitCard physical = TransitCard.issue("01006110", "06110000000000012345", 1234);
        // The first tap reads the card on ReadyReadActivity; the second, on CopingActivity, copies
        // it.
        StandInNfc.tap(physical);
        ReadSucActivity read = next(ReadSucActivity.class);
        read.findViewById(com.brabetix.baseview.R.id.cb_hce_open_agree).performClick();
        open(read, com.brabetix.baseview.R.id.tv_btn_copy_card_confirm, CopingActivity.class);
        StandInNfc.tap(physical);
        // The copy finishes by starting CopySucActivity, which is waited for before next() takes
        // it.
        waitFor("the copy", () -> shadowOf(app()).peekNextStartedActivity() != null);
        CopySucActivity copied = next(CopySucActivity.class);
        open(copied, com.brabetix.baseview.R.id.tv_btn_copy_card_suc, HceMainActivity.class);
    }
}
