/*
 * Runs the home screen of a card recharge app. It hosts two fragments in a ViewPager with bottom
 * tabs, loads the user's card list, starts a recharge when an NFC card is read, and manages
 * storage permission and installing a downloaded update APK. Card results reach the UI through
 * `handler`: the query callback posts message 11 or 12, and both end in `showCards`, which feeds
 * both fragments. `onResume` posts 23 after 500 ms, and the card list is reloaded only when the
 * user is logged in and the HCE API's update status is "true". An "update" broadcast leads to
 * `installUpdate`, and storage permission requests and their results share request code 300.
 */
package com.lormelia.pay.activity.homepage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import card.callback.CardCleaner;
import app.dialog.DialogHelper;
import cn.dorvoza.util.AppConfig;
import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.CardConstants;
import cn.dorvoza.util.LogUtil;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.RootUtil;
import cn.dorvoza.util.ServerUrls;

import com.example.vfuchonglib.payment.PayConstants;
import com.example.vfuchonglib.payment.SupportedCities;
import com.example.vfuchonglib.service.ConsumeRecordServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lormelia.pay.R;
import com.lormelia.pay.activity.homepage.fragment.HomeFragment;
import com.lormelia.pay.activity.homepage.fragment.MeFragment;
import com.lormelia.pay.activity.recharge.SeleceMoneyActivity;
import com.lormelia.pay.business.CardQueryBusiness;
import com.lormelia.pay.business.UpdateBusiness;
import com.lormelia.pay.util.HceDialogs;
import com.lormelia.pay.util.PayUtils;
import com.lormelia.pay.util.SessionExpiredDialog;
import com.alvovo.adapter.FragmentListAdapter;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.util.StatusBarUtil;
import com.alvovo.view.HeadLineView;
import com.alvovo.view.MenuPopupWindow;
import com.alvovo.view.MySwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.brabetix.baseview.galnelin.GalnelinHceApi;
import com.brabetix.baseview.galnelin.GalnelinHceApiFactory;
import com.brabetix.hcelib.coupon.UserDataCleaner;
import com.brabetix.baseview.module.VfcCardInfo;
import com.belvaNix.Galnelin.GalneLinFactory;
import com.belvaNix.Galnelin.Galnelin;
import com.belvaNix.Galnelin.GalnelinCallBack;
import com.belvaNix.Galnelin.GalnelinInfo;

