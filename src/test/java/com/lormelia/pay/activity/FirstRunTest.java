/*
 * Walks the app's start on a phone with no stored consent. The splash routes to GuideActivity, and
 * the privacy dialog is either agreed to or refused; after agreeing, the guide's second page leads
 * to MainActivity with its two tabs. Each test first points PreferenceStore's statics at its own
 * application, then runs InitActivity and idles the main looper for a second so its delayed
 * routing fires. Agreeing stores the flag and starts the log and image services and the HCE SDK;
 * refusing finishes the guide and starts no service.
 */
package com.lormelia.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.dorvoza.util.PreferenceStore;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.activity.homepage.fragment.HomeFragment;
import com.lormelia.pay.activity.homepage.fragment.MeFragment;
import com.lormelia.pay.service.LoadImageService;
import com.lormelia.pay.service.SendLogServer;
import com.brabetix.baseview.galnelin.GalnelinHceApiFactory;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** A first run: the splash routes to the guide, the user agrees to privacy (or not), pages through the guide and enters. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /** The guide's privacy dialog: not always the latest, as an earlier test's main screen may still pop up its urgent notice. */
    private static Dialog privacyDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tv_disagree) != null) {
                return dialog;
            }
        }
        // Reached only when no shown dialog has a disagree button.
        throw new AssertionError("no privacy dialog");
    }

    @Test
    public void firstRunAgreesToPrivacyWalksTheGuideAndEntersTheMainScreen() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The store's preferences are static: point them at this test's application, not an earlier test's.
        new PreferenceStore(app);
        // A phone has an Android ID; the main screen derives the device id from it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c3b9d2f4e61");

        Robolectric.buildActivity(InitActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(app).getNextStartedActivity();
        // With no isFirstAPP stored, the splash routes to the guide; StartSteps stores "false" to
        // reach the main screen instead.
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        // The guide is built from the splash's own intent, and the privacy dialog is already
        // showing once setup returns.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        Dialog privacy = privacyDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_agree).performClick();
        assertFalse(privacy.isShowing());
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        assertTrue(prefs.getBoolean("Privacy Policy", false));
        // Consent starts the crash-log upload, the carousel fetch and the HCE SDK.
        assertEquals(SendLogServer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(LoadImageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // After consent, the HCE API factory reports the string "true" here.
        assertEquals("true", GalnelinHceApiFactory.getInstance(app).getUpdataStatus());

        ViewPager pages = guide.findViewById(R.id.vPager);
        // The guide has two pages; the enter button is checked on the last one, index 1, after
        // idling so the page change settles.
        assertEquals(2, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Button enter = guide.findViewById(R.id.btn_guide_enter);
        // The button gets a down and an up touch at the same uptime through dispatchTouchEvent;
        // performClick would skip any touch listener.
        long now = SystemClock.uptimeMillis();
        enter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        enter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));

        next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Entering stores isFirstAPP as "false", the value a later start reads to skip the guide.
        assertEquals("false", prefs.getString("isFirstAPP", ""));
        assertTrue(guide.isFinishing());

        // The main screen is built from the guide's intent and idled so its fragments attach
        // before the tabs are read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager tabs = main.findViewById(R.id.main_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) tabs.getAdapter();
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(adapter.getItem(1) instanceof MeFragment);
        TextView meTab = main.findViewById(R.id.bottom_tab_card);
        assertEquals("我的", meTab.getText().toString());
        // The 我的 tab switches the pager to index 1, which holds MeFragment.
        meTab.performClick();
        assertEquals(1, tabs.getCurrentItem());

        // A later start goes straight to the main screen.
        Robolectric.buildActivity(InitActivity.class).setup();
        // The second splash routes straight to MainActivity after the same one-second wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back on the splash before it moves on: the app stays closed, neither the guide nor the main screen opens. */
    @Test
    public void backOnTheSplashOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new PreferenceStore(app);
        // The whole lifecycle ends before the second of idling, so this checks that the delayed
        // routing starts no screen once the splash is destroyed.
        Robolectric.buildActivity(InitActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void disagreeingClosesTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new PreferenceStore(app);
        Robolectric.buildActivity(InitActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        privacyDialog().findViewById(R.id.tv_disagree).performClick();
        assertTrue(guide.isFinishing());
        // The read defaults to true, so false here means the flag was stored as false and was not
        // merely absent.
        assertFalse(PreferenceStore.getInstance(app).getBoolean("Privacy Policy", true));
        // No service is started at all: neither the log upload nor the image fetch.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
