/*
 * Gives subclasses a shared screen frame: a swipe-to-close container, a HeadLineView title bar and
 * a content area filled from one layout resource. onCreate sets up that frame, fixes the
 * orientation, registers the activity with ActivityStack and wires the views, and subclasses then
 * call setContentLayout or a setContentWithTitle method. NFC foreground dispatch is turned on in
 * onResume and off in onPause, with the shared nfcAdapter field recording whether it was enabled.
 * Once a titled layout is set, a connectivity receiver shows or hides a no-network bar and, on a
 * usable network, may start SendConsumeDataService.
 */
package com.alvovo.common;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import cn.dorvoza.util.DelayedTask;
import cn.dorvoza.util.LogUtil;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.RootUtil;
import cn.dorvoza.util.ViewQuery;

import com.alvovo.R;
import com.alvovo.util.ActivityStack;
import com.alvovo.util.StatusBarUtil;
import com.alvovo.view.HeadLineView;
import com.alvovo.view.SildingFinishLayout;
import com.example.vfuchonglib.cpucard.manager.CardManager;
import com.tool.retain.SPrefUtil;

/**
 * 头布局通用Activity
 */
public class TitleCommonActivity extends FragmentActivity implements HeadLineView.HeadLineListener{
	private static final String TAG = TitleCommonActivity.class.getSimpleName();
	/**
	 * Filled by initViews in onCreate; the layout setters use its contentLayout and headLine.
	 */
	protected LayoutViews views;
	private LayoutInflater inflater;
	private View titleLine;
	public ViewQuery query;
	public ActivityStack manager;
	public PreferenceStore store;
	private TitleCommonActivity activity;

	protected NfcAdapter nfcAdapter;
	private PendingIntent pendingIntent;
	
	/** 广播是否注册 */
	private boolean receiverRegistered = false;
	
