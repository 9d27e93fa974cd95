/*
 * Settings screen that shows or hides the sign-out, change-password and cancel-account rows
 * depending on whether a stored account token exists, and routes taps to the password, permission,
 * cache, about and cancel-account pages. Sign-out goes through a confirm dialog whose callback
 * calls refreshAccountInfo. That method checks the network, swaps the sign-out label for a
 * spinner, asks LogonManager to log out the stored token and clears the HCE card. The ready flag
 * is cleared there and set back only in messageHandler, so a second confirm while a request is
 * pending does nothing. Account cancellation opens a web page with request code 400, and a result
 * code of 1 from it clears the card and finishes this screen.
 */
package com.lormelia.pay.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.account.logon.LogonManager;
import app.homepage.ResponseCallback;
import cn.dorvoza.json.AccountInfo;
import cn.dorvoza.util.AppUtil;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.account.ChangePasswordActivity;
import com.lormelia.pay.activity.account.ReSetPasswordActivity;
import com.lormelia.pay.util.CacheCleaner;
import com.lormelia.pay.util.PayUtils;
import com.alvovo.activity.WebViewActivity;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.util.ExitDialogHelper;
import com.alvovo.view.HeadLineView;

/**
 * 设置主页
 */
public class SettingActivity extends TitleCommonActivity implements View.OnClickListener

{

    private TextView contentText;

    private ProgressBar progressBar;

    private LogonManager accountRequester;

    /**
     * Guards refreshAccountInfo against overlapping logout requests. It starts true, is cleared
     * when a request starts, and is set back to true only by messageHandler for codes 1047, 1055
     * and 500.
     */
    private boolean ready = true;

    /**
     * True when the stored "cur_account_token" is non-empty. updateLoginState computes it once in
     * onCreate, and refreshViews reads it.
     */
    private boolean loggedIn;

    /**
     * Loaded from store in onCreate. Its password status string picks both the status label in
     * refreshViews and which password page onClick opens.
     */
    private AccountInfo accountInfo;

    private TextView passwordStatusView;

