/*
 * Sets the translucent status flag from API 19 on, then enables StatusBarTint with the
 * textRechargeSeleteBg color resource.
 */
package com.alvovo.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.alvovo.R;

/**
 * 基础Activity
 */
public class BaseActivity extends Activity {
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			// Clears only the translucent bit and keeps the other window flags.
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		// The tint is set up on every API level, even where the translucent flag was not set.
		StatusBarTint tintManager = new StatusBarTint(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.textRechargeSeleteBg);
	}
}
