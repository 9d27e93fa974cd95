/*
 * Each test writes through PreferenceStore and reads the value back two ways: through the store,
 * and straight from the raw SharedPreferences file via raw(). This shows both what callers get and
 * what is written to disk.
 */
package cn.dorvoza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account and app state live encrypted in the "galnelin" preferences. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    private Context context;
    private PreferenceStore store;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        store = new PreferenceStore(context);
    }

    private SharedPreferences raw() {
        return context.getSharedPreferences("galnelin", Context.MODE_PRIVATE);
    }

    @Test
    public void valuesRoundTripAndAreStoredEncrypted() {
        store.putString("cur_account_token", "tok-123");
        store.putBoolean("Privacy Policy", true);

        assertEquals("tok-123", store.getString("cur_account_token", ""));
        assertTrue(store.getBoolean("Privacy Policy", false));
        // The raw value must differ from the plain text and contain only upper-case hex digits. A
        // true boolean must not be stored as the plain string true.
        String stored = raw().getString("cur_account_token", "");
        assertNotEquals("tok-123", stored);
        assertTrue(stored.matches("[0-9A-F]+"));
        assertNotEquals("true", raw().getString("Privacy Policy", ""));
    }

    @Test
    public void emptyOrMissingValueReadsAsTheDefault() {
        store.putString("user_id", "");
        // An empty string is stored as an empty string, yet getString returns the caller's default
        // for it, the same as for a key never written.
        assertEquals("", raw().getString("user_id", null));
        assertEquals("none", store.getString("user_id", "none"));
        assertEquals("wechat", store.getString("never_written", "wechat"));
    }

    @Test
    public void savedAccountIsReadBackAndClearAccountKeepsOtherKeys() {
        store.putString("checkRoot", "false");
        // The nickname is given with spaces around it and must be read back trimmed. The phone and
        // user id must also come back as given.
        store.saveAccountInfo("1990-01-01", "0", "http://h/a.png", "170", " 小明 ", "tok", "1", "1",
                "u42", "13800000000", "", "60", "", "");

        assertEquals("小明", store.getAccountInfo().getNickname());
        assertEquals("13800000000", store.getAccountInfo().getPhone());
        assertEquals("u42", store.getString("user_id", ""));

        // clearAccount empties the account fields and user_id, but checkRoot, written before the
        // account, keeps its value.
        store.clearAccount();
        assertEquals("", store.getAccountInfo().getPhone());
        assertEquals("", store.getString("user_id", ""));
        assertEquals("false", store.getString("checkRoot", ""));
    }
}
