/*
 * Shows a static "what's new" page inside the shared title-bar frame. The left title button acts
 * like the system back key, and the right one has no action.
 */
package com.lormelia.pay.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.lormelia.pay.R;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;

/**
 * 新版
 */
public class NewActivity extends TitleCommonActivity {
	@Override
	public void onLeftClick(HeadLineView headLineView, View view) {
		onBackPressed();
	}

	@Override
	public void onRightClick(HeadLineView headLineView, View view) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentWithTitle(R.layout.activity_set_new, getResources().getString(R.string.whats_new),
				R.mipmap.dark_back_selector);
	}
}
