package app.cardsync;

import static com.brabetix.baseview.service.VirtualCardSteps.*;
import static com.lormelia.pay.activity.account.AccountScreens.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.hce.util.UrlConfig;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PosReader;
import standin.StandInServer;

/**
 * When the phone leaves a reader, the session's APDU log goes to the log collector
 * (logCollect, UrlConfig.consumeUrl); a post that fails is kept in consumeLog.txt and sent at the
 * app's next start, even past a later session's log.
 */
@RunWith(RobolectricTestRunner.class)
public class ApduLogUploadTest {

    @After
    public void collectorBack() {
        StandInServer.down(UrlConfig.consumeUrl, false);
    }

    private static boolean logged(String line) {
        return StandInServer.log().stream().anyMatch(line::equals);
    }

    @Test
    public void aSessionsLogIsCollectedAndAFailedPostWaitsForTheNextStart() throws Exception {
        String userId = cardHolder("01343930", 1000);
        PosReader reader = readerFor(userId);
        reader.pay(100, false);
        reader.leave();
        waitFor("the tap's log", () -> StandInServer.log().stream()
                .anyMatch(line -> line.matches("APDU log \\d+ from user " + userId + " \\(5 APDUs, state 1\\) -> 000000")));

        File cache = new File(app().getFilesDir(), "consumeLog.txt");
        StandInServer.down(UrlConfig.consumeUrl, true);
        reader.send("00A4040008" + "A000000632010105");
        reader.send("805C000204");
        reader.leave();
        waitFor("the failed post", () -> logged("unreachable: gateway.example/logs/hce/consume") && cache.exists());

        StandInServer.down(UrlConfig.consumeUrl, false);
        // A later session's log is sent and answered before the start: the kept log stays.
        reader.send("00A4040008" + "A000000632010105");
        reader.leave();
        waitFor("the later log", () -> StandInServer.log().stream()
                .anyMatch(line -> line.matches("APDU log \\d+ from user " + userId + " \\(1 APDUs, state \\) -> 000000")));
        Thread.sleep(500);
        startOnMe();
        waitFor("the kept log sent", () -> StandInServer.log().stream()
                .anyMatch(line -> line.matches("APDU log \\d+ from user " + userId + " \\(2 APDUs, state \\) -> 000000")));
        waitFor("the kept log gone", () -> !cache.exists());
        assertFalse(cache.exists());
        assertTrue(logged("unreachable: gateway.example/logs/hce/consume"));
    }
}
