/*
 * Plays both sides of a WeChat log-in. The app's prompt sends the request, and weChatLogin answers
 * it by giving WXEntryActivity a SendAuth response whose code StandInServer issues for the user
 * 小微. The first login by that user leads to BindPhoneActivity, where a new phone is bound with an
 * SMS code. After the account is cleared, the same user goes straight to MainActivity. The QQ test
 * checks only that tapping QQ starts nothing and leaves the prompt open.
 */
package com.lormelia.pay.activity.account;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.dorvoza.util.PreferenceStore;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** WeChat log-in through its stand-in (the test plays the WeChat app), first unbound, then bound; QQ's stand-in never signs in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginJourneyTest {

    @Test
    public void weChatLoginBindsAPhoneFirstAndLogsStraightInAfterwards() throws Exception {
        // Here the server is started and the preference store is created directly, since no
        // account exists before the prompt opens.
        StandInServer.start();
        new PreferenceStore(app());
        InitLoginActivity prompt = open(startOnMe(), R.id.me_accountinfo_ll, InitLoginActivity.class);
        prompt.findViewById(R.id.activity_initial_login_label_weixin_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // While the agreement box is unticked, tapping WeChat is refused with
        // have_not_agree_service.
        assertEquals(prompt.getString(R.string.have_not_agree_service), ShadowToast.getTextOfLatestToast());

        BindPhoneActivity bind = weChatLogin(prompt, BindPhoneActivity.class);
        String phone = newPhone();
        ((EditText) bind.findViewById(R.id.activity_bind_phone_num_et)).setText(phone);
        // The send button is clicked before smsCode is read, so the code typed is the one this
        // screen asked for.
        bind.findViewById(R.id.activity_bind_code_button_label).performClick();
        ((EditText) bind.findViewById(R.id.activity_bind_phone_code_et)).setText(smsCode(phone));
        bind.findViewById(R.id.activity_bind_phone_layout).performClick();
        waitFor("the bound log-in", bind::isFinishing);
        next(MainActivity.class);
        PreferenceStore prefs = PreferenceStore.getInstance(app());
        assertEquals(phone, prefs.getString("cur_account_phone", ""));
        // The stored nickname is the WeChat name that was passed to weChatCode.
        assertEquals("小微", prefs.getString("cur_account_nickname", ""));

        // Only the local account is cleared, and the second login skips binding, so the link
        // between 小微 and the phone stays on the server.
        prefs.clearAccount();
        prompt = open(startOnMe(), R.id.me_accountinfo_ll, InitLoginActivity.class);
        weChatLogin(prompt, MainActivity.class);
        assertFalse(prefs.getString("cur_account_token", "").isEmpty());
    }

    @Test
    public void qqLoginFailsAtItsStandInAndStaysOnThePrompt() throws Exception {
        StandInServer.start();
        new PreferenceStore(app());
        InitLoginActivity prompt = open(startOnMe(), R.id.me_accountinfo_ll, InitLoginActivity.class);
        ((CheckBox) prompt.findViewById(R.id.activity_initial_login_toDeal_label_checkbox)).setChecked(true);
        prompt.findViewById(R.id.activity_initial_login_label_qq_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(prompt.isFinishing());
    }

    /** The user agrees and taps WeChat; the WeChat user 小微 agrees and WeChat answers WXEntryActivity. */
    private static <T extends android.app.Activity> T weChatLogin(InitLoginActivity prompt, Class<T> expected) throws Exception {
        ((CheckBox) prompt.findViewById(R.id.activity_initial_login_toDeal_label_checkbox)).setChecked(true);
        prompt.findViewById(R.id.activity_initial_login_label_weixin_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the WeChat SDK's success value.
        resp.errCode = 0;
        resp.code = StandInServer.weChatCode("小微");
        resp.state = "galnelin_Login";
        // A separate WXEntryActivity is built and set up, as the WeChat app would start it, and is
        // handed the response directly.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        // Waits until the head of the started-activity queue is some activity other than
        // WXEntryActivity, and that activity must be of the expected class.
        waitFor("the next screen", () -> shadowOf(app()).peekNextStartedActivity() != null
                && !WXEntryActivity.class.getName().equals(shadowOf(app()).peekNextStartedActivity().getComponent().getClassName()));
        return next(expected);
    }
}
