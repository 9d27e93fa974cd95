package com.lormelia.pay.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.account.logon.LogonManager;
import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.PreferenceStore;

import com.lormelia.pay.R;
import com.lormelia.pay.StartSteps;
import com.lormelia.pay.activity.homepage.MainActivity;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The steps the account-screen tests share: the app's start, the Me tab, SMS codes from the stand-in's log. */
public final class AccountScreens {
    private AccountScreens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static String newPhone() {
        return "137" + (10000000 + new Random().nextInt(90000000));
    }

    /** Idles the main looper until done holds (answers come from the stand-in on other threads). */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The code the stand-in texted to phone last. */
    public static String smsCode(String phone) throws InterruptedException {
        Pattern pattern = Pattern.compile("SMS to " + phone + ": 验证码 (\\d{6})");
        String[] code = new String[1];
        waitFor("an SMS to " + phone, () -> {
            Matcher m = pattern.matcher(String.join("\n", StandInServer.log()));
            while (m.find()) {
                code[0] = m.group(1);
            }
            return code[0] != null;
        });
        return code[0];
    }

    /**
     * The app's LogonManager, the what of each message it sends kept in seen: its answers may be
     * handled in any order (Sendsms's 0 may come after Register's).
     */
    public static LogonManager logonManager(Set<Integer> seen) {
        return new LogonManager(app(), new Handler(Looper.getMainLooper(), msg -> {
            seen.add(msg.what);
            return true;
        }));
    }

    /** An account registered with the stand-in and logged in on this phone (the app's own account layer). */
    public static String registeredAndLoggedIn() throws Exception {
        StandInServer.start();
        // The store's preferences are static: point them at this test's application, not an earlier test's.
        new PreferenceStore(app());
        String phone = newPhone();
        Set<Integer> seen = new HashSet<>();
        LogonManager manager = logonManager(seen);
        manager.sendSmsCode("1", phone);
        String code = smsCode(phone);
        manager.register("secret1", phone, code);
        waitFor("registration", () -> seen.contains(1002));
        manager.login(phone, AppUtil.md5("secret1"), 0);
        waitFor("log-in", () -> seen.contains(1001));
        return phone;
    }

    /** From the start command's first screen to the main screen (privacy agreed and the guide seen earlier), on the Me tab. */
    public static MainActivity startOnMe() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartSteps.splash()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.bottom_tab_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app()).clearNextStartedActivities();
        return main;
    }

    /** Clicks a view of from and opens the screen it starts. */
    public static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        View view = from.findViewById(viewId);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(expected);
    }

    /** Opens the screen the app started last, which must be expected. */
    public static <T extends Activity> T next(Class<T> expected) {
        T screen = passThrough(expected);
        assertTrue(!screen.isFinishing());
        return screen;
    }

    /**
     * Opens the screen the app started last, which must be expected, a screen that routes on an answer
     * from the stand-in and then finishes: the answer comes on another thread, so it may have finished already.
     */
    public static <T extends Activity> T passThrough(Class<T> expected) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }
}
