/*
 * Opens WebViewActivity in two ways: from a hand-built intent, or from the intent MainActivity
 * started after a click. Each test then reads the HeadLineView title and the visibility of the web
 * view and the error view. page() checks that the intent's url extra is the url the WebView last
 * loaded, then waits until the web view shows. startOnMe, app and waitFor come from the static
 * import of AccountScreens.
 */
package com.alvovo.activity;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.dorvoza.util.ServerUrls;

import com.alvovo.R;
import com.alvovo.view.HeadLineView;
import com.lormelia.pay.activity.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A page opened through TitleCommonActivity's frame: the title bar shows webTitle (or the page's own title); no
 * url shows the error page. Robolectric's WebView stands in for the browser engine.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void titleComesFromTheExtrasAndAMissingUrlShowsTheErrorPage() {
        // No url extra is put, which is the case that must show the error view and hide the web
        // view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("webTitle", "用户协议");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.get();

        HeadLineView head = activity.findViewById(R.id.Sliding_head);
        assertEquals("用户协议", head.getText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webview_activity_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.proWebView).getVisibility());
    }

    /** Opens the page the app started last and waits until the probe of its url showed the web view. */
    private static WebViewActivity page(String url) throws Exception {
        // getNextStartedActivity takes the intent off Robolectric's queue, so pages must be read
        // in the order they were started.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(url, intent.getStringExtra("url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.proWebView);
        // The load itself is checked at once after setup; only the visibility change is waited
        // for.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        waitFor("the page reached", () -> web.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.webview_activity_error).getVisibility());
        return page;
    }

    private static String title(WebViewActivity page) {
        return ((HeadLineView) page.findViewById(R.id.Sliding_head)).getText();
    }

    @Test
    public void infoAndHelpPagesLoadTheirUrlsAndShowTheirTitles() throws Exception {
        MainActivity main = startOnMe();
        main.findViewById(com.lormelia.pay.R.id.me_userguide_rl).performClick();
        // The user guide and the city list each open with a ServerUrls url and a title from the
        // main app's strings.
        assertEquals(main.getString(com.lormelia.pay.R.string.wechat_use_hint), title(page(ServerUrls.focusUrl)));
        main.findViewById(com.lormelia.pay.R.id.index_city_rl).performClick();
        assertEquals(main.getString(com.lormelia.pay.R.string.support_city), title(page(ServerUrls.supportCitiesUrl)));

        // Home's notice page comes without a title: the page's own one is shown.
        View notice = main.findViewById(com.lormelia.pay.R.id.ll_home_notice);
        // The notice bar can still be hidden right after start, so the test waits for it before
        // clicking.
        waitFor("the notice bar", () -> notice.getVisibility() == View.VISIBLE);
        notice.performClick();
        WebViewActivity page = page(ServerUrls.baseUrl + "/portal/notice/1");
        // The title is waited for because it only appears once the page has loaded.
        waitFor("the page's title", () -> "服务升级公告".equals(title(page)));
    }
}
