/*
 * Binds a phone number to the account, changes an already bound number, or ties a third-party
 * login to a phone number. onCreate reads the stored "cur_account_phone" value and the intent's
 * "bindtype" and "otherLoginInfo" extras, which together decide the title and what the submit
 * button does. The send button starts a 60-second countdown and asks LogonManager for an SMS code.
 * Submit then goes to bindThirdPartyAccount, changePhone or bindPhone. A shared Handler receives
 * LogonManager messages: one fills the phone field, others make the submit layout clickable again
 * after changePhone or bindPhone disabled it.
 */
package com.lormelia.pay.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.logon.LogonManager;
import cn.melberio.json.JsonLogoInfo;
import cn.melberio.json.LogonInfo;
import cn.dorvoza.json.OtherLoginInfo;
import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.ResultCallback;
import app.homepage.ResponseCallback;

import com.google.gson.Gson;
import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.util.PayUtils;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.CountDownButtonTimer;
import com.alvovo.view.HeadLineView;

/**
 * 绑定或者修改手机号
 */
public class BindPhoneActivity extends TitleCommonActivity implements View.OnClickListener {
	private EditText codeInput;
	private Button sendCodeButton;
	private EditText phoneInput;
	private RelativeLayout submitLayout;
	private LogonManager accountService;
	
	private OtherLoginInfo otherLoginInfo;
	private int bindType;
	private String boundPhone;
	private final String TAG = this.getClass().getSimpleName();
	private boolean isPhoneBound =false;
	
	//=======================================================================================
	// override method
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentWithTitleAndButtons(R.layout.activity_bind_phone, getString(R.string.bind_phonenum),
				R.menu.mn_common_blank, -1, false);

		codeInput = (EditText) findViewById(R.id.activity_bind_phone_code_et);
		phoneInput = (EditText) findViewById(R.id.activity_bind_phone_num_et);
		sendCodeButton = (Button) findViewById(R.id.activity_bind_code_button_label);
		submitLayout = (RelativeLayout) findViewById(R.id.activity_bind_phone_layout);

		// The handler field is set by its initializer when the object is built, before onCreate
		// runs, so it is already non-null here even though it is declared further down.
		accountService = new LogonManager(BindPhoneActivity.this, handler);

		setupListeners();
		// readIntentExtras sets bindType and otherLoginInfo, and refreshTitle sets boundPhone and
		// isPhoneBound; onClick depends on all four.
		readIntentExtras();
		refreshTitle();
	}
	
	@Override
	public void onRightClick(HeadLineView headLineView, View rightView) {
	}

	@Override
	public void onLeftClick(HeadLineView headLineView, View leftView) {
		this.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_bind_code_button_label:
			// Typing the number that is already stored shows a toast instead of requesting another
			// code.
			if (phoneInput.getText().toString().equals(boundPhone)) {
				AppUtil.showShortToast(this, R.string.phone_number_has_been_bound);
				break;
			}
			sendVerificationCode();
			break;

		case R.id.activity_bind_phone_layout:
			String phoneStr = phoneInput.getText().toString();
			// The number must pass AppUtil.isPhoneNumber before the code field is checked, so an
			// invalid number gets the invalid-phone toast even when no code was typed.
			if (AppUtil.isPhoneNumber(phoneStr)) {
				String codeStr = codeInput.getText().toString();
				if (TextUtils.isEmpty(codeStr)) {
					AppUtil.showShortToast(this, R.string.please_input_sms_code_label);
					return;
				}
				
			// 从第三方登录跳转过来的
				if (bindType == 1) {
				//绑定第三方账号
					bindThirdPartyAccount(otherLoginInfo,phoneStr);
				}else{// 绑定本地的 
					// isPhoneBound was set from the stored phone when the screen opened.
					// Submitting the same number in change mode shows a toast and sends nothing.
					if (isPhoneBound) {
				//修改手机号
						if (phoneStr.equals(boundPhone)) {
							AppUtil.showShortToast(this,
									R.string.phone_number_has_been_bound);
							return;
						}	
						changePhone(phoneStr, codeStr);
					}else{
				//首次绑定手机号
						bindPhone(phoneStr, codeStr);
					}
				}
			} else {
				AppUtil.showShortToast(this, R.string.prompt_phone_invalid);
			}
			break;
		}

	}
	
