/*
 * Checks the password form of LoginActivity against a registered account. An empty password is
 * refused locally, and a wrong one brings back the failure count in a toast and in tv_login_count.
 * The right one finishes the screen and leaves MainActivity logged in with the phone stored. A
 * second test closes the screen with its back arrow.
 */
package com.lormelia.pay.activity.account;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static com.lormelia.pay.activity.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone and password; a wrong one shows the server's message and the failure count. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @Test
    public void wrongPasswordShowsTheCountThenTheRightOneLogsIn() throws Exception {
        String phone = registeredAndLoggedIn();
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, phone);
        // The agreement box is ticked first, so the refusal that follows can only concern the
        // missing password.
        click(login, R.id.cb_agree_agreement);
        click(login, R.id.btn_login_layout);
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_login_password, "abc124");
        // hidden as typed, until the eye shows it
        EditText password = login.findViewById(R.id.et_login_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // After this click the field no longer uses PasswordTransformationMethod, so the typed
        // text is shown.
        click(login, R.id.tg_login_agree);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.btn_login_layout);
        // The toast is awaited rather than read at once because it only appears once the server
        // has answered.
        waitFor("the count", () -> "密码错误，已连续错误1次，还可尝试4次".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) login.findViewById(R.id.tv_login_count)).getText().toString());

        type(login, R.id.et_login_password, "secret1");
        click(login, R.id.btn_login_layout);
        waitFor("the answer", login::isFinishing);
        next(MainActivity.class);
        assertTrue(MainActivity.isLoggedIn);
        assertEquals(phone, prefs().getString("cur_account_phone", ""));
    }

    /** The login screen's back arrow closes it. */
    @Test
    public void backArrowClosesTheLoginScreen() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.login_back);
        assertTrue(login.isFinishing());
    }
}