	/**
	 * Only setContentWithTitleAndButtons calls this, so screens filled by setContentLayout get no
	 * network bar updates; the flag lets onDestroy know it must unregister.
	 */
	private void registerNetworkReceiver() {
		receiverRegistered = true;
		/** 注册网络变化广播接收器 */
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, intentFilter);
	}

	public class LayoutViews {
		public SildingFinishLayout slidingLayout;
		public LinearLayout contentLayout;
		public HeadLineView headLine;
		
		protected LayoutViews() {}
	}
	
	/**
	 * When StatusBarUtil.isMiuiRom() returns true, enabling is deferred through DelayedTask with a
	 * delay of 1000; otherwise it runs at once.
	 */
	public void refreshNfcDispatch() {
		if (StatusBarUtil.isMiuiRom()) {
			new DelayedTask().scheduleTask(1000, new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					enableForegroundNfc();
					return false;
				}
			});
		}else {
			enableForegroundNfc();
		}
	}
	
	private void enableForegroundNfc() {
		try {
			// The adapter is kept in the protected nfcAdapter field once dispatch is enabled, so
			// onPause turns it off.
			NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(this);
			// SINGLE_TOP on the concrete subclass brings a scanned tag back to this instance
			// instead of starting a new one.
			Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// From API 31 a PendingIntent must state its mutability; it is mutable so the system
			// can add the tag extras when it dispatches.
			if (Build.VERSION.SDK_INT >= 31) {
				pendingIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_MUTABLE);
			} else {
				pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
			}
			// With no adapter, or with NFC switched off, nothing is enabled and nfcAdapter keeps
			// its earlier value.
			if (defaultAdapter != null && defaultAdapter.isEnabled()) {
				nfcAdapter = defaultAdapter;
				defaultAdapter.enableForegroundDispatch(this, pendingIntent, CardManager.FILTERS, CardManager.TECHLISTS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 控制屏幕方向（ O版本不能是纵向）
	 */
	@SuppressLint("SourceLockedOrientationActivity")
	private void applyScreenOrientation() {
		// Only API 26 exactly is left unspecified; 27 and every other level are locked to
		// portrait.
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	// 重新检查 NFC 补报
	private void retryConsumeData(){
		LogUtil.logErrorLong(TAG, "BroadcastReceiver network and retry sendConsumeData() ...");
		Intent intentService = new Intent();
		// Only the exact string "false" (written by the HCE SDK's SPrefUtil) triggers a retry. A
		// missing key reads as "" and does nothing.
		String consumeStatus = SPrefUtil.getInstance(this).getValue("consumeEnd", "");
		// Checked on every broadcast that reports a usable network. If RootUtil.checkRoot(store)
		// returns true, the retry is only logged and no service is started.
		if("false".equals(consumeStatus)){  //检查刷卡是否全部发送结束
			if(RootUtil.checkRoot(store)){
				LogUtil.logErrorLong(TAG, " check root: true");
			}else{
				LogUtil.logErrorLong(TAG, " check root: false");
				LogUtil.logErrorLong(TAG, "retry sendConsumeData() ......");
				intentService.setComponent(new ComponentName("com.lormelia.pay", "com.brabetix.baseview.service.SendConsumeDataService"));
				startService(intentService);
			}
		}
	} 
	
	@Override
	public void onLeftClick(HeadLineView self, View view) {}

	@Override
	public void onRightClick(HeadLineView self, View view) {}

	/** 初始化Activity 布局 */
	protected void initViews() {
		try {
			// The lookups search activity_title_common, so setContentView must run first. A
			// failure lands in the catch and leaves inflater null, which makes the layout setters
			// skip inflation.
			views = new LayoutViews();
			views.slidingLayout = (SildingFinishLayout) findViewById(R.id.slide_layout);
			views.headLine = (HeadLineView) findViewById(R.id.Sliding_head);
			titleLine = findViewById(R.id.main_title_line);
			views.contentLayout = (LinearLayout) findViewById(R.id.contentLinearLayout);
			views.slidingLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSlidingFinishListener() {
				
				@Override
				public void onSlidingFinish(){
					// A finished swipe takes the same slide-out animation as any other close.
					activity.finish();
				}
			});
			
			views.slidingLayout.setTouchView(views.contentLayout);
			views.headLine.setHeadLeftRightListener(this);
			
			inflater = LayoutInflater.from(this);
			query = new ViewQuery(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/** 设置Activity 层布局 */
	protected void setContentLayout(int layoutId) {
		// The layout is inflated against the content area without attaching, so its layout params
		// apply, and earlier content is removed so that one child remains. This variant hides the
		// title bar and registers no receiver.
		if (inflater != null) {
			if (views.contentLayout != null) {
				View layout = inflater.inflate(layoutId, views.contentLayout, false);
				if (views.contentLayout.getChildCount() != 0) {
					views.contentLayout.removeAllViews();
				}
				views.contentLayout.addView(layout);
				views.headLine.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 设置Activity 层布局
	 * @param layoutId  Activity 布局资源Id
	 * @param title 	 头部标题
	 * @param left	   	 Activity 左边显示
	 */
	protected void setContentWithTitle(int layoutId, String title, int left) {
		this.setContentWithTitleAndButtons(layoutId, title, left, -1, false);
	}

	/**
	 * 设置Activity 层布局
	 * @param layoutId 		Activity 布局资源Id
	 * @param title 	   	头部标题
	 * @param left		   	Activity 左边显示
	 * @param right 	   	Activity 右边显示
	 * @param buttonOrimage True -> 图片; false -> 文字(关联 right标志)
	 */
	protected void setContentWithTitleAndButtons(int layoutId, String title, int left, int right,boolean buttonOrimage) {
		// Same replace step as setContentLayout, but the title line is shown and the network
		// receiver is registered.
		if (inflater != null) {
			if (views.contentLayout != null) {
				View layout = inflater.inflate(layoutId, views.contentLayout, false);
				if (views.contentLayout.getChildCount() != 0) {
					views.contentLayout.removeAllViews();
				}
				views.contentLayout.addView(layout);
				titleLine.setVisibility(View.VISIBLE);
				registerNetworkReceiver();
			}
		}
		// These are applied even if inflation was skipped; null or -1 keeps the current value.
		// Example: left is an icon id and right is -1, so only the title and the left icon change.
		if (title != null) {
			views.headLine.setText(title);
		}

		if (left != -1) {
			views.headLine.setLeftImage(left);
			views.headLine.setLeftTextColor(getResources().getColor(R.color.textViewPublicColor));
			// TextView.setTextSize reads this 16 as sp.
			views.headLine.setLeftTextSize(16);
		}

		// When true, right is a drawable id for the image; when false, it is a string id for the
		// text.
		if (buttonOrimage) {
			if (right != -1) {
				views.headLine.setRightImage(right);
			}
		} else {
			if (right != -1) {
				views.headLine.setRightText(right);
			}
		}

	}
	
	public void setTitleLineVisibility(int v){
		titleLine.setVisibility(v);
	}
	
	/**
	 * Picks visible or hidden password input from the toggle state, and in both cases puts the
	 * cursor after the last character.
	 */
	protected void togglePasswordVisibility(ToggleButton input,EditText et) {
		if (input.isChecked()) {
			et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			Editable editable = et.getText();
			Selection.setSelection(editable, editable.length());
		} else {
			et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			Editable editable = et.getText();
			Selection.setSelection(editable, editable.length());
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so this slide pair replaces the default exit transition.
		this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initViews, whose lookups search this layout; subclasses call
		// super.onCreate before their setContent calls, which need the inflater that initViews
		// makes.
		this.setContentView(R.layout.activity_title_common);
		StatusBarUtil.setStatusBarColor2(this);
		applyScreenOrientation();  //控制屏幕方向（ O版本不能是纵向）
		manager = ActivityStack.getInstance();
		manager.pushActivity(this);
		store = PreferenceStore.getInstance(this);
		activity = this;
		initViews();
		IntentFilter filter = new IntentFilter();
        filter.addAction("update");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if( networkReceiver != null && receiverRegistered){
			unregisterReceiver(networkReceiver);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Foreground dispatch may stay on only while the activity is resumed, so it is turned off
		// here and re-enabled with a fresh PendingIntent in onResume.
		if(nfcAdapter != null){
			nfcAdapter.disableForegroundDispatch(this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshNfcDispatch();
	}
	
	/** 网络变化广播接收器 */
	public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isAvailable()) {
					// A usable Wi-Fi, Ethernet or mobile network hides the bar and calls
					// retryConsumeData; a usable network of another type changes nothing.
					if (info.getType() == ConnectivityManager.TYPE_WIFI
							|| info.getType() == ConnectivityManager.TYPE_ETHERNET
							|| info.getType() == ConnectivityManager.TYPE_MOBILE) {
						
						query.id(R.id.activity_title_common_not_network_linear).visibility(View.GONE);
						retryConsumeData();
					}
				} else {
					// With no active network, or one that is not available, the bar shows and a
					// tap opens system Settings; the listener is set again on each such broadcast.
					query.id(R.id.activity_title_common_not_network_linear).visibility(View.VISIBLE);
					query.id(R.id.activity_title_common_not_network_linear).clicked(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							startActivity(new Intent(Settings.ACTION_SETTINGS));
						}
					});
				}
			}
		}
	};
}
