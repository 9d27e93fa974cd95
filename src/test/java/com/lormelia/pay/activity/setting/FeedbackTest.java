/*
 * Sends feedback from the Me tab's OpinionActivity. An empty submit is refused with a toast. Then
 * four pictures are picked through the ACTION_PICK result path, text and a contact are typed, and
 * the test waits until the screen finishes. The server side is checked through a StandInServer log
 * line that names the text, the image count and the contact.
 */
package com.lormelia.pay.activity.setting;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static com.lormelia.pay.activity.account.AccountSteps.click;
import static com.lormelia.pay.activity.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Me -> feedback: an empty text is refused; text, contact and four pictures reach the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Writes an 8x8 JPEG into the cache directory as photoN.jpg, with n keeping each file name
     * distinct. It then presses addImage, asserts that a pick intent was started for a result, and
     * answers it with the file's Uri.
     */
    private static void pickPicture(OpinionActivity opinion, int n) throws Exception {
        File picture = new File(app().getCacheDir(), "photo" + n + ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(opinion, R.id.addImage);
        ShadowActivity.IntentForResult pick = shadowOf(opinion).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(opinion).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void feedbackWithContactAndFourPicturesIsSentAndAnEmptyOneIsRefused() throws Exception {
        registeredAndLoggedIn();
        MainActivity main = startOnMe();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OpinionActivity opinion = open(main, R.id.me_feedback_rl, OpinionActivity.class);

        click(opinion, R.id.rl_mytravel_rule_feedback);
        // Pressing submit with no text gives the opinion_errorHint1 toast.
        assertEquals(opinion.getString(R.string.opinion_errorHint1), ShadowToast.getTextOfLatestToast());

        for (int n = 0; n < 4; n++) {
            pickPicture(opinion, n);
        }
        // After the fourth picture the add button is gone.
        assertEquals(View.GONE, opinion.findViewById(R.id.addImage).getVisibility());
        type(opinion, R.id.et_opinion_content, "充值后余额没有变化");
        type(opinion, R.id.edPhoneContact, "13800138000");
        click(opinion, R.id.rl_mytravel_rule_feedback);
        // The screen finishing marks the send as complete; the toast and the log are checked only
        // after that.
        waitFor("the feedback sent", opinion::isFinishing);
        assertEquals(opinion.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        // The pattern requires exactly 4 images and this contact; \d+ accepts any feedback id.
        assertTrue(StandInServer.log().stream().anyMatch(line -> line.matches(
                "feedback \\d+: 充值后余额没有变化 \\(4 images, contact 13800138000\\)")));
        assertFalse(opinion.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE);
    }
}
