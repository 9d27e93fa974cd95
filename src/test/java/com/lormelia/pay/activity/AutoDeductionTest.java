package com.lormelia.pay.activity;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static com.lormelia.pay.activity.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.lormelia.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** ICBC auto-deduction switched on (name + ID card, then the SMS code) and off again. */
@RunWith(RobolectricTestRunner.class)
public class AutoDeductionTest {

    @Test
    public void switchOnThroughIdentityStepsThenOffAfterAsking() throws Exception {
        String phone = registeredAndLoggedIn();
        AutoDeductionActivity deduction = open(startOnMe(), R.id.me_automatic_ll, AutoDeductionActivity.class);
        waitFor("the contract query", () -> String.join("\n", StandInServer.log()).contains("contract query"));
        waitFor("the row", () -> deduction.findViewById(R.id.arrow).getVisibility() == View.VISIBLE);
        ToggleButton toggle = deduction.findViewById(R.id.set_autodeduction);
        assertFalse(toggle.isChecked());

        click(deduction, R.id.set_autodeduction);
        // Peeked, not taken, so next() can still take the same intent; it is kept as the request
        // against which the result is delivered later.
        Intent started = shadowOf(app()).peekNextStartedActivity();
        IdentityAuthenticationActivity identity = next(IdentityAuthenticationActivity.class);
        type(identity, R.id.et_name, "林小华");
        // et_phone takes the certificate number here; this number is refused with the
        // correct-certificate hint.
        type(identity, R.id.et_phone, "110105194912310021");
        click(identity, R.id.bt_send_code);
        assertEquals(identity.getString(R.string.hint_pls_input_the_correct_certificate_no), ShadowToast.getTextOfLatestToast());

        // This number differs only in its last character, and it is accepted.
        type(identity, R.id.et_phone, "11010519491231002X");
        String code = requestCodeFrom(identity, phone);
        type(identity, R.id.et_code, code);
        click(identity, R.id.cb_agree);
        click(identity, R.id.btn_ok);
        waitFor("the contract", identity::isFinishing);
        assertEquals(identity.getString(R.string.enter_success), ShadowToast.getTextOfLatestToast());
        // The identity screen's result is handed to the deduction screen by hand with
        // receiveResult, against the intent it started.
        shadowOf(deduction).receiveResult(started, shadowOf(identity).getResultCode(), null);
        assertTrue(toggle.isChecked());

        click(deduction, R.id.set_autodeduction);
        // Switching off asks first: the toggle stays checked until the dialog's right button
        // confirms.
        assertTrue(toggle.isChecked());
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.one_right_btn).performClick();
        // The termination is awaited by its toast, then by the toggle unchecking.
        waitFor("the termination", () -> "解约成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the new state", () -> !toggle.isChecked());
    }

    private static String requestCodeFrom(IdentityAuthenticationActivity identity, String phone) throws Exception {
        // Toasts are counted before the click so the wait ends on a new toast, not on the earlier
        // certificate hint.
        int toasts = ShadowToast.shownToastCount();
        click(identity, R.id.bt_send_code);
        waitFor("the code sent", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(identity.getString(R.string.get_code_success), ShadowToast.getTextOfLatestToast());
        return smsCode(phone);
    }
}
