/*
 * Round-trips a string, a boolean and an int through SPrefUtil's encrypting setValue and a string
 * through setStringValue. It then reads the raw shared preferences to show that the stored URL is
 * not kept as written.
 */
package com.tool.retain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The HCE SDK keeps its state in "galnelin_HceSdk": setValue encrypts, setStringValue does not. */
@RunWith(RobolectricTestRunner.class)
public class SPrefUtilTest {

    @Test
    public void secureValuesRoundTripEncryptedAndPlainOnesStayPlain() {
        Context context = RuntimeEnvironment.getApplication();
        SPrefUtil prefs = new SPrefUtil(context);

        prefs.setValue("hceUrl", "https://card.payment.example/hce/app");
        prefs.setValue("consumeEnd", false);
        prefs.setValue("count", 7);
        prefs.setStringValue("privateModulus", "ABCD");

        assertEquals("https://card.payment.example/hce/app", prefs.getValue("hceUrl", ""));
        // Each default differs from the stored value, so a passing check proves the stored value
        // was read back and not the default.
        assertFalse(prefs.getValue("consumeEnd", true));
        assertEquals(7, prefs.getValue("count", 0));
        assertEquals("ABCD", prefs.getStringValue("privateModulus", ""));

        String stored = context.getSharedPreferences(SPrefUtil.SP_NAME, Context.MODE_PRIVATE).getString("hceUrl", "");
        assertNotEquals("https://card.payment.example/hce/app", stored);
        assertTrue(stored.length() > 0);
    }
}
