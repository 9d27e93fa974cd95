/*
 * Registers a new number through RegisterActivity, opened from the login screen, with a code from
 * requestCode. A first submit without a password must be refused. The second must finish the
 * screen, reach MainActivity and store the phone as the current account.
 */
package com.lormelia.pay.activity.account;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static com.lormelia.pay.activity.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register with an SMS code from the login screen, then logged in on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registersWithTheSmsCodeAndIsLoggedInOnTheMainScreen() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.tv_login_register);
        RegisterActivity register = next(RegisterActivity.class);
        String phone = newPhone();
        type(register, R.id.et_register_phone, phone);
        type(register, R.id.et_register_code, requestCode(register, R.id.btn_get_code, phone));
        click(register, R.id.cb_register_agreement);
        // The phone, the code and the agreement are all in place, so the toast can only concern
        // the missing password.
        click(register, R.id.btn_register_layout);
        assertEquals("请设置密码", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_register_password, "abc123");
        click(register, R.id.btn_register_layout);
        waitFor("the answer", register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // isLoggedIn is static, so it is read from the class and not from the activity that next
        // returns.
        next(MainActivity.class);
        assertTrue(MainActivity.isLoggedIn);
        assertEquals(phone, prefs().getString("cur_account_phone", ""));
    }
}
