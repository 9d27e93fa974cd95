package com.alvovo.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.alvovo.R;
import com.alvovo.view.HeadLineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A page opened through TitleCommonActivity's frame: the title bar shows webTitle; no url shows the error page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void titleComesFromTheExtrasAndAMissingUrlShowsTheErrorPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("webTitle", "用户协议");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.get();

        HeadLineView head = activity.findViewById(R.id.Sliding_head);
        assertEquals("用户协议", head.getText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webview_activity_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.proWebView).getVisibility());
    }
}
