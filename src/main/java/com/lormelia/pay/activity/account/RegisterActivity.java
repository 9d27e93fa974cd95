/*
 * Runs the sign-up screen: phone number, SMS code and password, with a connectivity banner and an
 * agreement checkbox that enables the submit button. The get-code button starts a 60-second
 * countdown and asks LogonManager to send a code, and every LogonManager reply comes back as a
 * message on handler. A message carrying JsonSendSmsInfo leads through checkSmsPermission to
 * registerSmsObserver, which watches the SMS provider, while messages with what 111 fill the code
 * field. Submitting calls LogonManager.register; on what 1002 the screen logs in with the same
 * phone and password, and on what 1001 it opens MainActivity and finishes.
 */
package com.lormelia.pay.activity.account;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.account.logon.LogonManager;
import cn.melberio.json.JsonSendSmsInfo;
import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.ServerUrls;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.service.ChangeObserver;
import com.lormelia.pay.util.PayUtils;
import com.alvovo.activity.WebViewActivity;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.CountDownButtonTimer;
import com.alvovo.view.HeadLineView;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册页面
 */
@SuppressWarnings("all")
public class RegisterActivity extends TitleCommonActivity implements View.OnClickListener {

    private RelativeLayout submitLayout;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private Button codeButton;
    private ToggleButton passwordToggle;
    private LogonManager accountService;
    /**
     * Recreated on each code request; counts down on codeButton using countdownTextRes.
     */
    private CountDownButtonTimer countDownTimer;
    private ImageView backButton;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    /**
     * Latest reply to a code request, kept so onRequestPermissionsResult can still register the
     * observer after the permission dialog.
     */
    private JsonSendSmsInfo smsInfo;
    /**
     * At most one observer is registered at a time: registerSmsObserver removes the previous one
     * and onDestroy removes the last.
     */
    private ChangeObserver smsObserver;
    private int countdownTextRes = R.string.countdown_resend;
    private ProgressBar progressBar;
    private TextView errorText;

