package com.brabetix.baseview.util;

import static com.brabetix.baseview.service.VirtualCardSteps.*;
import static com.lormelia.pay.activity.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import app.account.logon.LogonManager;
import app.sdk.CardSdk;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.account.AccountInfoActivity;
import com.lormelia.pay.activity.setting.SettingActivity;
import com.tool.retain.SPrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.PreferenceStore;
import standin.PosReader;

/**
 * Job 6: the virtual card leaves the phone when the user logs out, when the session expires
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
        // The same user logs in on another phone: the stand-in keeps one session a user.
        PreferenceStore prefs = PreferenceStore.getInstance(app());
        String stale = prefs.getString("cur_account_token", "");
        int[] last = new int[1];
        new LogonManager(app(), new Handler(Looper.getMainLooper(), msg -> {
            last[0] = msg.what;
            return true;
        })).login(prefs.getString("cur_account_phone", ""), AppUtil.md5("secret1"), 0);
        waitFor("the other log-in", () -> last[0] == 1001);
        prefs.putString("cur_account_token", stale);

        AccountInfoActivity info = open(main, R.id.me_accountinfo_ll, AccountInfoActivity.class);
        info.findViewById(R.id.change_sex_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_men).performClick();
        Dialog[] expired = new Dialog[1];
        waitFor("the session-expired dialog", () -> {
            expired[0] = ShadowDialog.getLatestDialog();
            return expired[0].findViewById(R.id.session_expired_button) != null;
        });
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