import app.homepage.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends TitleCommonActivity implements OnClickListener {
	private Context appContext;
	private ViewPager viewPager;
	private List<Fragment> fragments;
	private FragmentListAdapter pagerAdapter;
	private TextView homeTab, cardTab;
	/**
	 * Static, so it outlives this activity. `checkUpdate` clears it after its first run, and later
	 * runs do nothing unless the "isForceUpdate" preference is "true".
	 */
	public static boolean shouldCheckUpdate = true;
	private MenuPopupWindow menuPopup;
	private Dialog permissionDialog;
	private Dialog tipDialog;
	/**
	 * Recomputed in each `onResume` from whether the "cur_account_token" preference is non-empty.
	 */
	public static boolean isLoggedIn = false;
	/**
	 * Static, and assigned in `onCreate` before `initViews5`, which already writes to it.
	 * `checkUpdate` assigns it again.
	 */
	private static PreferenceStore prefs;
	private HomeFragment homeFragment;
	private MeFragment cardListFragment;
	private ProgressBar progressBar;
	private Galnelin galnelin;
	/**
	 * Holds the latest server card list as JSON, written by message 11.
	 */
	public static String cardListJson;
	private Gson gson = new Gson();
	/**
	 * Set from `PayUtils.isBlacklistedPhone`. While it is true, `handleRechargeInfo` ignores every
	 * card read.
	 */
	private boolean nfcBlocked = false;
	/**
	 * Once true, `checkStoragePermission` returns true without querying the system again.
	 */
	public Boolean storagePermissionGranted = false;
	private NfcAdapter nfcAdapter2;
	private GalnelinHceApi hceApi;
	private MySwipeRefreshLayout refreshLayout;
	/**
	 * Passed to `readCardInfoNfc` in `onNewIntent`. Error 320 opens a notice dialog and 341 shows
	 * a toast; any other code gets only the superclass handling.
	 */
	GalnelinCallBack<GalnelinInfo> rechargeCallback = new GalnelinCallBack<GalnelinInfo>(
			this) {
		@Override
		public void onComplete(GalnelinInfo info) {
			super.onComplete(info);
			handleRechargeInfo(info);
		}

		@Override
		public void onError(int code, String error) {
			super.onError(code, error);
			if (320 == code) {
				HceDialogs.showNoticeDialog(MainActivity.this);
			} else if (341 == code) {
				AppUtil.showToast(MainActivity.this, getResources().getString(R.string.recharge_order_num));
			}
		}

	};
	private final String TAG2 = MainActivity.class.getSimpleName();

	/**
	 * Created on the main thread, so messages are handled there. Message 11 carries the server
	 * card list, 12 means the query failed, 22 is the logged-out path and 23 asks for a home
	 * refresh.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				try {
					// `msg.obj` is the list passed to `onSuccess` in `loadCardList`.
					List<VfcCardInfo> vfcCardInfos = (List<VfcCardInfo>) msg.obj;
					cardListJson = gson.toJson(vfcCardInfos);
					String json = prefs.getString("VfcCardList", "");
					if (!TextUtils.isEmpty(json)) {
						List<VfcCardInfo> localVfcCardInfos = gson.fromJson(json,
								new TypeToken<List<VfcCardInfo>>() {
								}.getType());
						if (localVfcCardInfos == vfcCardInfos) {
							return;
						}
					}
					// Caching the list under "VfcCardList" lets `loadCardList` show cards
					// immediately on the next load, before the server answers.
					prefs.putString("VfcCardList", cardListJson);

					showCards(vfcCardInfos);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// On a failed query the spinner stops and a null list is shown, which the fragments
			// treat as no cards.
			case 12:
				hideLoading();
				showCards(null);
				break;
			// Posted by `refreshHomePage` when logged out: the cards are cleared and the card
			// fragment reloads on its own.
			case 22:
				showCards(null);
				cardListFragment.loadData();
				break;
			case 23:
				refreshHomePage();
				break;
			}
		}
	};
	/**
	 * Reloads only when logged in and the update status is "true". When logged in with any other
	 * status, it just stops the swipe spinner. When logged out, it posts message 22 after 500 ms.
	 */
	private void refreshHomePage() {
		LogUtil.logErrorLong(TAG2,"刷新首页的数据 isLogin="+isLoggedIn);
		if (isLoggedIn) {
			String updataStatus = hceApi.getUpdataStatus();
			LogUtil.logErrorLong(TAG2,"刷新首页的数据 UpdataStatus="+updataStatus);
			if ("true".equals(updataStatus)) {
				loadCardList();
				cardListFragment.loadData();
				// Resetting the flag after the load means the next `onResume` does not query
				// again; pull-to-refresh sets it back to "true".
				hceApi.setUpdataStatus("false");
			}else {
                stopRefreshing();
            }
		} else {
		    handler.sendEmptyMessageDelayed(22, 500);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setLightStatusBar(MainActivity.this);
		setContentView(R.layout.activity_main);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.fragment_refresh);
		// `prefs` and `hceApi` must exist before `initViews5`, which writes preferences and
		// installs a refresh listener that uses `hceApi`. `initViews5` must in turn run before
		// `bindListeners`, which uses the tabs and popup, and before `configureServerUrl`, which
		// uses `galnelin`.
		prefs = PreferenceStore.getInstance(this);
		hceApi = GalnelinHceApiFactory.getInstance(this);
		prefs.putBoolean("Privacy Policy", true);
		initViews5();
		bindListeners();
		checkStoragePermission();
		checkUpdate();
		checkNfcAvailable();
		configureServerUrl();
		initNfc();
		initHceLib();
		// Registered as not exported, so only broadcasts from this app reach it. It is
		// unregistered in `onDestroy`.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("update");
		registerReceiver(updateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		
	}

	/**
	 * Opens the per-app "install unknown apps" settings with request code 108. `onActivityResult`
	 * retries the install when that screen returns `RESULT_OK`.
	 */
	private void openUnknownSourcesSettings() {
		Uri packageUri = Uri.parse("package:" + getPackageName());
		Intent unknownAppIntent = new Intent(
				Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
		unknownAppIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(unknownAppIntent, 108);
	}
	/**
	 * On API 26+ without install permission, it launches the installer and also opens the
	 * permission screen, so the install can be retried after the grant.
	 */
	private void installUpdate() {
		try {
			if (Build.VERSION.SDK_INT >= 26) {
				boolean b = getPackageManager().canRequestPackageInstalls();
				if (!b) {
					startInstall();
					openUnknownSourcesSettings();
				} else {
					startInstall();
				}
			} else {
				startInstall();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Targets `UpdateBusiness.apkFileName` under `galnelin/download` on external storage. From
	 * Android N a file URI may not leave the app, so the APK is exposed through the FileProvider
	 * authority with a read grant. Older versions pass the file URI directly, with
	 * `FLAG_ACTIVITY_NEW_TASK`.
	 */
	private Intent buildInstallIntent() {
		File dir = new File(Environment.getExternalStorageDirectory(),"/galnelin/download/");
		File path = new File(dir.getPath(), UpdateBusiness.apkFileName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri contentUri = FileProvider.getUriForFile(MainActivity.this, "com.lormelia.pay.fileprovider", path);
			intent.setDataAndType(contentUri,"application/vnd.android.package-archive");
		}else {
			intent.setDataAndType(Uri.fromFile(path),"application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	private void startInstall() {
		try {
			Intent intent = buildInstallIntent();
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 获取未被允许的权限
	 * 
	 * @param permissions
	 * @return 当前没有被允许的权限
	 */
	@SuppressLint("NewApi")
	private String[] filterUngrantedPermissions(String[] permissions) {
		// Returns null below API 23, and an empty array when every permission is granted, so
		// callers check both. Adding at index `sizeSys` always appends, which keeps the input
		// order.
		List<String> ungrantedPermissions = new ArrayList<String>();
		String[] system = null;
		if (Build.VERSION.SDK_INT >= 23) {
			int sizeSys = 0;
			for (int i = 0; i < permissions.length; i++) {
				String permission = permissions[i];
				if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
					ungrantedPermissions.add(sizeSys, permission);
					sizeSys = sizeSys + 1;

				}
			}
			system = new String[ungrantedPermissions.size()];
			if (ungrantedPermissions.size() > 0) {
				for (int i = 0; i < ungrantedPermissions.size(); i++) {
					system[i] = ungrantedPermissions.get(i);
				}
			}
		}
		return system;
	}

	/**
	 * Hands NFC setup for this activity to the HCE API.
	 */
	private void initNfc() {
		hceApi.initNFC(this,200);
	}

	/**
	 * Passes the progress bar to the HCE API's `vfcLoadProgress` before hiding it. It also ends
	 * any swipe-refresh spinner, so every path through `showCards` or `onPause` clears both
	 * indicators.
	 */
	private void hideLoading() {
		GalnelinHceApi galnelinHceApi = GalnelinHceApiFactory.getInstance(this);
		galnelinHceApi.vfcLoadProgress(this,progressBar);
		progressBar.setVisibility(View.GONE);
		stopRefreshing();
	}
	
	/**
	 * Shows the cached list first, then always queries the server with the stored "user_id".
	 * Success posts message 11. Failure posts message 12, then on the main thread shows the
	 * session-expired dialog for code "500" or a toast with the error for any other code.
	 */
	private void loadCardList() {
		try {
			String cardListCache = prefs.getString("VfcCardList", "");
			if (!TextUtils.isEmpty(cardListCache)) {
				List<VfcCardInfo> vfcCardInfos = gson.fromJson(cardListCache, new TypeToken<List<VfcCardInfo>>(){}.getType());
                showCards(vfcCardInfos);
			}
		} catch (Exception e) {
            e.printStackTrace();
		}
		new CardQueryBusiness(this).queryCards(prefs.getString("user_id", ""),
                new ResponseCallback<List<VfcCardInfo>>(this) {
                    @Override
                    public void onResult(String code, final String error) {
                        super.onResult(code, error);
                        LogUtil.logErrorLong(TAG2,"getVfcCardList: code=" + code + "  " + "error=" + error);
                        // `handler` here is still the activity's field; the local `Handler`
                        // declared on the next line hides it only from there on.
                        Message.obtain(handler, 12).sendToTarget();
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                if ("500".equals(code)) {
                                    SessionExpiredDialog.showSessionExpiredDialog(MainActivity.this);
                                }else {
                                    AppUtil.showToast(MainActivity.this, error);
                                }
                            }
                        });

                    }

                    @Override
                    public void onSuccess(List<VfcCardInfo> cardInfoVos) {
                        super.onSuccess(cardInfoVos);
                        Message.obtain(handler, 11, cardInfoVos).sendToTarget();
                    }
                });
	}

	/**
	 * A page swipe calls `selectTab` just as a tab click does, so the tab styling follows the
	 * pager either way.
	 */
	private void bindListeners() {
		homeTab.setOnClickListener(this);
		cardTab.setOnClickListener(this);

		menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes any dimming applied while the menu popup is shown.
				setWindowAlpha(1f);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				selectTab(arg0);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * With no NFC adapter, or on a blacklisted phone, it shows a tip dialog. If NFC is off, it
	 * shows a different tip. If NFC is on, it passes the launch intent to `onNewIntent`, so an app
	 * opened by a card tap reads that card at once.
	 */
	private void checkNfcAvailable() {
		nfcBlocked = PayUtils.isBlacklistedPhone();
		nfcAdapter2 = NfcAdapter.getDefaultAdapter(this);
		if (nfcAdapter2 == null) {
			DialogHelper.showTipDialog(this, R.string.noNfcHint, 1);
		} else {
			if (!nfcBlocked) {
				if (nfcAdapter2 != null && nfcAdapter2.isEnabled()) {
					onNewIntent(getIntent());
				}else if (nfcAdapter2 != null && !nfcAdapter2.isEnabled()) {
					DialogHelper.showTipDialog(this, R.string.inCompatibleNfc, 2);
				}
			}else {
				DialogHelper.showTipDialog(this, R.string.nfc_blocked_devices, 1);
			}
		}
	}

	/**
	 * Passes `LogUtil.debugEnabled` along with the recharge URL, and needs `galnelin`, which
	 * `initViews5` creates.
	 */
	private void configureServerUrl() {
		galnelin.setUrl(LogUtil.debugEnabled, ServerUrls.recharge_url);
	}

	private void initViews5() {
		appContext = this;
		AppUtil.saveDeviceId(this, prefs);
		galnelin = GalneLinFactory.createGalnelin(this);
		viewPager = findViewById(R.id.main_pager);
		homeTab = findViewById(R.id.bottom_tab_home);
		cardTab = findViewById(R.id.bottom_tab_card);
		nfcBlocked = PayUtils.isBlacklistedPhone();
		nfcAdapter2 = NfcAdapter.getDefaultAdapter(this);
		homeFragment = new HomeFragment();
		cardListFragment = new MeFragment();
		fragments = new ArrayList<Fragment>();
		fragments.add(homeFragment);
		fragments.add(cardListFragment);
		pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(),fragments);
		viewPager.setAdapter(pagerAdapter);
		// With two fragments the limit is 1, which keeps both alive, so `showCards` can update the
		// fragment that is not on screen.
		viewPager.setOffscreenPageLimit(fragments.size()-1);
		menuPopup = new MenuPopupWindow(this);
		// These preference values are written on every launch, overwriting whatever was stored
		// before.
		prefs.putString("cityid", "2420");
		prefs.putString("", "01");
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Forcing the status to "true" makes `refreshHomePage` reload even if nothing else
				// requested it.
				hceApi.setUpdataStatus("true");
				refreshHomePage();
			}
		});
	}
	/**
	 * Below API 23 the flag is left unchanged, so the method returns its current value. A null
	 * result from `filterUngrantedPermissions` likewise leaves the flag as it was.
	 */
	private Boolean checkStoragePermission() {
		if (!storagePermissionGranted) {
			if (Build.VERSION.SDK_INT >= 23) {
				String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE };
				String[] system = filterUngrantedPermissions(permissions);
				if (system != null) {
					if (system.length > 0) {
						storagePermissionGranted = false;
					} else {
						storagePermissionGranted = true;
					}
				}

			}
			return storagePermissionGranted;
		}
		return true;
	}
	/**
	 * When `RootUtil.checkRoot` reports a rooted device, stored user data is cleared through
	 * `UserDataCleaner`.
	 */
	private void initHceLib() {
		if (RootUtil.checkRoot(prefs)) {
			CardCleaner cardCleaner = UserDataCleaner.initService(this);
			UserDataCleaner.clearUserData(this, prefs, cardCleaner);
		}
	}
	/**
	 * Returns true for an empty array, so the caller checks the length first.
	 */
	private boolean allGranted(int[] grantResults, int PERMISSION_GRANTED) {
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] != PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	
	/**
	 * 得到永久拒绝的权限
	 * 
	 * @param permissions
	 *            当前没授权和永久拒绝的权限
	 * @return 当前永久拒绝的权限
	 */
	@SuppressLint("NewApi")
	private String[] filterPermanentlyDenied(String[] permissions) {
		// Returns null below API 23. Callers pass only permissions that are still denied, so a
		// false rationale result here means "don't ask again" was chosen.
		List<String> ungrantedPermissions = new ArrayList<String>();
		String[] system = null;
		if (Build.VERSION.SDK_INT >= 23) {
			int sizeSys = 0;
			for (int i = 0; i < permissions.length; i++) {
				String permission = permissions[i];//使用此方法永久拒绝后为 return false的，此时释义窗口不在提示，表明权限永久拒绝
				if (!shouldShowRequestPermissionRationale(permission)) {
					ungrantedPermissions.add(sizeSys, permission);/*否则，如果您之前未请求过权限，则会返回 false；如果用户过去拒绝了该权限请求，
					                                               *  并勾选了 Android 系统权限对话框中的“不再询问”复选框，也会返回 false。*/
					sizeSys = sizeSys + 1;

				}
			}
			system = new String[ungrantedPermissions.size()];
			if (ungrantedPermissions.size() > 0) {
				for (int i = 0; i < ungrantedPermissions.size(); i++) {
					system[i] = ungrantedPermissions.get(i);
				}
			}
		}
		return system;
	}

	private void showPermissionDialog() {
		// Any earlier instance is closed first, so only one permission dialog is on screen.
		if (permissionDialog != null) {
			permissionDialog.dismiss();
			permissionDialog.cancel();
		}
		permissionDialog = new Dialog(this);
		permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		permissionDialog.setContentView(R.layout.view_permission);
		permissionDialog.getWindow()
				.setBackgroundDrawableResource(android.R.color.transparent);
		permissionDialog.setCanceledOnTouchOutside(true);
		Button confirmBtn = (Button) permissionDialog
				.findViewById(R.id.permission_confirm);
		confirmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				permissionDialog.dismiss();
				permissionDialog.cancel();
				if (Build.VERSION.SDK_INT >= 23) {
					String[] permissions = {
							Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE };
					// Only permissions that are still denied are requested, under request code
					// 300, which `onRequestPermissionsResult` handles.
					String[] ungrantedPermissions = filterUngrantedPermissions(permissions);
					if (ungrantedPermissions != null
							&& ungrantedPermissions.length > 0) {
						requestPermissions(ungrantedPermissions, 300);
					}
				}

			}
		});

		permissionDialog.show();
	}

	/**
	 * Stamps pay fields onto the card info and stores its JSON in `CardConstants.cardBaseInfoKey`.
	 * It then sets the pay type, starts `ConsumeRecordServer` and opens the amount selection
	 * screen. Nothing happens on a blacklisted phone.
	 */
	private void handleRechargeInfo(GalnelinInfo galnelinInfo) {
		if (!nfcBlocked) {
			Gson gson = new Gson();
			galnelinInfo = fillPayInfo(galnelinInfo);
			String gsonString = gson.toJson(galnelinInfo);
			CardConstants.cardBaseInfoKey = gsonString;
			if (gsonString != null) {
				Bundle bundle = new Bundle();
				PayConstants.payType = PayConstants.codeA;
				Intent service = new Intent(MainActivity.this, ConsumeRecordServer.class);
				startService(service);
				manager.startActivity(SeleceMoneyActivity.class);
				overridePendingTransition(R.anim.card_right_in, R.anim.card_left_out);
			} else {
				AppUtil.showToast(this, getString(R.string.nfc_blocked_devices));
			}
		}
	}

	private void stopRefreshing() {
		if (refreshLayout != null) {
			if(refreshLayout.isRefreshing()) {
				refreshLayout.setRefreshing(false);
			}
		}
	}

	/**
	 * Puts both tabs into their default look so that `selectTab` only needs to restyle the chosen
	 * one.
	 */
	private void resetTabColors() {
		homeTab.setTextColor(getResources().getColor(R.color.chongfu_login_forget_pass_text));
		Drawable drawable0 = getResources().getDrawable(R.drawable.ic_home_select);
		// `setCompoundDrawables` draws a drawable only within its bounds, so the bounds are set to
		// the drawable's minimum size first.
		drawable0.setBounds(0,0,drawable0.getMinimumWidth(),drawable0.getMinimumHeight());
		homeTab.setCompoundDrawables(null,drawable0,null,null);
		cardTab.setTextColor(getResources().getColor(R.color.chongfu_login_forget_pass_text));
		Drawable drawable1 = getResources().getDrawable(R.drawable.ic_mycard_unselect);
		drawable1.setBounds(0,0,drawable1.getMinimumWidth(),drawable1.getMinimumHeight());
		cardTab.setCompoundDrawables(null,drawable1,null,null);
	}

	/**
	 * Called from tab clicks and from the pager listener. `setCurrentItem` to the page already
	 * shown does not fire `onPageSelected` again, so the two calls do not loop. Position 0 shows
	 * the title and hides the right image; position 1 does the opposite.
	 */
	private void selectTab(int pos) {
		resetTabColors();
		switch (pos) {
			case 0:
				views.headLine.setText(getResources().getString(R.string.tab_home));
				views.headLine.setRightImage(R.drawable.ic_title_home);
				setTitleLineVisibility(View.VISIBLE);
				views.headLine.setRightImageVisibility(View.GONE);
				Drawable drawable = getResources().getDrawable(R.drawable.ic_home_unselect);
				drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
				homeTab.setCompoundDrawables(null,drawable,null,null);
				homeTab.setTextColor(getResources().getColor(R.color.appThemeColor));
				viewPager.setCurrentItem(0);
				break;
			case 1:
				views.headLine.setText("");
				views.headLine.setRightImage(R.drawable.ic_fragment_right);
				setTitleLineVisibility(View.GONE);
				views.headLine.setRightImageVisibility(View.VISIBLE);
				Drawable drawable2 = getResources().getDrawable(R.drawable.ic_mycard_select);
				drawable2.setBounds(0,0,drawable2.getMinimumWidth(),drawable2.getMinimumHeight());
				cardTab.setCompoundDrawables(null,drawable2,null,null);
				cardTab.setTextColor(getResources().getColor(R.color.appThemeColor));
				viewPager.setCurrentItem(1);
				break;
		}
	}

	/**
	 * 1f is fully opaque; the popup's dismiss listener uses it to undo dimming.
	 */
	private void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.alpha = alpha;
		getWindow().setAttributes(attributes);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_tab_home:
			selectTab(0);
			break;
		case R.id.bottom_tab_card:
			selectTab(1);
			break;
		default:
			break;
		}
	}

	/**
	 * State 1 requests `permissions` again with code 300. Any other state (2 is used for
	 * permanently denied) opens this app's details settings with request code 4, and
	 * `onActivityResult` takes no action for that code. The key listener consumes every key, back
	 * included, so only the two buttons close the dialog.
	 */
	public void showPermissionTip(String msg, final int state, final String[] permissions) {
		if (tipDialog != null) {
			tipDialog.dismiss();
			tipDialog.cancel();
		}
		tipDialog = new Dialog(this);
		tipDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		tipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		tipDialog.setContentView(R.layout.dialog_commen_tip);
		tipDialog.setCanceledOnTouchOutside(false);
		
		Button cancelBtn = (Button) tipDialog.findViewById(R.id.tip_btn_cancel);
		Button closeBtn = (Button) tipDialog.findViewById(R.id.btn_tip_close);
		ImageView tipImg = (ImageView) tipDialog.findViewById(R.id.tip_icon);
		TextView tipTV = (TextView) tipDialog.findViewById(R.id.tip_msg);
		tipTV.setText(msg);
		tipImg.setVisibility(View.GONE);
		if (2 == state) {
			cancelBtn.setText(getResources().getString(R.string.comfirm));
		}else {
			cancelBtn.setText(R.string.permission_ok);
		}
		tipDialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				return true;
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				if (1 == state) {
					if (Build.VERSION.SDK_INT >= 23) {
						requestPermissions(permissions, 300);
					}
				} else {
					Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
					localIntent.setData(Uri.fromParts("package", getPackageName(), null));
					startActivityForResult(localIntent, 4);
				}
			}
		});
		closeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				
			}
		});
		tipDialog.show();
	}

	/**
	 * Passes null through to both fragments when no cards are available, as messages 12 and 22 do.
	 */
	public void showCards(List<VfcCardInfo> vfcCardInfos) {
		hideLoading();
		homeFragment.setCardList(vfcCardInfos);
		cardListFragment.showCardCount(vfcCardInfos);
	}

	public void requestStoragePermission() {
		if (Build.VERSION.SDK_INT >= 23) {
			String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
			String[] ungrantedPermissions = filterUngrantedPermissions(permissions );
			if (ungrantedPermissions != null && ungrantedPermissions.length > 0)  {
				showPermissionDialog();
			}
		}
	}

    /**
     * A stored force-update flag re-enables the check. The check runs only when the network is
     * connected and `CardConstants.loaded` is false. The flag is cleared in every case, so the
     * check runs once per process unless a forced update is pending.
     */
    public void checkUpdate() {
	    UpdateBusiness updateBusiness = UpdateBusiness.createInstance(this);
		prefs = PreferenceStore.getInstance(this);
		// 判断是否是强制更新
		String string = prefs.getString("isForceUpdate", "");
		if ("true".equals(string)) {
			shouldCheckUpdate = true;
		}
		if (shouldCheckUpdate) {
			if (AppUtil.isNetworkConnected(this)) {
				if (updateBusiness != null && !CardConstants.loaded) {
					updateBusiness.checkUpdate(1);
				}
			}
		}
		shouldCheckUpdate = false;
	}

	@Override
	public void onRightClick(com.alvovo.view.HeadLineView btn, View v) {
		super.onRightClick(btn, v);
	}

	/**
	 * Returns true only when storage permission is already known to be granted; otherwise it
	 * starts the request flow and returns false.
	 */
	public Boolean checkPermissionsState() {
		if (checkStoragePermission()) {
			return true;
		}else {
			requestStoragePermission();
		}
		return false;
	}

	public void refreshLoginState() {
		isLoggedIn = !TextUtils.isEmpty(prefs.getString("cur_account_token", ""));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		LogUtil.logErrorLong(TAG2,"onActivityResult 返回 resultCode=" + resultCode);
		// -1 is `Activity.RESULT_OK`, returned from the unknown-sources screen opened with code
		// 108.
		if ((requestCode == 108) && (resultCode == -1)) {
			startInstall();
		}

	}
	
	public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The "type" extra is only logged; every "update" broadcast leads to an install.
			String type = intent.getStringExtra("type");
			LogUtil.logErrorLong(TAG2, "type: " + type);
			if ("update".equals(action)) {
	            installUpdate();
			}
		};
	};

	@Override
	public void onBackPressed() {
		// Does not call super. It reports the process end to analytics and closes every activity
		// through `manager`.
		MobclickAgent.onKillProcess(this);
		manager.finishAllActivities();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (updateReceiver != null) {
		   unregisterReceiver(updateReceiver);
		}
	}



	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// This key is the same as `NfcAdapter.EXTRA_TAG`; without a tag the intent is ignored.
		// Exceptions from the read are caught so a failed read does not crash the activity.
		Parcelable parcelableExtra = intent.getParcelableExtra("android.nfc.extra.TAG");
		if (parcelableExtra != null) {
			MobclickAgent.onEvent(appContext, "nfc_recharge_reader_card_near");
			try {
				galnelin.readCardInfoNfc(intent, this, AppConfig.getBaseUrl(), SupportedCities.listSupportedCities(), rechargeCallback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen ends both the loading bar and any refresh spinner.
		hideLoading();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// If every permission was granted, the flag is set. Otherwise the still-denied ones are
		// split: if any are permanently denied, a message is built and the tip leads to settings
		// (state 2); if not, the tip offers to ask again (state 1). For example, with both storage
		// permissions denied with "don't ask again", only WRITE adds the quoted storage name to
		// the message.
		if (requestCode == 300) {
			if (grantResults.length > 0 && allGranted(grantResults, PackageManager.PERMISSION_GRANTED)) {
				storagePermissionGranted = true;
				if (permissionDialog != null) {
					permissionDialog.dismiss();
					permissionDialog.cancel();
				}
			}
			else {
				String[] ungranteds = filterUngrantedPermissions(permissions);
				if (ungranteds != null && ungranteds.length > 0) {
					String[] forevers = filterPermanentlyDenied(ungranteds);
					if (forevers != null) {
						if (forevers.length > 0) {
							String msg = "";
							for (int i = 0; i < forevers.length; i++) {
								String string = forevers[i];
								if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(string)) {
									msg = msg + "\"" + getResources().getString(R.string.sotrage) + "\"";
								}
							}
							
								showPermissionTip(getResources().getString(R.string.permission_message) + msg + getResources().getString(R.string.permission_message2), 2,null);
							
						}else {
							showPermissionTip(getResources().getString(R.string.permission_tip), 1,ungranteds);
						}
					}else {
						showPermissionTip(getResources().getString(R.string.permission_tip), 1,ungranteds);
					}
				}
			}
		}
		// Whatever the outcome, the permission dialog is closed once the system answers.
		if (permissionDialog != null) {
			permissionDialog.dismiss();
			permissionDialog.cancel();
		}
		
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		refreshLoginState();
		// The 500 ms delay runs `refreshHomePage` through message 23, after `isLoggedIn` has been
		// updated.
		handler.sendEmptyMessageDelayed(23, 500);
		MobclickAgent.onResume(this);
	}

	/**
	 * Mutates and returns the same object. It always sets the same pay institution and institution
	 * id; the merchant id depends on whether the city is "1000".
	 */
	private GalnelinInfo fillPayInfo(GalnelinInfo galnelinInfo) {
        galnelinInfo.setPayinst("30000002");
	    if("1000".equals(galnelinInfo.getCity())){
            galnelinInfo.setInsId("10000003");
            galnelinInfo.setMchId("100000030000001");
        }else{
            galnelinInfo.setInsId("10000003");
            galnelinInfo.setMchId("100000030000002");
        }
        return galnelinInfo;
	}


}
