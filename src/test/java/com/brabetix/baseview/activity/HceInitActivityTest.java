package com.brabetix.baseview.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brabetix.baseview.R;
import com.brabetix.baseview.util.PrefKeys;
import com.tool.retain.SPrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * HceInitActivity routes on the card state the SDK reports for the user: not opened (3, 4, 204)
 * to the create screen, a system error (001, 004, 999999) to the retry layout, any other state to
 * the card's main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HceInitActivityTest {

    private HceInitActivity activity;

    @Before
    public void setUp() {
        // Without a user id the activity does not query by itself; the test reports the states.
        activity = Robolectric.buildActivity(HceInitActivity.class, new Intent()).create().get();
        shadowOf(activity).getNextStartedActivity();
    }

    private Intent route(String state) throws Exception {
        Method m = HceInitActivity.class.getDeclaredMethod("onQueryResult", String.class);
        m.setAccessible(true);
        m.invoke(activity, state);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cardNotOpenedGoesToCreateScreen() throws Exception {
        for (String state : new String[]{"3", "4", "204"}) {
            Intent next = route(state);
            assertEquals(HceCreateStartActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void openedCardGoesToMainScreenWithStoredCity() throws Exception {
        SPrefUtil.getInstance(activity).setValue(PrefKeys.cardCityKey, "02205810");
        Intent next = route("0");
        assertEquals(HceMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("02205810", next.getStringExtra("city"));
    }

    @Test
    public void systemErrorShowsRetryLayout() throws Exception {
        assertEquals(null, route("999999"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_hce_init_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_hce_init_updata).getVisibility());
    }
}
