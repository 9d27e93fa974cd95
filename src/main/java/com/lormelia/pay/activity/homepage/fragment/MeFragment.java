/*
 * Runs the "me" tab. onCreateView finds the views, routes clicks to one onClick and sets prefs and
 * navigator, and each onResume redraws the account header from MainActivity's static login flag,
 * the stored account info and the cached coupon JSON. loadData, called from outside, either
 * fetches the coupon list or shows zero coupons. A successful fetch is cached under CouponInfoList
 * and posted to the handler, which stores it and updates the unused-coupon count. showCardCount
 * lets another class push the card count into this view.
 */
package com.lormelia.pay.activity.homepage.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import cn.dorvoza.json.AccountInfo;
import cn.dorvoza.json.CouponInfo;
import cn.dorvoza.json.CouponTradInfo;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.ServerUrls;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lormelia.pay.R;
import com.lormelia.pay.activity.AutoDeductionActivity;
import com.lormelia.pay.activity.account.AccountInfoActivity;
import com.lormelia.pay.activity.account.InitLoginActivity;
import com.lormelia.pay.activity.coupon.MyCouponListActivity;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.activity.setting.OpinionActivity;
import com.lormelia.pay.activity.setting.SettingActivity;
import com.lormelia.pay.activity.webpay.PayWebActivity;
import com.alvovo.activity.WebViewActivity;
import com.alvovo.util.ActivityStack;
import com.alvovo.view.CircleImageView;
import com.brabetix.baseview.galnelin.GalnelinHceApi;
import com.brabetix.baseview.galnelin.GalnelinHceApiFactory;
import com.brabetix.hcelib.coupon.CouponService;
import com.brabetix.baseview.module.VfcCardInfo;

import app.homepage.ResponseCallback;

import java.util.List;

/**
 * 我的
 */
public class MeFragment extends Fragment implements View.OnClickListener {

	/**
	 * Handler message codes for the coupon query reply: success carries the raw JSON and failure
	 * carries an error text.
	 */
	private static final int QUERY_COUPON_LIST_SUCCESS = 1;
	private static final int QUERY_COUPON_LIST_FAILURE = 3;

	private RelativeLayout opinionRow;
	private RelativeLayout helpRow;
	private RelativeLayout autoDeductionRow;
	private RelativeLayout payWebRow;
	private ToggleButton autoDeductionToggle;
	private CircleImageView avatarView;
	private TextView nicknameText;
	private TextView phoneText;
	private TextView couponCountText;
	private TextView cardCountText;
	private LinearLayout loginContainer;
	private PreferenceStore prefs;
	private Activity activity;
	private AccountInfo accountInfo;
	/**
	 * Raw JSON of the last successful coupon query, passed on to MyCouponListActivity. It stays ""
	 * until a query succeeds.
	 */
	private String usedCouponJson = "";
	private LinearLayout accountInfoRow;
	public ActivityStack navigator;