    /**
     * Receives the LogonManager results, since initViews4 passes this handler to it, and is also
     * handed to each ChangeObserver.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A null payload is ignored; otherwise SMS permission is checked before an SMS
                // observer is registered.
                case 0:
                    smsInfo = (JsonSendSmsInfo) msg.obj;
                    if (smsInfo != null) {
                        checkSmsPermission();
                    }
                    break;
                // Re-enables the submit button, hides the progress bar and shows the error text so
                // the user can try again.
                case 1:
                    submitLayout.setClickable(true);
                    query.id(R.id.register_progressbar).visibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    break;
                // Resets the form state and shows the success toast, then sendRegisterRequest
                // starts a login whose reply arrives on this same handler.
                case 1002:
                    query.id(R.id.register_progressbar).visibility(View.GONE);
                    errorText.setVisibility(View.INVISIBLE);
                    submitLayout.setClickable(true);
                    AppUtil.showShortToast(RegisterActivity.this, R.string.hint_register_success);
                    sendRegisterRequest();
                    break;
                // Only a non-null object with non-empty text replaces the code field, with the
                // cursor at its end, e.g. a 4-character payload leaves the cursor at index 4.
                case 111:
                    Object obj = msg.obj;
                    if (obj != null && !TextUtils.isEmpty(obj.toString())) {
                        codeEdit.setText(msg.obj.toString());
                        codeEdit.setSelection(msg.obj.toString().length());
                    }
                    break;
                case 1001:
                    goToMain();
                    break;
            }
            // The base Handler.handleMessage runs after every case, including unknown what values.
            super.handleMessage(msg);
        }
    };


    /**
     * 网络状态变化处理
     */
    private BroadcastReceiver networkReceiver4 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                @SuppressLint("WrongConstant") ConnectivityManager conn = (ConnectivityManager) context.getSystemService("connectivity");
                NetworkInfo info2 = conn.getActiveNetworkInfo();
                // The banner is shown when there is no active or available network and hidden for
                // an available mobile, ethernet or Wi-Fi network; any other available type leaves
                // it unchanged.
                if (info2 != null && info2.isAvailable()) {
                    if (info2.getType() == ConnectivityManager.TYPE_MOBILE || info2.getType() ==
                            ConnectivityManager.TYPE_ETHERNET || info2.getType() == ConnectivityManager.TYPE_WIFI) {
                        query.id(R.id.register_network_layout).visibility(View.GONE);
                    }
                } else {
                    query.id(R.id.register_network_layout).visibility(View.VISIBLE);
                    // Tapping the banner opens the system settings screen; the listener is set
                    // again each time connectivity is lost.
                    query.id(R.id.register_network_layout).clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    });
                }
            }
        }

    };

    /**
     * 注册网络监听receiver
     */
    private void registerNetworkReceiver() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Called last in onCreate; onDestroy unregisters networkReceiver4 from this activity.
        registerReceiver(networkReceiver4, intent);
    }

    /**
     * The toggle chooses visible or masked password input, and the cursor is put after the last
     * character so typing continues at the end.
     */
    private void togglePasswordVisible() {
        if (passwordToggle.isChecked()) {// 密码可见
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Editable etable = passwordEdit.getText();
        Selection.setSelection(etable, etable.length());
    }

    /**
     * 打开用户协议页
     */
    private void openAgreement() {
        Bundle bundle = new Bundle();
        // The url and webTitle keys carry the page address and title to WebViewActivity.
        bundle.putString("url", ServerUrls.agreementUrl);
        bundle.putString("webTitle", getResources().getString(R.string.user_agreement));
        manager.startActivity(WebViewActivity.class, bundle);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * 点击确定，请求网络
     */
    private void submitRegister() {
        // Phone validity is checked on the untrimmed text; when it fails nothing else happens
        // here, whereas requestVerifyCode clears the field.
        if (AppUtil.checkPhoneNumber(this, phoneEdit.getText().toString())) {// 手机合法
            String phone = phoneEdit.getText().toString().trim();
            String eripcode = codeEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                AppUtil.showShortToast(this, R.string.hint_set_password);
                return;
            }
            // Passwords shorter than 6 characters after trimming are rejected, e.g. abc12 (5)
            // shows a toast and returns, while abc123 (6) goes on.
            if (password.length() < 6) {
                Toast.makeText(this, "\u5bc6\u7801\u4e0d\u80fd\u4f4e\u4e8e6\u4f4d\u6570", Toast.LENGTH_SHORT).show();
                return;
            }
            // The submit button stays unclickable and the progress bar visible until handler
            // receives what 1 or what 1002.
            errorText.setVisibility(View.INVISIBLE);
            submitLayout.setClickable(false);
            query.id(R.id.register_progressbar).visibility(View.VISIBLE);
            // register takes the password first and the phone second; the password goes in trimmed
            // as typed, whereas the login in sendRegisterRequest sends AppUtil.md5 of it.
            accountService.register(password, phone, eripcode);
        }
    }

    /**
     * 注册之后，进行登录事件
     */
    private void sendRegisterRequest() {
        // Reads both fields again when the success message arrives, so it relies on them still
        // holding the registered values; the phone is sent untrimmed and the password as
        // AppUtil.md5 of its trimmed text.
        accountService.login(phoneEdit.getText().toString(), (AppUtil.md5(passwordEdit.getText().toString().trim())), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_register);
        // Views must be looked up before bindListeners attaches listeners to them.
        initViews4();
        bindListeners();
        registerNetworkReceiver();
    }

    private void bindListeners() {
        codeButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Unchecking disables the submit layout so its clicks stop; the Enter key path checks the
        // box itself in dispatchKeyEvent.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    submitLayout.setEnabled(true);
                } else {
                    submitLayout.setEnabled(false);
                }
            }
        });

        /**
         * 过滤密码输入
         */
        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters through AppUtil.stripNonAlphanumeric; setText re-enters this watcher,
                // and the equality check ends the second pass.
                String destStr = passwordEdit.getText().toString().trim();
                String str = AppUtil.stripNonAlphanumeric(destStr);
                if (!destStr.equals(str)) {
                    passwordEdit.setText(str);
                    passwordEdit.setSelection(str.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        /**
         * 在监听器里面进行手机号码的长度判断
         */
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the untrimmed length, and 11 or more characters enable the button, e.g. 10
                // digits leave it gray and unclickable while the eleventh makes it clickable in
                // the primary color; requestVerifyCode still validates the number.
                if (phoneEdit.getText().toString().length() >= 11) {
                    codeButton.setClickable(true);
                    codeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    codeButton.setClickable(false);
                    codeButton.setTextColor(getResources().getColor(R.color.colorGray));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void initViews4() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver4, intent);
        // The shared title bar is hidden; the layout's own close image takes its place through
        // onClick.
        views.headLine.setVisibility(View.GONE);// 隐藏标题栏
        progressBar = findViewById(R.id.register_progressbar);
        errorText = findViewById(R.id.register_error_txt);
        backButton = findViewById(R.id.userlogin_top_closeimg);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_bg_selector));
        accountService = new LogonManager(this, handler);
        passwordEdit = findViewById(R.id.et_register_password);
        codeEdit = findViewById(R.id.et_register_code);
        codeButton = findViewById(R.id.btn_get_code);
        // Stays unclickable until the phone watcher sees 11 characters.
        codeButton.setClickable(false);
        agreeCheckBox = findViewById(R.id.cb_register_agreement);
        passwordToggle = findViewById(R.id.tg_register_agree);
        phoneEdit = findViewById(R.id.et_register_phone);
        submitLayout = findViewById(R.id.btn_register_layout);
        agreementText = findViewById(R.id.tv_register_agreement);
        // Underlines the agreement link text and smooths its drawing.
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementText.getPaint().setAntiAlias(true);
    }

    /**
     * 跳主页
     */
    private void goToMain() {
        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
        // MainActivity receives isUpdateData as true, and finish removes the registration screen
        // from the back stack.
        intent.putExtra("isUpdateData", true);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        finish();
    }

    private void requestVerifyCode() {
        // Validates the trimmed phone number; an invalid one is cleared from the field.
        if (AppUtil.checkPhoneNumber(this, phoneEdit.getText().toString().trim())) {// 手机合法
            if (AppUtil.isNetworkConnected(this)) {
                String phoneNum = phoneEdit.getText().toString().trim();
                // 60 * 1000 ms in total with 1000 ms ticks gives 60 one-second steps on
                // codeButton; a new timer is made and started for each request, before the SMS
                // call.
                countDownTimer = new CountDownButtonTimer(60 * 1000, 1000, codeButton, countdownTextRes);
                countDownTimer.start();
                // 发送短信
                accountService.sendSmsCode("1", phoneNum);
            } else {
                // The network is checked here as well as in onClick.
                PayUtils.showToastResource(this, R.string.toast_no_network_connection);
            }
        } else {
            phoneEdit.getText().clear();
        }
    }

    //监听键盘事件
    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Enter is handled once per press: the down event is consumed without action and the
            // work runs on the up event.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            // This local InputMethodManager shadows the manager used elsewhere in this class to
            // start activities.
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View focusView = getCurrentFocus();
            if (manager.isActive() && focusView != null) {
                manager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
            // Without the agreement box checked, Enter is consumed silently, in line with the
            // disabled submit layout.
            if (!agreeCheckBox.isChecked()) {
                return true;
            }
            if (AppUtil.isNetworkConnected(this)) {
                submitRegister();
            } else {
                PayUtils.showToastResource(this, R.string.toast_no_network_connection);
            }
            // Every Enter key event is consumed, so focused views never receive it; other keys go
            // to the default dispatch.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the five views given this listener in bindListeners.
        switch (v.getId()) {
            case R.id.btn_get_code: // 获取短信验证码
                if (AppUtil.isNetworkConnected(this)) {
                    requestVerifyCode();
                    // The analytics event is logged whenever the network is up, even if
                    // requestVerifyCode then rejects the number.
                    MobclickAgent.onEvent(this, "activity_register_get_verificationCode");// 获取短信验证码
                } else {
                    PayUtils.showToastResource(this, R.string.toast_no_network_connection);
                }
                break;
            case R.id.tg_register_agree: // 密码可见
                togglePasswordVisible();
                break;
            case R.id.btn_register_layout: // 注册确定
                if (AppUtil.isNetworkConnected(this)) {
                    submitRegister();
                    MobclickAgent.onEvent(this, "activity_register_sure");
                } else {
                    PayUtils.showToastResource(this, R.string.toast_no_network_connection);
                }
                break;
            case R.id.tv_register_agreement: // 用户协议
                openAgreement();
                break;
            case R.id.userlogin_top_closeimg: // 关闭页面
                // The close image behaves like the Back key.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onLeftClick(HeadLineView head, View left) {
        // The title bar's left button finishes the screen, although initViews4 hides that title
        // bar.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics session tracking needs onPause and onResume paired on the same activity.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void checkSmsPermission() {
        // From Android 6.0 SMS permissions are granted at runtime, so both are checked; on older
        // versions they are granted at install and the observer is registered directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// Android 6.0
            int iPermissionReceive = checkSelfPermission("android.permission.RECEIVE_SMS");
            int iPermissionRead = checkSelfPermission("android.permission.READ_SMS");
            if (iPermissionReceive != PackageManager.PERMISSION_GRANTED || iPermissionRead != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{
                        "android.permission.RECEIVE_SMS",
                        "android.permission.READ_SMS"
                };
                // Requests both permissions together under request code 300; the observer is then
                // registered in onRequestPermissionsResult, and only if both are granted.
                requestPermissions(permissions, 300);
            } else {
                registerSmsObserver(smsInfo);
            }
        } else {
            registerSmsObserver(smsInfo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 300:
                // The length check guards the two index reads; an empty array or any denial leaves
                // no observer, so the code field is filled by hand.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    registerSmsObserver(smsInfo);
                }
                break;

        }
    }

    private void registerSmsObserver(JsonSendSmsInfo info) {
        // 读取短信验证码
        if (smsObserver != null) {
            // Removes the observer from an earlier code request so repeated requests never leave
            // two observers posting to handler.
            this.getContentResolver().unregisterContentObserver(smsObserver);
        }
        // Each observer gets the phone and time from the latest JsonSendSmsInfo and this
        // activity's handler.
        ChangeObserver changeObserver = new ChangeObserver(this, info.getTel(), info.getTime(), handler);
        smsObserver = changeObserver;
        this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, changeObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkReceiver4 != null)
            unregisterReceiver(networkReceiver4);
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
            // The field is cleared after unregistering so a later call does not try to remove the
            // same observer again.
            smsObserver = null;
        }
    }
}
