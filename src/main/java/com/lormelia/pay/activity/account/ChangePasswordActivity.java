/*
 * Sets or resets the account password after verifying an SMS code sent to a phone number. onCreate
 * binds the views, creates a LogonManager that reports back to smsHandler, loads the stored phone
 * to choose the layout and title, attaches listeners, and registers a connectivity receiver that
 * shows or hides a retry bar. Requesting a code uses the bound phone first, while submitting uses
 * the typed phone first. Submit sends an MD5 of the password together with the phone and code.
 * When smsHandler gets the send-code result (message 0), an SMS content observer is registered
 * (after runtime permission on API 23+). That observer posts message 111, which fills the code
 * field. onDestroy unregisters both the receiver and the observer.
 */
package com.lormelia.pay.activity.account;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.account.logon.LogonManager;
import cn.melberio.json.JsonSendSmsInfo;
import cn.dorvoza.json.AccountInfo;
import cn.dorvoza.util.AppUtil;

import com.lormelia.pay.R;
import com.lormelia.pay.service.ChangeObserver;
import com.lormelia.pay.util.PayUtils;
import com.lormelia.pay.util.SessionExpiredDialog;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.CountDownButtonTimer;
import com.alvovo.view.HeadLineView;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码 
 */
public class ChangePasswordActivity extends TitleCommonActivity implements View.OnClickListener {

	private EditText codeInput;
	private EditText passwordInput;
	private EditText phoneInput;
	private Button sendCodeButton;
	private ToggleButton passwordToggle;
	private RelativeLayout submitLayout;
	private ProgressBar progressBar;
	private TextView messageView;
	private RelativeLayout noPhoneLayout;
	private LinearLayout boundPhoneLayout;
	private TextView phoneText;
	private LogonManager accountService;
	private CountDownButtonTimer countDownTimer;
	/**
	 * Label shown on the send button once the countdown ends.
	 */
	private int sendCodeLabelRes = R.string.send_sms_code_label;
	private String boundPhone;
	/**
	 * Set by smsHandler case 0. Its phone and time are passed to the SMS observer.
	 */
	private JsonSendSmsInfo smsInfo;
	private ChangeObserver smsObserver;
	