    /**
     * Passed to LogonManager in onCreate. Codes 1 and 2 hide the account tip. Code 1047 restores
     * the sign-out label and hides the spinner. Codes 1055 and 500 do the same and then finish the
     * page. Returning false lets the Handler's own handleMessage run after this callback.
     */
    private Handler messageHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    findViewById(R.id.account_tip).setVisibility(View.GONE);
                    break;
                case 2:
                    query.id(R.id.account_tip).visibility(View.GONE);
                    break;
                case 1047:
                    ready = true;
                    contentText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    break;
                case 1055:
                    ready = true;
                    contentText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    closePage();
                    // 继续执行下一分支
                case 500:
                    ready = true;
                    contentText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    closePage();
                    break;
            }
            return false;
        }
    });

    /**
     * Given to the sign-out confirm dialog. On success it runs the superclass handling first and
     * then starts the logout through refreshAccountInfo.
     */
    private ResponseCallback<String> confirmCallback = new ResponseCallback<String>(this)
    {
        @Override
        public void onSuccess(String result)
        {
            super.onSuccess(result);
            refreshAccountInfo();
        }
    };

    /**
     * Starts sign-out. With no network it only shows a toast and leaves ready untouched.
     * Otherwise, if no request is pending, it clears ready, hides the label behind the spinner,
     * calls logout with the stored token (an empty string if none is stored) and clears the HCE
     * card. The spinner stays visible until messageHandler receives 1047, 1055 or 500.
     */
    private void refreshAccountInfo()
    {

        if (AppUtil.isNetworkConnected(SettingActivity.this) == false)
        {
            AppUtil.showShortToast(SettingActivity.this, R.string.toast_network_failed_tip);
            return;
        }

        if (ready)
        {

            ready = false;
            contentText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // 退出登录
            String accountNo = store.getString("cur_account_token", "");
            accountRequester.logout(accountNo);
            requestLogout();
        }
    }

    // 清除hce卡
    private void requestLogout()
    {
        PayUtils.cleanHceCard(SettingActivity.this);
    }

    private void updateLoginState()
    {
        loggedIn = (!TextUtils.isEmpty(store.getString("cur_account_token", ""))) ? true : false;
    }

    private void closePage()
    {

        finish();
    }

    /**
     * The three account rows are visible only when loggedIn. A password status of "1" shows the
     * modify_set text, while "0", null or any other value shows status_unreset.
     */
    private void refreshViews()
    {
        if (loggedIn)
        {
            findViewById(R.id.btnSignOut).setVisibility(View.VISIBLE);
            findViewById(R.id.modifyPw).setVisibility(View.VISIBLE);
            findViewById(R.id.cancel_id).setVisibility(View.VISIBLE);
        } else
        {
            findViewById(R.id.btnSignOut).setVisibility(View.GONE);
            findViewById(R.id.modifyPw).setVisibility(View.GONE);
            findViewById(R.id.cancel_id).setVisibility(View.GONE);
        }
        if ("0".equals(accountInfo.getPassword_status()))
        {
            passwordStatusView.setText(R.string.status_unreset);
        } else if ("1".equals(accountInfo.getPassword_status()))
        {
            passwordStatusView.setText(R.string.modify_set);
        } else
        {
            passwordStatusView.setText(R.string.status_unreset);
        }
    }

    private void showLogoutConfirm()
    {

        ExitDialogHelper.showExitDialog(SettingActivity.this, getResources().getString(R.string.title_area), getResources().getString(R.string.loginout_setting), getResources().getString(R.string.loginout_setting_des), confirmCallback);
    }

    @Override
    public void onLeftClick(HeadLineView headlineView, View leftView)
    {
        onBackPressed();
    }

    @Override
    public void onRightClick(HeadLineView headlineView, View rightView)
    {
    }

    /**
     * Request code 400 is the cancel-account web page started in onClick. Result code 1 clears the
     * HCE card and closes settings without calling LogonManager; any other result leaves this page
     * open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 注销账户页面返回
        if (requestCode == 400 && resultCode == 1)
        {
            requestLogout();
            closePage();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches by view id. For the password row, only status "1" opens
        // ReSetPasswordActivity, and every other value opens ChangePasswordActivity. The cache
        // toast is shown as soon as clearCache returns.
        int id = v.getId();
        if (id == R.id.modifyPw)
        {
            if ("0".equals(accountInfo.getPassword_status()))
            { // 修改密码 type=0表示未设置
                manager.startActivity(ChangePasswordActivity.class);
            } else if ("1".equals(accountInfo.getPassword_status()))
            { // 重置密码 type=1表示已设置
                manager.startActivity(ReSetPasswordActivity.class);
            } else
            {
                manager.startActivity(ChangePasswordActivity.class);
            }
            overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
        } else if (id == R.id.permission_manage_id)
        { // 权限管理
            manager.startActivity(PermissionActivity.class);
            overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
        } else if (id == R.id.cache_clear_id)
        { // 清理缓存
            new CacheCleaner().clearCache(SettingActivity.this);
            AppUtil.showToast(SettingActivity.this, "缓存已清除");
        } else if (id == R.id.about_us_id)
        { // 关于我们
            manager.startActivity(AboutUsActivity.class);
            overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
        } else if (id == R.id.btnSignOut)
        { // 退出登录
            showLogoutConfirm();
        } else if (id == R.id.cancel_id)
        { // 注销账户
            // Builds the cancel-account address by appending the stored phone and user id as query
            // parameters, with empty values when either is missing. For example, phone "555" and
            // id "7" give "...logoff?username=555&user_id=7".
            Bundle bundle = new Bundle();
            StringBuilder sb = new StringBuilder();
            sb.append("https://pay-service.example/qrcode_h5/#/pages/logoff/logoff?");
            sb.append("username=" + store.getString("cur_account_phone", ""));
            sb.append("&");
            sb.append("user_id=" + store.getString("user_id", ""));
            bundle.putString("url", sb.toString());
            bundle.putString("webTitle", getResources().getString(R.string.cancel_phone_title));
            // Request code 400 ties this launch to the check in onActivityResult.
            manager.startActivityForResult(WebViewActivity.class, 400, bundle);
            overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The three view fields must be bound before any click or handler message uses them.
        // accountInfo and loggedIn must be set before refreshViews, which reads both.
        super.onCreate(savedInstanceState);
        this.setContentWithTitleAndButtons(R.layout.activity_settings, getString(R.string.setting), R.mipmap.back_header, -1, false);
        contentText = (TextView) findViewById(R.id.btnSignOutText);
        progressBar = (ProgressBar) findViewById(R.id.btnSignOutProgress);
        passwordStatusView = (TextView) findViewById(R.id.passwordStatus);

        findViewById(R.id.modifyPw).setOnClickListener(this);
        findViewById(R.id.permission_manage_id).setOnClickListener(this);
        findViewById(R.id.cache_clear_id).setOnClickListener(this);
        findViewById(R.id.about_us_id).setOnClickListener(this);
        findViewById(R.id.btnSignOut).setOnClickListener(this);
        findViewById(R.id.cancel_id).setOnClickListener(this); // 注销账户

        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_round));

        accountRequester = new LogonManager(this, this.messageHandler);
        accountInfo = store.getAccountInfo();
        updateLoginState();
        refreshViews();
    }

}
