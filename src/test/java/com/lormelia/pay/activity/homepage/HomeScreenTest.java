/*
 * Checks the home tab after a full start. The splash runs, LoadImageService is run, and its image
 * lists cached in PreferenceStore under listImg and advertisingImg are awaited. Only then is
 * MainActivity built with the splash's intent. Each tap on a carousel page, an ad, the notice bar
 * or the notice dialog's button is followed by reading the next started activity and its url
 * extra. The card count is checked last, after a second of looper time lets the delayed card-list
 * request go out.
 */
package com.lormelia.pay.activity.homepage;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ServerUrls;

import com.alvovo.activity.WebViewActivity;
import com.lormelia.pay.R;
import com.lormelia.pay.StartSteps;
import com.lormelia.pay.service.LoadImageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home: the carousels the start's LoadImageService fetched, the urgent notice, the card carousel. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void carouselsNoticeAndCardsComeFromTheServerAndATapOpensTheirPages() throws Exception {
        registeredAndLoggedIn();
        Intent toMain = StartSteps.splash();
        // Until this service runs nothing is fetched, and the cache wait below would time out.
        StartSteps.runStarted(LoadImageService.class);
        PreferenceStore prefs = PreferenceStore.getInstance(app());
        waitFor("the carousel and ads cached", () -> !prefs.getString("listImg", "").isEmpty()
                && !prefs.getString("advertisingImg", "").isEmpty());

        // Built only after both keys are non-empty, so the carousels have cached images to show
        // when the screen is created.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Both carousels page through the server's images, each shown once loaded.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_slider)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // Carousel pages are reached by child index. The second is waited on because its drawable
        // is set only once its image has loaded.
        ImageView second = (ImageView) banner.getChildAt(1);
        waitFor("the carousel image", () -> second.getDrawable() != null);
        ViewPager ads = (ViewPager) ((ViewGroup) main.findViewById(R.id.advertising_banner)).getChildAt(0);
        assertEquals(1, ads.getAdapter().getCount());

        // getNextStartedActivity consumes the intent it returns, so each check reads the intent of
        // the tap just before it.
        second.performClick();
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ServerUrls.baseUrl + "/app/nfc_faq", page.getStringExtra("url"));
        ads.getChildAt(0).performClick();
        assertEquals(ServerUrls.baseUrl + "/app/coupon_rule", shadowOf(app()).getNextStartedActivity().getStringExtra("url"));

        // The urgent notice: the marquee bar and the notice dialog both open its page.
        View bar = main.findViewById(R.id.ll_home_notice);
        waitFor("the notice bar", () -> bar.getVisibility() == View.VISIBLE);
        assertEquals("系统将于今晚进行升级维护", ((TextView) main.findViewById(R.id.home_notice_text)).getText().toString());
        bar.performClick();
        assertEquals(ServerUrls.baseUrl + "/portal/notice/1", shadowOf(app()).getNextStartedActivity().getStringExtra("url"));
        // The notice dialog is on screen together with the bar. Its help button opens the same
        // notice page, with the emergencyNotice string as the page title.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("服务升级公告", ((TextView) notice.findViewById(R.id.txt_test)).getText().toString());
        notice.findViewById(R.id.btn_authTypeHelp).performClick();
        page = shadowOf(app()).getNextStartedActivity();
        assertEquals(ServerUrls.baseUrl + "/portal/notice/1", page.getStringExtra("url"));
        assertEquals(main.getString(R.string.emergencyNotice), page.getStringExtra("webTitle"));

        // The card carousel: this new user's card list from the HCE server, asked for 500 ms after the screen shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView count = main.findViewById(R.id.cardcount_info_card);
        // A newly registered user has no cards, hence 全部(0). Idling one second first is what lets
        // a request posted 500 ms after the screen shows go out.
        waitFor("the card list", () -> "全部(0)".equals(count.getText().toString()));
        assertTrue(MainActivity.isLoggedIn);
    }
}