	//========================================================================================
	//override method

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentWithTitle(R.layout.activity_pay_password,getResources().getString(R.string.retrieve_password_label),R.menu.mn_common_blank );
		initViews2();
		loadBoundPhone();
		setupListeners();
		registerNetworkReceiver();
	}
	@Override
	public void onLeftClick(HeadLineView headLineView, View leftView) {
		this.onBackPressed();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_repay_pwd_send_code_label:
			// Without a connection, only a toast is shown and no countdown starts.
			if (AppUtil.isNetworkConnected(this)) {
				requestSmsCode();
			} else {
				PayUtils.showToastResource(this, R.string.network_conect_proplem);
			}
			break;
		case R.id.activity_repay_pwd_visible_toggle:
			togglePasswordVisibility();
			break;
		case R.id.activity_pay_pwd_submit_layout:
			submitPasswordChange();
			break;
		}
	}
	
	
	private Handler smsHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Message 0 is expected to carry a JsonSendSmsInfo. A null obj skips SMS
				// listening, so the code must be typed by hand.
				smsInfo = (JsonSendSmsInfo) msg.obj;
				if (smsInfo != null) {
					startSmsListening();
				}
				break;

			// 修改成功
			case 1003:
				// The success path restores the submit UI, toasts, and closes the screen.
				messageView.setVisibility(View.VISIBLE);
				submitLayout.setClickable(true);
				query.id(R.id.activity_pay_pwd_submit_progressbar).visibility(View.GONE);
				PayUtils.showToastResource(ChangePasswordActivity.this,
						R.string.password_change_success);

				finish();
				break;

			case 1:
				// Restores the submit UI without closing, so the user can correct input and submit
				// again.
				submitLayout.setClickable(true);
				query.id(R.id.activity_pay_pwd_submit_progressbar).visibility(View.GONE);
				messageView.setVisibility(View.VISIBLE);
				break;

			case 500:
				SessionExpiredDialog.showSessionExpiredDialog(ChangePasswordActivity.this);
				break;
			case 111:
				// Posted through the SMS observer, which was given this handler. The text fills
				// the code field and the cursor moves to its end.
				if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
					codeInput.setText(msg.obj.toString());
					codeInput.setSelection(msg.obj.toString().length());
				}
				break;
			
			}
			super.handleMessage(msg);
		}

	};
	private BroadcastReceiver networkReceiver2 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// The filter registers only CONNECTIVITY_ACTION, so this check passes for every
			// broadcast delivered here.
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo net_info = conn.getActiveNetworkInfo();
				if (net_info != null && net_info.isAvailable()) {

					// Only Wi-Fi, Ethernet and mobile connections hide the retry bar. Any other
					// available type leaves the bar as it was.
					if (net_info.getType() == ConnectivityManager.TYPE_WIFI
							|| net_info.getType() == ConnectivityManager.TYPE_ETHERNET
							|| net_info.getType() == ConnectivityManager.TYPE_MOBILE) {
						query.id(R.id.retry_layout).visibility(View.GONE);
					}

				} else {
					
					query.id(R.id.retry_layout).visibility(View.VISIBLE);
					// The click listener is set again on every lost-connection broadcast,
					// replacing the previous one. Tapping opens the system settings screen.
					query.id(R.id.retry_layout).clicked(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
						}


					});
				}

			}
		}
	};
	
	//===========================================================================
	//method extract for convenience
	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Paired with unregisterReceiver in onDestroy. Registering again without unregistering
		// would leave a duplicate receiver.
		registerReceiver(networkReceiver2, filter);
	}

	private void  togglePasswordVisibility() {
		if (passwordToggle.isChecked()) {
			// Checked shows the password as plain text, unchecked masks it. Both keep
			// TYPE_CLASS_TEXT.
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		Editable editable = passwordInput.getText();
		// Puts the cursor after the last character so typing continues at the end.
		Selection.setSelection(editable, editable.length());
		
	}

	private void submitPasswordChange() {
		if (AppUtil.isNetworkConnected(this)) {
			// The typed number wins, and the bound number is the fallback. For example, if the
			// field is empty and the stored phone is set, the stored phone is used.
			String phoneStr = phoneInput.getText().toString().trim();
			if (TextUtils.isEmpty(phoneStr)) {
				phoneStr = boundPhone;
			}
			//手机号不合法，清空输入框中的手机号
			if (!AppUtil.checkPhoneNumber(ChangePasswordActivity.this, phoneStr)) {
				phoneInput.getText().clear();
				return;
			}
			// 密码不合法，清空已输入的密码
			if (!PayUtils.checkPasswordValid(this, passwordInput.getText().toString())) {
				passwordInput.getText().clear();
			} else {
				// 校验短信验证码
				String code = codeInput.getText().toString().trim();

				if (TextUtils.isEmpty(code)) {
					PayUtils.showToastResource(this, R.string.please_send_sms_code);
				} else {
					// 密码加密
					String pwd = PayUtils.md5(passwordInput.getText().toString().trim());
					messageView.setVisibility(View.INVISIBLE);
					submitLayout.setClickable(false);
					query.id(R.id.activity_pay_pwd_submit_progressbar).visibility(View.VISIBLE);
					accountService.forgetPassword(pwd, phoneStr, code);

				}
			}
		} else {
			PayUtils.showToastResource(this,R.string.network_conect_proplem);
		}
		
	}
	
	@SuppressLint("RestrictedApi") 
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
        	// Only the first ACTION_DOWN of an Enter press acts. The key-up and repeats are
        	// consumed without effect, so one press submits once.
        	if (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() > 0) {
        		return true;
        	}
        	// Enter in any field of this screen hides the keyboard and submits.
        	InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
			View focus = this.getCurrentFocus();
			if (imm.isActive() && focus != null) {
				imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			}
        	submitPasswordChange();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	
	private void requestSmsCode() {
		// The opposite order from submitPasswordChange: the bound number wins and the typed one is
		// the fallback.
		String phoneStr = boundPhone;
		if (TextUtils.isEmpty(phoneStr)) {
			phoneStr = phoneInput.getText().toString().trim();
		}
		if (AppUtil.checkPhoneNumber(ChangePasswordActivity.this, phoneStr)) {
			//倒计时
			countDownTimer = new CountDownButtonTimer(60000L, 1000L,
					sendCodeButton, sendCodeLabelRes);
			countDownTimer.start();
			String smsCodeRole = "0";
			accountService.sendSmsCode(smsCodeRole, phoneStr);

		}
	}

	private void initViews2() {

		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		
		accountService = new LogonManager(this, smsHandler);

		phoneInput = (EditText) findViewById(R.id.activity_repay_pwd_phone_input);
		codeInput = (EditText) findViewById(R.id.activity_repay_pwd_code_et);
		passwordInput = (EditText) findViewById(R.id.activity_repay_pwd_input);
		sendCodeButton = (Button) findViewById(R.id.activity_repay_pwd_send_code_label);
		sendCodeButton.setClickable(false);
		passwordToggle = (ToggleButton) findViewById(R.id.activity_repay_pwd_visible_toggle);
		submitLayout = (RelativeLayout) findViewById(R.id.activity_pay_pwd_submit_layout);
		progressBar = (ProgressBar) findViewById(R.id.activity_pay_pwd_submit_progressbar);
		messageView = (TextView) findViewById(R.id.activity_pay_pwd_submit_message);
		noPhoneLayout = (RelativeLayout) findViewById(R.id.activity_pay_pwd_nophone_prompt_layout);
		phoneText = (TextView) findViewById(R.id.activity_repay_pwd_phonenum_text);
		boundPhoneLayout = (LinearLayout) findViewById(R.id.activity_pay_pwd_phone_layout);
		
		// Replaces the progress bar's indeterminate animation with the app's rotating drawable.
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_rotate));
	}

	//加载已经绑定的手机号
	private void loadBoundPhone() {
		// An empty stored phone shows the no-phone prompt and hides the bound-phone row.
		boundPhone = store.getString("cur_account_phone", "");
		if (TextUtils.isEmpty(boundPhone)) {
			noPhoneLayout.setVisibility(View.VISIBLE);
			boundPhoneLayout.setVisibility(View.GONE);
			views.headLine.setText(R.string.retrieve_password_label);
			
		} else {
			noPhoneLayout.setVisibility(View.GONE);
			boundPhoneLayout.setVisibility(View.VISIBLE);
			phoneText.setText(boundPhone);
			
			AccountInfo mAccountInfo = store.getAccountInfo();
			//"password_status":0,//0设置密码 1重置密码
			String passwordStatus = mAccountInfo.getPassword_status();
			// Any value other than "1", including null, gets the same title as "0".
			if ("0".equals(passwordStatus)) {
				views.headLine.setText(R.string.password_status_0);
			} else if ("1".equals(passwordStatus)) {
				views.headLine.setText(R.string.modify_pay_password);
			} else {
				views.headLine.setText(R.string.password_status_0);
			}
			
		}
	}

	private void setupListeners() {
		
		passwordToggle.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		
		// beforeTextChanged disables the send button when the text already has 11 or more
		// characters, and onTextChanged enables it when the new text has 11 or more. For example,
		// typing the 11th digit enables it, and deleting from 11 disables it.
		phoneInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String phoneStr = phoneInput.getText().toString();

				if (phoneStr.length() >= 11) {
					sendCodeButton.setClickable(true);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				String phoneStr = phoneInput.getText().toString();
				if (phoneStr.length() >= 11) {
					sendCodeButton.setClickable(false);
				}
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		passwordInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				String passwordStr = passwordInput.getText().toString();

				// Removes non-alphanumeric characters, so "ab#1" becomes "ab1". The setText
				// re-enters this watcher, but the second pass finds the text unchanged and stops.
				String formatStr = PayUtils.stripNonAlphanumeric(passwordStr
						.toString());
				if (!passwordStr.equals(formatStr)) {
					passwordInput.setText(formatStr);
					passwordInput.setSelection(formatStr.length());
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	
	private void startSmsListening() {
		// On API 23 and later, both SMS permissions must be granted at runtime. Request code 300
		// matches the check in onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= 23) {
			//版本在6.0或者以上 动态请求短信读取权限
			int SMS_RECEIVE = checkSelfPermission(android.Manifest.permission.RECEIVE_SMS);
			int READ_SMS = checkSelfPermission(android.Manifest.permission.READ_SMS);
			//用户没有授权应用读取及接收短信
			if (SMS_RECEIVE != PackageManager.PERMISSION_GRANTED
					|| READ_SMS != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] { 
						android.Manifest.permission.RECEIVE_SMS,
						android.Manifest.permission.READ_SMS },
						300);
			} else {
				observeSms(smsInfo);
			}
		} else {
			observeSms(smsInfo);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		if (requestCode == 300) {
			//授权成功
			if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				observeSms(smsInfo);
			} else {
			        // 用户拒绝授权
			}
		}
	}
	
	private void observeSms(JsonSendSmsInfo smsInfo) {
		// Removes the previous observer, so repeated code requests leave only one registered.
		if (smsObserver != null) {
			this.getContentResolver().unregisterContentObserver(smsObserver);
		}
		smsObserver = new ChangeObserver(ChangePasswordActivity.this, smsInfo.getTel(), smsInfo.getTime(),smsHandler);
		this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
	}
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (networkReceiver2 != null) {
			unregisterReceiver(networkReceiver2);
		}
		// Cleared after unregistering so a second release cannot happen.
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
			smsObserver = null;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();	
		// The analytics agent's onResume here pairs with its onPause in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
