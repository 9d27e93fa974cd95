/*
 * Entry login screen that offers third-party login, phone login, and two agreement pages. onCreate
 * clears the stored account and card data, so reaching this screen logs the user out locally.
 * Third-party buttons work only when the agreement checkbox is ticked. ThirdPartyLogin reports
 * back through loginCallback: success passes the OtherLoginInfo to checkAccountBound, and an error
 * hides the progress bar. QQ results arriving through onActivityResult are forwarded to Tencent
 * with ThirdPartyLogin.qqLoginListener. Back navigation also unwinds to MainActivity through
 * manager.
 */
package com.lormelia.pay.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import cn.dorvoza.json.OtherLoginInfo;
import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.ResultCallback;
import cn.dorvoza.util.ServerUrls;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.util.ThirdPartyLogin;
import com.tencent.tauth.Tencent;
import com.alvovo.activity.WebViewActivity;
import com.alvovo.common.TitleCommonActivity;

/**
 * 初始登陆
 */
public class InitLoginActivity extends TitleCommonActivity implements View.OnClickListener{
	private final String TAG = this.getClass().getSimpleName();
	private ThirdPartyLogin loginHelper;
	private ProgressBar progressBar;
	private CheckBox agreeCheckBox;
	/**
	 * Shared by both the WeChat and QQ paths. A null info on success does nothing further.
	 */
	private ResultCallback loginCallback = new ResultCallback<OtherLoginInfo>(this) {
		@Override
		public void onError(String resultCode, String messageCode) {
			super.onError(resultCode, messageCode);
			hideProgress();
		}

		@Override
		public void onSuccess(OtherLoginInfo info) {
			super.onSuccess(info);
			if (info != null) {
				loginWithThirdParty(info);
			}
		}
	};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_login);
        findViewById(R.id.activity_initial_login_weixin_label_btn).setOnClickListener(this);
        findViewById(R.id.activity_initial_login_phone_label).setOnClickListener(this);
        findViewById(R.id.activity_initial_login_label_weixin_text).setOnClickListener(this);
        findViewById(R.id.activity_initial_login_label_qq_text).setOnClickListener(this);
        findViewById(R.id.activity_initial_login_agreement_label).setOnClickListener(this);
        findViewById(R.id.activity_initial_login_deal_label).setOnClickListener(this);
        
        progressBar = (ProgressBar) findViewById(R.id.activity_initial_loading_progressbar);
		
		agreeCheckBox = (CheckBox) findViewById(R.id.activity_initial_login_toDeal_label_checkbox);
		
        loginHelper = new ThirdPartyLogin();
		
		// Posted to the main looper, so it runs after onCreate returns.
		hideProgress();
		resetLoginState();
		
        
    }
	
    private void resetLoginState() {
    	// Clears the stored account and card info every time this screen is created.
    	store.clearAccount();
    	AppUtil.clearCardInfo(store);
    }

	protected Handler handler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
    		super.handleMessage(msg);
    	}
    };
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        // 将QQ登录结果交给登录监听处理
        Tencent.onActivityResultData(requestCode,resultCode,data,ThirdPartyLogin.qqLoginListener);
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.activity_initial_login_weixin_label_btn:
    	case R.id.activity_initial_login_label_weixin_text:
    		if (agreeCheckBox.isChecked()) {
				// Only the WeChat path shows the progress bar. QQ login starts without it.
				showProgress();
				loginHelper.loginWithWeChat(this, loginCallback);
			}else{
				AppUtil.showCenterToast(this,R.string.have_not_agree_service);
			}
			break;
		case R.id.activity_initial_login_label_qq_text:
			if (agreeCheckBox.isChecked()) {
				loginHelper.loginWithQq(this, loginCallback);
			}else{
				AppUtil.showCenterToast(this,R.string.have_not_agree_service);
			}
			break;
		case R.id.activity_initial_login_phone_label:
			manager.startActivity(LoginActivity.class);
			overridePendingTransition(R.anim.screen_slide_enter,R.anim.screen_slide_exit);
			break;
		case R.id.activity_initial_login_deal_label:
			Bundle bundle = new Bundle();
			// Both agreement entries open WebViewActivity with the same title and differ only in
			// the URL.
			bundle.putString("url", ServerUrls.agreementCityUrl);
			bundle.putString("webTitle", getResources().getString(R.string.agreementActionBar));
			manager.startActivity(WebViewActivity.class, bundle);
			overridePendingTransition(R.anim.screen_slide_enter,R.anim.screen_slide_exit);
    		break;
		case R.id.activity_initial_login_agreement_label:
			Bundle bundle1 = new Bundle();
			bundle1.putString("url", ServerUrls.agreementUrl);
			bundle1.putString("webTitle", getResources().getString(R.string.agreementActionBar));
			manager.startActivity(WebViewActivity.class, bundle1);
			overridePendingTransition(R.anim.screen_slide_enter,R.anim.screen_slide_exit);
    		break;
		}
		
	}
    
    private void showProgress(){
		// Posting to the main looper lets the callbacks call this from any thread. The try/catch
		// logs a failure instead of throwing.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			
			@Override
			public void run() {
				try{
					progressBar.setVisibility(View.VISIBLE);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		
	}
	
	private void hideProgress(){
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			
			@Override
			public void run() {
				try{
					progressBar.setVisibility(View.GONE);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		
	}
	
    /**
     * 查询该qq或者微信账号是否已经注册
     */
    private void loginWithThirdParty(OtherLoginInfo loginInfo) {
    	// manager is passed along so the helper can navigate from this activity.
    	loginHelper.checkAccountBound(this,manager,loginInfo);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling and also finishes up to MainActivity through
		// manager.
		manager.finishToActivity(MainActivity.class);
	}
    

}
