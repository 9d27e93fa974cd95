/*
 * Runs the SMS-code login screen: the user enters a phone number, requests a code, and signs in
 * with phone plus code, or signs in through QQ or WeChat once the agreement box is ticked. Input
 * checks happen here, then LogonManager does the network work and reports back only through the
 * handler field, whose message codes drive navigation or restore the form. A connectivity
 * receiver, registered on the host activity in initViews and removed in onDestroy, shows or hides
 * a network tip. Third-party results reach loginCallback, which passes the returned info to
 * checkAccountBound.
 */
package com.lormelia.pay.activity.account;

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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.account.logon.LogonManager;
import cn.melberio.json.JsonSendSmsInfo;
import cn.dorvoza.json.OtherLoginInfo;
import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ResultCallback;
import cn.dorvoza.util.ServerUrls;
import cn.dorvoza.util.ViewQuery;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.util.PayUtils;
import com.lormelia.pay.util.SessionExpiredDialog;
import com.lormelia.pay.util.ThirdPartyLogin;
import com.alvovo.activity.WebViewActivity;
import com.alvovo.view.CountDownButtonTimer;
import com.umeng.analytics.MobclickAgent;

public class LoginFragment2 extends Fragment implements View.OnClickListener {
	private LoginActivity activity;
	private View rootView;

	private EditText phoneInput;
	private EditText passwordInput;
	private Button getCodeButton;
	private RelativeLayout loginButtonLayout;
	private CheckBox agreementCheckBox;

	private ProgressBar progressBar;
	private TextView errorText;
	private ThirdPartyLogin loginManager;
	private JsonSendSmsInfo smsInfo;
	private RelativeLayout networkTipLayout;

	/**
	 * Label resource handed to CountDownButtonTimer, together with the get-code button, when a
	 * code is requested.
	 */
	private int getCodeTextId = R.string.account_get_code_text;
	private LogonManager presenter;

