/*
 * Builds three centred dialogs without a title bar: a rename input, a two-choice picker and a tip
 * message. The first two report the user's choice through a ResponseCallback. The tip dialog is
 * kept in a static field, so at most one is open at a time, and a new call first dismisses the old
 * one. Each method catches and prints any exception, so a failure while building simply shows no
 * dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorvoza.util.AppUtil;

import com.account.view.ContainsEmojiEditText;
import com.alvovo.R;

import app.homepage.ResponseCallback;

public class DialogHelper {
    public static EditText billNameEdit;

    /**
     * When flog is "true", hint is shown as a placeholder; otherwise it prefills the field. max
     * caps what can be typed. Confirming rejects blank input and input over 7 chars, otherwise it
     * dismisses and calls onResult with billId as a string and the trimmed text. For example, with
     * max 10, typing 8 chars gives the 7-digit toast.
     */
    public static void showChangeBillNameDialog(final Context context, final int billId,
                                                String hint, final String flog,
                                                final String hintInfo, int max,
                                                final ResponseCallback responseCallback) {
        if (context == null) {
            return;
        }
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_change_bill_name);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Touching outside does nothing, so the dialog closes only through cancel or a valid
            // confirm.
            dialog.setCanceledOnTouchOutside(false);



            final ContainsEmojiEditText nameEdit = (ContainsEmojiEditText) dialog.findViewById(R.id.et_bill_change_name);
            nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
            // flog must be non-null. A null throws here, and the catch below then skips the
            // dialog. A hint longer than max is cut by the filter, and the cursor goes to its end.
            if (flog.equals("true")) {
                nameEdit.setHint(hint);
            } else {
                nameEdit.setText(hint);
                nameEdit.setSelection(nameEdit.getText().length());
            }
            // This places the cursor at the end of any non-empty content.
            if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
                nameEdit.setSelection(nameEdit.getText().toString().length());
            }

            nameEdit.setHintTextColor(context.getResources().getColor(R.color.editTextHintColor));

            nameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Once the field is cleared, the placeholder becomes hintInfo, replacing the
                    // original hint.
                    if (s.toString().isEmpty()) {
                        nameEdit.setHint(hintInfo);
                        nameEdit.setHintTextColor(context.getResources().getColor(R.color.editTextHintColor));
                    }
                }
            });

            TextView cancel = (TextView) dialog.findViewById(R.id.tv_dialog_btn_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            TextView sure = (TextView) dialog.findViewById(R.id.tv_dialog_btn_ok);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nameEdit.getText().toString().trim().isEmpty()) {
                        AppUtil.showToast(context, "请输入" + hintInfo);
                    } else if (nameEdit.getText().toString().length() > 7) {
                        AppUtil.showToast(context, "只能输入7位数");

                    } else {
                        dialog.dismiss();
                        responseCallback.onResult(billId + "", nameEdit.getText().toString().trim());
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }// 修改名字


    /**
     * Both choices are reported through onError, with "0" for the tv_user_men view and "1" for
     * tv_user_female.
     */
    public static void showSexDialog(final Context context,
                                                final ResponseCallback responseCallback) {
        if (context == null) {
            return;
        }
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_account_sex);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Touching outside closes the dialog without any callback.
            dialog.setCanceledOnTouchOutside(true);

            TextView men = (TextView) dialog.findViewById(R.id.tv_user_men);
            men.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    responseCallback.onError("0");
                    dialog.dismiss();
                }
            });

            TextView gc = (TextView) dialog.findViewById(R.id.tv_user_female);
            gc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    responseCallback.onError("1");
                    dialog.dismiss();
                }
            });


            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }// 选择我的性别

    /**
     * This single shared instance lets each showTipDialog call close the dialog left by the
     * previous one.
     */
    private static Dialog tipDialog;

    /*
        showModel 1 默认按钮
                  2 确定按钮改为设置文字，点击打开NFC设置
                  3 隐藏取消按钮，确定按钮显示“知道了”
     */
    public static void showTipDialog(final Activity activity, int text, final int showModel) {
        try {
            if (tipDialog != null) {
                tipDialog.dismiss();
                tipDialog.cancel();
            }

            // The old dialog is dismissed even when activity is null, and then nothing new is
            // shown.
            if (activity == null) {
                return;
            }
            tipDialog = new Dialog(activity);
            tipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            tipDialog.setContentView(R.layout.dialog_tip);
            tipDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            tipDialog.setCanceledOnTouchOutside(false);

            Button sure = (Button) tipDialog.findViewById(R.id.dialog_tip_sure);
            Button cancel = (Button) tipDialog.findViewById(R.id.dialog_tip_cancel);
            ImageView delect = (ImageView) tipDialog.findViewById(R.id.dialog_tip_delect);
            TextView tv = (TextView) tipDialog.findViewById(R.id.dialog_tip_text);

            // Mode 2 relabels the confirm button, and mode 3 hides cancel and relabels confirm.
            // Mode 1 and any other value keep the layout defaults.
            if (1 == showModel) {

            } else if (2 == showModel) {
                sure.setText(R.string.activity_account_setting_title);

            } else if (3 == showModel) {
                cancel.setVisibility(View.GONE);
                sure.setText("知道了");
            }

            // text is a string resource id, not literal text.
            tv.setText(text);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (1 == showModel) {

                    } else if (2 == showModel) { // 打开NFC设置
                        // Only mode 2 does anything on confirm: it opens the system NFC settings
                        // before dismissing.
                        activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                    } else if (3 == showModel) {

                    }
                    tipDialog.dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipDialog.dismiss();
                }
            });

            delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipDialog.dismiss();
                }
            });


            tipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }// 弹出自定义提示

}
