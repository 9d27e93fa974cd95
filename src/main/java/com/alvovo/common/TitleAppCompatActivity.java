/*
 * Base activity that installs a shared layout with a header, a swipe-to-close container and a
 * content area, then wires network-status display and NFC tag dispatch to the lifecycle. onCreate
 * sets the layout, registers the instance with ActivityStack, builds the view holder and query
 * helper, and only then registers the connectivity receiver, whose handler relies on that helper.
 * NFC foreground dispatch is turned on in onResume and off in onPause, so tag intents come here
 * only while the activity is in front.
 */
package com.alvovo.common;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.dorvoza.util.ViewQuery;
import cn.dorvoza.util.PreferenceStore;

import com.alvovo.R;
import com.alvovo.util.ActivityStack;
import com.alvovo.util.StatusBarUtil;
import com.alvovo.view.HeadLineView;
import com.alvovo.view.SildingFinishLayout;
import com.example.vfuchonglib.cpucard.manager.CardManager;

public class TitleAppCompatActivity extends AppCompatActivity implements HeadLineView.HeadLineListener {

    private NfcAdapter nfcAdapter;

    private PendingIntent pendingIntent;

    /** Activity 管理 **/
	public ActivityStack activityStack;
	/**查询框架**/
	protected ViewQuery query;

	/**
	 * Set to this in onCreate before initViews, which passes it as the header listener and
	 * finishes it from the swipe callback.
	 */
	private TitleAppCompatActivity activity;
	protected TitleViews views;

	/**
	 * Holds views from activity_title_common, filled by initViews; the fields stay null until
	 * then.
	 */
	protected class TitleViews {
		// 滑动 view
		public SildingFinishLayout slidingLayout;
		// 导航条
		public HeadLineView headLine;
		// 内容view
		public LinearLayout contentLayout;

	}

	/**
	 * Shows the no-network bar when there is no active network or it is unavailable, and hides it
	 * when the active network is Wi-Fi, Ethernet or mobile; tapping the bar opens system settings.
	 * An available network of another type leaves the bar as it was.
	 */
	public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@SuppressLint("UnsafeProtectedBroadcastReceiver")
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				NetworkInfo info = ((ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE))
						.getActiveNetworkInfo();

				if (info != null && info.isAvailable()) {
					if (info.getType() == ConnectivityManager.TYPE_WIFI
							|| info.getType() == ConnectivityManager.TYPE_ETHERNET
							|| info.getType() == ConnectivityManager.TYPE_MOBILE) {
						query.id(R.id.activity_title_common_not_network_linear).visibility(View.GONE);
					}
				} else {
					query.id(R.id.activity_title_common_not_network_linear).visibility(View.VISIBLE);
					query.id(R.id.activity_title_common_not_network_linear).clicked(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(
									android.provider.Settings.ACTION_SETTINGS));
						}
					});
				}
			}
		}
	};

	/**
	 * 在onCreate中初始化标题栏、滑动关闭布局和内容view
	 */
	protected void initViews() {
		views = new TitleViews();
		views.slidingLayout = (SildingFinishLayout) this
				.findViewById(R.id.slide_layout);
		views.headLine = (HeadLineView) this.findViewById(R.id.Sliding_head);
		View lineView = (View) this.findViewById(R.id.main_title_line);
		views.contentLayout = (LinearLayout) this.findViewById(R.id.contentLinearLayout);
		views.slidingLayout
				.setOnSildingFinishListener(new SildingFinishLayout.OnSlidingFinishListener() {

					@Override
					public void onSlidingFinish() {
						TitleAppCompatActivity.this.activity.finish();
					}
				});
		views.slidingLayout.setTouchView(views.contentLayout);
		views.headLine.setHeadLeftRightListener(activity);
		Context context = this;
		LayoutInflater mInflater = LayoutInflater.from(context);
		this.query = new ViewQuery(this);

	}
	
	/**
	 * 启用NFC
	 */
	private void enableNfcForeground() {
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		// SINGLE_TOP lets a tag that arrives while this activity is on top reach the existing
		// instance instead of starting a new copy.
		Intent intent = new Intent(this, getClass())
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Marked mutable from API 31, where a mutability flag is mandatory, so the system can add
		// the tag's data to the intent it delivers.
		pendingIntent = PendingIntent.getActivity(this, 0, intent,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
		
		// Dispatch is skipped when the device has no adapter or NFC is switched off, though the
		// PendingIntent is still created.
		if(nfcAdapter != null && nfcAdapter.isEnabled()){
			nfcAdapter.enableForegroundDispatch(this, pendingIntent,
					CardManager.FILTERS, CardManager.TECHLISTS);
		}
		
	}

	/**
	 * 注册网络变化广播接收器
	 */
	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
	}

	/**
	 * 锁定当前的屏幕为竖屏
	 */
	private void lockOrientation() {
		// On API 26 exactly, the orientation is left as declared; on every other level it is
		// forced to portrait.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the slide-out animation applies to every close, including the
		// swipe callback and ActivityStack.finishActivity.
		this.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_common);
		//设置状态栏颜色和状态栏文字颜色
		StatusBarUtil.setStatusBarColor2(this);
		activityStack = ActivityStack.getInstance();
		activityStack.pushActivity(this);
		//存储KV
		PreferenceStore.getInstance(this);
		this.activity = this;
		initViews();
		// Registered after initViews because the receiver's handler uses query, which initViews
		// creates.
		registerNetworkReceiver();
		lockOrientation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (networkReceiver != null) {
			// Paired with the registration in onCreate, so the receiver stays registered for the
			// activity's whole life, not only while it is visible.
			unregisterReceiver(networkReceiver);
		}

	}
	
	@Override 
    protected void onPause() { 
		super.onPause();
		// nfcAdapter is null until onResume has run once, and it stays null on devices without
		// NFC.
		if(nfcAdapter!=null){
	        nfcAdapter.disableForegroundDispatch(this); 
		}
    } 
      
    @Override 
    protected void onResume() {
    	super.onResume(); 
    	enableNfcForeground();
    	
    }

	/**
	 * Empty, so header taps do nothing unless a subclass overrides these.
	 */
	@Override
	public void onLeftClick(HeadLineView headLine, View v) {
	}

	@Override
	public void onRightClick(HeadLineView headLine, View v) {
	}
}
