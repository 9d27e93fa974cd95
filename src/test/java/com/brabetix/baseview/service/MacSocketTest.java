package com.brabetix.baseview.service;

import static com.brabetix.baseview.service.VirtualCardSteps.*;
import static com.lormelia.pay.activity.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.sdk.CardSdk;

import com.brabetix.baseview.util.PrefKeys;
import com.tool.retain.SPrefUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PosReader;
import standin.StandInServer;

/**
 * A card of city 02205810 leaves its purchase MACs to the server: HceService starts
 * TimedSocketService, which opens the MAC socket (CloudSocketClient) and keeps it alive with a
 * heartbeat every 8 s; at a reader the DEBIT's MAC request goes over the socket and the server's
 * TAC and MAC2 go back to the reader. In region 4401 the socket is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class MacSocketTest {

    private static boolean logged(String line) {
        return StandInServer.log().contains(line);
    }

    @Test
    public void theSocketCarriesTheHeartbeatAndThePurchaseMacs() throws Exception {
        String userId = cardHolder("02205810", 2000);
        String card = CardSdk.getCardInfo(app(), userId).getLogic();
        PosReader reader = readerFor(userId);
        assertTrue(runStartedServices().contains(TimedSocketService.class.getName()));
        waitFor("the socket", () -> logged("MAC socket: card " + card + " connected"));

        long beats = StandInServer.log().stream().filter(("MAC socket: card " + card + " heartbeat")::equals).count();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        waitFor("a heartbeat", () -> StandInServer.log().stream()
                .filter(("MAC socket: card " + card + " heartbeat")::equals).count() > beats);

        PosReader.Purchase fare = reader.pay(150, false);
        assertTrue(fare.answer, fare.tacOk && fare.mac2Ok);
        assertTrue(logged("MAC socket: card " + card + " purchase 150 approved"));
        assertEquals(1850, CardSdk.getCardInfo(app(), userId).getBalance());

        // In Guangzhou (4401) the service closes the socket when HceService starts it again.
        SPrefUtil.getInstance(app()).setValue(PrefKeys.locationCitycodeKey, "440106");
        Robolectric.buildService(HceService.class).create();
        assertTrue(runStartedServices().contains(TimedSocketService.class.getName()));
        waitFor("the socket closed", () -> logged("MAC socket: card " + card + " closed"));
    }
}
