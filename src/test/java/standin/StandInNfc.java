package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * Plays the phone's NFC stack for the stand-in card (TransitCard) under Robolectric. A test that
 * holds a card to the phone runs with
 * {@code @Config(shadows = {StandInNfc.RealIsoDep.class, StandInNfc.RealTagTechnology.class})}, so
 * that IsoDep runs Android's own code down to the tag service (the card) instead of Robolectric's
 * canned answers; tap() then does what Android's NFC dispatch does for the screen that has
 * foreground dispatch on.
 */
public final class StandInNfc {
    private StandInNfc() {
    }

    /** IsoDep as Android has it (Robolectric's ShadowIsoDep answers canned replies and drops the tag). */
    @Implements(IsoDep.class)
    public static class RealIsoDep {
    }

    /** connect / close as Android has them, through the tag service. */
    @Implements(className = "android.nfc.tech.BasicTagTechnology", isInAndroidSdk = false)
    public static class RealTagTechnology {
    }

    /** The phone has NFC, switched on. */
    public static void nfcOn() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
    }

    /**
     * The card is held to the phone: the screen with foreground dispatch gets the NFC intent with
     * its tag (TECH_DISCOVERED when its tech lists match, TAG_DISCOVERED when it gave no filters),
     * through onNewIntent as a single-top screen on top does. Returns that screen.
     */
    public static Activity tap(TransitCard card) {
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication()));
        Activity activity = nfc.getEnabledActivity();
        PendingIntent pending = nfc.getIntent();
        if (activity == null || pending == null || activity.isFinishing()) {
            throw new AssertionError("no screen waits for a card");
        }
        Tag tag = card.tag();
        Intent intent = new Intent(shadowOf(pending).getSavedIntent());
        if (nfc.getFilters() == null && nfc.getTechLists() == null) {
            intent.setAction(NfcAdapter.ACTION_TAG_DISCOVERED);
        } else if (techMatch(tag, nfc.getTechLists())) {
            intent.setAction(NfcAdapter.ACTION_TECH_DISCOVERED);
        } else if (filterMatch(NfcAdapter.ACTION_TAG_DISCOVERED, nfc.getFilters())) {
            intent.setAction(NfcAdapter.ACTION_TAG_DISCOVERED);
        } else {
            throw new AssertionError("the screen's filters don't take this card");
        }
        intent.putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, tag.getId());
        if (!activity.getClass().getName().equals(intent.getComponent().getClassName())) {
            activity.startActivity(intent);
        } else {
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnNewIntent(activity, intent);
            instrumentation.callActivityOnResume(activity);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean techMatch(Tag tag, String[][] techLists) {
        if (techLists == null) {
            return false;
        }
        for (String[] techs : techLists) {
            if (Arrays.asList(tag.getTechList()).containsAll(Arrays.asList(techs))) {
                return true;
            }
        }
        return false;
    }

    private static boolean filterMatch(String action, IntentFilter[] filters) {
        if (filters != null) {
            for (IntentFilter filter : filters) {
                if (filter.hasAction(action)) {
                    return true;
                }
            }
        }
        return false;
    }
}
