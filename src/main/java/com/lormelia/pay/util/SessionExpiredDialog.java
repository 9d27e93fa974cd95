/*
 * Shows a session-expired dialog that Back and outside touches cannot close. Its button clears the
 * stored card info and account, starts MainActivity by class name through ActivityStack, and
 * dismisses the dialog. One dialog is kept in a static field, and any earlier one is closed before
 * a new one is built. After the dialog is shown, or if building it throws, the HCE card is cleared
 * through PayUtils.cleanHceCard.
 */
package com.lormelia.pay.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.PreferenceStore;

import com.alvovo.util.ActivityStack;
import com.lormelia.pay.R;

public class SessionExpiredDialog {
    private static Dialog dialog;

    public static void showSessionExpiredDialog(Context context) {
        try {

            final PreferenceStore store = PreferenceStore.getInstance(context);
            final ActivityStack stack = ActivityStack.getInstance();
            if (dialog != null) {
                dialog.dismiss();
                dialog.cancel();
            }
            // A null context returns from inside the try, so neither the dialog nor cleanHceCard
            // runs.
            if (context == null) {
                return;
            }
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_session_expired);


            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCanceledOnTouchOutside(false);

            Button button = (Button) dialog.findViewById(R.id.session_expired_button);
            TextView textView = (TextView) dialog.findViewById(R.id.session_expired_text);
            textView.setText(R.string.text_toolunit_exieLogonTip);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppUtil.clearCardInfo(store);
                    store.clearAccount();

                    stack.startPayActivity("com.lormelia.pay.activity.homepage.MainActivity");

                    // Dismisses through the static field, which at click time holds the most
                    // recently built dialog.
                    dialog.dismiss();
                }
            });

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes the first Back press; repeats of a held Back key and all other keys
                    // fall through unhandled.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    } else {
                        return false; // 默认返回 false
                    }
                }
            });
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PayUtils.cleanHceCard(context);
    }
}