	/**
	 * Order matters: activity must be set before initViews, which registers the receiver on it and
	 * builds LogonManager with it. initViews must also run before bindListeners, because it
	 * assigns the views the listeners are attached to.
	 */
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate( R.layout.account_fragment_login_sms, container, false );
		activity = (LoginActivity) getActivity();
		loginManager = new ThirdPartyLogin();
		initViews();
		bindListeners();
		return rootView;
	}

	private void bindListeners() {
		getCodeButton.setOnClickListener( this );
		loginButtonLayout.setOnClickListener( this );

		// Enables the get-code button only once the field holds at least 11 characters; for
		// example, 10 digits leave it unclickable and the 11th makes it clickable. Only length is
		// checked here; requestSmsCode still validates the format.
		phoneInput.addTextChangedListener( new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				if (phoneInput.getText().toString().length() >= 11) {
					getCodeButton.setClickable( true );
				} else {
					getCodeButton.setClickable( false );
				}

			}

			@Override public void afterTextChanged(Editable editable) {

			}
		} );

		// Lets the keyboard's Go key submit from the code field. Unlike the login button, this
		// path calls submitLogin without the agreement or network checks.
		passwordInput.setOnEditorActionListener( new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO) {
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService( Context.INPUT_METHOD_SERVICE );
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow( v.getApplicationWindowToken(), 0 );

					}
					// 登陆
					submitLogin();
					// Returning true marks the action as handled; any other action returns false
					// so default handling continues.
					return true;
				}
				return false;
			}

		} );

	}

	/**
	 * Besides looking up views, this registers connectivityReceiver on the host activity, paired
	 * with the unregister in onDestroy. It also creates the presenter with the handler field,
	 * which already exists because field initializers run at construction.
	 */
	private void initViews() {
		IntentFilter connectivityFilter = new IntentFilter();
		// This action string is the value of ConnectivityManager.CONNECTIVITY_ACTION, which the
		// receiver compares against.
		connectivityFilter.addAction
				("android.net.conn.CONNECTIVITY_CHANGE");
		activity.registerReceiver( connectivityReceiver, connectivityFilter );
		// Called for its side effect; the returned instance is not kept.
		PreferenceStore.getInstance( activity );
		presenter = new LogonManager( activity, handler );
		phoneInput =  rootView.findViewById( R.id.account_et_phone );
		passwordInput =  rootView.findViewById( R.id.account_et_password );
		getCodeButton =  rootView.findViewById( R.id.account_get_code_button );
		loginButtonLayout =  rootView.findViewById( R.id.account_login_button );
		progressBar =  rootView.findViewById( R.id.account_progressbar );
		errorText =  rootView.findViewById( R.id.account_error_text );
		networkTipLayout = rootView.findViewById( R.id.network_tip_layout );
		agreementCheckBox = rootView.findViewById( R.id.account_agreement_checkbox );

		rootView.findViewById( R.id.mid_login_wechat_button ).setOnClickListener( this );
		rootView.findViewById( R.id.mid_login_qq_button ).setOnClickListener( this );
		rootView.findViewById( R.id.account_agreement_button ).setOnClickListener( this );
		rootView.findViewById( R.id.account_agreement_city_button ).setOnClickListener( this );
		progressBar.setIndeterminateDrawable( getResources().getDrawable(
						R.drawable.progressbar_loadview_white ) );
	}

	/**
	 * The login and both third-party buttons first require the agreement box, and the login button
	 * also requires a network. The get-code button checks only the network, and the two agreement
	 * links open WebViewActivity with the keys url and webTitle.
	 */
	@Override public void onClick(View view) {
		switch (view.getId()) {
			case R.id.account_login_button:
				if (!agreementCheckBox.isChecked()) {
					AppUtil.showCenterToast( activity, R.string.account_agreement_not_agree );
				} else {
					if (AppUtil.isNetworkConnected( activity )) {
						MobclickAgent.onEvent( activity, "fragment_message_login_button" );
						submitLogin();
					} else {
						PayUtils.showToastResource( activity, R.string.error_network_lost );
					}
				}
				break;
			case R.id.mid_login_qq_button:
				if (!agreementCheckBox.isChecked()) {
					AppUtil.showCenterToast( activity, R.string.account_agreement_not_agree );
				} else {
					loginManager.loginWithQq( activity, loginCallback );
				}
				break;
			case R.id.mid_login_wechat_button:
				if (!agreementCheckBox.isChecked()) {
					AppUtil.showCenterToast( activity, R.string.account_agreement_not_agree );
				} else {
					loginManager.loginWithWeChat( activity, loginCallback );
				}
				break;
			case R.id.account_get_code_button:
				if (AppUtil.isNetworkConnected( activity )) {
					MobclickAgent.onEvent( activity, "fragment_login_get_verificationCode_button" );
					requestSmsCode();
				} else {
					PayUtils.showToastResource( activity, R.string
							.error_network_lost );
				}
				break;
			case R.id.account_agreement_city_button:
				Bundle cityBundle = new Bundle();
				cityBundle.putString( "url", ServerUrls.agreementCityUrl );
				cityBundle.putString( "webTitle", getResources().getString( R.string
						.agreement_city ) );
				activity.manager.startActivity( WebViewActivity.class, cityBundle );
				activity.overridePendingTransition( R.anim.slide_right_in, R
						.anim.zoom_out );
				break;
			case R.id.account_agreement_button:
				Bundle bundle = new Bundle();
				bundle.putString( "url", ServerUrls.agreementUrl );
				bundle.putString( "webTitle", getResources().getString( R.string
						.agreement_city ) );
				activity.manager.startActivity( WebViewActivity.class, bundle );
				activity.overridePendingTransition( R.anim.slide_right_in, R
						.anim.zoom_out );
				break;
			default:
				break;
		}
	}

	/**
	 * 提交登陆操作
	 */
	private void submitLogin() {
		// Checks run in a fixed order so only one toast shows: an empty phone wins over an empty
		// code, and the format check runs last. For example, phone 123 with no code gets the
		// empty-code toast, not the invalid-phone one.
		AppUtil.hideKeyboard( activity );
		String phone = phoneInput.getText().toString();
		String code = passwordInput.getText().toString();
		if (TextUtils.isEmpty( phone )) {
			AppUtil.showShortToast( activity, R.string.account_msg_empty_user_phone );
		} else if (TextUtils.isEmpty( code )) {
			AppUtil.showShortToast( activity, R.string.account_msg_empty_sms_code );
		} else if (AppUtil.isPhoneNumber( phone )) {
			login( phone, code );
		} else {
			AppUtil.showShortToast( activity, R.string.account_msg_phone_invalid );
		}
	}

	/**
	 * 登录
	 *
	 * @param phone
	 * @param code
	 */
	private void login(String phone, String code) {
		// The login button stays unclickable until the handler gets 1, which re-enables it. On
		// 1006, 1007 or 1047 it stays disabled because the page closes.
		errorText.setVisibility( View.INVISIBLE );
		loginButtonLayout.setClickable( false );
		((ViewQuery) activity.query.id( R.id.account_progressbar )).visibility( View.VISIBLE );
		/**
		 * 登陆
		 */
		presenter.loginBySms( phone, code );
	}

	/**
	 * 登录HCE后进入主页
	 */
	private void onLoginResult() {
		// Runs loginHce first, then opens the main page. The 1006 case uses this method, while
		// 1047 skips loginHce and calls openMainPage directly.
		PayUtils.loginHce( activity );
	   openMainPage();
	}


	private void openMainPage() {
		// Finishing the host activity closes the login screen that holds this fragment.
		activity.manager.startActivity( MainActivity.class );
		activity.finish();
	}

	/**
	 * 向服务器请求短信验证码
	 */
	private void requestSmsCode() {
		String phone = phoneInput.getText().toString();
		if (TextUtils.isEmpty( phone )) {
			AppUtil.showShortToast( activity, R.string.account_msg_empty_user_phone );
		} else if (AppUtil.isPhoneNumber( phone )) {
			// The countdown starts before sendSmsCode is called, so it runs whether or not the
			// send later fails; 60000 and 1000 are passed straight to the timer.
			new CountDownButtonTimer( 60000, 1000, getCodeButton, getCodeTextId ).start();
			/**
			 * 发送验证码
			 */
			presenter.sendSmsCode( "0", phone );
		} else {
			AppUtil.showShortToast( activity, R.string.account_msg_phone_invalid );
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// Unregisters from the same activity the receiver was registered on in initViews. The
		// registration belongs to the activity, so without this it would outlive the fragment.
		if (connectivityReceiver != null) activity.unregisterReceiver( connectivityReceiver );
	}

	/**
	 * Created with no Looper argument, so it runs on the thread that builds the fragment. Codes: 0
	 * stores send info, 111 fills in the code, 1047 opens the main page, 1006 is a login of an
	 * account with a password, 1007 of one without (it goes on to set one), 1 restores the form
	 * after failure, 500 means the session expired.
	 */
	private Handler handler = new Handler() {
		@Override public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					smsInfo = (JsonSendSmsInfo) msg.obj;
					break;
				case 111:
					// 填入收到的验证码
					if (msg.obj != null && !TextUtils.isEmpty( msg.obj.toString() )) {
						// Fills in the received code and moves the cursor to its end; a null or
						// empty payload is ignored.
						passwordInput.setText( msg.obj.toString() );
						passwordInput.setSelection( msg.obj.toString().length() );
					}
					break;
				case 1047:
					openMainPage();
					break;
				case 1006:
					onLoginResult();
					break;
				case 1007:
					// 未设置登录密码：进入主页后设置密码
					PayUtils.loginHce( activity );
					activity.manager.startActivity( MainActivity.class );
					activity.manager.startActivity( MessageLogonSetPasswordActivity.class );
					activity.finish();
					break;
				case 1:
					// Undoes what login() set: the button becomes clickable again, the error text
					// shows, and the progress bar is removed with GONE rather than INVISIBLE.
					loginButtonLayout.setClickable( true );
					errorText.setVisibility( View.VISIBLE );
					((ViewQuery) activity.query.id( R.id.account_progressbar )).visibility( View.GONE );
					break;
				case 500:
					// 会话过期
					SessionExpiredDialog.showSessionExpiredDialog( activity );
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Receives QQ and WeChat results. Only a non-null success is passed on to checkAccountBound
	 * with the activity's manager; errors get only the base-class handling.
	 */
	private ResultCallback<OtherLoginInfo> loginCallback = new
			ResultCallback<OtherLoginInfo>( activity ) {
		@Override
		public void onError(String code, String msg) {
			super.onError( code, msg );
		}

		@Override
		public void onSuccess(OtherLoginInfo otherInfo) {
			super.onSuccess( otherInfo );
			if (otherInfo != null) {
				loginManager.checkAccountBound( activity,
						activity.manager, otherInfo );
			}
		}
	};

	/**
	 * An available Wi-Fi, Ethernet or mobile network hides the tip, and an available network of
	 * any other type leaves it unchanged. No active network, or one that is not available, shows
	 * the tip.
	 */
	private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals( ConnectivityManager
					.CONNECTIVITY_ACTION )) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService( Context.CONNECTIVITY_SERVICE );
				NetworkInfo activeNetInfo = connectivityManager
						.getActiveNetworkInfo();
				if (activeNetInfo != null && activeNetInfo.isAvailable()) {
					if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI
							|| activeNetInfo
							.getType() == ConnectivityManager.TYPE_ETHERNET
							|| activeNetInfo
							.getType() == ConnectivityManager.TYPE_MOBILE) {
						// wifi或其他可用流量网络，都判为已连接
						networkTipLayout.setVisibility( View.GONE );
					}
				} else {
					// 网络中断
					networkTipLayout.setVisibility( View.VISIBLE );
					// Each disconnect sets a new click listener, replacing the previous one;
					// tapping the tip opens the system Settings screen.
					networkTipLayout.setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									startActivity( new Intent(
											Settings
													.ACTION_SETTINGS ) );
								}
							} );
				}
			}
		}
	};
}
