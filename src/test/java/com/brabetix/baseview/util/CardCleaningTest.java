package com.brabetix.baseview.util;

import static com.brabetix.baseview.service.VirtualCardSteps.*;
import static com.lormelia.pay.activity.account.AccountScreens.*;
import static com.lormelia.pay.activity.account.AccountSteps.sessionExpires;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.sdk.CardSdk;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.setting.SettingActivity;
import com.tool.retain.SPrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import cn.dorvoza.util.PreferenceStore;
import standin.PosReader;

/**
 * The virtual card leaves the phone when the user logs out, when the session expires
 * (GalnelinHceApi.cleanCard) and on a rooted phone (at the start: initHceApi's root check and
 * MainActivity's UserDataCleaner; a reader is then refused).
 */
@RunWith(RobolectricTestRunner.class)
public class CardCleaningTest {

    /** The prefs outlive a test here (static): the next test's phone is not rooted. */
    @After
    public void unrooted() {
        SPrefUtil.getInstance(app()).setValue("checkRoot", false);
        PreferenceStore.getInstance(app()).putBoolean("checkRoot", false);
    }

    private static void cardGone(String userId) throws InterruptedException {
        waitFor("the card cleaned", () -> CardSdk.getCardInfo(app(), userId).getState() == 224);
    }

    @Test
    public void loggingOutCleansTheCard() throws Exception {
        String userId = cardHolder("01343930", 0);
        SettingActivity settings = open(main, R.id.setting_click_rl, SettingActivity.class);
        settings.findViewById(R.id.btnSignOut).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_btn).performClick();
        cardGone(userId);
        assertEquals("", SPrefUtil.getInstance(app()).getValue("cardLogic", ""));
    }

    @Test
    public void anExpiredSessionCleansTheCard() throws Exception {
        String userId = cardHolder("01343930", 0);
        sessionExpires(main);
        cardGone(userId);
    }

    @Test
    public void aRootedPhoneLosesTheCardAtTheStartAndRefusesTheReader() throws Exception {
        String userId = cardHolder("01343930", 1000);
        PosReader reader = readerFor(userId);
        ShadowBuild.setTags("test-keys");
        startOnMe();
        cardGone(userId);
        assertTrue(SPrefUtil.getInstance(app()).getValue("checkRoot", false));

        assertEquals("6D00", reader.send("00A4040008" + "A000000632010105"));
    }
}
