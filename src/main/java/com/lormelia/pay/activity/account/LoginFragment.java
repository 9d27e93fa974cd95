/*
 * Shows the phone-and-password login form inside LoginActivity and carries a login from input to
 * outcome. onCreateView inflates the layout, casts the host and calls initLogin. initLogin
 * registers a connectivity receiver, looks up the views, creates a LogonManager bound to this
 * fragment's handler and then attaches listeners. The login button and the keyboard Go action both
 * run submitLogin, which validates the input, hashes the password and calls requestLogin.
 * LogonManager answers through the handler, whose messages reset the canLogin flag and either show
 * an error or open MainActivity. WeChat and QQ login go through ThirdPartyLogin with
 * loginCallback.
 */
package com.lormelia.pay.activity.account;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import app.account.logon.LogonManager;
import cn.melberio.json.JsonLogoInfo;
import cn.dorvoza.json.OtherLoginInfo;
import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.ResultCallback;
import cn.dorvoza.util.ServerUrls;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.util.PayUtils;
import com.lormelia.pay.util.ThirdPartyLogin;
import com.alvovo.activity.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 用于登录的手机号密码输入界面
 */
@SuppressWarnings("all")
public class LoginFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, cast in onCreateView; its manager, query and finish are used for navigation
     * and the network banner, so the fragment must be hosted by LoginActivity.
     */
    private LoginActivity activity;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private TextView forgetText;
    private TextView registerText;
    private ToggleButton passwordToggle;
    private LogonManager accountService;
    private RelativeLayout loginLayout;
    private ImageView clearPhoneButton;
    private ImageView clearPasswordButton;
    /**
     * Guards against duplicate requests: requestLogin sets it false before calling
     * LogonManager.login, and the handler sets it back to true on what 1001 and what 1, so taps
     * during a pending request do nothing.
     */
    private boolean canLogin = true;
    private ProgressBar progressBar;
    private TextView errorText;//登录获取失败显示文字
    private ThirdPartyLogin thirdPartyLogin;
    private CheckBox agreeCheckBox;
    /**
     * Shown only on a failed login, with text taken from the JsonLogoInfo carried by the message;
     * hidden again on what 1001.
     */
    private TextView countText;
    private View rootView;

    /**
     * Receives LogonManager results, since initViews passes this handler to its constructor.
     * Returning false from the callback also lets Handler.handleMessage run, which does nothing
     * for a plain Handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Re-enables the login button and hides the failure count before handing off to
                // onLoginSuccess, which leaves this screen.
                case 1001:
                    canLogin = true;
                    loginLayout.setClickable(true);
                    progressBar.setVisibility(View.VISIBLE);
                    countText.setVisibility(View.GONE);
                    onLoginSuccess();
                    break;
                case 1:
                    // The count is shown only when the message carries a JsonLogoInfo, but the
                    // flag, button, progress bar and error text are reset either way so the user
                    // can retry.
                    if (msg.obj != null) {
                        JsonLogoInfo info = (JsonLogoInfo) msg.obj;
                        countText.setVisibility(View.VISIBLE);
                        countText.setText(info.getCount());
                    }
                    canLogin = true;
                    progressBar.setVisibility(View.GONE);
                    loginLayout.setClickable(true);
                    errorText.setVisibility(View.VISIBLE);
                    break;
                // Goes straight to the main page without PayUtils.loginHce and without resetting
                // canLogin, since goToMainPage finishes the host activity.
                case 1047:
                    goToMainPage();
                    break;
            }
            return false;
        }
    });

    /**
     * 第三方登录结果回调
     */
    private ResultCallback<OtherLoginInfo> loginCallback = new ResultCallback<OtherLoginInfo>(activity) {
        @Override
        public void onError(String code, String message) {
            // Only the base ResultCallback handling runs on failure; no fragment state changes.
            super.onError(code, message);
        }

        @Override
        public void onSuccess(OtherLoginInfo info) {
            super.onSuccess(info);
            // A null result is ignored; otherwise the result is passed to
            // ThirdPartyLogin.checkAccountBound together with the host and its manager.
            if (info != null) {
                thirdPartyLogin.checkAccountBound(activity, activity.manager, info);
            }
        }
    };

    /**
     * Called from onClick for the toggle; its checked state selects visible or masked password
     * input.
     */
    private void togglePasswordVisible() {
        if (passwordToggle.isChecked()) {// 密码可见
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Editable etable = passwordEdit.getText();
        // Puts the cursor after the last character, e.g. at index 8 for an 8-character password,
        // so typing continues at the end after the switch.
        Selection.setSelection(etable, etable.length());
    }

    /**
     * 注册网络监听并初始化界面
     */
    private void initLogin() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the host activity rather than the fragment, so onDestroy must unregister
        // it from the same activity.
        activity.registerReceiver(networkReceiver, intent);
        // initViews must run before bindListeners because the listeners are attached to the views
        // it looks up.
        initViews();
        bindListeners();
    }

    /**
     * 网络状态变化处理
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ((ConnectivityManager.CONNECTIVITY_ACTION).equals(intent.getAction())) {
                // The string service name equals Context.CONNECTIVITY_SERVICE; the lint warning
                // about using the literal is suppressed.
                @SuppressLint("WrongConstant") ConnectivityManager conn = (ConnectivityManager) context.getSystemService("connectivity");
                NetworkInfo info2 = conn.getActiveNetworkInfo();
                // Three outcomes: no active or no available network shows the banner; an available
                // mobile, ethernet or Wi-Fi network hides it; an available network of any other
                // type leaves the banner as it was.
                if (info2 != null && info2.isAvailable()) {
                    if (info2.getType() == ConnectivityManager.TYPE_MOBILE ||
                            info2.getType() == ConnectivityManager.TYPE_ETHERNET ||
                            info2.getType() == ConnectivityManager.TYPE_WIFI) {
                        activity.query.id(R.id.network_layout).visibility(View.GONE);
                    }
                } else {
                    activity.query.id(R.id.network_layout).visibility(View.VISIBLE);
                    // A click listener is attached each time the network is lost; tapping the
                    // banner opens the system settings screen.
                    activity.query.id(R.id.network_layout).clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    });
                }
            }
        }

    };

    private void bindListeners() {
        // Every tap on these views is routed to onClick, which tells them apart by view id.
        forgetText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        /**
         *在监听器里面进行手机号码长度判断
         */
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the trimmed field instead of s, so surrounding spaces do not count.
                String phoneNum = phoneEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(phoneNum)) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                    // Focus jumps to the password field only at exactly 11 characters, e.g. typing
                    // the eleventh digit moves it there, while a 10- or 12-character value leaves
                    // focus where it is.
                    if (phoneNum.length() == 11) {
                        passwordEdit.requestFocus();
                    }
                } else {
                    // The clear button is shown only while the trimmed phone text is non-empty.
                    clearPhoneButton.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 过滤密码输入
                String str = passwordEdit.getText().toString().trim();
                // Runs the trimmed text through PayUtils.stripNonAlphanumeric and writes it back
                // only when it changed; setText fires this watcher again, and the second pass
                // finds equal strings and stops, so the equality check is what keeps it from
                // looping.
                String destStr = PayUtils.stripNonAlphanumeric(str);
                if (!str.equals(destStr)) {
                    passwordEdit.setText(destStr);
                    // Keeps the cursor at the end of the rewritten text.
                    passwordEdit.setSelection(destStr.length());
                }

                if(android.text.TextUtils.isEmpty(str)){
                    // The clear button tracks whether the trimmed password text is empty.
                    clearPasswordButton.setVisibility(View.GONE);
                }else{
                    clearPasswordButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME Go action is handled and consumed by returning true; other actions
                // return false so the default editor handling runs.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(activity.INPUT_METHOD_SERVICE);
                    // Hides the keyboard first when the input method is active, then submits.
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // 点击键盘上的前往按钮时提交登录
                    submitLogin();
                    return true;
                }
                return false;
            }
        });
    }

    private void initViews() {
        // Every lookup goes through rootView, so onCreateView must have inflated the layout first.
        progressBar = rootView.findViewById(R.id.progressbar_pbar);
        errorText = rootView.findViewById(R.id.login_error_txt);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_bg_selector));
        // The LogonManager created here reports its results as messages to handler.
        accountService = new LogonManager(activity, handler);
        forgetText = rootView.findViewById(R.id.tv_login_forget);
        registerText = rootView.findViewById(R.id.tv_login_register);
        passwordEdit = rootView.findViewById(R.id.et_login_password);
        passwordToggle = rootView.findViewById(R.id.tg_login_agree);
        phoneEdit = rootView.findViewById(R.id.et_login_phone);
        loginLayout = rootView.findViewById(R.id.btn_login_layout);
        clearPhoneButton = rootView.findViewById(R.id.btn_clear_phone);
        clearPasswordButton = rootView.findViewById(R.id.btn_clear_password);
        countText = rootView.findViewById(R.id.tv_login_count);
        agreeCheckBox =(CheckBox) rootView.findViewById(R.id.cb_agree_agreement);

        // The QQ, WeChat and two agreement links have no fields; their clicks still reach onClick
        // by id.
        rootView.findViewById(R.id.iv_login_qq).setOnClickListener(this);
        rootView.findViewById(R.id.tv_login_wechat).setOnClickListener(this);
        rootView.findViewById(R.id.tv_open_privacy).setOnClickListener(this);
        rootView.findViewById(R.id.tv_open_agreement).setOnClickListener(this);

        phoneEdit.requestFocus();
        // Shows the clear button at once if the phone field already holds text, because the
        // watcher added later only reacts to new changes.
        if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            clearPhoneButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 提交登录 发送网络请求
     */
    private void submitLogin() {
        // 登录前隐藏键盘
        PayUtils.hideKeyboard(activity);
        // The phone check uses the untrimmed text; if it fails, the phone field is cleared and
        // nothing is sent.
        if (AppUtil.checkPhoneNumber(activity, phoneEdit.getText().toString())) {// 手机号码合法
            // Both conditions reject an empty trimmed password; a toast asks for the password and
            // nothing is sent.
            if (passwordEdit.getText().toString().trim().length() <= 0 || passwordEdit.getText().toString().trim().equals("")) {
                PayUtils.showToastResource(activity, R.string.enter_login_password);
                return;
            }
            String phone = phoneEdit.getText().toString().trim();
            // The password is sent as PayUtils.md5 of its trimmed text, not as typed.
            String password = PayUtils.md5(passwordEdit.getText().toString().trim());
            MobclickAgent.onEvent(activity, "app_login");
            requestLogin(phone, password);
        } else {
            phoneEdit.getText().clear();
        }
    }

    /**
     * 发送网络请求 进行登录事件
     */
    private void requestLogin(String phone, String pwd) {
        // Runs only while no request is pending; the error text becomes INVISIBLE rather than GONE
        // so the layout keeps its space.
        if (canLogin) {
            canLogin = false;
            errorText.setVisibility(View.INVISIBLE);
            loginLayout.setClickable(false);
            progressBar.setVisibility(View.VISIBLE);
            // The outcome arrives later on handler, not as a return value; until then the button
            // stays unclickable and the progress bar visible.
            accountService.login(phone, pwd, 0);
        }
    }

    /**
     * 登录成功
     */
    private void onLoginSuccess() {
        // Runs PayUtils.loginHce with the host before leaving; the what 1047 path skips this step.
        PayUtils.loginHce(activity);
        // 跳转到主页
        goToMainPage();
    }

    private void goToMainPage() {
        activity.manager.startActivity(MainActivity.class);
        // Finishing the host LoginActivity removes the login screen from the back stack, so Back
        // from the main page does not return here.
        activity.finish();
    }

    @Override
    public void onClick(View v) {
        // Branches are matched by view id; an id without a branch is ignored.
        if (v.getId() == R.id.tg_login_agree) {// 密码可见
            togglePasswordVisible();
        } else if (v.getId() == R.id.tv_login_register) {// 跳转到注册页面
            MobclickAgent.onEvent(getActivity(), "fragment_account_login_register");
            activity.manager.startActivity(RegisterActivity.class);
            // The custom enter and exit animations replace the default transition for each screen
            // started here.
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        } else if (v.getId() == R.id.tv_open_agreement) {// 用户协议
            Bundle bundle = new Bundle();
            bundle.putString("url", ServerUrls.agreementUrl);
            bundle.putString("webTitle", getResources().getString(R.string.user_agreement));
            activity.manager.startActivity(WebViewActivity.class, bundle);
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        } else if (v.getId() == R.id.tv_open_privacy) {// 隐私协议
            Bundle bundle = new Bundle();
            // Opens WebViewActivity with the agreementCityUrl page, under the same title resource
            // as the user agreement.
            bundle.putString("url", ServerUrls.agreementCityUrl);
            bundle.putString("webTitle", getResources().getString(R.string.user_agreement));
            activity.manager.startActivity(WebViewActivity.class, bundle);
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        } else if (v.getId() == R.id.btn_login_layout) {// 登录
            // Login, WeChat and QQ each require the agreement box to be checked; otherwise only a
            // centered toast appears and no request is made.
            if (agreeCheckBox.isChecked()){
                MobclickAgent.onEvent(getActivity(), "fragment_account_login_button");
                submitLogin();
            }else{
                AppUtil.showCenterToast(activity, R.string.toast_agree_user_agreement);
            }
        } else if (v.getId() == R.id.btn_clear_password) {// 清除密码
            passwordEdit.getText().clear();
        } else if (v.getId() == R.id.tv_login_forget) {// 跳转到忘记密码页面
            activity.manager.startActivity(ChangePasswordActivity.class);
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        } else if (v.getId() == R.id.btn_clear_phone) {// 清除手机号码
            phoneEdit.getText().clear();
        } else if (v.getId() == R.id.tv_login_wechat) {// 微信登录
            if (agreeCheckBox.isChecked()){
                // Both third-party logins share loginCallback, so results from either land in the
                // same onSuccess handling.
                thirdPartyLogin.loginWithWeChat(activity, loginCallback);
            }else{
                AppUtil.showCenterToast(activity, R.string.toast_agree_user_agreement);
            }
        } else if (v.getId() == R.id.iv_login_qq) {// QQ登录
            if (agreeCheckBox.isChecked()){
                thirdPartyLogin.loginWithQq(activity, loginCallback);
            }else{
                AppUtil.showCenterToast(activity, R.string.toast_agree_user_agreement);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // The cast throws ClassCastException if any other activity hosts the fragment.
        activity = (LoginActivity) getActivity();
        // Created before initLogin so that onClick can use it as soon as the listeners are
        // attached.
        thirdPartyLogin = new ThirdPartyLogin();
        initLogin();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initLogin on the same activity.
        activity.unregisterReceiver(networkReceiver);
    }
}