// method extract for convenience ==============================================================================
	
	private void setupListeners() {
		sendCodeButton.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
		
		phoneInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String phoneStr = phoneInput.getText().toString();
				// The send button text turns active from 11 characters up. For example, 10 digits
				// stay gray and the 11th digit switches the colour.
				if (phoneStr.length() >= 11) {
					codeInput.setClickable(true);
					sendCodeButton.setTextColor(getResources().getColor(R.color.btn_text_color));
				} else {
					codeInput.setClickable(false);
					sendCodeButton.setTextColor(getResources().getColor(R.color.text_gray));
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
		phoneInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						// Only IME_ACTION_GO is consumed (it hides the keyboard). Other actions
						// return false so the default editor handling still runs.
						if (actionId == EditorInfo.IME_ACTION_GO) {
							// 软键盘消失
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
							}
							
							return true;
						}
						return false;
					}
				});
	}

	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getInt returns 0 for a missing key, so an intent without "bindtype" is
			// treated as a local bind.
			bindType = bundle.getInt("bindtype");
			if (1 == bindType) {
				String loginInfo = bundle.getString("otherLoginInfo");
				// When the JSON extra is missing or empty, otherLoginInfo stays null and
				// bindThirdPartyAccount later receives null.
				if (!TextUtils.isEmpty(loginInfo)) {
					otherLoginInfo = new Gson().fromJson(loginInfo,
							OtherLoginInfo.class);
				}
			}
		}
	}
	
	private void refreshTitle() {
		// The "" default means a missing key counts as no bound phone, which gives the bind title
		// and first-time bind on submit.
		boundPhone = store.getString("cur_account_phone", "");
		if (TextUtils.isEmpty(boundPhone)) {
			isPhoneBound = false;
			views.headLine.setText(R.string.bind_phonenum);
		} else {
			isPhoneBound = true;
			views.headLine.setText(R.string.modify_phone_number);
		}
	}

	
	/**
	 * 发送验证码
	 */
	private void sendVerificationCode() {
		String phoneStr = phoneInput.getText().toString();
		
		if (!TextUtils.isEmpty(phoneStr)) {
			if (AppUtil.isPhoneNumber(phoneStr)) {
				// 60000 ms counted in 1000 ms ticks gives a 60-step countdown on the button. It
				// starts before the request is sent, whatever the reply turns out to be.
				CountDownButtonTimer countDownTimer = new CountDownButtonTimer (
						60000L, 1000L, sendCodeButton, R.string.regain_sms_code_label);
				countDownTimer.start();
			
				accountService.sendSmsCode("0",phoneStr);
				
			} else {
				AppUtil.showShortToast(BindPhoneActivity.this,R.string.prompt_phone_invalid);
			}
		} else {
			AppUtil.showShortToast(BindPhoneActivity.this, R.string.prompt_phone_empty);
		}
	
	}
	
	/**
	 * Shared with LogonManager. Message 111 puts its text into the phone field and moves the
	 * cursor to the end. Messages 1, 1006 and 1007 make the submit layout clickable again.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 111:
				if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
					phoneInput.setText(msg.obj.toString());
					phoneInput.setSelection(msg.obj.toString().length());
				}
				break;

			case 1:
			case 1006:
				submitLayout.setClickable(true);
				break;

			case 1007:
				submitLayout.setClickable(true);
				break;

			}
		}

	};
	
	/**
	 * 绑定第三方的账号
	 * @param info
	 * @param username 手机号
	 */
	private void bindThirdPartyAccount(OtherLoginInfo info, String username) {
		// Fields are copied only when info is non-null. Otherwise an empty LogonInfo, without even
		// the phone number, is sent.
		LogonInfo mLogonInfo = new LogonInfo();// 即将与手机号绑定的第三方登陆账号
		if (info != null) {
			mLogonInfo.setOpenid(info.getOpenid());
			mLogonInfo.setHead_url(info.getHeadimgurl());
			mLogonInfo.setNickname(info.getNickname());
			mLogonInfo.setUsername(username);
			mLogonInfo.setQq_openid(info.getQq_openid());
		}
		// A separate LogonManager is built here, but it shares the same handler as accountService.
		new LogonManager(this, handler).logonWithUserInfo(this, mLogonInfo,
				new ResponseCallback<String>(BindPhoneActivity.this) {

					@Override
					public void onResult(String resultCode, String serverMessage) {
						super.onResult(resultCode, serverMessage);
					}

					@Override
					public void onSuccess(String jsonString) {
						super.onSuccess(jsonString);
						JsonLogoInfo result = new Gson().fromJson(
								jsonString, JsonLogoInfo.class);
						// A null parse result shows nothing. Both branches toast the server's
						// responsedesc, and only "000000" also opens the main screen.
						if (result != null) {
							if ("000000".equals(result.getResponsecode())) {
								// 登陆成功
								returnToMain();
								PayUtils.showToastText(BindPhoneActivity.this,
										result.getResponsedesc());
							} else {
								PayUtils.showToastText(BindPhoneActivity.this,
										result.getResponsedesc());
							}
						}

						
					}

				});

	}
	
	/**
	 * Used after a first-time bind: it hides the keyboard and closes this screen through manager.
	 * changePhone closes through manager without hiding the keyboard.
	 */
	private void leaveBinding() {
		PayUtils.hideKeyboard(BindPhoneActivity.this);
		manager.finishActivity(this);
	}
	
	/**
	 * 返回主界面
	 */
	private void returnToMain() {
		PayUtils.hideKeyboard(this);
		// MainActivity is started before this activity finishes.
		manager.startActivity(MainActivity.class);
		this.finish();
	}
	
	/**
	 * 修改绑定的手机号
	 */
	private void changePhone(final String phoneStr, String codeStr) {
		// Submit stays unclickable until the handler receives message 1, 1006 or 1007. This blocks
		// a second request while one is pending.
		submitLayout.setClickable(false);
		accountService.updateMobile(phoneStr,codeStr, new ResultCallback<String>(this) {
			@Override
			public void onError(String resultCode, String messageCode) {
				super.onError(resultCode, messageCode);
				AppUtil.showToast(BindPhoneActivity.this,messageCode);
			}
			@Override
			public void onSuccess(String msg) {
				super.onSuccess(msg);
				// Storing the new number makes refreshTitle treat the account as bound the next
				// time this screen opens.
				store.putString("cur_account_phone",phoneStr);
				manager.finishActivity(BindPhoneActivity.this);
			}
		});
	}

	/**
	 * 绑定手机号
	 */
	private void bindPhone(final String phoneStr, String codeStr) {
		submitLayout.setClickable(false);
		accountService.bindMobile(phoneStr,codeStr, new ResultCallback<String>(BindPhoneActivity.this) {
			@Override
			public void onError(String resultCode, String messageCode) {
				super.onError(resultCode, messageCode);
				AppUtil.showToast(BindPhoneActivity.this,messageCode);
			}
				
			@Override
			public void onSuccess(String msg) {
				super.onSuccess(msg);
				// Same store update as changePhone, so a later visit opens in change mode.
				store.putString("cur_account_phone", phoneStr);
				leaveBinding();
			}
				
		});

	}


    
}
