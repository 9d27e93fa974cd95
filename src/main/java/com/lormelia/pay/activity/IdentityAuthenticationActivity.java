/*
 * Collects a name, an ID card number and an SMS code, and submits them as a two-step contract
 * request through ContractPayApi. The send-code button validates the name and ID, starts a
 * 60-second countdown on itself and calls applyContract with step "1". The submit button checks
 * every field and the agreement checkbox, then calls applyContract with step "2", carrying the
 * code where the ID went before. Success finishes with result 1 and back finishes with result 0,
 * both through the inherited manager.
 */
package com.lormelia.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.homepage.ResponseCallback;

import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ServerUrls;

import com.lormelia.pay.R;
import com.lormelia.pay.util.IdCardValidator;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.CountDownButtonTimer;
import com.alvovo.view.HeadLineView;
import com.brabetix.baseview.activity.ActCustomWebview;
import com.brabetix.baseview.util.ContractPayApi;

/**
 * 签约
 */
public class IdentityAuthenticationActivity extends TitleCommonActivity {

    private PreferenceStore prefs;
    private TextView phoneText;
    /**
     * The field named phoneEdit is read as the ID card number in both button handlers.
     */
    private EditText nameEdit, phoneEdit, codeEdit;

    private ContractPayApi identityService;
    private Button sendCodeButton, submitButton;

    /**
     * The account phone, shown read-only and sent with both requests; it is separate from the
     * phoneEdit input.
     */
    private String phone;
    /**
     * Stored user id, empty when absent; it is sent as-is with both requests.
     */
    private String userId;
    private String getClassName = getClass().getCanonicalName();
    private int finishedTextRes = R.string.send_verify_code;
    private CheckBox agreeCheckBox;
    /**
     * Mirrors the checkbox. It starts false, so submit is blocked until the user ticks the box.
     */
    private boolean agreed;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithTitleAndButtons(R.layout.activity_identity_authentication, getString(R.string.identity_authentication), R.drawable.ic_back, -1, false);
        phoneText = findViewById(R.id.tv_phone);
        nameEdit = findViewById(R.id.et_name);
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_code);
        sendCodeButton = findViewById(R.id.bt_send_code);
        agreeCheckBox = findViewById(R.id.cb_agree);
        submitButton = findViewById(R.id.btn_ok);

        // prefs must be set before loadUserInfo reads the account phone and user id.
        prefs = PreferenceStore.getInstance(this);
        identityService = new ContractPayApi(this);
        loadUserInfo();
        bindListeners();
    }


    private void loadUserInfo() {
        phone = prefs.getAccountInfo().getPhone();
        userId = prefs.getString("user_id", "");
        phoneText.setText(phone);
    }

    private void bindListeners() {
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                String idCard = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    AppUtil.showShortToast(IdentityAuthenticationActivity.this, R.string.hint_input_user_name);
                    return;
                }
                // Sending the code requires a valid ID card format, while submit below only checks
                // that the field is non-empty.
                if (!IdCardValidator.isValidIdCard(idCard)) {
                    AppUtil.showShortToast(IdentityAuthenticationActivity.this, R.string.hint_pls_input_the_correct_certificate_no);
                    return;
                }
                startCountdownAndSend(name, idCard);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                String idCard = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();

                if (TextUtils.isEmpty(name)) {
                    AppUtil.showShortToast(IdentityAuthenticationActivity.this, R.string.hint_input_user_name);
                    return;
                }
                if (TextUtils.isEmpty(idCard)) {
                    AppUtil.showShortToast(IdentityAuthenticationActivity.this, R.string.hint_input_the_certificate_no);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    AppUtil.showShortToast(IdentityAuthenticationActivity.this, R.string.code_hint);
                    return;
                }
                if (!agreed) {
                    AppUtil.showLongToast(IdentityAuthenticationActivity.this, R.string.agree_the_protocol);
                    return;
                }
                // Only the name and code go to the second step; the ID card is not sent again.
                submitVerifyCode(name, code);
            }
        });
        findViewById(R.id.rl_agree_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page in ActCustomWebview, passing its URL under WEB_URL_KEY.
                String webViewUrl = ServerUrls.icbcAgreementUrl;
                Intent intent = new Intent(IdentityAuthenticationActivity.this,
                        ActCustomWebview.class);
                intent.putExtra(ActCustomWebview.WEB_URL_KEY,
                        webViewUrl);
                startActivity(intent);
            }
        });
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });
    }

    /**
     * 发送手机验证码
     */
    private void sendVerifyCode(String name, String idCard) {
        // Step "1" with type "01" sends the name and ID card. onResult toasts the returned
        // message, and onSuccess adds a code-sent toast.
        identityService.applyContract(userId, phone, "1", name, idCard, "01", new ResponseCallback<String>(IdentityAuthenticationActivity.this) {
            @Override
            public void onResult(String code, String msg) {
                super.onResult(code, msg);
                AppUtil.showToast(IdentityAuthenticationActivity.this, msg);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                AppUtil.showShortToast(IdentityAuthenticationActivity.this, R.string.get_code_success);
            }
        });
    }

    /**
     * 2、提交签约
     */
    private void submitVerifyCode(String name, String verifyCode) {
        // Step "2" with type "02" puts the verification code in the slot used for the ID card in
        // step 1. Success toasts and closes with result 1.
        identityService.applyContract(userId, phone, "2", name, verifyCode, "02", new ResponseCallback<String>(IdentityAuthenticationActivity.this) {
            @Override
            public void onResult(String code, String msg) {
                super.onResult(code, msg);
                AppUtil.showToast(IdentityAuthenticationActivity.this, msg);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                AppUtil.showShortToast(IdentityAuthenticationActivity.this, R.string.enter_success);
                finishWithResult();
            }
        });
    }


    private void finishWithResult() {
        // Result 1 tells the caller that signing succeeded; onBackPressed sets 0 instead.
        setResult(1);
        manager.finishActivity(this);
    }

    private void startCountdownAndSend(String name, String idCard) {
        // 60,000 ms total, ticking every 1,000 ms. The timer starts before the request and runs
        // independently of its outcome.
        new CountDownButtonTimer(60 * 1000, 1000, sendCodeButton, finishedTextRes).start();
        sendVerifyCode(name, idCard);
    }

    @Override
    public void onLeftClick(HeadLineView headLineView, View view) {
        // Routes the title back button through onBackPressed, so it also yields result 0.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so closing always goes through the manager with result 0.
        setResult(0);
        manager.finishActivity(this);
    }
}
