/*
 * Walks the Me tab's settings screens. Clear cache must delete a file under the cache directory.
 * The permission screen's toggles must follow a granted location request and store their states in
 * prefs. About shows the version, stores the auto-download state and opens the store page.
 * Deleting the account is done through a web page whose JavaScript bridge finishes it with result
 * 1, which clears the token and closes settings.
 */
package com.lormelia.pay.activity.setting;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static com.lormelia.pay.activity.account.AccountSteps.click;
import static com.lormelia.pay.activity.account.AccountSteps.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.webbridge.LogoutBridge;

import com.alvovo.activity.WebViewActivity;
import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Me -> settings: clear cache, the permission toggles, About, and deleting the account through its web page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void cachePermissionsAboutAndAccountDeletion() throws Exception {
        String phone = registeredAndLoggedIn();
        MainActivity main = startOnMe();
        SettingActivity settings = open(main, R.id.setting_click_rl, SettingActivity.class);

        File cached = new File(app().getCacheDir(), "images/banner-1.png");
        cached.getParentFile().mkdirs();
        // A file under cacheDir/images, which clear-cache must delete.
        Files.write(cached.toPath(), new byte[] {1, 2, 3});
        click(settings, R.id.cache_clear_id);
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        // Location: switching it on asks for the permission; granted, the toggle and the stored state follow.
        PermissionActivity permissions = open(settings, R.id.permission_manage_id, PermissionActivity.class);
        ToggleButton location = permissions.findViewById(R.id.tgLocation);
        assertFalse(location.isChecked());
        // The location switch must ask for ACCESS_FINE_LOCATION. The test then grants it and
        // delivers the answer itself, with grant result 0 (PERMISSION_GRANTED).
        location.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(permissions).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        assertTrue(location.isChecked());
        // The location state is stored as the string "true", while the push and auto-download
        // states are booleans.
        assertEquals("true", prefs().getString("locationPermission", ""));
        ToggleButton push = permissions.findViewById(R.id.toggleMessage);
        // Push is on by default, and one click stores isMessage as false.
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(prefs().getBoolean("isMessage", true));

        AboutUsActivity about = open(settings, R.id.about_us_id, AboutUsActivity.class);
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        ToggleButton autoDownload = about.findViewById(R.id.toggleDownload);
        assertTrue(autoDownload.isChecked());
        autoDownload.performClick();
        assertFalse(prefs().getBoolean("automaticDownloading", true));
        click(about, R.id.rlGood);
        // The rating row opens the market details page for the app's package.
        assertEquals("market://details?id=com.lormelia.pay", shadowOf(app()).getNextStartedActivity().getData().toString());

        // Delete account: the web page, once done, calls the app's bridge; its result 1 cleans up and closes settings.
        click(settings, R.id.cancel_id);
        ShadowActivity.IntentForResult deletion = shadowOf(settings).getNextStartedActivityForResult();
        // The deletion page is started for a result with request code 400. The test builds that
        // page itself from the same intent.
        assertEquals(400, deletion.requestCode);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, deletion.intent).setup().get();
        WebView web = page.findViewById(R.id.proWebView);
        assertEquals("https://pay-service.example/qrcode_h5/#/pages/logoff/logoff?username=" + phone + "&user_id="
                + prefs().getString("user_id", ""), shadowOf(web).getLastLoadedUrl());
        ((LogoutBridge) shadowOf(web).getJavascriptInterface("vfcAccountJs")).logout();
        // Idling after the bridge's logout lets posted work finish the page with result code 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(1, shadowOf(page).getResultCode());
        // The page's result is handed to settings by hand with the request intent. Given code 1,
        // settings must finish and clear cur_account_token.
        shadowOf(settings).receiveResult(deletion.intent, shadowOf(page).getResultCode(), new Intent());
        assertTrue(settings.isFinishing());
        assertEquals("", prefs().getString("cur_account_token", ""));
    }
}
