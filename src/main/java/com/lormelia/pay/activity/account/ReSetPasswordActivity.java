/*
 * Lets a signed-in user either change an existing login password or set one for the first time,
 * choosing the mode from the stored "password_status" value, where "1" means change and "0" means
 * set. onCreate binds the views, initData reads the status and phone number and builds a
 * LogonManager around the handler, and the two setup methods attach the listeners. A tap on the
 * submit layout or an Enter key-up validates the fields, hashes them with MD5, swaps the button
 * text for a spinner and calls the manager. The handler's message codes then restore the button
 * and show a toast or a session dialog; on success they store status "1" and close the screen.
 */
package com.lormelia.pay.activity.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.account.logon.LogonManager;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ViewQuery;
import cn.dorvoza.util.AppUtil;

import com.lormelia.pay.R;
import com.lormelia.pay.util.SessionExpiredDialog;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能：设置登录密码
 */
public class ReSetPasswordActivity extends TitleCommonActivity {

	private EditText oldPasswordInput; // 原密码输入框
	private EditText newPasswordInput; // 新密码输入框
	private EditText confirmPasswordInput; // 确认密码输入框
	private RelativeLayout submitLayout; // 提交修改密码
	private ImageView oldPasswordClear; // 清空原密码
	private ImageView newPasswordClear; // 清空新密码
	private ImageView confirmPasswordClear; // 清空确认密码
	private TextView submitText; // 提交修改密码文字
	private ProgressBar progressBar; // 提交转圈
	private ToggleButton oldPasswordToggle; // 是否查看原密码
	private ToggleButton newPasswordToggle; // 是否查看密码
	private ToggleButton confirmPasswordToggle; // 是否查看确认密码

	/**
	 * Read once in initData. A value of "1" sends submits to submitPasswordChange and "0" sends
	 * them to submitFirstPassword; any other value, including the empty default, makes submit do
	 * nothing except log the analytics event.
	 */
	private String passwordStatus; // 用户密码的状态
	
	private String mismatchTip; // 前后密码不一致
	private String sameAsOldTip; // 新密码与旧密码相同

	private LogonManager presenter;
	private PreferenceStore preferences;
	private Context context;

	/**
	 * Dispatches on msg.what. Cases 1, 1004 and 1005 are the only places that make the submit
	 * layout clickable again and swap the spinner back to the text after a request. Codes not
	 * listed are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 密码错误，修改失败
				AppUtil.showShortToast(ReSetPasswordActivity.this,R.string.old_password_error_tip);
				
				submitLayout.setClickable(true);
				progressBar.setVisibility(View.GONE);
				submitText.setVisibility(View.VISIBLE);
				break;
			case 500:
				// Unlike the other cases, this leaves the submit layout unclickable and the
				// spinner showing.
				SessionExpiredDialog.showSessionExpiredDialog(ReSetPasswordActivity.this);
				break;
			case 1004:
				AppUtil.showShortToast(ReSetPasswordActivity.this,R.string.modify_success_tip);
				/**
				 * 修改密码成功
				 */
				store.putString("password_status", "1");
				submitLayout.setClickable(true);
				submitText.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				// Status "1" is written before finish, so the next time this screen opens it
				// starts in change mode with the old-password row visible.
				finish();
				break;
			case 1005:
				/**
				 * 设置密码成功
				 */
				AppUtil.showShortToast(ReSetPasswordActivity.this, R.string.set_password_success);
				submitLayout.setClickable(true);
				// After a first-time set, the stored status becomes "1", so later visits treat the
				// account as having a password to change.
				store.putString("password_status", "1");
				submitText.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				finish();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 提交密码修改
	 */
	private void submitPasswordChange() {
		
		// The checks run in order and stop at the first failure with a toast: old length, then new
		// and confirm lengths, then match, then differ-from-old. For example, "abc123" in all
		// three fields passes the first three checks and fails on the fourth.
		String oldPassword = oldPasswordInput.getText().toString();
		String newPassword = newPasswordInput.getText().toString();
		String confirmPassword = confirmPasswordInput.getText().toString();

		if (oldPassword.length() < 6) {
			Toast.makeText(this, "原密码不能低于6位数", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (newPassword.length() < 6 || confirmPassword.length() < 6) {
			Toast.makeText(this, "新密码不能低于6位数", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (!newPassword.equals(confirmPassword)) {
			AppUtil.showToast(this, mismatchTip);
			return;
		}
		
		if(newPassword.equals(oldPassword) || confirmPassword.equals(oldPassword)) {
			AppUtil.showToast(this, sameAsOldTip);
			return;
		}
		
		// Making the layout unclickable before the request stops a second tap from sending a
		// duplicate. Only handler cases 1, 1004 and 1005 undo this.
		submitLayout.setClickable(false);
		submitText.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);

		// Only hashes go to the manager, and the confirmation hash is sent alongside the new one.
		String originPassword = AppUtil.md5(oldPassword);
		String newPasswordMD5 = AppUtil.md5(newPassword);
		String confirmPasswordMD5 = AppUtil.md5(confirmPassword);

		presenter.resetPassword(originPassword, newPasswordMD5, confirmPasswordMD5);
	}

	/**
	 * 输入框的点击事件集合
	 */
	private void setupInputListeners() {
	     
		// 旧密码的焦点的监听
		oldPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				// On focus, this field's clear icon shows only if it holds non-blank text, and the
				// other two are hidden. This way at most one clear icon is visible after any focus
				// change.
				if (hasFocus) {
					newPasswordClear.setVisibility(View.GONE);
					confirmPasswordClear.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(oldPasswordInput.getText().toString().trim())) {
						oldPasswordClear.setVisibility(View.VISIBLE);
					} else {
						oldPasswordClear.setVisibility(View.GONE);
					}
				}
			}
		});

