/*
 * Exercises the two password screens against StandInServer: ChangePasswordActivity, reached from
 * the login screen's forgot-password link, and ReSetPasswordActivity, reached from the settings.
 * Each journey first submits an incomplete or mismatched form and checks the toast. It then
 * submits the corrected form, waits for the screen to finish and proves the new password by
 * logging in with it. The second test submits the reset with the Enter key and counts the
 * ForgetPassword requests in the server log.
 */
package com.lormelia.pay.activity.account;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static com.lormelia.pay.activity.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.activity.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** A forgotten password is reset by SMS code, then changed in the settings; each new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest {

    /** The login screen's "forgot password" opened, with the phone typed in. */
    private static ChangePasswordActivity forgotPassword(String phone) throws Exception {
        click(openLogin(), R.id.tv_login_forget);
        ChangePasswordActivity forgot = next(ChangePasswordActivity.class);
        type(forgot, R.id.activity_repay_pwd_phone_input, phone);
        return forgot;
    }

    @Test
    public void forgottenPasswordIsResetThenChangedAndEachNewOneLogsIn() throws Exception {
        String phone = registeredAndLoggedIn();
        ChangePasswordActivity forgot = forgotPassword(phone);
        // The code is kept but not typed yet, so the first submit has everything except it and
        // must be refused with please_send_sms_code.
        String code = requestCode(forgot, R.id.activity_repay_pwd_send_code_label, phone);
        type(forgot, R.id.activity_repay_pwd_input, "abc456");
        click(forgot, R.id.activity_pay_pwd_submit_layout);
        assertEquals(forgot.getString(R.string.please_send_sms_code), ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.activity_repay_pwd_code_et, code);
        click(forgot, R.id.activity_pay_pwd_submit_layout);
        waitFor("the answer", forgot::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // Logging in with abc456 proves the reset reached the server, and the settings form below
        // needs it as the old password.
        MainActivity main = logsIn(phone, "abc456");
        click(main, R.id.bottom_tab_card);
        SettingActivity settings = open(main, R.id.setting_click_rl, SettingActivity.class);
        ReSetPasswordActivity change = open(settings, R.id.modifyPw, ReSetPasswordActivity.class);
        type(change, R.id.re_set_password_old_password_input, "abc456");
        type(change, R.id.re_set_password_new_password_input, "abc789");
        // The confirm field differs from the new password by one character, so this submit must
        // stop at password_mismatch.
        type(change, R.id.re_set_password_next_password_input, "abc788");
        click(change, R.id.re_set_password_submit_password_change_layout);
        assertEquals(change.getString(R.string.password_mismatch), ShadowToast.getTextOfLatestToast());
        // Only the confirm field is retyped; the old and new fields keep their values.
        type(change, R.id.re_set_password_next_password_input, "abc789");
        click(change, R.id.re_set_password_submit_password_change_layout);
        waitFor("the answer", change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        logsIn(phone, "abc789");
    }

    /** Enter (pressed and released) on the forgotten-password screen sends the new password once. */
    @Test
    public void enterSendsTheResetOnce() throws Exception {
        String phone = registeredAndLoggedIn();
        ChangePasswordActivity forgot = forgotPassword(phone);
        type(forgot, R.id.activity_repay_pwd_code_et, requestCode(forgot, R.id.activity_repay_pwd_send_code_label, phone));
        type(forgot, R.id.activity_repay_pwd_input, "abc456");
        // Both halves of the key press are sent, so a screen that acted on both down and up would
        // leave two requests in the log.
        forgot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        forgot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor("the answer", forgot::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The pause gives a late duplicate request time to reach the log before the count is
        // taken.
        Thread.sleep(1000); // a second request would reach the stand-in by now
        // Only ForgetPassword lines carrying this phone are counted, so requests made for other
        // numbers cannot change the result.
        assertEquals(1, StandInServer.log().stream().filter(line -> line.startsWith("user server <- ForgetPassword ")
                && line.contains("\"username\":\"" + phone + "\"")).count());
    }
}
