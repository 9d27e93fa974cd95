/*
 * Shows the copy-success screen by parsing the cached card JSON from CardCacheHolder into a
 * VfcCardInfo and loading its picture at a size derived from the screen width. The copy button
 * starts HceMainActivity with create and copyCard extras, then calls finishAll on the shared
 * ActivityStackManager, which this page joins in initUi. Back slides the page out and passes it to
 * the same manager.
 */
package com.brabetix.baseview.copycard.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brabetix.baseview.R;
import com.brabetix.baseview.activity.BaseActivity;
import com.brabetix.baseview.activity.HceMainActivity;
import com.brabetix.baseview.nfc.CardCacheHolder;
import com.brabetix.baseview.util.ActivityStackManager;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.module.VfcCardInfo;

/**
 * 复制成功页面
 */
public class CopySucActivity extends BaseActivity {

	/**
	 * Pixel size of the card picture, set in showCardImage from the screen width and applied to
	 * the ImageView's layout params.
	 */
	private int cardWidth,cardHeight;
	private Gson gson = new Gson();
	private ActivityStackManager helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_copycard_suc);
		// initUi runs first because it assigns helper, which onBackPressed and startCopyCardFlow
		// both use.
		initUi();
		bindListeners();
		loadCardInfo();
	}

	private void bindListeners() {
		findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {  // 返回
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.tv_btn_copy_card_suc).setOnClickListener(new View.OnClickListener() {  // 复制
			@Override
			public void onClick(View v) {
				startCopyCardFlow();
			}
		});
		findViewById(R.id.tv_btn_consume_method).setOnClickListener(new View.OnClickListener() {  // 查看用卡须知
			@Override
			public void onClick(View v) {
				showConsumeMethod();
			}
		});
	}

	/**
	 * 查看用卡须知
	 */
	private void showConsumeMethod() {
	}

	private void loadCardInfo() {
		// A null CARD_JSON makes Gson return null, which shows the toast below instead of the card
		// picture.
		VfcCardInfo vfcCardInfo = gson.fromJson(CardCacheHolder.CARD_JSON, VfcCardInfo.class);
		if (vfcCardInfo == null){
			CommonUtil.showToastIfNotShowing(this, "读卡失败！2");
		} else {
			showCardImage(vfcCardInfo);
		}
	}

	private void showCardImage(VfcCardInfo vfcCardInfo) {
		if (vfcCardInfo != null) {
			ImageView imageView = findViewById(R.id.iv_copy_card_bg);
			//根据屏幕像素密度获取对应控件的宽高
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// A 1080-pixel-wide screen gives 1040 x 660: 40 pixels come off the width, and the
			// height keeps an 85:54 ratio, with integer division rounding 660.7 down.
			cardWidth = dm.widthPixels - 40;
			cardHeight = cardWidth * 54 / 85;
			//动态设置宽高
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
			params.width = cardWidth;
			params.height = cardHeight;
			//加载图片
			Glide.with(this).load(vfcCardInfo.getBaseMapUrl()).into(imageView);
			imageView.setLayoutParams(params);
		} else {
			CommonUtil.showToastIfNotShowing(this, "读卡失败！3");
		}
	}

	private void initUi() {
		CommonUtil.setStatusBarDarkMode(this);
		setColoredText(R.id.tv_title_txt, R.color.color_4A4A4A, R.string.create_car_suc);
		setImageById(R.id.iv_title_back, R.mipmap.return_back);
		helper = ActivityStackManager.getInstance();   // 复制成功后 复制和读卡页面的finish
		helper.addActivity(this);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		helper.finishActivity(this);
	}

	/**
	 * 开始复制卡 [创建云端卡]
	 */
	private void startCopyCardFlow() {
		Bundle bundle = new Bundle();
		// The keys and values must match what HceMainActivity reads in order to open in create
		// mode for a copied card.
		bundle.putString("openType", "create");
		bundle.putString("cardType","copyCard");
		openActivityWithExtras(HceMainActivity.class, bundle);
		overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
		// finishAll runs only after the new page has been started, so the copy-flow pages
		// registered with the manager are handed to it while HceMainActivity is already opening.
		helper.finishAll();
	}

}
