/*
 * Lets a user who logged on by SMS set a password. Input is filtered as it is typed, checked for
 * emptiness and a six-character minimum, hashed with MD5 and handed to LogonManager. LogonManager
 * replies through resultHandler: codes 1 and 1005 restore the submit button, and 1005 also closes
 * this screen down to MainActivity. A connectivity receiver, registered in initViews3 and
 * unregistered in onDestroy, shows a banner leading to settings while no network is available.
 * Back and the title's left button both leave through returnToMain.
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
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.account.logon.LogonManager;

import cn.dorvoza.util.AppUtil;

import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.util.SessionExpiredDialog;
import com.lormelia.pay.R;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.umeng.analytics.MobclickAgent;

public class MessageLogonSetPasswordActivity
  extends TitleCommonActivity
{
  private LogonManager logonManager;
  private EditText passwordInput;
  private ProgressBar progressBar;
  private TextView submitText;
  private ToggleButton showPasswordToggle;
  private RelativeLayout submitLayout;
  /**
   * Receives LogonManager's replies. Codes 1 and 1005 undo what submitPassword did to the button,
   * text and spinner, 1005 also finishes down to MainActivity, and 500 shows the session-expired
   * dialog.
   */
  private Handler resultHandler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
      case 1005: 
        MessageLogonSetPasswordActivity.this.submitLayout.setClickable(true);
        MessageLogonSetPasswordActivity.this.submitText.setVisibility(View.VISIBLE);
        MessageLogonSetPasswordActivity.this.query.id(R.id.set_password_progressbar).visibility(View.GONE);
        MessageLogonSetPasswordActivity.this.manager.finishToActivity(MainActivity.class);
        MessageLogonSetPasswordActivity.this.manager.finishActivity(MessageLogonSetPasswordActivity.this);
        break;
      case 1: 
        MessageLogonSetPasswordActivity.this.submitLayout.setClickable(true);
        MessageLogonSetPasswordActivity.this.submitText.setVisibility(View.VISIBLE);
        MessageLogonSetPasswordActivity.this.query.id(R.id.set_password_progressbar).visibility(View.GONE);
        break;
      case 500: 
        SessionExpiredDialog.showSessionExpiredDialog(MessageLogonSetPasswordActivity.this);
      }
    }
  };
  
  private BroadcastReceiver networkReceiver3 = new BroadcastReceiver()
  {
    public void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      if (action.equals("android.net.conn.CONNECTIVITY_CHANGE"))
      {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, or one that is unavailable, the banner is shown, and tapping it
        // opens the system settings screen.
        if ((activeNetworkInfo == null) || (!activeNetworkInfo.isAvailable()))
        {
          MessageLogonSetPasswordActivity.this.query.id(R.id.set_password_network_layout).visibility(View.VISIBLE);
          MessageLogonSetPasswordActivity.this.query.id(R.id.set_password_network_layout).clicked(new View.OnClickListener()
          {
            public void onClick(View v)
            {
              MessageLogonSetPasswordActivity.this.startActivity(new Intent("android.settings.SETTINGS"));
            }
          });
        }
        else if ((activeNetworkInfo.getType() == 1) || (activeNetworkInfo.getType() == 9) || (activeNetworkInfo.getType() == 0))
        {
          MessageLogonSetPasswordActivity.this.query.id(R.id.set_password_network_layout).visibility(View.GONE);
        }
      }
    }
  };
  
  /**
   * Back and the title's left button both come here, so leaving this screen always calls
   * finishToActivity(MainActivity) before finish.
   */
  private void returnToMain()
  {
    this.manager.finishToActivity(MainActivity.class);
    finish();
  }
  
  private void bindListeners()
  {
    this.submitLayout.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        MessageLogonSetPasswordActivity.this.submitPassword();
      }
    });
    this.showPasswordToggle.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // The toggle swaps between two input types, then puts the cursor back at the end so it
        // stays after the typed text.
        if (MessageLogonSetPasswordActivity.this.showPasswordToggle.isChecked()) {
          MessageLogonSetPasswordActivity.this.passwordInput.setInputType(144);
        } else {
          MessageLogonSetPasswordActivity.this.passwordInput.setInputType(129);
        }
        Editable text = MessageLogonSetPasswordActivity.this.passwordInput.getText();
        Selection.setSelection(text, text.length());
      }
    });
  }
  
  private void initViews3()
  {
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    // Registered here in onCreate and unregistered in onDestroy; the two must stay paired, because
    // unregistering a receiver that was never registered throws.
    registerReceiver(this.networkReceiver3, filter);
    this.progressBar = ((ProgressBar)findViewById(R.id.set_password_progressbar));
    this.submitText = ((TextView)findViewById(R.id.set_password_submit_text));
    this.progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar));
    this.passwordInput = ((EditText)findViewById(R.id.set_password_input));
    this.showPasswordToggle = ((ToggleButton)findViewById(R.id.set_password_eye));
    this.submitLayout = ((RelativeLayout)findViewById(R.id.set_password_submit_layout));
    // Given resultHandler so that its replies reach the switch above.
    this.logonManager = new LogonManager(this, this.resultHandler);
    this.passwordInput.addTextChangedListener(new TextWatcher()
    {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
        String passwordContent = MessageLogonSetPasswordActivity.this.passwordInput.getText().toString().trim();
        String filteredString = AppUtil.stripNonAlphanumeric(passwordContent);
        // setText fires this watcher again, and this check ends the repeat once the filtered text
        // comes through unchanged.
        if (!passwordContent.equals(filteredString))
        {
          MessageLogonSetPasswordActivity.this.passwordInput.setText(filteredString);
          MessageLogonSetPasswordActivity.this.passwordInput.setSelection(filteredString.length());
        }
      }
      
      public void afterTextChanged(Editable s) {}
    });
  }
  
  private void submitPassword()
  {
    String password = this.passwordInput.getText().toString();
    // Empty or short input stops here with a toast and leaves the button enabled.
    if (TextUtils.isEmpty(password))
    {
      AppUtil.showShortToast(this, R.string.appTipPleaseInputPWD);
      return;
    }
    if (password.length() < 6)
    {
      Toast.makeText(this, "密码不能低于6位数", 0).show();
      return;
    }
    // Only the MD5 of the trimmed text goes to LogonManager; the plain password is never passed
    // on.
    String passwordMD5 = AppUtil.md5(password.trim());
    // The button stays disabled and the spinner shown until resultHandler receives code 1 or 1005.
    this.submitLayout.setClickable(false);
    this.submitText.setVisibility(View.INVISIBLE);
    this.query.id(R.id.set_password_progressbar).visibility(View.VISIBLE);
    this.logonManager.setPassword(passwordMD5);
  }
  
  @SuppressLint({"RestrictedApi"})
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    if (event.getKeyCode() == 66)
    {
      // the enter key arrives as a down and an up event; submit only once
      if (event.getAction() == KeyEvent.ACTION_DOWN)
      {
        AppUtil.hideKeyboard(this);
        submitPassword();
      }
      // Both the down and the up events return true, so enter never reaches the focused field.
      return true;
    }
    return super.dispatchKeyEvent(event);
  }
  
  @Override
  public void onLeftClick(HeadLineView headLineView, View view)
  {
    returnToMain();
  }
  
  @Override
  public void onRightClick(HeadLineView headLineView, View view) {}
  
  public void onBackPressed()
  {
    returnToMain();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentWithTitle(R.layout.activity_message_logon_set_password, getString(R.string.messageLogonTextTitle), R.mipmap.ic_title_back_dark);
    initViews3();
    bindListeners();
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    unregisterReceiver(this.networkReceiver3);
  }
  
  protected void onPause()
  {
    super.onPause();
    // Paired with onResume so the analytics SDK can time each visit to this screen.
    MobclickAgent.onPause(this);
  }
  
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
