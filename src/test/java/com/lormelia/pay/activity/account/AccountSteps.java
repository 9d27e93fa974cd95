package com.lormelia.pay.activity.account;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.PreferenceStore;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The log-in steps the account-job tests add to AccountScreens: the login prompt from Me, typing, a fresh SMS code. */
public final class AccountSteps {
    private AccountSteps() {
    }

    public static PreferenceStore prefs() {
        return PreferenceStore.getInstance(app());
    }

    /** The app from its start, logged out: Me, the login prompt, the phone login screen. */
    public static LoginActivity openLogin() throws Exception {
        PreferenceStore.getInstance(app()).clearAccount();
        MainActivity main = startOnMe();
        InitLoginActivity prompt = open(main, R.id.me_accountinfo_ll, InitLoginActivity.class);
        return open(prompt, R.id.activity_initial_login_phone_label, LoginActivity.class);
    }

    /** Taps the view and lets the main looper run what it posted (the toasts). */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Asks for a code with the screen's button and, once the screen says it was sent, reads it off the SMS. */
    public static String requestCode(Activity screen, int buttonId, String phone) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(buttonId).performClick();
        waitFor("the code sent", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(screen.getString(R.string.getVerificationCodeSucceed), ShadowToast.getTextOfLatestToast());
        return smsCode(phone);
    }

    /** Logs in on the login screen with phone and password and ends on the main screen, logged in. */
    public static MainActivity logsIn(String phone, String password) throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        click(login, R.id.cb_agree_agreement);
        click(login, R.id.btn_login_layout);
        waitFor("log-in", login::isFinishing);
        MainActivity main = next(MainActivity.class);
        assertTrue(MainActivity.isLoggedIn);
        assertEquals(phone, prefs().getString("cur_account_phone", ""));
        return main;
    }

    /**
     * The logged-in user (password secret1) logs in on another phone, so this phone's session
     * expires (the stand-in keeps one session a user); an account request from main's Me tab then
     * meets the session-expired dialog, which is returned.
     */
    public static Dialog sessionExpires(MainActivity main) throws Exception {
        PreferenceStore prefs = prefs();
        String stale = prefs.getString("cur_account_token", "");
        Set<Integer> seen = new HashSet<>();
        logonManager(seen).login(prefs.getString("cur_account_phone", ""), AppUtil.md5("secret1"), 0);
        waitFor("the other log-in", () -> seen.contains(1001));
        prefs.putString("cur_account_token", stale);

        AccountInfoActivity info = open(main, R.id.me_accountinfo_ll, AccountInfoActivity.class);
        info.findViewById(R.id.change_sex_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_men).performClick();
        Dialog[] expired = new Dialog[1];
        waitFor("the session-expired dialog", () -> {
            expired[0] = ShadowDialog.getLatestDialog();
            return expired[0].findViewById(R.id.session_expired_button) != null;
        });
        return expired[0];
    }
}
