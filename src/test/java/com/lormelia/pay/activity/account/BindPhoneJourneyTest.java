package com.lormelia.pay.activity.account;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.dorvoza.util.PreferenceStore;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A logged-in user changes the bound phone from the account screen (update_mobile). */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneJourneyTest {

    @Test
    public void changeThePhoneWithTheSmsCodeSentToTheNewNumber() throws Exception {
        String oldPhone = registeredAndLoggedIn();
        MainActivity main = startOnMe();
        AccountInfoActivity info = open(main, R.id.me_accountinfo_ll, AccountInfoActivity.class);
        BindPhoneActivity bind = open(info, R.id.tv_set_mobile, BindPhoneActivity.class);

        EditText phone = bind.findViewById(R.id.activity_bind_phone_num_et);
        EditText code = bind.findViewById(R.id.activity_bind_phone_code_et);
        String newPhone = newPhone();
        phone.setText(newPhone);
        bind.findViewById(R.id.activity_bind_phone_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting before any code is typed is stopped with the input-code hint toast.
        assertEquals(bind.getString(R.string.please_input_sms_code_label), ShadowToast.getTextOfLatestToast());

        bind.findViewById(R.id.activity_bind_code_button_label).performClick();
        String sent = smsCode(newPhone);
        // This is always a wrong code: 000000 unless that was the one sent, in which case 000001.
        code.setText(sent.equals("000000") ? "000001" : "000000");
        bind.findViewById(R.id.activity_bind_phone_layout).performClick();
        waitFor("the refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        // After the refusal the button is clickable again, so the same screen can submit once
        // more.
        assertTrue(bind.findViewById(R.id.activity_bind_phone_layout).isClickable());
        code.setText(sent);
        bind.findViewById(R.id.activity_bind_phone_layout).performClick();
        waitFor("the change", bind::isFinishing);

        // The store holds the new number; since newPhone is random, the next check also fails if
        // it happened to match the old number.
        assertEquals(newPhone, PreferenceStore.getInstance(app()).getString("cur_account_phone", ""));
        assertTrue(!oldPhone.equals(newPhone));
    }
}
