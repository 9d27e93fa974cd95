/*
 * Builds and shows the app's modal dialogs for default-card changes, card copy and creation
 * results, tips, supported cities and usage hints, and reports the user's button choice through an
 * HceSdkCallback where one is passed. Five methods share the dialog field: each first dismisses
 * and cancels whatever that field holds, then inflates a new layout on a transparent window with
 * no title bar, so one helper instance shows at most one of those dialogs at a time. The city
 * dialog keeps its own field, so it can stay open alongside them. Each method catches and prints
 * any exception raised while building, in which case nothing is shown and no callback fires.
 */
package com.brabetix.baseview.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabetix.baseview.R;
import com.brabetix.baseview.activity.ActCustomWebview;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;

public class DialogHelper {

    /**
     * Holds the dialog last built by every method except showSupperCityDialog; the click listeners
     * read this field when they run, not a local copy taken at build time.
     */
    private Dialog dialog;
    /**
     * Kept apart from dialog so that opening the city list neither closes the other dialogs nor is
     * closed by them.
     */
    private Dialog supperCityDialog;


    /**
     * Asks the user to confirm a new default card. Confirm dismisses and hands index back through
     * callback.onComplete, while cancel and the back key only close the dialog, so the caller
     * hears nothing when the user refuses. callback must be non-null, because it is first used
     * inside the click handler, outside the try block.
     */
    public void showChangeDefaultCardDialog(Context context, final int index, final HceSdkCallback<Integer> callback) {
        try {
            // Replacing the old dialog before building keeps the user from seeing two stacked
            // prompts from the same helper.
            if (dialog != null) {
                dialog.dismiss();
                dialog.cancel();
            }
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_change_default_card);
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            // A tap outside does not close it; the back key still does, since no key listener is
            // set here.
            dialog.setCanceledOnTouchOutside(false);

            TextView button = (TextView) dialog
                    .findViewById(R.id.tv_btn_default_confirm);

            TextView cancelButton = (TextView) dialog
                    .findViewById(R.id.tv_btn_default_cancle);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Dismiss runs before the callback, so a callback that opens another dialog
                    // through this helper finds the old one already gone.
                    callback.onComplete(index);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the copy-card choices and reports them as plain strings: "contact_service" from the
     * service button and "create_retry" from the retry button. The close icon only dismisses and
     * sends nothing. callback is a raw HceSdkCallback, so the caller receives a String without any
     * type check.
     */
    public void showCopyCarDialog(Context context, final HceSdkCallback callback) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog.cancel();
            }
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_layout_copy_car);
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            dialog.setCanceledOnTouchOutside(false);

            TextView button = (TextView) dialog
                    .findViewById(R.id.tv_btn_contact_service);

            TextView cancelButton = (TextView) dialog
                    .findViewById(R.id.tv_btn_create_fail_retry);

            ImageView errorImg = (ImageView) dialog
                    .findViewById(R.id.iv_create_car_dialog_close);

            // Consumes a back key event whose repeat count is 0, so back cannot close the dialog
            // through the default handling. Held-down repeats and all other keys return false and
            // fall through.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false; //默认返回 false
                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.onComplete("contact_service");
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    //重试
                    callback.onComplete("create_retry");
                }
            });

            errorImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the card-creation result. status "1" selects the success panel, whose button reports
     * "immediately_use", and status "2" selects the failure panel, whose buttons report
     * "contact_service" or "create_retry". Back is blocked as in showCopyCarDialog.
     */
    public void showCreateCarDialog(Context context, final String status, final HceSdkCallback callback) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog.cancel();
            }
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_layout_create_car);
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            dialog.setCanceledOnTouchOutside(false);

            TextView button = (TextView) dialog
                    .findViewById(R.id.tv_btn_immediately_use);

            TextView button_2 = (TextView) dialog
                    .findViewById(R.id.tv_btn_contact_service);

            TextView cancelButton = (TextView) dialog
                    .findViewById(R.id.tv_btn_create_fail_retry);

            ImageView errorImg = (ImageView) dialog
                    .findViewById(R.id.iv_create_car_dialog_close);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false; //默认返回 false
                }
            });


            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.onComplete("immediately_use");
                }
            });

            button_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.onComplete("contact_service");
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    //重试
                    callback.onComplete("create_retry");
                }
            });

            // Only "1" and "2" switch panels. Any other status, including null (equals on the
            // literal handles it), leaves both panels as the layout defines them.
            if ("1".equals(status)) {
                dialog.findViewById(R.id.lay_dialog_create_car_fail).setVisibility(View.GONE);
                dialog.findViewById(R.id.lay_dialog_create_car_suc).setVisibility(View.VISIBLE);
            } else if ("2".equals(status)) {
                dialog.findViewById(R.id.lay_dialog_create_car_fail).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.lay_dialog_create_car_suc).setVisibility(View.GONE);
            }

            errorImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // For an unknown status the close icon dismisses without any callback, so a
                    // caller that waits for one would wait forever.
                    if ("1".equals(status)) {
                        callback.onComplete("create_suc_close");
                    } else if ("2".equals(status)) {
                        callback.onComplete("create_fail_close");
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type 1 turns the tip into an NFC prompt with a title, a cancel button and a shortcut to
     * settings. Any other type shows only the message and the confirm button, which just
     * dismisses. There is no callback, so the caller cannot learn which button was pressed.
     */
    public void showTipDialog(final Context context, String message, final int type) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog.cancel();
            }

            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_tip_layout);
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            dialog.setCanceledOnTouchOutside(false);

            Button sure = (Button) dialog
                    .findViewById(R.id.dialog_tip_layout_sure);

            Button cancel = (Button) dialog
                    .findViewById(R.id.dialog_tip_layout_cancel);

            TextView content = (TextView) dialog
                    .findViewById(R.id.dialog_tip_layout_text);

            TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_tip_layout_title);

            content.setText(message);
            // The orange style is applied to the confirm button in both variants, before its text
            // is changed for NFC.
            CommonUtil.setOrangeButtonStyle(context, sure);
            if (1 == type) { // NFC
                dialog_title.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                dialog_title.setText("请设置NFC");
                sure.setText("去设置");

                // 设置字体居左
                content.setGravity(Gravity.LEFT);
                // setPadding takes raw pixels, so this indent is the same pixel count on every
                // screen density. It also sets the top, right and bottom padding to 0.
                content.setPadding(40, 0, 0, 0);
            } else {
                cancel.setVisibility(View.GONE);
                dialog_title.setVisibility(View.GONE);
            }

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the NFC variant leaves the app, starting the system NFC settings before
                    // dismissing; context must be able to start an activity.
                    if (1 == type) { // NFC
                        // 跳到系统的NFC设置
                        context.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                    }
                    dialog.dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes an Activity rather than a Context because the bus-city link calls
     * overridePendingTransition on it.
     */
    public void showSupperCityDialog(final Activity activity) {
        try {
            if (supperCityDialog != null) {
                supperCityDialog.dismiss();
                supperCityDialog.cancel();
            }

            supperCityDialog = new Dialog(activity);
            supperCityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            supperCityDialog.setContentView(R.layout.dialog_supper_city);
            supperCityDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            supperCityDialog.setCanceledOnTouchOutside(false);

            Button sure = (Button) supperCityDialog
                    .findViewById(R.id.dialog_supper_city_sure);

            TextView busCity = (TextView) supperCityDialog
                    .findViewById(R.id.dialog_bus_city);

            TextView metroCity = (TextView) supperCityDialog
                    .findViewById(R.id.dialog_metro_city);

            String busCityTxt = activity.getResources().getString(R.string.dialog_bus_city2);

            SpannableStringBuilder style = new SpannableStringBuilder(busCityTxt);
            // Colours the characters at indices 5 to 8 (the end index 9 is exclusive) of the
            // resource string. If that string is shorter than 9 characters, setSpan throws and the
            // catch leaves the dialog unshown.
            style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.blue)), 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            busCity.setText(style);

            busCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the supported-city page in the in-app web view, using a URL built from
                    // stored preferences by HceUrls.buildSupportCitysUrl. It slides the page in
                    // from the right, then closes this dialog.
                    Intent intent = new Intent(activity, ActCustomWebview.class);
                    intent.putExtra(ActCustomWebview.WEB_URL_KEY, HceUrls.buildSupportCitysUrl(activity));
                    activity.startActivity(intent);
                    activity.overridePendingTransition(
                            R.anim.slide_right_in, R.anim.slide_left_out);
                    supperCityDialog.dismiss();
                }
            });

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    supperCityDialog.dismiss();
                }
            });

            supperCityDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a bottom sheet about where to hold the phone for NFC. It reports nothing back and
     * needs no callback.
     */
    public void showUseMethodDialog(Context context) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog.cancel();
            }

            dialog = new Dialog(context);
            // The window is fetched before the feature request. requestWindowFeature must still
            // come before setContentView, because Android rejects feature requests once content is
            // added.
            Window window = dialog.getWindow();

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示title
            dialog.setContentView(R.layout.layout_dialog_use_methon);
            window.setBackgroundDrawableResource(android.R.color.transparent);

            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.ActionSheetDialogStyle);

            // Unlike the other dialogs here, this one closes on a tap outside; no click listener
            // is attached to anything inside it.
            dialog.setCanceledOnTouchOutside(true);

            TextView tvNfcLocation1 = (TextView) dialog.findViewById(R.id.tv_nfc_location_1);
            TextView tvNfcLocation2 = (TextView) dialog.findViewById(R.id.tv_nfc_location_2);

            // The highlight ranges are fixed offsets into the layout's own text, whatever that
            // text's length.
            CommonUtil.highlightText(context, tvNfcLocation1, tvNfcLocation1.getText().toString(), 0, 12);
            CommonUtil.highlightText(context, tvNfcLocation2, tvNfcLocation2.getText().toString(), 0, 17);

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
