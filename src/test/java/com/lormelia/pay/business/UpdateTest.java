/*
 * Checks upgrades against versions published on StandInServer. start sets MainActivity's static
 * auto-check flag and builds it from the splash intent. The start's automatic check, the urgent
 * notice's close and About's manual check each lead to the upgrade dialog, which shownDialog finds
 * by polling shown dialogs for a known view. The last test runs UpdateService, waits for an
 * ACTION_VIEW install intent, and checks the downloaded file, the FileProvider uri and the
 * completion notification. After each test the published version is set back to 1.0.
 */
package com.lormelia.pay.business;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lormelia.pay.R;
import com.lormelia.pay.StartSteps;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.activity.setting.AboutUsActivity;
import com.lormelia.pay.activity.setting.SettingActivity;
import com.lormelia.pay.service.UpdateService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** A new version on the server: the start's automatic check and About's manual one, the download and its install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @After
    public void backToTheAppsOwnVersion() {
        // Publishes 1.0 again, so later tests start against the app's own version.
        StandInServer.publishVersion("1.0", "1", "首个版本");
    }

    private static Dialog upgradeDialog() throws InterruptedException {
        return shownDialog("the upgrade dialog", R.id.tv_version);
    }

    /** The dialog on screen that holds the view viewId. */
    private static Dialog shownDialog(String what, int viewId) throws InterruptedException {
        // A one-element array lets the polling lambda hand the dialog back, since a lambda cannot
        // assign a local variable.
        Dialog[] found = new Dialog[1];
        waitFor(what, () -> {
            // Every dialog shown so far is scanned, and a later match overwrites an earlier one.
            // The last showing dialog that holds viewId therefore wins.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static MainActivity start(boolean autoCheck) throws Exception {
        Intent toMain = StartSteps.splash();
        // The static flag is set before the build, so it is in place when MainActivity is created.
        MainActivity.shouldCheckUpdate = autoCheck;
        return Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
    }

    @Test
    public void aForcedUpdateFoundAtTheStartBlocksTheApp() throws Exception {
        StandInServer.start();
        StandInServer.publishVersion("1.1", "2", "重要安全更新");
        MainActivity main = start(true);

        Dialog upgrade = upgradeDialog();
        // The title is the update_version string followed by V and the published 1.1, and the
        // notes are shown as published.
        assertEquals(main.getString(R.string.update_version) + "V1.1", ((TextView) upgrade.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("重要安全更新", ((TextView) upgrade.findViewById(R.id.tv_content)).getText().toString());
        // The close image is hidden, so this dialog offers no way to dismiss it.
        assertEquals(View.GONE, upgrade.findViewById(R.id.img_close).getVisibility());
        // Back does not close it: it closes the app.
        upgrade.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back leaves the dialog showing but finishes MainActivity.
        assertTrue(upgrade.isShowing());
        assertTrue(main.isFinishing());
    }

    /** The urgent notice comes first: closing it brings up the upgrade to the server's newer version. */
    @Test
    public void closingTheUrgentNoticeShowsTheUpgrade() throws Exception {
        StandInServer.start();
        StandInServer.publishVersion("1.3", "2", "新增功能");
        // The automatic check is off, yet the upgrade still follows once the urgent notice is
        // closed.
        MainActivity main = start(false);
        Dialog notice = shownDialog("the urgent notice", R.id.txt_test);

        notice.findViewById(R.id.emergency_close_image).performClick();
        Dialog upgrade = upgradeDialog();
        assertEquals(main.getString(R.string.update_version) + "V1.3", ((TextView) upgrade.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void aboutsCheckShowsTheUpgradeWhoseDownloadIsInstalled() throws Exception {
        StandInServer.start();
        StandInServer.publishVersion("1.2", "1", "修复若干问题");
        MainActivity main = start(false);
        main.findViewById(R.id.bottom_tab_card).performClick();
        SettingActivity settings = open(main, R.id.setting_click_rl, SettingActivity.class);
        AboutUsActivity about = open(settings, R.id.about_us_id, AboutUsActivity.class);
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());

        // The manual check in About finds 1.2 and shows it with its notes.
        about.findViewById(R.id.rlCheck).performClick();
        Dialog upgrade = upgradeDialog();
        assertEquals(about.getString(R.string.update_version) + "V1.2", ((TextView) upgrade.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复若干问题", ((TextView) upgrade.findViewById(R.id.tv_content)).getText().toString());

        // Pressing cancelupdate starts the download. UpdateService is then run, and an install
        // intent is expected afterwards.
        upgrade.findViewById(R.id.cancelupdate).performClick();
        StartSteps.runStarted(UpdateService.class);
        // The download lands where the install step looks, and the main screen sends the install intent.
        Intent[] install = new Intent[1];
        // Drains started activities until an ACTION_VIEW one appears, skipping any other
        // activities started meanwhile.
        waitFor("the install intent", () -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        });
        // The download is read back from galnelin/download on external storage, the place the
        // install intent points to.
        File apk = new File(Environment.getExternalStorageDirectory(), "galnelin/download/" + UpdateBusiness.apkFileName);
        assertEquals("stand-in package 1.2", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install uri uses the app's FileProvider authority, and its path maps that external
        // storage location under /external.
        assertEquals("com.lormelia.pay.fileprovider", install[0].getData().getAuthority());
        assertEquals("/external/galnelin/download/" + UpdateBusiness.apkFileName, install[0].getData().getPath());
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is expected to be the download-complete one.
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("下载完成，点击安装", shadowOf(done).getContentTitle().toString());
    }
}