		// 旧密码的文字监听(过滤非法字符)
		oldPasswordInput.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// 过滤只能为数字和字母
				String editable = oldPasswordInput.getText().toString().trim();
				// The text is trimmed, then passed through AppUtil.stripNonAlphanumeric, and
				// written back only if the result differs, with the cursor moved to the end. The
				// setText call re-enters this watcher, which then compares the already filtered
				// text.
				String str = AppUtil.stripNonAlphanumeric(editable.toString());
				if (!editable.equals(str)) { // 若输入字符串中含有非法字符，则替换所有非法字符，不输出到EditText中
					oldPasswordInput.setText(str);
					oldPasswordInput.setSelection(str.length());
				}

				// 输入框中有密码时，显示清空按钮
				if (!TextUtils.isEmpty(editable)) {
					// The visibility check uses the text as read before filtering, not the
					// filtered str.
					oldPasswordClear.setVisibility(View.VISIBLE);
				} else {
					oldPasswordClear.setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		// 新密码的焦点的监听
		newPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					oldPasswordClear.setVisibility(View.GONE);
					confirmPasswordClear.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(newPasswordInput.getText()
							.toString().trim())) {
						newPasswordClear.setVisibility(View.VISIBLE);
					} else {
						newPasswordClear.setVisibility(View.GONE);
					}
				}
			}
		});

		// 新密码的文字监听(过滤非法字符)
		newPasswordInput.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// 过滤只能为数字和字母
				String editable = newPasswordInput.getText().toString().trim();
				// Same filter-and-write-back step as the old-password watcher, applied to the
				// new-password field.
				String str = AppUtil.stripNonAlphanumeric(editable.toString());
				if (!editable.equals(str)) { // 若输入字符串中含有非法字符，则替换所有非法字符，不输出到EditText中
					newPasswordInput.setText(str);
					newPasswordInput.setSelection(str.length());
				}

				// 输入框中有密码时，显示清空按钮
				if (!TextUtils.isEmpty(editable)) {
					newPasswordClear.setVisibility(View.VISIBLE);
				} else {
					newPasswordClear.setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		// 确认密码的焦点的监听
		confirmPasswordInput
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							oldPasswordClear.setVisibility(View.GONE);
							newPasswordClear.setVisibility(View.GONE);
							if (!TextUtils.isEmpty(confirmPasswordInput
									.getText().toString().trim())) {
								confirmPasswordClear.setVisibility(View.VISIBLE);
							} else {
								confirmPasswordClear.setVisibility(View.GONE);
							}
						}
					}
				});

		// 确认密码的文字监听(过滤非法字符)
		confirmPasswordInput.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// 过滤只能为数字和字母
				String editable = confirmPasswordInput.getText().toString()
						.trim();
				// Same filter-and-write-back step, applied to the confirmation field.
				String str = AppUtil.stripNonAlphanumeric(editable.toString());
				if (!editable.equals(str)) { // 若输入字符串中含有非法字符，则替换所有非法字符，不输出到EditText中
					confirmPasswordInput.setText(str);
					confirmPasswordInput.setSelection(str.length());
				}

				// 输入框中有密码时，显示清空按钮
				if (!TextUtils.isEmpty(editable)) {
					confirmPasswordClear.setVisibility(View.VISIBLE);
				} else {
					confirmPasswordClear.setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		// 提交密码修改，首先判断密码的状态，然后在发起不同的网络请求
		submitLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// The analytics event below is logged on every tap, even when validation fails or
				// the status matches neither mode.
				if ("1".equals(passwordStatus)) { // 修改密码
					submitPasswordChange();
					
				} else if ("0".equals(passwordStatus)) { // 设置新密码
					submitFirstPassword();
				}
				MobclickAgent.onEvent(context, "activity_reset_password_sure_button");
			}
		});
	}

	/**
	 * 眼睛点击事件的集合
	 */
	private void setupClickListeners() {
		// 点击清空原密码
		oldPasswordClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing the text fires the field's watcher, which sees empty text and hides
				// this icon again.
				oldPasswordInput.getText().clear();
			}
		});

		// 点击清空新密码
		newPasswordClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				newPasswordInput.getText().clear();
			}
		});

		// 点击清空确认密码
		confirmPasswordClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirmPasswordInput.getText().clear();
			}
		});

		// 点击查看原密码
		oldPasswordToggle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each eye toggle passes its own button and field, so the three fields' visibility
				// states are independent.
				togglePasswordVisibility(oldPasswordToggle, oldPasswordInput);
			}
		});

		// 点击查看密码
		newPasswordToggle.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				togglePasswordVisibility(newPasswordToggle, newPasswordInput);
			}
		});

		// 点击查看确认密码
		confirmPasswordToggle.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				togglePasswordVisibility(confirmPasswordToggle,
						confirmPasswordInput);
			}
		});
		
		// 跳转到ChangePasswordActivity
		findViewById(R.id.re_set_password_next_login).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// This screen is not finished here, so it stays beneath ChangePasswordActivity and
				// is shown again on back.
				manager.startActivity(ChangePasswordActivity.class);
				overridePendingTransition(R.anim.activity_enter_scale, R.anim.push_down_out);
			}
		});
	}

	@Override
	public void onLeftClick(HeadLineView headLineView, View v) {
		// The title bar's left button behaves exactly like the system back key.
		this.onBackPressed();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// Kept so the submit listener can pass it to the analytics call.
		context = this;
		
		progressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.progressbar_white));
		preferences = new PreferenceStore(this);
		// The manager is built with this activity's handler, and the handler's message codes above
		// drive what happens after each request.
		presenter = new LogonManager(this, handler);

		// Read from store with an empty default. If the key is missing, neither mode branch below
		// runs, and submits do nothing.
		passwordStatus = store.getString("password_status", ""); // 获取密码的状态

		/**
		 * 根据密码的状态，改变界面的样式以及文字内容
		 */
		if ("0".equals(passwordStatus)) { // 设置新密码
			// In set mode the old-password row is hidden, because submitFirstPassword never reads
			// that field.
			views.headLine.setText(getResources().getString(R.string.login_set_pwd));
			((ViewQuery) query.id(R.id.re_set_password_old_layout)).visibility(View.GONE);
		} else if ("1".equals(passwordStatus)) { // 修改密码
			views.headLine.setText(getResources().getString(R.string.login_change_pwd));
		}

		// 得到密码不符合规范的具体提示
		String passwordError = getString(R.string.password_error); // 密码有误
		String passwordSixBit = getString(R.string.password_six_bit_or_more); // 密码不能低于6位数
		String newPasswordSixBit = getString(R.string.new_password_less_than_six); // 新密码不能低于6位数
		mismatchTip = getString(R.string.password_mismatch);
		sameAsOldTip = getString(R.string.modify_same_to_before);
		String modifySuccessTip = getString(R.string.modify_success_tip);

		// 显示用户手机号码
		String phoneNumber = store.getString("cur_account_phone", "");
		((ViewQuery) query.id(R.id.re_set_password_phone_number)).text(phoneNumber);
	}

	/**
	 * 第一次设置密码的方法
	 */
	private void submitFirstPassword() {

		// Unlike the change path, both values are trimmed before the length check. For example,
		// "abc12 " trims to five characters and is rejected.
		String newPassword = newPasswordInput.getText().toString().trim();
		String confirmPassword = confirmPasswordInput.getText().toString().trim();

		if (newPassword.length() < 6 || confirmPassword.length() < 6) {
			Toast.makeText(this, "新密码不能低于6位数", Toast.LENGTH_SHORT).show();
			return;
		}

		// Only the new password's hash is sent, and the match check below must pass before it is.
		String newPasswordMd5 = AppUtil.md5(newPassword);
		String confirmPasswordMd5 = AppUtil.md5(confirmPassword);

		if (!newPassword.equals(confirmPassword)) {// 两次密码不一致
			AppUtil.showToast(this, mismatchTip);
			return;
		}

		// Locks the submit layout exactly as the change path does, so only the handler's success
		// or failure cases unlock it.
		submitLayout.setClickable(false);

		submitText.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);

		presenter.setPassword(newPasswordMd5);
	}

	@SuppressLint("RestrictedApi") 
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// An Enter key-up hides the soft keyboard when it is active and a view has focus, then
		// runs the same mode routing as the submit button. Returning true consumes the key; any
		// other key goes to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_UP) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			View focus = getCurrentFocus();
			if (imm.isActive() && focus != null) {
				imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			}
			if ("1".equals(passwordStatus)) { // 修改密码
				submitPasswordChange();
			} else if ("0".equals(passwordStatus)) { // 设置新密码
				submitFirstPassword();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views are bound before initData and the listener setup because both dereference
		// these fields; calling them any earlier would throw a NullPointerException.
		super.onCreate(savedInstanceState);

		// 设置自定义布局
		setContentWithTitleAndButtons(R.layout.login_re_set_password,
				getString(R.string.re_set_password_title), R.drawable.title_bg_white, -1, false);

		progressBar = (ProgressBar) findViewById(R.id.re_set_password_changing);
		submitText = (TextView) findViewById(R.id.re_set_password_surely_change_password);
		oldPasswordClear = (ImageView) findViewById(R.id.re_set_password_old_password_clear);
		newPasswordClear = (ImageView) findViewById(R.id.re_set_password_new_password_clear);
		confirmPasswordClear = (ImageView) findViewById(R.id.re_set_password_next_password_clear);

		oldPasswordInput = (EditText) findViewById(R.id.re_set_password_old_password_input);
		newPasswordInput = (EditText) findViewById(R.id.re_set_password_new_password_input);
		confirmPasswordInput = (EditText) findViewById(R.id.re_set_password_next_password_input);

		submitLayout = (RelativeLayout) findViewById(R.id.re_set_password_submit_password_change_layout);

		oldPasswordToggle = (ToggleButton) findViewById(R.id.re_set_password_old_password_eye);
		newPasswordToggle = (ToggleButton) findViewById(R.id.re_set_password_new_password_eye);
		confirmPasswordToggle = (ToggleButton) findViewById(R.id.re_set_password_next_password_eye);

		initData();

		setupInputListeners();

		setupClickListeners();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume so time spent on this screen is recorded as one
		// session span.
		MobclickAgent.onPause(this); //统计时长
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); //统计时长
	}
}
