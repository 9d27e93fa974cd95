/*
 * Covers logging in by SMS code with an unregistered number, which starts both
 * MessageLogonSetPasswordActivity and MainActivity. The password_status preference records whether
 * a password has been set. The first test sets a password on the set-password screen, checks the
 * six-character minimum and proves the password by logging in with it. The second leaves that
 * screen unused and sets the password through the settings' ChangePasswordActivity instead. It
 * shows that merely requesting a code there leaves password_status at 0.
 */
package com.lormelia.pay.activity.account;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static com.lormelia.pay.activity.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.activity.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A new number logs in by SMS code, reaches the main screen and sets its password. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    @Test
    public void newNumberLogsInBySmsThenSetsAPasswordThatLogsIn() throws Exception {
        LoginActivity login = openLogin();
        String phone = newPhone();
        type(login, R.id.account_et_phone, phone);
        String code = requestCode(login, R.id.account_get_code_button, phone);
        click(login, R.id.account_agreement_checkbox);
        click(login, R.id.account_login_button);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());

        // On the SMS form the code goes into account_et_password.
        type(login, R.id.account_et_password, code);
        click(login, R.id.account_login_button);
        waitFor("the answer", login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The two screens are taken in the order they were started, and the set-password screen is
        // kept so it can be used after MainActivity has been checked.
        MessageLogonSetPasswordActivity set = next(MessageLogonSetPasswordActivity.class);
        next(MainActivity.class);
        assertTrue(MainActivity.isLoggedIn);
        // abc12 has five characters, one short of the minimum the toast names.
        type(set, R.id.set_password_input, "abc12");
        click(set, R.id.set_password_submit_layout);
        assertEquals("密码不能低于6位数", ShadowToast.getTextOfLatestToast());
        type(set, R.id.set_password_input, "abc123");
        click(set, R.id.set_password_submit_layout);
        waitFor("the answer", set::isFinishing);
        assertEquals("1", prefs().getString("password_status", ""));
        logsIn(phone, "abc123");
    }

    /** Asking for a code on the set-password screen of the settings leaves the password unset until one is set there. */
    @Test
    public void askingForACodeLeavesThePasswordUnsetUntilItIsSet() throws Exception {
        LoginActivity login = openLogin();
        String phone = newPhone();
        type(login, R.id.account_et_phone, phone);
        type(login, R.id.account_et_password, requestCode(login, R.id.account_get_code_button, phone));
        click(login, R.id.account_agreement_checkbox);
        click(login, R.id.account_login_button);
        waitFor("the answer", login::isFinishing);
        next(MessageLogonSetPasswordActivity.class);
        MainActivity main = next(MainActivity.class);
        // 0 is the value while no password has been set; the set-password screen was left unused.
        assertEquals("0", prefs().getString("password_status", ""));
        click(main, R.id.bottom_tab_card);
        SettingActivity settings = open(main, R.id.setting_click_rl, SettingActivity.class);
        // For this account, whose password_status is 0, modifyPw leads to the code-based
        // ChangePasswordActivity.
        ChangePasswordActivity set = open(settings, R.id.modifyPw, ChangePasswordActivity.class);
        String code = requestCode(set, R.id.activity_repay_pwd_send_code_label, phone);
        assertEquals("0", prefs().getString("password_status", ""));
        type(set, R.id.activity_repay_pwd_code_et, code);
        type(set, R.id.activity_repay_pwd_input, "abc456");
        click(set, R.id.activity_pay_pwd_submit_layout);
        waitFor("the answer", set::isFinishing);
        assertEquals("1", prefs().getString("password_status", ""));
    }
}
