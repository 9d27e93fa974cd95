package com.brabetix.baseview.service;

import static com.brabetix.baseview.service.VirtualCardSteps.*;
import static com.lormelia.pay.activity.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.brabetix.baseview.util.PrefKeys;
import com.lormelia.pay.R;
import com.lormelia.pay.activity.setting.SettingActivity;
import com.tool.retain.SPrefUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dorvoza.util.ServerUrls;
import standin.PosReader;
import standin.StandInServer;

/**
 * A tap the HCE server could not be told of is sent later: by TimedSendDataService on its
 * schedule (30 s, 30 s, then 10 min), at the app's next start (RetryUploader), or when the network
 * comes back on a titled screen (TitleCommonActivity -> SendConsumeDataService).
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumeUploadTest {

    @After
    public void serverBack() {
        StandInServer.down(ServerUrls.appUrl, false);
    }

    /** A tap of 3.00 on the user's card while the HCE server can't be reached. */
    private void tapWhileTheServerIsDown(String userId) throws Exception {
        PosReader reader = readerFor(userId);
        long before = attempts();
        StandInServer.down(ServerUrls.appUrl, true);
        PosReader.Purchase fare = reader.pay(300, false);
        assertTrue(fare.answer, fare.tacOk);
        reader.leave();
        failed(before + 1);
    }

    /** Waits for the n-th upload to fail, then runs the services that failure started: TimedSendDataService among them. */
    private static void failed(long n) throws Exception {
        List<String> ran = new ArrayList<>();
        waitFor("upload " + n + " failed", () -> {
            try {
                ran.addAll(runStartedServices());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return attempts() == n && ran.contains(TimedSendDataService.class.getName());
        });
    }

    /** The uploads of taps the HCE server was sent while it was down. */
    private static long attempts() {
        return StandInServer.log().stream().filter(line -> line.equals("unreachable: card.payment.example/hce/app vfcCardConsume")).count();
    }

    /** The HCE server has taken the 3.00 off the phone's card. */
    private static boolean sent() {
        String card = SPrefUtil.getInstance(app()).getValue("vfccardNum", "");
        return String.join("\n", StandInServer.log()).contains("card " + card + " paid 300, balance 2700");
    }

    private static void after(Duration time) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRetryServiceTriesOnItsScheduleAndTheNextStartSendsTheTap() throws Exception {
        String userId = cardHolder("01343930", 3000);
        tapWhileTheServerIsDown(userId);
        long first = attempts();

        after(Duration.ofSeconds(29));
        assertEquals(first, attempts());
        after(Duration.ofSeconds(1));
        failed(first + 1);
        after(Duration.ofSeconds(30));
        failed(first + 2);
        after(Duration.ofMinutes(9));
        assertEquals(first + 2, attempts());

        StandInServer.down(ServerUrls.appUrl, false);
        startOnMe();
        waitFor("the tap sent at the start", ConsumeUploadTest::sent);
        assertEquals(2700, serverBalance(userId));
    }

    @Test
    public void aRetryThatSendsTheTapTellsTheCardScreen() throws Exception {
        String userId = cardHolder("01343930", 3000);
        tapWhileTheServerIsDown(userId);
        StandInServer.down(ServerUrls.appUrl, false);
        long told = told();

        after(Duration.ofSeconds(30));
        waitFor("the tap sent by the retry", ConsumeUploadTest::sent);
        waitFor("the card screen told", () -> told() == told + 1);
    }

    /** The "sent and updated" broadcasts on the channel the card screen (HceMainActivity) listens to. */
    private static long told() {
        String channel = SPrefUtil.getInstance(app()).getValue(PrefKeys.channelKey, "");
        assertTrue(!channel.isEmpty());
        return shadowOf(app()).getBroadcastIntents().stream().filter(intent -> channel.equals(intent.getAction())
                && "consumeAndUpdateSuccess".equals(intent.getStringExtra("type"))).count();
    }

    @Test
    public void backOnlineATitledScreenSendsWhatATapLeftUnsent() throws Exception {
        String userId = cardHolder("01343930", 3000);
        tapWhileTheServerIsDown(userId);
        StandInServer.down(ServerUrls.appUrl, false);
        // The app was stopped before that upload ended: the tap's "not sent yet" mark stays.
        SPrefUtil.getInstance(app()).setValue("consumeEnd", "false");

        SettingActivity settings = open(main, R.id.setting_click_rl, SettingActivity.class);
        settings.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(runStartedServices().contains(SendConsumeDataService.class.getName()));
        waitFor("the tap sent", ConsumeUploadTest::sent);
        assertEquals(2700, serverBalance(userId));
    }
}
