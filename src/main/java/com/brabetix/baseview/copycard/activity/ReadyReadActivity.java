/*
 * Waits for an NFC card on the copy flow's reading page and moves to ReadSucActivity once a card
 * has been handled. initNfc, called from initUi, gets the adapter and a PendingIntent back to this
 * activity. onResume turns foreground dispatch on and onPause turns it off, so while the page is
 * in front, discovered tags arrive through onNewIntent. MIFARE Classic tags are read sector by
 * sector with progress shown, and IsoDep tags go to IsoDepReader. The IsoDep path, and a MIFARE
 * read that throws nothing, then post message 1, whose handler sets 100 percent, hides the reading
 * layout and opens the success page.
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

import java.io.IOException;

/**
 * 等待读卡
 */
public class ReadyReadActivity extends BaseActivity {

	private TextView progressText;
	private ProgressBar progressBar;
	private ActivityStackManager helper;
	//用于卡片交互
	private NfcAdapter nfcAdapter;
	private PendingIntent pendingIntent;
	/**
	 * 更新进度， 完成后跳过去
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				onReadFinished();
			}
		}
	};

	/**
	 * byte[]转换成hex
	 * @return hex string
	 */
	private String bytesToHexString(byte[] src) {
		// Each byte becomes two uppercase digits, high nibble first: 0x3A gives "3A", and -1 gives
		// "FF" because of the & 0xff mask. An empty array gives an empty string, and a null array
		// throws.
		String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7",
				"8", "9", "A", "B", "C", "D", "E", "F"};
		String str = "";
		for (int i = 0; i < src.length; i++) {
			str += hexDigits[(src[i] & 0xff) >> 4 & 0xf];
			str += hexDigits[src[i] & 0xf];
		}
		return str;
	}

	/**
	 * 返回以0x表示的byte[]数据
	 */
	private String toHexWithPrefix(byte[] protocolArray) {
		StringBuilder sb = new StringBuilder("0x");
		// Null or empty input returns null rather than a bare "0x".
		if (null == protocolArray || protocolArray.length <= 0) {
			return null;
		} else {
			char[] chars = new char[2];
			for (int i = 0; i < protocolArray.length; i++) {
				// Character.forDigit emits lowercase letters, so {0x0F, 0xA0} gives "0x0fa0"; the
				// & 0x0F mask drops the sign bits that >>> leaves on a negative byte promoted to
				// int.
				chars[0] = Character.forDigit((protocolArray[i] >>> 4) & 0x0F, 16);
				chars[1] = Character.forDigit(protocolArray[i] & 0x0F, 16);
				sb.append(chars);
			}
			return sb.toString();
		}
	}


	private void initNfc(){
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		// 创建一个PendingIntent对象, 这样的话Android系统就能在一个tag被检测到的时候定位到这个对象
		pendingIntent = PendingIntent.getActivity(
				this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
				android.os.Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
		// The PendingIntent is built even without an adapter; onResume and onPause check
		// nfcAdapter for null, so a device without NFC only sees the toast.
		if (nfcAdapter == null) {
			CommonUtil.showToastIfNotShowing(this, "对不起,您的设备不支持nfc功能！");
		} else if (!nfcAdapter.isEnabled()) {
			CommonUtil.showToastIfNotShowing(this, "请在系统设置中开启NFC功能");
		}
	}

	private void setReadingVisible(boolean visible){
		findViewById(R.id.lay_read_reading).setVisibility(visible ? View.VISIBLE : View.GONE);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// With null filters and tech lists, foreground dispatch delivers every tag as
		// ACTION_TAG_DISCOVERED, so other actions are ignored.
		if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
			//Parcelable原始的数据类型转成Tag类型。
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			Ndef ndef = Ndef.get(tag);
			// A tag that exposes Ndef is only closed, with no read and no navigation. Tags without
			// it are tried as MIFARE Classic first, then as IsoDep.
			if (ndef == null) {
				MifareClassic mifareClassic = MifareClassic.get(tag);
				if (mifareClassic != null) {
					readMifareClassic(tag);
				} else if (IsoDep.get(tag) != null) {
					updateProgress(0);
					setReadingVisible(true);
					IsoDep isoDep = IsoDep.get(tag);
					final IsoDepReader isoDepReader = new IsoDepReader(isoDep);
					// readCardStatus runs on the main thread before the message is posted, so the
					// success page opens only after it returns.
					isoDepReader.readCardStatus();
					Message.obtain(handler, 1, "cpu").sendToTarget();
				}
			} else {
				try {
					ndef.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (nfcAdapter != null) {
			// Foreground dispatch may only be active while the activity is resumed, so it is
			// turned off here and turned back on in onResume.
			nfcAdapter.disableForegroundDispatch(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//申请设置nfcAdapter接收所有的卡片
		if (nfcAdapter != null) {
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_copycard_read_ready);
		initUi();
		bindListeners();
		initExtra();
	}

	private void bindListeners() {
		findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {  // 返回
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.tv_btn_use_method).setOnClickListener(new View.OnClickListener() {  // 用卡须知
			@Override
			public void onClick(View v) {
				new DialogHelper().showUseMethodDialog(ReadyReadActivity.this);
			}
		});
	}

	private void initExtra() {

	}

	private void initUi() {
		CommonUtil.setStatusBarDarkMode(this);
		setColoredText(R.id.tv_title_txt, R.color.color_4A4A4A, R.string.read_ready_title);
		setImageById(R.id.iv_title_back, R.mipmap.return_back);
		helper = ActivityStackManager.getInstance();   // 复制成功后 复制和读卡页面的finish
		helper.addActivity(this);
		SPrefUtil.getInstance(this);
		progressBar = findViewById(R.id.pb_read_card);
		progressText = findViewById(R.id.tv_copy_read_progress);
		initNfc();
	}


	/**
	 * 读卡，并处理
	 */
	private void readMifareClassic(Tag tag) {
		// The tag's UID goes into the result text as uppercase hex.
		String cardId = bytesToHexString(tag.getId());
		String cardTag = "";
		String result = "卡片ID: " + cardId;
		String[] techList = tag.getTechList();
		boolean hasMifareClassic = false;
		// Only a tag whose tech list has a MifareClassic entry is read; any other tag returns
		// before the reading layout is shown.
		for (String s : techList) {
			if (s.contains("MifareClassic")) {
				hasMifareClassic = true;
			}
		}
		if (!hasMifareClassic) {
			return;
		}
		setReadingVisible(true);
		updateProgress(0);
		MifareClassic mfc = MifareClassic.get(tag);

		try {
			mfc.connect();
			int type = mfc.getType();// 获取TAG的类型
			int sectorCount = mfc.getSectorCount();// 获取TAG中包含的扇区数
			// cardTag stays empty for a type that the switch does not list.
			switch (type) {
				case MifareClassic.TYPE_PLUS:
					cardTag = "TYPE_PLUS";
					break;
				case MifareClassic.TYPE_PRO:
					cardTag = "TYPE_PRO";
					break;
				case MifareClassic.TYPE_CLASSIC:
					cardTag = "TYPE_CLASSIC";
					break;
				case MifareClassic.TYPE_UNKNOWN:
					cardTag = "TYPE_UNKNOWN";
					break;
			}
			updateProgress(10);
			result += "\n类型：" + cardTag + "\n共" + sectorCount + "个扇区\n共" + mfc.getBlockCount()
					+ "个块\n存储空间: " + mfc.getSize() + "B" + "\n";

			for (int j = 0; j < sectorCount; j++) {
				// Authenticate a sector with key A.
				boolean auth = false;
				// Each sector is tried only with the library's default key A. A sector that fails
				// is recorded as failed and its blocks are skipped, and the loop goes on to the
				// next sector.
				auth = mfc.authenticateSectorWithKeyA(j, MifareClassic.KEY_DEFAULT);
				int bCount;
				int bIndex;
				if (auth) {
					result += "Sector " + j + ":验证成功\n";
					// 读取扇区中的块
					bCount = mfc.getBlockCountInSector(j);
					// sectorToBlock gives the sector's first block, and the inner loop reads
					// bCount consecutive blocks from there; for example, sector 1 of a 1K card
					// covers blocks 4 to 7.
					bIndex = mfc.sectorToBlock(j);
					for (int i = 0; i < bCount; i++) {
						byte[] data = mfc.readBlock(bIndex);
						result += "Block " + bIndex + " : "
								+ toHexWithPrefix(data) + "\n" ;
						bIndex++;
					}
				} else { // Authentication failed - Handle it
					result += "Sector " + j + ":验证失败\n" ;
				}
			}
			// Posting the message means the close in finally runs before the success page opens.
			Message.obtain(handler, 1, "MifareClassic").sendToTarget();

		} catch (Exception e) {
			e.printStackTrace();
			setReadingVisible(false);
		} finally {
			if (mfc != null) {
				try {
					mfc.close();
				} catch (IOException e) {
					e.printStackTrace();
					setReadingVisible(false);
				}
			}
		}
	}

	private void updateProgress(int progress) {
		progressBar.setProgress(progress);
		// The text shows the same value with a percent sign, so 10 becomes "10%".
		progressText.setText(progress + "%");
	}

	private void onReadFinished() {
		// The bar reaches 100 only here; before this the MIFARE path has shown 0 and 10, and the
		// IsoDep path only 0.
		updateProgress(100);
		setReadingVisible(false);
		openActivity(ReadSucActivity.class);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		helper.finishActivity(this);
	}

}
