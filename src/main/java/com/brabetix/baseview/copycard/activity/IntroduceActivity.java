/*
 * Shows the introduction page of the card-copy flow: it sets up the title bar, registers itself
 * with the shared ActivityStackManager and opens ReadyReadActivity when the create-card button is
 * tapped. Back slides the page out and passes it to the manager.
 */
package com.brabetix.baseview.copycard.activity;

import android.os.Bundle;
import android.view.View;

import com.brabetix.baseview.R;
import com.brabetix.baseview.activity.BaseActivity;
import com.brabetix.baseview.util.ActivityStackManager;
import com.brabetix.baseview.util.CommonUtil;

/**
 * 复制介绍页面
 */
public class IntroduceActivity extends BaseActivity {

	private ActivityStackManager helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_copycard_introduce);
		// initUi must run before any back press is possible, because it assigns helper, which
		// onBackPressed uses.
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
		findViewById(R.id.btn_create_card).setOnClickListener(new View.OnClickListener() {   // 创建云端卡
			@Override
			public void onClick(View v) {
				goToReadyRead();
			}
		});
	}

	//去复制
	private void goToReadyRead(){
		openActivity(ReadyReadActivity.class);
	}

	private void initExtra() {

	}

	private void initUi() {
		CommonUtil.setStatusBarDarkMode(this);
		setColoredText(R.id.tv_title_txt, R.color.color_4A4A4A, R.string.copy_introduce);
		setImageById(R.id.iv_title_back, R.mipmap.return_back);
		helper = ActivityStackManager.getInstance();   // 复制成功后 复制和读卡页面的finish
		helper.addActivity(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The override comes after super.onBackPressed so this slide pair replaces the default
		// exit animation.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		helper.finishActivity(this);
	}

}
