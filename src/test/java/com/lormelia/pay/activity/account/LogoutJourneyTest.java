package com.lormelia.pay.activity.account;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import app.account.logon.LogonManager;
import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.PreferenceStore;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.activity.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Job 7: logging out from the settings, and a session the server no longer knows (500) leading to the login prompt. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJourneyTest {

    @Test
    public void logOutFromTheSettings() throws Exception {
        registeredAndLoggedIn();
        MainActivity main = startOnMe();
        SettingActivity settings = open(main, R.id.setting_click_rl, SettingActivity.class);
        settings.findViewById(R.id.btnSignOut).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_btn).performClick();
        waitFor("the log-out", settings::isFinishing);
        assertEquals("", PreferenceStore.getInstance(app()).getString("cur_account_token", ""));
        assertTrue(String.join("\n", StandInServer.log()).contains("user server -> Logout 000000"));
    }

    @Test
    public void anExpiredSessionShowsTheDialogAndLeadsToTheLoginPrompt() throws Exception {
        String phone = registeredAndLoggedIn();
        PreferenceStore prefs = PreferenceStore.getInstance(app());
        String stale = prefs.getString("cur_account_token", "");
        // The same user logs in on another phone: the stand-in keeps one session a user.
        int[] last = new int[1];
        new LogonManager(app(), new Handler(Looper.getMainLooper(), msg -> {
            last[0] = msg.what;
            return true;
        })).login(phone, AppUtil.md5("secret1"), 0);
        waitFor("the other log-in", () -> last[0] == 1001);
        prefs.putString("cur_account_token", stale);

        MainActivity main = startOnMe();
        AccountInfoActivity info = open(main, R.id.me_accountinfo_ll, AccountInfoActivity.class);
        info.findViewById(R.id.change_sex_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_men).performClick();
        Dialog[] expired = new Dialog[1];
        waitFor("the session-expired dialog", () -> {
            expired[0] = ShadowDialog.getLatestDialog();
            return expired[0].findViewById(R.id.session_expired_button) != null;
        });
        expired[0].findViewById(R.id.session_expired_button).performClick();
        assertEquals("", prefs.getString("cur_account_token", ""));

        MainActivity back = next(MainActivity.class);
        back.findViewById(R.id.bottom_tab_card).performClick();
        open(back, R.id.me_accountinfo_ll, InitLoginActivity.class);
    }
}
