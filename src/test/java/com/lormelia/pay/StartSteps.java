package com.lormelia.pay;

import static com.lormelia.pay.activity.account.AccountScreens.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import cn.dorvoza.util.PreferenceStore;

import com.lormelia.pay.activity.InitActivity;
import com.lormelia.pay.activity.homepage.MainActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/** The app's start as a phone runs it (consent given earlier), with the services it starts run by the test. */
public final class StartSteps {
    private StartSteps() {
    }

    /** InitActivity on a later start: returns the intent it opens the main screen with. */
    public static Intent splash() throws Exception {
        StandInServer.start();
        // A phone with its shared storage mounted and an Android ID; the store's statics point at this test's app.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c3b9d2f4e61");
        PreferenceStore prefs = new PreferenceStore(app());
        prefs.putBoolean("Privacy Policy", true);
        prefs.putString("isFirstAPP", "false");
        Robolectric.buildActivity(InitActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Runs the service of type the app started last of that type (as Android would: created, then its start command). */
    public static <T extends Service> T runStarted(Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(app()).getNextStartedService();
            assertNotNull(type.getSimpleName() + " was not started", intent);
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        T service = Robolectric.buildService(type, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        return service;
    }
}
