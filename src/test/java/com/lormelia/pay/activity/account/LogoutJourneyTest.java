/*
 * Drives two account journeys through Robolectric against StandInServer, each starting from
 * registeredAndLoggedIn and ending by checking the stored account token. The first uses the
 * settings screen's sign-out button and its confirm dialog. The second takes the expired-session
 * dialog from sessionExpires and follows the user back to the login prompt.
 */
package com.lormelia.pay.activity.account;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static com.lormelia.pay.activity.account.AccountSteps.sessionExpires;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import cn.dorvoza.util.PreferenceStore;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.activity.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Logging out from the settings, and a session the server no longer knows (500) leading to the login prompt. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJourneyTest {

    @Test
    public void logOutFromTheSettings() throws Exception {
        registeredAndLoggedIn();
        MainActivity main = startOnMe();
        SettingActivity settings = open(main, R.id.setting_click_rl, SettingActivity.class);
        settings.findViewById(R.id.btnSignOut).performClick();
        // Sign-out only raises a confirm dialog, so the click that commits it goes to the latest
        // dialog's button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_btn).performClick();
        waitFor("the log-out", settings::isFinishing);
        // The empty default means a removed key passes as well as an emptied one.
        assertEquals("", PreferenceStore.getInstance(app()).getString("cur_account_token", ""));
        assertTrue(String.join("\n", StandInServer.log()).contains("user server -> Logout 000000"));
    }

    @Test
    public void anExpiredSessionShowsTheDialogAndLeadsToTheLoginPrompt() throws Exception {
        registeredAndLoggedIn();
        PreferenceStore prefs = PreferenceStore.getInstance(app());
        Dialog expired = sessionExpires(startOnMe());
        expired.findViewById(R.id.session_expired_button).performClick();
        assertEquals("", prefs.getString("cur_account_token", ""));

        // Dismissing the dialog starts MainActivity again, and from there the account entry must
        // now lead to InitLoginActivity.
        MainActivity back = next(MainActivity.class);
        back.findViewById(R.id.bottom_tab_card).performClick();
        open(back, R.id.me_accountinfo_ll, InitLoginActivity.class);
    }
}
