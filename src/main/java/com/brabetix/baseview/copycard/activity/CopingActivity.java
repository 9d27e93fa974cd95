/*
 * Runs a card data update when an NFC card is tapped, and shows a progress bar driven by a timer.
 * Foreground dispatch is enabled in onResume and disabled in onPause, and it delivers tags to
 * onNewIntent. readDefaultCard reads a MIFARE Classic or ISO-DEP card and posts message 1 to
 * handler, which calls startCardUpdate to send the update through the HCE SDK. The handler's what
 * codes tie the pieces together: 1 and 6 start an update, 2 is success, 3 is failure, 4 is a
 * progress step from the timer and 5 dials customer service. The timer thread reads and writes
 * progressTimer and progress while holding the activity's lock.
 */
package com.brabetix.baseview.copycard.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.R;
import com.brabetix.baseview.activity.BaseActivity;
import com.brabetix.baseview.nfc.IsoDepReader;
import com.brabetix.baseview.util.ActivityStackManager;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.util.DialogHelper;
import cn.dorvoza.util.AppUtil;
import com.brabetix.baseview.util.PrefKeys;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;
import com.galnelin.hce.sdk.galnelin.GalnelinHceInfo;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class CopingActivity extends BaseActivity{
	
	private ActivityStackManager activityHelper;
	private SPrefUtil prefs;
	private ProgressBar progressBar;
	private TextView progressText;
	
	private Timer progressTimer;
	private int progress;
	
	/** 系统nfc适配器 */
	private NfcAdapter nfcAdapter;
	private PendingIntent nfcPendingIntent;
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if(nfcAdapter != null){
			// With null filters and tech lists, every tag is delivered as ACTION_TAG_DISCOVERED,
			// the only action onNewIntent handles. nfcAdapter stays null on devices without NFC,
			// so both dispatch calls are skipped there.
			nfcAdapter.enableForegroundDispatch(this, nfcPendingIntent, null, null);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(nfcAdapter != null){
			// Foreground dispatch must be turned off before the activity leaves the foreground;
			// onResume turns it on again.
			nfcAdapter.disableForegroundDispatch(this);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		// Removes this activity from the ActivityStackManager it joined in initViews.
		activityHelper.finishActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		// Stops the progress timer so its thread no longer posts progress messages once the
		// activity is gone.
		cancelTimer();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_copycard_doing);
		initViews();
		setupClickListeners();
		onReady();
	}

	private void onReady(){

	}
	
	private void setupClickListeners(){
		findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CopingActivity.this.onBackPressed();
			}
		});
		
		
		findViewById(R.id.tv_btn_use_method).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DialogHelper().showUseMethodDialog(CopingActivity.this);
			}
		});
	}
	
	private void initViews(){

		CommonUtil.setStatusBarDarkMode(this);
		setColoredText(R.id.tv_title_txt, R.color.color_4A4A4A, R.string.ready_copy);
		setImageById(R.id.iv_title_back, R.mipmap.return_back);
		
		activityHelper = ActivityStackManager.getInstance();
		activityHelper.addActivity(this);
		prefs = SPrefUtil.getInstance(this);
		progressBar = (ProgressBar) findViewById(R.id.pb_coping_card);
		progressText = (TextView) findViewById(R.id.tv_coping_progress);
		
		// 初始化NFC相关
		nfcAdapter = NfcAdapter.getDefaultAdapter(CopingActivity.this);
		// SINGLE_TOP brings the tag intent back to this instance through onNewIntent. From API 31
		// a mutability flag is required, and FLAG_MUTABLE lets the system add the tag extras.
		nfcPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass())
	    	.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
	    	android.os.Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
		// On a device without NFC only a toast is shown; the screen stays open with nfcAdapter
		// null.
		if (nfcAdapter == null) {
			CommonUtil.showToastIfNotShowing(CopingActivity.this,
					"对不起,您的设备不支持nfc功能！");
			return;
		}
		
		// A disabled NFC radio only produces a hint; dispatch is still enabled in onResume.
		if (!nfcAdapter.isEnabled()) {
			CommonUtil.showToastIfNotShowing(CopingActivity.this, "请在系统设置中开启NFC功能");
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// 当检测到有nfc设备时硬件控制启动到本Activity,
		// 本Activity是singleTop模式，所以启动时来到本onNewIntent函数;
		super.onNewIntent(intent);
		String action = intent.getAction();
		if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			readDefaultCard(tag);
		}
	}

	/**
	 * 主要是确定使用哪个接口进行读取，这里支持CPU卡和M1卡
	 */
	private void readDefaultCard(Tag detectedTag){
		// The order of checks decides the path. A tag exposing Ndef is only closed, even if it is
		// also MIFARE Classic; a non-Ndef MIFARE Classic tag is read sector by sector; otherwise
		// an IsoDep tag gets the status read. A tag with none of these is ignored.
		Ndef ndef = Ndef.get(detectedTag);
		if (ndef == null) {
			MifareClassic mfc = MifareClassic.get(detectedTag);
			if (mfc == null) {
				IsoDep isoDep = IsoDep.get(detectedTag);
				if (isoDep == null) {
					return;
				}
				IsoDepReader isoDepReader = new IsoDepReader(isoDep);
				isoDepReader.readCardStatus();
				// Message 1 is posted whatever readCardStatus returns, so any IsoDep card starts
				// the update.
				Message.obtain(handler, 1, "cpu").sendToTarget();
			} else {
				readMifareClassic(detectedTag);
			}
		} else {
			try {
				ndef.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 读卡一般仅以16进制大写字母输出
	private String bytesToHex(byte[] bytes) {

		String[] hex = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C",
				"D", "E", "F" };

		// Each byte becomes two upper-case digits, high nibble first: 0xF5 masks to 245, which
		// gives hex[15] "F" and hex[5] "5", so "F5". An empty array gives an empty string, and a
		// null array throws.
		String result = "";
		for (int i = 0; i < bytes.length; i++) {
			int value = bytes[i] & 0xFF;
			result = result + hex[(value >> 4) & 0xF];
			result = result + hex[value & 0xF];
		}

		return result;
	}
	
	private String bytesToHexPrefixed(byte[] input) {
	    // Writes lower-case digits after a "0x" prefix, and returns null for null or empty input
	    // rather than the bare prefix. Example: byte 0xF5 (-11) gives (-11 >>> 4) & 0x0F = 15 and
	    // -11 & 0x0F = 5, so "0xf5".
	    final StringBuilder stringBuilder = new StringBuilder("0x");
	    if (input == null || input.length <= 0) {
	        return null;
	    }

	    char[] buffer = new char[2];
	    for (int i = 0; i < input.length; i++) {
	        buffer[0] = Character.forDigit((input[i] >>> 4) & 0x0F, 16);
	        buffer[1] = Character.forDigit(input[i] & 0x0F, 16);
	        stringBuilder.append(buffer);
	    }
	    return stringBuilder.toString();
	}

	private void readMifareClassic(Tag tag) {
		byte[] mifareUid = tag.getId();
		int mifareSize;
		int mifareBlockCount;
		int mifareSectorCount;
		String mifareType;
		String mifareInfo = "";
		mifareInfo = "卡片ID: " + bytesToHex(mifareUid);
		// 检查当前Tag是否支持该种卡片
		boolean supported = false;
		for (String tech : tag.getTechList()) {
			if (tech.contains("MifareClassic")) {
				supported = true;
			}
		}
		if (!supported) {
			return;
		}

		MifareClassic mfc = MifareClassic.get(tag);
		try {
			mfc.connect();
			switch (mfc.getType()) {
			case MifareClassic.TYPE_CLASSIC:
				mifareType = "TYPE_CLASSIC";
				break;
			case MifareClassic.TYPE_PLUS:
				mifareType = "TYPE_PLUS";
				break;
			case MifareClassic.TYPE_PRO:
				mifareType = "TYPE_PRO";
				break;
			case MifareClassic.TYPE_UNKNOWN:
				mifareType = "TYPE_UNKNOWN";
				break;
			default:
				mifareType = "";
			}
			mifareSectorCount = mfc.getSectorCount();
			mifareBlockCount = mfc.getBlockCount();
			mifareSize = mfc.getSize();
			mifareInfo += "\n" + "类型：" + mifareType + "\n共" + mifareSectorCount + "个扇区\n共"
					+ mifareBlockCount + "个块\n" + "存储空间: " + mifareSize + "B\n";
			// Each sector is tried with the default key A. A sector that fails authentication is
			// noted in the text and skipped, and the loop goes on. For a sector that passes,
			// blockCount blocks are read in turn, starting at sectorToBlock(j).
			for (int j = 0; j < mifareSectorCount; j++) {
				int blockCount = 0;
				int bIndex = 0;
				boolean auth = false;
				auth = mfc.authenticateSectorWithKeyA(j,
						MifareClassic.KEY_DEFAULT);
				if (auth) {
					mifareInfo += "Sector " + j + ":" + "验证成功\n";
					blockCount = mfc.getBlockCountInSector(j);
					bIndex = mfc.sectorToBlock(j);
					for (int i = 0; i < blockCount; i++) {
						mifareInfo += "Block " + bIndex + " : "
								+ bytesToHexPrefixed(mfc.readBlock(bIndex)) + "\n";
						bIndex++;
					}
				} else {
					mifareInfo += "Sector " + j + ":" + "验证失败\n";
					continue;
				}
			}
			// 读取的数据不使用，只作为更新数据的触发条件
			Message.obtain(handler, 1, "MifareClassic").sendToTarget();
		} catch (Exception e) {
			// An exception from connect, authentication or readBlock lands here before message 1
			// is posted, so no update starts; finally still closes the tag.
			e.printStackTrace();
		} finally {
			if (mfc != null) {
				try {
					mfc.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void setDoingVisible(boolean visible){
		findViewById(R.id.lay_coping_doing).setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	private void updateProgress(int progress){
		// Called on the main thread, with each timer step and with 100 on success.
		this.progress = progress;
		progressBar.setProgress(progress);
		progressText.setText(progress + "%");
	}
	
	/**更新失败时弹出重试或联系客服的对话框*/
	private void checkServiceStatus(){
		// Stops the fake progress before showing the dialog. The result "create_retry" posts 6 to
		// start a new update and "contact_service" posts 5 to dial the service phone; any other
		// result does nothing.
		cancelTimer();
		setDoingVisible(false);
		new DialogHelper().showCopyCarDialog(CopingActivity.this, new HceSdkCallback(this) {
			@Override
			public void onComplete(Object object) {
				super.onComplete(object);
				String result = (String) object;
				if("create_retry".equals(result)){
					Message.obtain(handler, 6).sendToTarget();
				} else if("contact_service".equals(result)){
					Message.obtain(handler, 5).sendToTarget();
				}
			}
		});
	}
	
	private void onCopySuccess(){
		// The update flag is saved before the success screen opens, and progress jumps to 100
		// wherever the timer was.
		prefs.setValue(PrefKeys.updateStatusKey, "true");
		cancelTimer();
		updateProgress(100);
		setDoingVisible(false);
		openActivity(CopySucActivity.class);
	}
	
	private void startProgressTimer(){
		// Any previous timer is cancelled and queued progress messages (what 4) are removed, so an
		// older run cannot move the bar of this one.
		cancelTimer();
		progressBar.setProgress(0);
		
		final Timer timer = new Timer();
		synchronized (this) {
			this.progress = 0;
			progressTimer = timer;
		}
		handler.removeMessages(4);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (CopingActivity.this) {
					// A task from a replaced timer may still run once after cancel; comparing it
					// with progressTimer under the lock makes it exit.
					if(progressTimer != timer){
						return;
					}
					// The first tick comes after 500 ms, then one every 1000 ms. Steps of 10 take
					// progress through 10, 20 … 80 in eight ticks, since 70 still passes the <= 70
					// test. After that, random steps based on the gap to 100 follow, and nothing
					// is posted once progress reaches 100.
					if(progress <= 70){
						progress += 10;
						Message.obtain(handler, 4, progress).sendToTarget();
					} else {
						if(progress < 100){
							progress += CommonUtil.randomInt(100 - progress);
							Message.obtain(handler, 4, progress).sendToTarget();
						}
					}
				}
			}
		}, 500, 1000);
	}
	
	private void cancelTimer(){
		// The field keeps the cancelled timer, and cancelling a Timer a second time has no effect.
		if(progressTimer != null){
			progressTimer.cancel();
		}
	}
	
	private void startCardUpdate(){
		// Without a network nothing starts: no progress layout is shown and no timer runs.
		if(!AppUtil.isNetworkConnected(CopingActivity.this)){
			CommonUtil.showShortToast(CopingActivity.this, R.string.text_toolunit_no_network);
			return;
		}
		
		setDoingVisible(true);
		startProgressTimer();
		HceSdkApi hceCardApi = HceSdkFactory.getInstance(CopingActivity.this);
		GalnelinHceInfo hceInfo = new GalnelinHceInfo();
		// Account values come from preferences, each defaulting to an empty string; the card city,
		// version and type are fixed values.
		hceInfo.setInstid(prefs.getValue(PrefKeys.instidHceKey, ""));
		hceInfo.setMchntid(prefs.getValue(PrefKeys.mchntidHceKey, ""));
		// 用户当前选择的城市
		hceInfo.setLocationCity(prefs.getValue(PrefKeys.locationCitycodeKey, ""));
		hceInfo.setLoginToken(prefs.getValue(PrefKeys.accountTokenKey, ""));
		hceInfo.setUserid(prefs.getValue(PrefKeys.useridKey, ""));
		hceInfo.setCardCity("01343930");
		hceInfo.setVersion("1.4");
		hceInfo.setType("0");
		
		hceCardApi.updateCardData(hceInfo, new HceSdkCallback<String>(CopingActivity.this) {
			@Override
			public void onComplete(String object) {
				super.onComplete(object);
				// Success posts 2 and failure posts 3 with the SDK error text, so all view changes
				// happen in handler.
				Message.obtain(handler, 2).sendToTarget();
			}

			@Override
			public void onCode(String code, String error) {
				super.onCode(code, error);
				Message.obtain(handler, 3, error).sendToTarget();
			}
		});
	}
	
	private Handler handler = new Handler(){
		// Runs on the main looper, because the activity is built on the main thread. The timer
		// thread and the SDK callbacks only post messages here.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				startCardUpdate();
				break;
			case 2:
				onCopySuccess();
				break;
			case 3:
				checkServiceStatus();
				break;
			case 4:
				int progress = (Integer)msg.obj;
				updateProgress(progress);
				break;
			case 5:
				CommonUtil.dialServicePhone(CopingActivity.this);
				break;
			case 6:
				startCardUpdate();
				break;
			}
		};
	};
}