	/**
	 * Sends the stored user_id, empty if none. Code "000000" caches the JSON and posts it as a
	 * success, any other code toasts the server message, and a null parse does nothing.
	 */
	private void fetchCouponList() {
		String userId = prefs.getString("user_id", "");

		new CouponService(activity).queryCoupons(userId, new ResponseCallback<String>(activity) {
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				CouponTradInfo couponTradInfo = new Gson().fromJson(data, CouponTradInfo.class);
				if (couponTradInfo != null){
					String code = couponTradInfo.getCode();
					if("000000".equals(code)){
						prefs.putString("CouponInfoList", data);

						handler.obtainMessage(QUERY_COUPON_LIST_SUCCESS, data).sendToTarget();
					}else{
						AppUtil.showToast(activity,couponTradInfo.getMsg());
					}
				}
			}

			@Override
			public void onResult(String errCode, String errMsg) {
				super.onResult(errCode, errMsg);
				// Every onResult call posts the message text as a failure, which the handler shows
				// as a toast.
				Message.obtain( handler, QUERY_COUPON_LIST_FAILURE, errMsg ).sendToTarget();
			}
		});
	}

	/**
	 * A Handler built without a Looper binds to the thread that constructs the fragment, and the
	 * view updates run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case QUERY_COUPON_LIST_SUCCESS:

					usedCouponJson = (String) msg.obj;
					showCouponCount(usedCouponJson);
					break;

				case QUERY_COUPON_LIST_FAILURE:
					AppUtil.showToast(activity, (String) msg.obj);
					break;
			}
		}
	};

    /**
     * Passes MainActivity's static cardListJson to the HCE SDK's card list screen.
     */
    private void openCardList() {
        GalnelinHceApi galnelinHceApi = GalnelinHceApiFactory.getInstance(getActivity());
        galnelinHceApi.startCardListAct(getActivity(), MainActivity.cardListJson);
    }

	/**
	 * Logged in: it loads the stored account info and shows the auto-deduction row. Logged out: it
	 * shows placeholder texts and the default avatar and hides that row. In both cases a non-null
	 * accountInfo then fills avatar, nickname and phone, with a fallback string for each empty
	 * field.
	 */
	private void refreshAccountView() {
		if(MainActivity.isLoggedIn){
			accountInfo = prefs.getAccountInfo();
			loginContainer.setVisibility(View.VISIBLE);
			String phone = prefs.getString("cur_account_phone", "");
			phoneText.setText(phone);

			autoDeductionRow.setVisibility(View.VISIBLE);
		}else{
			accountInfo = null;
			loginContainer.setVisibility(View.VISIBLE);
			phoneText.setText(R.string.no_login_pay);
			avatarView.setImageResource(R.mipmap.avatar);
			nicknameText.setText(R.string.unlogined);

			autoDeductionRow.setVisibility(View.GONE);
		}
		if(null != accountInfo){
			if ( !TextUtils.isEmpty(accountInfo.getHeadUrl())){
				// A failed load of the avatar URL falls back to the default avatar through Glide's
				// error option.
				Glide.with(activity).load(accountInfo.getHeadUrl()).apply(new RequestOptions().error(R.mipmap.avatar)).into(avatarView);
			}else{
				avatarView.setImageResource(R.mipmap.avatar);
			}

			if(TextUtils.isEmpty(accountInfo.getNickname())){
				nicknameText.setText(R.string.zfh_nickname);
			}else{
				nicknameText.setText(accountInfo.getNickname());
			}

			if(TextUtils.isEmpty(accountInfo.getPhone())){
				phoneText.setText(R.string.cur_account_phone);
			}else{
				phoneText.setText(accountInfo.getPhone());
			}
		}else{
			// Logged in without stored account info also shows the not-logged-in text.
			phoneText.setText(R.string.no_login_pay);
		}

		if(MainActivity.isLoggedIn){
			showCouponCount(prefs.getString("CouponInfoList", ""));
		}else{
			// Logged out wipes the cached coupon JSON, so the next logged-in redraw shows 0 until
			// a new query is cached.
			prefs.putString("CouponInfoList", "");
		}
	}

	/**
	 * Counts coupons whose status is "02". Statuses 02, 01, 02 give "2张未使用", and empty input gives
	 * 0. A JSON with no coupon list throws, which is caught, and the text is left as it was.
	 */
	private void showCouponCount(String couponHistory) {
		int couponCount = 0;

		try {
			Gson gson = new Gson();
			if ( !TextUtils.isEmpty(couponHistory) ) {
				List<CouponInfo> couponLit = gson.fromJson(couponHistory, CouponTradInfo.class).getCouponList();
				for ( int i = 0, l = couponLit.size(); i < l; i++ ) {
					CouponInfo ci = couponLit.get(i);
					if ( "02".equals(ci.getStatus()) ) couponCount++;  //"02"  未使用
				}
			}

			if ( couponCountText != null ) {
				couponCountText.setText(couponCount + "张未使用");
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}


	/**
	 * Re-fetches prefs from activity before choosing, since it can be called from outside this
	 * fragment's lifecycle.
	 */
	public void loadData() {
		prefs = PreferenceStore.getInstance(activity);
		if(MainActivity.isLoggedIn){
			fetchCouponList();
		}else{
			showCouponCount("");
		}
	}

	/**
	 * The null check on the text view covers calls made before onCreateView. Three cards show "3"
	 * followed by the card string, and a null list shows the zero-card string.
	 */
	public void showCardCount(List<VfcCardInfo> cardList){
		if( cardCountText != null ){
			if(null != cardList){
				String showtext = cardList.size()+getString(R.string.card);
				cardCountText.setText(showtext);
			}else{
				cardCountText.setText(getString(R.string.zero_card));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Account, coupon and card-wallet rows check the login flag first, and the other rows open
		// their targets directly.
		switch (v.getId()) {

			case R.id.me_accountinfo_ll:
			    if(MainActivity.isLoggedIn){
                    navigator.startActivity(AccountInfoActivity.class);
                } else {
			        navigator.startActivity(InitLoginActivity.class);
                }
                activity.overridePendingTransition( R.anim.fade_in,  R.anim.hold );
				break;
			case R.id.index_city_rl:  //地区列表
				Bundle bundle = new Bundle();
				bundle.putString("url", ServerUrls.supportCitiesUrl);
				bundle.putString("webTitle", getResources().getString(R.string.support_city));
				navigator.startActivity(WebViewActivity.class, bundle);
				break;
			case R.id.me_feedback_rl:    //意见反馈
				navigator.startActivity(OpinionActivity.class);
				activity.overridePendingTransition(R.anim.fade_in, R.anim.hold);
				break;
			case R.id.me_userguide_rl:   //使用说明
				Bundle bundles = new Bundle();
				bundles.putString("url", ServerUrls.focusUrl);
				bundles.putString("webTitle", getResources().getString(R.string.wechat_use_hint));
				navigator.startActivity(WebViewActivity.class, bundles);

				break;
			case R.id.me_mycard_ll:    //优惠券
			    if(MainActivity.isLoggedIn){
                    Bundle couponBd = new Bundle();
                    // Hands over the raw JSON of the last successful query, or "" if there has
                    // been none.
                    couponBd.putString("usedCouponInfoList", usedCouponJson);
                    navigator.startActivity(MyCouponListActivity.class, couponBd);
                } else {
                    navigator.startActivity(InitLoginActivity.class);
                }
                activity.overridePendingTransition( R.anim.fade_in,  R.anim.hold );
				break;
			case R.id.me_mycardbags_ll:
				if(MainActivity.isLoggedIn){
					openCardList();
				}else{
                    navigator.startActivity(InitLoginActivity.class);
                    activity.overridePendingTransition( R.anim.fade_in,  R.anim.hold );
				}
				break;
			case R.id.setting_click_rl:
				navigator.startActivity(SettingActivity.class);
                activity.overridePendingTransition( R.anim.fade_in,  R.anim.hold );
				break;
			case R.id.me_automatic_ll:
			// The row and its toggle share one case, so tapping the toggle opens
			// AutoDeductionActivity.
			case R.id.me_automatic_tg:
                navigator.startActivity(AutoDeductionActivity.class);
				break;

			case R.id.me_webpay_rl:
				Bundle b3 = new Bundle();
				b3.putString("url", "https://portal.example/qq/?instid=10000003&type=app");
				b3.putString("webTitle", getResources().getString(R.string.me_webpay_title));
				navigator.startActivity(PayWebActivity.class, b3);
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_me, container, false);
		activity = getActivity();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galnelin.activity.homepage.fragment.MeFragment");
		avatarView =  view.findViewById(R.id.lay_user_head);
		nicknameText = view.findViewById(R.id.mc_id_user_name);
		loginContainer = view.findViewById(R.id.index_login_layout);
		opinionRow = view.findViewById(R.id.me_feedback_rl);
		helpRow = view.findViewById(R.id.me_userguide_rl);
		phoneText = view.findViewById(R.id.my_regisered_number);
		accountInfoRow = view.findViewById(R.id.me_accountinfo_ll);
		couponCountText = view.findViewById(R.id.mycard_number_tv);
		autoDeductionRow = view.findViewById(R.id.me_automatic_ll);
		cardCountText = view.findViewById(R.id.card_number_tv);
		autoDeductionToggle = view.findViewById(R.id.me_automatic_tg);
		payWebRow = view.findViewById(R.id.me_webpay_rl);  //web支付

		opinionRow.setOnClickListener(this);
		helpRow.setOnClickListener(this);
		accountInfoRow.setOnClickListener(this);
		autoDeductionRow.setOnClickListener(this);
		autoDeductionToggle.setOnClickListener(this);
		view.findViewById(R.id.me_mycard_ll).setOnClickListener(this);
		view.findViewById(R.id.me_mycardbags_ll).setOnClickListener(this);
		view.findViewById(R.id.setting_click_rl).setOnClickListener(this);
		view.findViewById(R.id.index_city_rl).setOnClickListener(this);
		payWebRow.setOnClickListener(this);

		// prefs and navigator are set here, so refreshAccountView in onResume and onClick can use
		// them.
		prefs = PreferenceStore.getInstance(activity);
		navigator = ActivityStack.getInstance();

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Redraws on every resume, so login or logout done on other screens shows up when the tab
		// returns.
		refreshAccountView();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
