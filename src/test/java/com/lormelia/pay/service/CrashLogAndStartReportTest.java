package com.lormelia.pay.service;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import com.lormelia.pay.CrashHandler;
import com.lormelia.pay.StartSteps;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/** A crash is logged by CrashHandler and uploaded (Collapse) at the next start; each start is reported (AppStart). */
@RunWith(RobolectricTestRunner.class)
public class CrashLogAndStartReportTest {

    /** Plays the platform's own default handler, which ends the process after the app's handler ran. */
    private static class ProcessEnded extends RuntimeException {
    }

    @Test
    public void theCrashLogReachesTheServerAndIsThenDeletedAndTheStartIsCounted() throws Exception {
        registeredAndLoggedIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Installed before init, so this throw reaches the test only if the crash is passed on
        // after CrashHandler has handled it; catching ProcessEnded below proves that hand-off.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            throw new ProcessEnded();
        });
        CrashHandler.getInstance().init(app());
        try {
            // Calling the handler directly on this thread makes the crash handling synchronous, so
            // its outcome can be caught right here.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("卡片读取失败"));
            fail("the process goes on after a crash");
        } catch (ProcessEnded expected) {
            // the crash was handed on to the platform
        }
        File log = new File(Environment.getExternalStorageDirectory(), "galnelin/log/galnelinLog.txt");
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("卡片读取失败"));

        int before = StandInServer.log().size();
        StartSteps.splash();
        StartSteps.runStarted(SendLogServer.class);
        waitFor("the log uploaded and deleted", () -> !log.exists());
        assertTrue(StandInServer.log().subList(before, StandInServer.log().size()).stream()
                .anyMatch(line -> line.startsWith("crash log collapse-")));

        StartSteps.runStarted(GetAppStartNumberService.class);
        waitFor("the start reported", () -> StandInServer.log().subList(before, StandInServer.log().size()).stream()
                .anyMatch(line -> line.matches("user server -> AppStart 000000 第\\d+次启动")));
    }
}
