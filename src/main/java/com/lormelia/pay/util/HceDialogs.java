/*
 * Builds and shows two custom dialogs, each without a title and with a transparent window
 * background: a notice dialog closed by its single button, and a confirm dialog that clears the
 * stored account and sends the user back to login. Each dialog is kept in a static field. The
 * dismiss listener sets that field to null only when the dismissed dialog is still the one stored,
 * so a late dismissal of an older dialog cannot erase the reference to a newer one.
 * showNoticeDialog closes any previous notice dialog before creating its replacement, so only one
 * is tracked at a time.
 */
package com.lormelia.pay.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.dorvoza.util.PreferenceStore;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.account.InitLoginActivity;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.alvovo.util.ActivityStack;

public class HceDialogs {

    private static Dialog noticeDialog;
    public static Dialog confirmDialog;

    public static void showNoticeDialog(Activity activity) {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog.cancel();
        }
        noticeDialog = new Dialog(activity);
        noticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noticeDialog.setContentView(R.layout.dialog_hce_notice);
        TextView textView = (TextView) noticeDialog.findViewById(R.id.dialog_button);
        noticeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (noticeDialog == d) {
                    noticeDialog = null;
                }
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.show();
    }


    public static void showConfirmDialog(final Context context) {
        final ActivityStack stack = ActivityStack.getInstance();
        confirmDialog = new Dialog(context);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.dialog_hce_confirm);
        confirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (confirmDialog == d) {
                    confirmDialog = null;
                }
            }
        });
        confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes a fresh Back press (repeat count 0). Together with
                // setCanceledOnTouchOutside(false), this leaves the button as the normal way out.
                // Other keys, and repeats of a held Back key, are returned unhandled.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });

        Button btnConfim = (Button) confirmDialog.findViewById(R.id.hce_confirm_button);
        TextView textView = (TextView) confirmDialog.findViewById(R.id.hce_confirm_text);
        textView.setText(R.string.exieLogonTip);
        PreferenceStore store = PreferenceStore.getInstance(context);
        // The stored account is cleared as soon as the dialog is built, before the user taps
        // anything; the click handler clears it again.
        store.clearAccount();

        btnConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                confirmDialog.cancel();
                PreferenceStore.getInstance(context).clearAccount();
                // Asks the stack to finish activities toward MainActivity before starting
                // InitLoginActivity, so the login screen opens on top of whatever remains.
                stack.finishToActivity(MainActivity.class);
                stack.startActivity(InitLoginActivity.class);
            }
        });
        if ((confirmDialog != null)) {
            confirmDialog.show();
        }
    }
}
