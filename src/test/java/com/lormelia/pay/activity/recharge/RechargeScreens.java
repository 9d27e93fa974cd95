package com.lormelia.pay.activity.recharge;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static com.lormelia.pay.activity.account.AccountSteps.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;

import java.time.Duration;

import standin.StandInNfc;
import standin.TransitCard;

/** The steps the recharge tests share: a logged-in phone with NFC on the home tab, the recharge entry, a card held to it. */
final class RechargeScreens {
    private RechargeScreens() {
    }

    /** Logged in through the login screen, NFC on, on the home tab. */
    static MainActivity home() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        StandInNfc.nfcOn();
        String phone = registeredAndLoggedIn();
        MainActivity main = logsIn(phone, "secret1");
        click(main, R.id.bottom_tab_home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(app()).clearNextStartedActivities();
        return main;
    }

    /** The home screen's recharge entry, then the card held to the reading screen. */
    static MainPayActivity rechargeEntry(MainActivity main) {
        return open(main, R.id.media_pay_container, MainPayActivity.class);
    }

    /** A 桂民卡 (city 6110) card with 12.34 yuan and two trades. */
    static TransitCard card() {
        return TransitCard.issue("01006110", "06110000000000012345", 1234)
                .trade(5000, "02", "665544332211", "20240102190510")
                .trade(200, "06", "112233445566", "20240105083000");
    }
}
