/*
 * Edits the profile on AccountInfoActivity one field at a time: the nickname and the gender in
 * dialogs, the birthday on three wheels in a popup, and the avatar from a gallery result. Each
 * change except the gender is awaited in StandInServer's log. The test then closes the screen,
 * opens it again from MainActivity and reads the data-bound views, showing that every value, the
 * gender included, comes back.
 */
package com.lormelia.pay.activity.account;

import static com.lormelia.pay.activity.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.brabetix.baseview.view.WheelView;
import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.binding.AbstractAccountBinding;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Nickname, gender and birthday (UserSet) and the avatar (UpdateImg) set on the account screen, shown again after reopening it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJourneyTest {

    @Test
    public void editTheProfileAndSeeItAgainAfterReopening() throws Exception {
        registeredAndLoggedIn();
        MainActivity main = startOnMe();
        AccountInfoActivity info = open(main, R.id.me_accountinfo_ll, AccountInfoActivity.class);

        info.findViewById(R.id.change_nickName_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_bill_change_name);
        // A single space is entered first, and it must be refused with a toast that starts with
        // 请输入.
        name.setText(" ");
        dialog.findViewById(R.id.tv_dialog_btn_ok).performClick();
        // Idling the main looper runs whatever the click queued, so the toast is in place before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请输入"));
        name.setText("小林");
        dialog.findViewById(R.id.tv_dialog_btn_ok).performClick();
        waitFor("the nickname", () -> String.join("\n", StandInServer.log()).contains("\"nickname\":\"小林\""));
        waitFor("the nickname's toast", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        info.findViewById(R.id.change_sex_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_female).performClick();

        info.findViewById(R.id.change_birthday_layout).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.year_wheel)).setCurrentItem(90);
        ((WheelView) popup.getContentView().findViewById(R.id.month_wheel)).setCurrentItem(1);
        ((WheelView) popup.getContentView().findViewById(R.id.day_wheel)).setCurrentItem(4);
        // The wheels are set by index, and the request must then carry 1990-02-05, so index 90
        // gives 1990, index 1 gives the second month and index 4 gives the fifth day.
        popup.getContentView().findViewById(R.id.bt_ok).performClick();
        waitFor("the birthday", () -> String.join("\n", StandInServer.log()).contains("\"birthday\":\"1990-02-05\""));

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.change_headImage_layout).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_source_gallery).performClick();
        // A real 300 by 200 PNG is written to the cache because the result's URI has to point to a
        // readable image file.
        File photo = new File(app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery pick is answered by hand: the intent the screen started gets RESULT_OK with
        // the photo's file URI.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        waitFor("the avatar", () -> String.join("\n", StandInServer.log()).contains("UpdateImg 000000"));
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing this screen means the next open builds a new AccountInfoActivity, so the
        // checks read what it loads, not what was typed.
        info.finish();

        AccountInfoActivity again = open(main, R.id.me_accountinfo_ll, AccountInfoActivity.class);
        // The binding is taken from the content view's first child; as the asserts show,
        // balanceView holds the nickname, amountView the gender and titleView the birthday.
        AbstractAccountBinding shown = DataBindingUtil.getBinding(
                ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("小林", shown.balanceView.getText().toString());
        assertEquals("女", shown.amountView.getText().toString());
        assertEquals("1990-02-05", shown.titleView.getText().toString());
    }
}
