/*
 * Shows the card just read, taken from the cached JSON in CardCacheHolder: its picture sized to
 * the screen, city name, card number and balance. The confirm button opens CopingActivity only
 * after the agreement box is ticked; the box's listener keeps the agreed flag in step with it and
 * swaps its icon. The agreement text opens ActCustomWebview. Like the other copy pages, it
 * registers with ActivityStackManager in initUi and passes itself back to it on back.
 */
package com.brabetix.baseview.copycard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.R;
import com.brabetix.baseview.activity.ActCustomWebview;
import com.brabetix.baseview.activity.BaseActivity;
import com.brabetix.baseview.nfc.CardCacheHolder;
import com.brabetix.baseview.util.ActivityStackManager;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.module.VfcCardInfo;

import java.text.DecimalFormat;

/**
 * 读卡 数据ok页面
 */
public class ReadSucActivity extends BaseActivity {

	private ActivityStackManager helper;
	private CheckBox agreeCheckBox;
	/**
	 * Mirrors the check box and starts false, so confirmCopy refuses with a toast until the box is
	 * ticked.
	 */
	private boolean agreed;
	private int cardWidth, cardHeight;
	private Gson gson = new Gson();
	/**
	 * The pattern always prints two decimals and at least one integer digit, so 5 becomes 5.00 and
	 * 0.5 becomes 0.50.
	 */
	private DecimalFormat balanceFormat = new DecimalFormat("##0.00");

	public ReadSucActivity() {
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int what = msg.what;
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {   //activity执行的声明周期

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_copycard_read_suc);
		// initUi must run before bindListeners because it assigns agreeCheckBox, which
		// bindListeners dereferences to attach its listener.
		initUi();
		bindListeners();
		loadCardInfo();
	}

	private void updateAgreeIcon(boolean isChecked) {
		agreed = isChecked;   // 同步内存当中状态  下次执行需要获取状态
		if (isChecked) {
			agreeCheckBox.setButtonDrawable(getResources().getDrawable(R.drawable.choose_bt_me));
		} else {
			agreeCheckBox.setButtonDrawable(getResources().getDrawable(R.drawable.uncheck_bt_me));
		}
	}

	private void loadCardInfo() {
		VfcCardInfo vfcCardInfo = gson.fromJson(CardCacheHolder.CARD_JSON, VfcCardInfo.class);
		if (vfcCardInfo == null) {
			CommonUtil.showToastIfNotShowing(this, "读卡失败！2");
		} else {
			showCardInfo(vfcCardInfo);
		}
	}

	private void confirmCopy() {
		if (agreed) {
			openActivity(CopingActivity.class);
		} else {
			CommonUtil.showShortToast(this, R.string.protocol_agree);
		}

	}

	private void showCardInfo(VfcCardInfo vfcCardInfo) {
		if (vfcCardInfo != null) {
			ImageView imageView = findViewById(R.id.iv_copy_card_bg);
			//根据屏幕像素密度获取对应控件的宽高
			DisplayMetrics dm = getResources().getDisplayMetrics();
			cardWidth = dm.widthPixels - 40;
			// This uses the same 85:54 sizing as the copy-success page, but here the cast below
			// needs the ImageView's parent to be a RelativeLayout.
			cardHeight = cardWidth * 54 / 85;
			//动态设置宽高
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
			params.width = cardWidth;
			params.height = cardHeight;
			//加载图片
			Glide.with(this).load(vfcCardInfo.getBaseMapUrl()).into(imageView);
			imageView.setLayoutParams(params);
			// The cached balance is a string in hundredths: "1234" parses to 1234.0, divides to
			// 12.34 and formats as 12.34, which replaces every * in the copy_card_balance
			// template. A null or non-numeric string makes parseDouble throw.
			String copyCardBalance = getResources().getString(R.string.copy_card_balance).replace("*", balanceFormat.format(Double.parseDouble(vfcCardInfo.getCloudCardBal()) / 100));
			TextView tv_copy_card_name = findViewById(R.id.tv_copy_card_name);
			TextView tv_card_balance = findViewById(R.id.tv_card_balance);
			TextView tv_copy_card_num = findViewById(R.id.tv_copy_card_num);
			tv_copy_card_name.setText(vfcCardInfo.getCityname());
			tv_card_balance.setText(copyCardBalance);
			tv_copy_card_num.setText(vfcCardInfo.getCardNo());
		} else {
			CommonUtil.showToastIfNotShowing(this, "读卡失败！3");
		}
	}

	private void bindListeners() {
		findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {  // 返回
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// This listener is the only code that changes agreed after its initial false.
		agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateAgreeIcon(isChecked);
			}
		});

		findViewById(R.id.tv_btn_copy_card_confirm).setOnClickListener(new View.OnClickListener() {  //确认复制
			@Override
			public void onClick(View v) {
				confirmCopy();
			}
		});
		findViewById(R.id.activity_hce_open_agree_text).setOnClickListener(new View.OnClickListener() {   // 协议
			@Override
			public void onClick(View v) {   // 进入用户协议
				openAgreement();
			}
		});
	}

	private void initUi() {
		CommonUtil.setStatusBarDarkMode(this);
		setColoredText(R.id.tv_title_txt, R.color.color_4A4A4A, R.string.copy_read_suc);
		setImageById(R.id.iv_title_back, R.mipmap.return_back);
		helper = ActivityStackManager.getInstance();   // 复制成功后 复制和读卡页面的finish
		helper.addActivity(this);
		SPrefUtil.getInstance(this);
		agreeCheckBox = findViewById(R.id.cb_hce_open_agree);
	}

	private void openAgreement() {
		Intent it = new Intent(this, ActCustomWebview.class);
		String userAgreeUrl = "";
		it.putExtra(ActCustomWebview.WEB_URL_KEY, userAgreeUrl);
		startActivity(it);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		helper.finishActivity(this);  //退出当前的Activity
	}

}
